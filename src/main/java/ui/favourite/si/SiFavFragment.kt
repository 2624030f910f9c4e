/*
 * Shows the user's favourite words as a paged list and lets them remove one favourite or all of
 * them. onCreateView inflates the layout, checks that the empty view and RecyclerView exist, wraps
 * them in ContainerBinding and gets SiFavViewModel through SiFavViewModelFactory, using the
 * LocalDatabase word DAO. onViewCreated must run after that: it wires a WordAdapter with this
 * fragment as its click listener and observes the view model's favourites to fill the list and
 * show or hide the empty view. Deletes are launched on the view model's scope and run on
 * Dispatchers.IO. The binding exists only between onCreateView and onDestroyView.
 */
package ui.favourite.si

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.EmptyViewBinding
import app.ui.binding.ContainerBinding
import app.ui.favourite.ActionFavouriteFragmentToResultFragment
import app.dictionary.adapter.WordAdapter
import app.dictionary.adapter.WordAdapter.OnFavouriteClickListener
import app.dictionary.adapter.WordAdapter.OnWordClickListener
import app.dictionary.adapter.WordAdapter.OnWordLongClickListener
import app.ui.helpers.showActionMenu
import com.vallania.dicmec.R
import com.vallania.dicmec.data.db.LocalDatabase
import com.vallania.dicmec.data.model.WordModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SiFavFragment : Fragment(), OnWordClickListener, OnWordLongClickListener,
    OnFavouriteClickListener {

    /**
     * Set in onCreateView and nulled in onDestroyView, so the fragment does not hold views after
     * they are destroyed.
     */
    private var _binding: ContainerBinding? = null
    /**
     * Throws a NullPointerException if used while the view does not exist, for example after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    private lateinit var siFavViewModel: SiFavViewModel
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,

        ): View? {
        val view = inflater.inflate(R.layout.si_fav_fragment, container, false)
        val emptyView = view.findViewById<View>(R.id.empty_view)

        // Fails at inflation with the resource name of the missing ID, instead of failing later
        // with a bare null.
        if (emptyView == null) {
            val name = view.resources.getResourceName(R.id.empty_view)
            throw NullPointerException("Missing required view with ID: $name")
        }

        val rvFavourite = view.findViewById<RecyclerView>(R.id.recyclerView)
        if (rvFavourite == null) {
            val name = view.resources.getResourceName(R.id.recyclerView)
            throw NullPointerException("Missing required view with ID: $name")
        }

        // The cast requires the layout's root to be a FrameLayout; any other root throws
        // ClassCastException.
        _binding = ContainerBinding((view as FrameLayout), EmptyViewBinding.bind(emptyView), rvFavourite)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
        val application = requireActivity().application
        val dataSource = LocalDatabase.getInstance(application).wordDao()
        val viewModelFactory = SiFavViewModelFactory(dataSource, application)
        // Scoped to this fragment, so the same view model, and its paged LiveData, survives
        // configuration changes; the factory is used only when no instance exists yet.
        siFavViewModel = ViewModelProvider(this, viewModelFactory).get(
            SiFavViewModel::class.java
        )

        return binding.root
    }

    override fun onDestroyView() {

        super.onDestroyView()
        _binding = null
    }
    /**
     * Launched on the view model's Main scope and switched to IO so database work stays off the
     * main thread; the job is cancelled if the view model is cleared first.
     */
    private fun SiFavViewModel.clear() {
        scope.launch {
            withContext(Dispatchers.IO) {
                clearAllSiFavouriteSuspend()
            }
        }
    }

    /**
     * Overload that clears the favourite of a single word by its id.
     */
    private fun SiFavViewModel.clear(id: Int) {
        scope.launch {
            withContext(Dispatchers.IO) {
                clearSiFavouriteSuspend(id)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Drops items added earlier so only delete_menu's items show.
        menu.clear()
        inflater.inflate(R.menu.delete_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_delete -> siFavViewModel.clear()
            R.id.action_search -> {
                val options = navOptions {
                    // Pops the back stack down to dictionaryFragment but keeps it, so Back from
                    // the search screen returns to the dictionary.
                    popUpTo(R.id.dictionaryFragment) { inclusive = false }
                }
                val args = Bundle().apply {
                    // Passes an explicit null search text.
                    putString("searchText", null)
                }
                findNavController().navigate(R.id.action_favouriteFragment_to_searchFragment, args, options)
            }
            else ->  return false
        }
        // Only handled items reach here; unknown ids returned false above so other handlers can
        // take them.
        return true
    }


    override fun onWordLongClick(wordModel: WordModel) {
        val context = requireContext()
        context.showActionMenu(wordModel.word)
    }

    override fun onFavouriteClick(wordModel: WordModel) {
        // Rows without an id are ignored, since no row can be targeted.
        val id = wordModel.id ?: return
        // Only removes favourites; a click on a word whose favourite count is 0 does nothing here.
        if (wordModel.favourite > 0) siFavViewModel.clear(id)
    }

    override fun onWordClick(wordModel: WordModel) {
        val action = ActionFavouriteFragmentToResultFragment(wordModel)
        findNavController().navigate(action)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = WordAdapter()
        // Holds back scroll-state restoration until the adapter has items, since pages arrive
        // after the adapter is attached.
        adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        adapter.setWordClickListener(this)
        adapter.setWordLongClickListener(this)
        adapter.setFavouriteClickListener(this)
        binding.recyclerView.adapter = adapter
        binding.emptyView.let {
            it.image.setImageResource(R.drawable.ic_undraw_favourite)
            it.title.text = getString(R.string.fav_empty_title)
            it.body.text = getString(R.string.fav_empty_sub_title)
        }

        // Bound to viewLifecycleOwner so the observer stops at onDestroyView, before binding would
        // throw; a null or empty list shows the empty view.
        siFavViewModel.favourites.observe(viewLifecycleOwner) { list: PagedList<WordModel>? ->
            binding.emptyView.root.visibility = if (list == null || list.isEmpty()) View.VISIBLE
            else View.GONE
            adapter.submitList(list)
        }

    }



}
