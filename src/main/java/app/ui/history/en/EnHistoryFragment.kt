/*
 * Shows the English word history as a paged list with an empty-state view, and turns clicks and
 * menu actions into ViewModel calls or navigation. onCreateView binds the layout by hand and
 * obtains EnHisViewModel through its factory; onViewCreated then wires the adapter and observes
 * the history LiveData. The binding exists only from onCreateView until onDestroyView, and every
 * binding!! access relies on that window. Favourite toggles and history clearing go to the
 * ViewModel, whose LiveData then delivers the changed list back here.
 */
package app.ui.history.en

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.EmptyViewBinding
import app.ui.binding.ContainerBinding
import app.dictionary.adapter.WordAdapter
import app.ui.helpers.showActionMenu
import app.ui.history.nav.ActionHistoryFragmentToResultFragment
import com.vallania.dicmec.R
import com.vallania.dicmec.data.db.LocalDatabase
import com.vallania.dicmec.data.model.WordModel

class EnHistoryFragment : Fragment(), WordAdapter.OnWordClickListener,
    WordAdapter.OnWordLongClickListener,
    WordAdapter.OnFavouriteClickListener {

    /**
     * Set in onCreateView and nulled in onDestroyView, so the fragment holds no views after they
     * are destroyed.
     */
    private var binding: ContainerBinding? = null
    private lateinit var enHisViewModel: EnHisViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.en_his_fragment, container, false)
        val emptyView: View? = view.findViewById(R.id.empty_view)
        if (emptyView != null) {
            val emptyViewBinding: EmptyViewBinding = EmptyViewBinding.bind(emptyView)
            // Both empty_view and recyclerView are required; a missing one throws with the
            // resource name of its ID.
            val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView) ?: run {
                val name = view.resources.getResourceName(R.id.recyclerView)
                throw NullPointerException("Missing required view with ID: $name")
            }
            this.binding = ContainerBinding(view as FrameLayout, emptyViewBinding, recyclerView)
            setHasOptionsMenu(true)
            val dao = LocalDatabase.getInstance(requireActivity().application).wordDao()
            // Scoped to this fragment, so the same ViewModel and its paged list are reused across
            // configuration changes.
            enHisViewModel = ViewModelProvider(
                this,
                EnHisViewModelFactory(dao, requireActivity().application)
            )[EnHisViewModel::class.java]
            return this.binding!!.root
        }
        val name = view.resources.getResourceName(R.id.empty_view)
        throw NullPointerException("Missing required view with ID: $name")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first leaves only the delete_menu items, dropping any added earlier to this
        // menu.
        menu.clear()
        inflater.inflate(R.menu.delete_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_search -> {
                // Search opens with a null searchText, and the back stack is popped to
                // dictionaryFragment while keeping it, so back returns there.
                findNavController().navigate(
                    R.id.action_historyFragment_to_searchFragment,
                    bundleOf("searchText" to null), NavOptions.Builder()
                        .setPopUpTo(R.id.dictionaryFragment, false).build()
                )
            }
            R.id.action_delete -> {
                enHisViewModel.clrAllEnHistory()
            }
            else -> {
                // Returning false leaves unknown items to other handlers.
                return false
            }
        }
        return true
    }

    override fun onWordLongClick(wordModel: WordModel) {
        requireContext().showActionMenu(wordModel.word)
    }

    override fun onFavouriteClick(wordModel: WordModel) {
        // A word without an id cannot be updated, so the click is ignored.
        val id = wordModel.id ?: return
        // A favourite value above zero counts as favourited, so the click clears it; otherwise it
        // is set.
        if (wordModel.favourite > 0) {
            enHisViewModel.clrEnFavourite(id)
        } else {
            enHisViewModel.setEnFavourite(id)
        }
    }

    override fun onWordClick(wordModel: WordModel) {
        val action = ActionHistoryFragmentToResultFragment(wordModel)
        findNavController().navigate(action)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = WordAdapter()
        // Scroll position is restored only once the adapter holds items, because pages arrive
        // after the view is created.
        adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        adapter.setWordClickListener(this)
        adapter.setWordLongClickListener(this)
        adapter.setFavouriteClickListener(this)
        binding!!.recyclerView.setHasFixedSize(true)
        binding!!.recyclerView.adapter = adapter

        binding!!.emptyView.image.setImageResource(R.drawable.ic_history_undraw)
        binding!!.emptyView.title.text = getString(R.string.his_empty_title)
        binding!!.emptyView.body.text = getString(R.string.his_empty_sub_title)

        // Observing with viewLifecycleOwner stops updates when the view is destroyed, before
        // binding is set to null.
        enHisViewModel.history.observe(viewLifecycleOwner, object : Observer<PagedList<WordModel>?> {
            override fun onChanged(t: PagedList<WordModel>?) {
                // The empty view shows for a null or empty list and is hidden otherwise.
                binding!!.emptyView.root.visibility =
                    if (t.isNullOrEmpty()) View.VISIBLE else View.GONE
                adapter.submitList(t)
            }
        })
    }
}
