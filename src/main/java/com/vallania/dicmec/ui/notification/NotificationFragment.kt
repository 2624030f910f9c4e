/*
 * Lists stored notifications in a recycler view, lets the user swipe one away with an undo
 * snackbar, clear them all from the menu, or tap one to show it. onCreateView inflates the layout
 * and builds the view model from the local database's notification DAO. onViewCreated then wires
 * up the adapter, the swipe handler and the list observer, so it relies on that view model already
 * existing. The binding exists only between onCreateView and onDestroyView, which is the only span
 * where its non-null assertions hold.
 */
package com.vallania.dicmec.ui.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ItemTouchHelper
import app.ui.binding.ContainerBinding
import app.ui.helpers.DeleteSwipeCallback
import app.dictionary.adapter.NotificationAdapter
import app.dictionary.main.helpers.showNotification
import app.ui.notification.NotificationFragmentArgs
import app.ui.notification.NotificationViewModel
import app.ui.notification.NotificationViewModelFactory
import app.ui.notification.ShowUndoSnackbar
import com.google.android.material.transition.MaterialSharedAxis
import com.vallania.dicmec.R
import com.vallania.dicmec.data.db.LocalDatabase
import com.vallania.dicmec.data.model.NotificationModel

class NotificationFragment : Fragment(), NotificationAdapter.OnNotificationClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not keep the old view
     * hierarchy after its view is destroyed.
     */
    private var binding: ContainerBinding? = null
    /**
     * Holds the most recently swiped notification, set by the swipe callback just before it is
     * deleted.
     */
    internal var selectedNotification: NotificationModel? = null

    internal lateinit var notificationViewModel: NotificationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All four use the Z axis, with forward true for enter and exit and false for return and
        // reenter.
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first drops any items already in the menu, so only the delete menu's entries
        // remain.
        menu.clear()
        inflater.inflate(R.menu.delete_menu, menu)

        // The delete menu also carries a search action, which this screen hides.
        val search = menu.findItem(R.id.action_search)
        search.isVisible = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.notification_fragment, container, false)
        binding = ContainerBinding.bind(root)

        //setting fragment
        setHasOptionsMenu(true)

        //view model initiation
        val application = requireActivity().application
        val dataSource = LocalDatabase.getInstance(application).notificationDao()
        val viewModelFactory = NotificationViewModelFactory(dataSource, application)
        // Using the fragment's own store scopes the view model to this fragment rather than
        // sharing it with the activity.
        notificationViewModel =
            ViewModelProvider(viewModelStore, viewModelFactory)[NotificationViewModel::class.java]


        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            R.id.action_delete -> {
                // Returning true marks the item as handled, while any other id returns false so it
                // can be handled elsewhere.
                notificationViewModel.deleteAllNotification()
                true
            }
            else -> false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        //recycler view adapter
        val notificationAdapter = NotificationAdapter().apply {
            listener = this@NotificationFragment
        }

        binding!!.recyclerView.adapter = notificationAdapter

        //adding custom swipe method
        val swipeCallback = DeleteSwipeCallback(requireContext()) {
            // The swiped holder's adapter position indexes the adapter's current list to find the
            // notification being removed.
            selectedNotification =
                notificationAdapter.currentList?.get(it.adapterPosition)

            selectedNotification?.let { notification ->
                notificationViewModel.deleteNotification(
                    notification,
                    ShowUndoSnackbar(this@NotificationFragment)
                )
            }
        }

        ItemTouchHelper(swipeCallback).attachToRecyclerView(binding!!.recyclerView)

        //getting results from the database
        binding!!.emptyView.image.setImageResource(R.drawable.ic_undraw_new_notifications)
        binding!!.emptyView.title.text = getString(R.string.notification_empty_title)
        binding!!.emptyView.body.text = getString(R.string.notification_empty_sub_title)

        // Observing with the view's lifecycle stops updates once the view is destroyed and the
        // binding is null, so an empty or null list shows the empty view and three items hide it.
        notificationViewModel.notifications.observe(viewLifecycleOwner) { tags ->
            binding!!.emptyView.root.visibility =
                if (tags.isNullOrEmpty()) View.VISIBLE else View.GONE
            notificationAdapter.submitList(tags)
        }

        // A notification passed as a navigation argument is opened at once, and only once: the
        // argument is dropped, so a view made again does not open it again.
        val notificationArgs: NotificationFragmentArgs by navArgs()
        notificationArgs.notificationModel?.let {
            requireContext().showNotification(it)
            arguments?.remove("notificationModel")
        }
    }

    override fun onNotificationClick(notificationModel: NotificationModel) {
        // A tap shows the notification the same way as one passed in as a navigation argument.
        requireContext().showNotification(notificationModel)
    }

}
