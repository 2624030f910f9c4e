/*
 * Runs a dictionary search screen. Text typed in the toolbar SearchView goes into
 * SearchViewModel.searchInput. The fragment observes the view model's combined input and its
 * combined suggestion results, and the results feed a SuggestionAdapter. On submit, the latest
 * combined input is saved to history and looked up as an exact word in enDic or siDic, picked by
 * isEnglish. A found model opens the result screen and a mapped string opens the search-result
 * screen. searchViewModel must be built in onCreateView before onViewCreated observes it, and
 * searchView only exists once the options menu has been created.
 */
package com.vallania.dicmec.ui.search.suggestion

import android.app.SearchManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.room.RoomSQLiteQuery
import app.data.dao.EnWordLookupCallable
import app.data.dao.SiWordLookupCallable
import app.data.dao.WordDaoImpl
import app.dictionary.adapter.SuggestionAdapter
import app.main.WordViewModel
import app.search.ui.ActionSearchFragmentToResultFragment
import app.search.ui.ActionSearchFragmentToSearchResultFragment
import app.search.ui.DataSourceViewModelFactory
import app.search.ui.EnWordFallbackMapper
import app.search.ui.SearchFragmentArgs
import app.search.ui.SearchViewModel
import app.search.ui.WordNameMapper
import app.ui.binding.RecyclerPageBinding
import app.ui.helpers.isEnglish
import app.ui.navigation.safeNavigate
import com.google.android.material.transition.MaterialSharedAxis
import com.vallania.dicmec.R
import com.vallania.dicmec.data.db.LocalDatabase
import com.vallania.dicmec.data.model.WordModel
import com.vallania.dicmec.data.model.EnWordModel
import com.vallania.dicmec.data.model.SiWordModel
import timber.log.Timber
import java.util.concurrent.Callable

