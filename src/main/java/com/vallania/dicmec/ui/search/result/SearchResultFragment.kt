/*
 * Shows the results of a word search as a list and lets the user open, act on or favourite each
 * entry. onCreateView builds the view binding by hand and creates a SearchResultViewModel from the
 * navigation argument word and the word DAO. onViewCreated then attaches a WordAdapter to the
 * RecyclerView and feeds it searchResults, so searchResultViewModel (lateinit) must already be set
 * by onCreateView. Clicks come back through the three adapter listener interfaces this fragment
 * implements, and favourite toggles run on the view model's scope.
 */
package com.vallania.dicmec.ui.search.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import app.main.WordViewModel
import app.dictionary.adapter.WordAdapter
import app.ui.helpers.showActionMenu
import app.ui.binding.ListPageBinding
import app.ui.search.result.ActionSearchResultFragmentToResultFragment
import app.ui.search.result.SearchResultFragmentArgs
import app.ui.search.result.SearchResultViewModel
import app.ui.search.result.SearchResultViewModelFactory
import app.ui.navigation.safeNavigate
import com.google.android.material.transition.MaterialSharedAxis
import com.vallania.dicmec.R
import com.vallania.dicmec.data.db.LocalDatabase
import com.vallania.dicmec.data.model.WordModel
import kotlinx.coroutines.launch

class SearchResultFragment : Fragment(),
    WordAdapter.OnWordClickListener,
    WordAdapter.OnWordLongClickListener,
    WordAdapter.OnFavouriteClickListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the !! uses below hold only between
     * those two calls.
     */
    private var binding: ListPageBinding? = null

    private val viewModel: WordViewModel by activityViewModels()
    private lateinit var searchResultViewModel: SearchResultViewModel

    // region Lifecycle methods.

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Forward moves use true and back moves use false, so returning plays the Z-axis motion in
        // reverse.
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.search_result_fragment, container, false)
        // The error names the missing id's resource, so a layout without it fails with a clear
        // message.
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.recyclerView)
            )
        // The root of search_result_fragment must be a FrameLayout, or this cast throws.
        binding = ListPageBinding(view as FrameLayout, recyclerView)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
        val args: SearchResultFragmentArgs by navArgs()
        val application = requireActivity().application
        val dataSource = LocalDatabase.getInstance(application)
            .wordDao()
        val word = args.word
        val viewModelFactory = SearchResultViewModelFactory(
            word,
            dataSource,
            application
        )
        // The factory is used only when this fragment's store has no instance yet; after
        // recreation the existing view model is returned.
        searchResultViewModel = ViewModelProvider(this, viewModelFactory)
            .get(SearchResultViewModel::class.java)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    // endregion

    // region OptionsMenu methods.

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first drops items already in the menu, so only delete_menu's items remain.
        menu.clear()
        inflater.inflate(R.menu.delete_menu, menu)
        menu.findItem(R.id.action_delete).isVisible = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The search action returns to the previous screen rather than opening a new one.
            R.id.action_search -> {
                findNavController().navigateUp()
                true
            }
            else -> false
        }
    }

    // endregion

    // region RecyclerView callbacks.

    override fun onWordClick(wordModel: WordModel) {
        val action =
            ActionSearchResultFragmentToResultFragment(wordModel)
        // The whole WordModel travels as the navigation argument to the result screen.
        findNavController().safeNavigate(action)
    }

    override fun onWordLongClick(wordModel: WordModel) {
        requireContext().showActionMenu(wordModel.word)
    }

    override fun onFavouriteClick(wordModel: WordModel) {
        // A word without an id is ignored.
        val id = wordModel.id ?: return
        // favourite above zero counts as set, so a click clears it, otherwise sets it.
        // isEnWordModel picks the En or Si method; for example an English word with favourite 0
        // leads to setEnFavourite(id).
        if (wordModel.isEnWordModel)
            if (wordModel.favourite > 0L) {
                // The change runs on the view model's scope, not one tied to this fragment's view.
                searchResultViewModel.scope.launch {
                    searchResultViewModel.clearEnFavourite(id)
                }
            } else {
                searchResultViewModel.scope.launch {
                    searchResultViewModel.setEnFavourite(id)
                }
            }
        else if (wordModel.favourite > 0L) {
            searchResultViewModel.scope.launch {
                searchResultViewModel.clearSiFavourite(id)
            }
        } else {
            searchResultViewModel.scope.launch {
                searchResultViewModel.setSiFavourite(id)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val wordAdapter = WordAdapter().apply {
            setWordClickListener(this@SearchResultFragment)
            setWordLongClickListener(this@SearchResultFragment)
            setFavouriteClickListener(this@SearchResultFragment)
        }
        binding!!.recyclerView.apply {
            // Tells RecyclerView that content changes do not change its own size, so it can skip
            // relayout.
            setHasFixedSize(true)
            adapter = wordAdapter
        }
        // Tied to viewLifecycleOwner, the observer stops when the view is destroyed, and each new
        // view's adapter gets its own single observer.
        searchResultViewModel.searchResults.observe(
            viewLifecycleOwner,
            Observer(wordAdapter::submitList)
        )
    }

    // endregion
}