class SearchFragment : Fragment(), SearchView.OnQueryTextListener,
    SuggestionAdapter.OnItemClickListener,
    SuggestionAdapter.OnIconClickListener,
    SuggestionAdapter.OnActionClickListener {
    /**
     * Shared at activity scope. Its searchQuery is pushed into the SearchView as text, without
     * submitting.
     */
    private val viewModel: WordViewModel by activityViewModels()
    /**
     * Scoped to this fragment and built through DataSourceViewModelFactory in onCreateView. It
     * must be assigned before onViewCreated and onQueryTextSubmit read it.
     */
    private lateinit var searchViewModel: SearchViewModel
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: RecyclerPageBinding? = null
    /**
     * Assigned only in onCreateOptionsMenu, so observers and click callbacks check isInitialized
     * before touching it.
     */
    private lateinit var searchView: SearchView
    /**
     * Filled by the combinedSearchInput observer. onQueryTextSubmit reads this value, not its own
     * query parameter.
     */
    private var searchQuery: String? = null

    /**
     * Local mirror of searchViewModel.autoMode, which the click handlers use to flip the mode.
     */
    private  var autoMode: Boolean =  true

    /**
     * Screens slide along the Z axis: enter and exit move forward (true), while return and reenter
     * move backward (false).
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Drops items already in the menu so that only the items from search_menu are shown.
        menu.clear()
        inflater.inflate(R.menu.search_menu, menu)
        val searchManager =
            requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val searchItem = menu.findItem(R.id.action_search)
        searchView = searchItem.actionView as SearchView
        searchView.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))
        searchView.setOnQueryTextListener(this)
        // Together with the next line, this keeps the field expanded instead of collapsing it to
        // an icon.
        searchView.setIconifiedByDefault(false)
        searchView.isIconified = false
        val searchEditText =
            searchView.findViewById<View>(R.id.search_src_text) as EditText
        // setTextAppearance(int) exists only from API 23. Older devices use the overload that
        // takes a Context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            searchEditText
                .setTextAppearance(R.style.TextAppearance_Dictionary_Body1)
        else{
            searchEditText.setTextAppearance(requireContext(),
                R.style.TextAppearance_Dictionary_Body1)
        }
        val searchPlate =
            searchView.findViewById<View>(R.id.search_plate)
        // Clears the search plate's default background so that the field blends into the toolbar.
        searchPlate.setBackgroundColor(
            ContextCompat.getColor(requireContext(), android.R.color.transparent))
        // Optional text passed in navigation arguments is prefilled with submit=false, so no
        // lookup runs yet.
        val searchText: String? = navArgs<SearchFragmentArgs>().value.searchText
        if (searchText != null) {
            Timber.d(searchText)
            if (::searchView.isInitialized) {
                searchView.setQuery(searchText, false)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root: View =
            inflater.inflate(R.layout.search_fragment, container, false)
        // The layout root must be a FrameLayout, or the cast below throws a ClassCastException.
        val list: RecyclerView? = root.findViewById(R.id.recyclerView)
        if (list == null) {
            val resName: String =
                root.resources.getResourceName(R.id.recyclerView)
            throw NullPointerException("Missing required view with ID: $resName")
        }
        binding = RecyclerPageBinding(
            root as FrameLayout, list
        )
        // Without this call, onCreateOptionsMenu is never invoked and searchView stays unassigned.
        setHasOptionsMenu(true)
        val application = requireActivity().application
        val dataSource = LocalDatabase.getInstance(application).wordDao()

        val viewModelFactory = DataSourceViewModelFactory(dataSource, application)
        searchViewModel = ViewModelProvider(this, viewModelFactory).get(SearchViewModel::class.java)

        return binding!!.root
    }

    /**
     * A single observer type whose index picks its job. 0 writes the value into the SearchView
     * without submitting, 1 stores it in searchQuery, and any other index throws.
     */
    private class SearchObserver
        (private val index: Int, private val fragment: SearchFragment) : Observer<Any?> {
        override fun onChanged(value: Any?) {
            when (index) {
                0 -> {
                    val stringValue = value as String?
                    if (fragment::searchView.isInitialized) {
                        fragment.searchView.setQuery(stringValue, false)
                    }
                }
                1 -> {
                    val stringValue = value as String?
                    fragment.searchQuery = stringValue
                }
                else -> throw NullPointerException()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = SuggestionAdapter(requireContext())
        adapter.itemClickListener = this
        adapter.iconClickListener = this
        adapter.actionClickListener = this
        // Lets RecyclerView skip relayout of the list's own size when items change.
        binding!!.list.setHasFixedSize(true)
        binding!!.list.adapter = adapter

        viewModel.searchQuery.observe(
            viewLifecycleOwner,
            SearchObserver(0, this)
        )

        // Keeps autoMode in step with the view model, so a toggle in the click handlers always
        // flips the current value.
        searchViewModel.autoMode.observe(viewLifecycleOwner){
            autoMode =it
        }

        searchViewModel.combinedSearchInput
            .observe(
                viewLifecycleOwner,
                SearchObserver(1, this)
            )


        // Each emission of combinedResults goes straight to adapter.submitList.
        searchViewModel.combinedResults
            .observe(viewLifecycleOwner, Observer(adapter::submitList))
    }

    /**
     * Saves history only when searchQuery is non-null. If it is null, word.toString() gives "null"
     * for the language check and SQL NULL is bound. Always returns true, so the SearchView does
     * not handle the submit itself.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        searchQuery?.let {
            searchViewModel.insertSearchHistory(it)
        }

        // Exact-word lookup in the table that matches the language of the query
        val word = searchQuery
        val wordSearch: LiveData<*> = if (isEnglish(word.toString())) {
            val dao = searchViewModel.dataSource as WordDaoImpl
            // A pooled one-argument statement. The word fills placeholder 1.
            val statement = RoomSQLiteQuery.acquire("SELECT * FROM enDic WHERE word=?", 1)
            if (word == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, word)
            }
            // createLiveData (not in a transaction) reruns the callable whenever enDic is
            // invalidated. EnWordFallbackMapper(word) then maps each result before the observer
            // below sees it.
            Transformations.map(
                dao.database.invalidationTracker.createLiveData(
                    arrayOf("enDic"), false, EnWordLookupCallable(dao, statement) as Callable<EnWordModel?>
                ),
                EnWordFallbackMapper(word)
            )
        } else {
            val dao = searchViewModel.dataSource as WordDaoImpl
            val statement = RoomSQLiteQuery.acquire("SELECT * FROM siDic WHERE word=?", 1)
            if (word == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, word)
            }
            // Same pattern for siDic, with WordNameMapper(word) applied to each result.
            Transformations.map(
                dao.database.invalidationTracker.createLiveData(
                    arrayOf("siDic"), false, SiWordLookupCallable(dao, statement) as Callable<SiWordModel?>
                ),
                WordNameMapper(word)
            )
        }

        // Null emissions are ignored. A WordModel opens the result screen, a String opens the
        // search-result screen, and any other type does nothing.
        wordSearch.observe(viewLifecycleOwner, Observer<Any?>
        {
            if (it == null) {
                return@Observer
            }
            if (it is WordModel) {
                Timber.d("any wordModel -> " + it.word)
                val action = ActionSearchFragmentToResultFragment(it)
                findNavController().safeNavigate(action)
            } else {
                if (it is String) {
                    Timber.d("any String -> %s", it)
                    val action =
                        ActionSearchFragmentToSearchResultFragment(
                            it
                        )
                    findNavController().safeNavigate(action)
                }
            }
        })
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Typing only updates searchInput. Suggestions come back through combinedResults, and the
        // value submit uses comes back through combinedSearchInput.
        searchViewModel.searchInput.value = newText
        return true
    }

    /**
     * matchType 1 toggles auto mode. Types 3 and 4 set the query with submit=true, which calls
     * onQueryTextSubmit. Other types are ignored.
     */
    override fun onItemClick(string: String, matchType: Int) {
        when (matchType) {
            1 -> {
                if(autoMode)
                searchViewModel.setAutoMode(false)
                else
                    searchViewModel.setAutoMode(true)
            }
            3 -> if (::searchView.isInitialized) searchView.setQuery(string, true)
            4 -> if (::searchView.isInitialized) searchView.setQuery(string, true)
        }
    }

    /**
     * Same rules as onItemClick.
     */
    override fun onIconClick(string: String, matchType: Int) {
        when (matchType) {
            1 -> {
                if(autoMode)
                    searchViewModel.setAutoMode(false)
                else
                    searchViewModel.setAutoMode(true)
            }
            3 -> if (::searchView.isInitialized) searchView.setQuery(string, true)
            4 -> if (::searchView.isInitialized) searchView.setQuery(string, true)
        }
    }

    /**
     * Like onItemClick, except types 3 and 4 only fill the field (submit=false), so the user can
     * edit before searching.
     */
    override fun onActionClick(string: String, matchType: Int) {
        when (matchType) {
            1 -> {
                if(autoMode)
                    searchViewModel.setAutoMode(false)
                else
                    searchViewModel.setAutoMode(true)
            }
            3 -> if (::searchView.isInitialized) searchView.setQuery(string, false)
            4 -> if (::searchView.isInitialized) searchView.setQuery(string, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references once the view is gone, while the fragment instance may live
        // on.
        binding = null
    }
}
