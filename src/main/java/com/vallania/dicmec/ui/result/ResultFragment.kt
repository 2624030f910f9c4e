/*
 * Shows one dictionary word on a result screen with offline and online tabs and buttons to share,
 * pronounce and favourite it. onCreateView builds the view binding and a ResultViewModel from the
 * word given in the navigation arguments or in the activity's intent. onViewCreated then sets up
 * the pager and observes the view model's word LiveData. Each emitted word redraws the header, is
 * copied into the activity-scoped search view model, is written to history and, when a network is
 * available, is looked up online with the results forwarded to that shared view model. The click
 * handlers read the field that only this observer assigns.
 */
package com.vallania.dicmec.ui.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.transition.MaterialSharedAxis
import com.vallania.dicmec.R
import com.vallania.dicmec.data.db.LocalDatabase
import com.vallania.dicmec.data.model.WordModel
import app.main.WordViewModel
import app.network.NetworkModule
import app.network.SingletonHolder
import app.network.WordResultCallback
import app.ui.binding.MainScreenBinding
import app.ui.helpers.TextSpeaker
import app.dictionary.ui.helpers.detectLanguageCode
import app.helpers.getClient
import app.dictionary.adapter.FragmentPagerAdapter
import app.result.viewmodel.ResultFragmentArgs
import app.result.viewmodel.ResultViewModel
import app.result.viewmodel.ResultViewModelFactory
import app.result.offline.OfflineResultsFragment
import app.result.online.OnlineResultsFragment
import app.dictionary.util.setOnClick
import app.util.isNetworkAvailable
import com.vallania.dicmec.data.model.OnlineResult
import com.vallania.dicmec.utils.shareText
import kotlinx.coroutines.launch
import java.util.Locale

class ResultFragment : Fragment() {

    /**
     * Set only between onCreateView and onDestroyView; every binding!! below assumes it runs
     * inside that window.
     */
    private var binding: MainScreenBinding? = null
    /**
     * Assigned only by the word observer in onViewCreated, so reading it before the first emission
     * throws; the local of the same name in onCreateView does not set it.
     */
    private lateinit var wordModel: WordModel
    private lateinit var resultViewModel: ResultViewModel
    private val dictionaryService by lazy { SingletonHolder }
    /**
     * Shared with other fragments of the same activity; it receives the current word and its
     * online results.
     */
    private val searchViewModel: WordViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Forward transitions (enter, exit) pass true and backward ones (return, reenter) pass
        // false, so the Z-axis motion reverses on going back.
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
    }
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first drops any items already in the menu, so only delete_menu's items remain,
        // with the delete action hidden on this screen.
        menu.clear()
        inflater.inflate(R.menu.delete_menu, menu)
        menu.findItem(R.id.action_delete).isVisible = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.result_fragment, container, false)

        // Every view of the layout is required; a missing one is reported by its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))

        binding = MainScreenBinding(
            root as CoordinatorLayout,
            root.findViewById<MaterialButton>(R.id.btnFavourite) ?: missingView(R.id.btnFavourite),
            root.findViewById<MaterialButton>(R.id.btnPronounce) ?: missingView(R.id.btnPronounce),
            root.findViewById<MaterialButton>(R.id.btnShare) ?: missingView(R.id.btnShare),
            root.findViewById<TabLayout>(R.id.tabLayout) ?: missingView(R.id.tabLayout),
            root.findViewById<TextView>(R.id.txtIcon) ?: missingView(R.id.txtIcon),
            root.findViewById<TextView>(R.id.txtTitle) ?: missingView(R.id.txtTitle),
            root.findViewById<View>(R.id.view) ?: missingView(R.id.view),
            root.findViewById<ViewPager2>(R.id.viewPager) ?: missingView(R.id.viewPager)
        )
        // Without this call the two options-menu callbacks of this fragment are not invoked.
        setHasOptionsMenu(true)

        val args: ResultFragmentArgs by navArgs()
        var wordModel: WordModel? = args.wordModel
        if (wordModel == null) {
            // Fall back to the word passed as JSON in the activity's intent
            val jsonString = activity?.intent?.getStringExtra("wordModel")
            // If the extra is absent the string is null, and whatever the parse returns goes to
            // the factory unchecked.
            wordModel = getClient().fromJson(jsonString, WordModel::class.java)
        }

        // Build the result view model from the word and the local database
        val application = requireActivity().application
        val database = LocalDatabase.getInstance(application)
        val dao = database.wordDao()
        // The factory is used only when this fragment's store has no ResultViewModel yet, so a
        // recreated view reuses the existing instance and its word.
        resultViewModel = ViewModelProvider(
            viewModelStore,
            ResultViewModelFactory(wordModel, dao, dictionaryService, application)
        )[ResultViewModel::class.java]

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.action_search) {
            val optionsBuilder = NavOptions.Builder()
            // With inclusive false, entries above dictionaryFragment are popped and
            // dictionaryFragment itself stays before the search screen is pushed.
            optionsBuilder.setPopUpTo(R.id.dictionaryFragment, false)
            findNavController().navigate(
                R.id.action_resultFragment_to_searchFragment,
                bundleOf("searchText" to null),
                optionsBuilder.build()
            )
            return true
        }
        // Returning false leaves other menu items to other handlers.
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = FragmentPagerAdapter(this)
        adapter.addFragment(getString(R.string.tab_offline) to OfflineResultsFragment())
        adapter.addFragment(getString(R.string.tab_online) to OnlineResultsFragment())
        binding!!.pager.adapter = adapter
        // A ViewPager2's first child is its internal RecyclerView; the safe call skips the
        // overscroll change if it is absent.
        binding!!.pager.getChildAt(0)?.setOverScrollMode(View.OVER_SCROLL_NEVER)
        binding!!.tabLayout.setTabRippleColorResource(android.R.color.transparent)
        // Tab titles come from the first element of each added pair, so position 0 is the offline
        // tab and 1 the online tab, in the order added above.
        TabLayoutMediator(binding!!.tabLayout, binding!!.pager) { tab, position ->
            tab.text = adapter.fragments[position].first
        }.attach()

        // Show the word whenever it changes and share it with the search screen
        resultViewModel.wordModelLiveData.observe(viewLifecycleOwner) { response ->
            wordModel = response
            searchViewModel.wordModel.value = wordModel
            // The online tab shows no earlier word's meanings while this word's lookup runs.
            searchViewModel.onlineResults.value = null
            // For the word "apple" the title becomes "Apple" and the icon text "A".
            binding!!.txtIcon.text = wordModel.word.capitalize(Locale.getDefault()).first().toString()
            binding!!.txtTitle.text = wordModel.word.capitalize(Locale.getDefault())
            // favourite holds a timestamp: 0 means not a favourite, and any positive value, as set
            // by the click handler below, means it is one.
            if (wordModel.favourite > 0L) {
                binding!!.btnFavourite.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_baseline_favorite_24, 0, 0)
            } else {
                binding!!.btnFavourite.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_baseline_favorite_border_24, 0, 0)
            }
            // Offline, no lookup starts, so the online results stay null for this word.
            if (requireContext().isNetworkAvailable()) {
                val onlineWord = wordModel.word
                // A new LiveData is made per emission and observed with viewLifecycleOwner, so its
                // observer is removed once the view is destroyed.
                val liveData = MutableLiveData<ArrayList<OnlineResult>>()
                NetworkModule.apiService.lookupWord(onlineWord).enqueue(WordResultCallback(liveData))
                liveData.observe(viewLifecycleOwner, Observer(searchViewModel::setOnlineResult))
            }
            // Without an id no history is written, and the favourite button below does nothing.
            wordModel.id?.let {
                // isEnWordModel chooses between the En and Si history writes for the same id.
                if (wordModel.isEnWordModel) {
                    resultViewModel.scope.launch { resultViewModel.setEnHistory(it) }
                } else {
                    resultViewModel.scope.launch { resultViewModel.setSiHistory(it) }
                }
            }
        }

        // Share and pronounce both use the field's current word, which the observer last assigned.
        binding!!.btnShare.setOnClick {
            val word = wordModel.word
            requireContext().shareText(word)
        }
        binding!!.btnPronounce.setOnClick {
            val word = wordModel.word
            TextSpeaker.speak(word, detectLanguageCode(word))
        }
        // The button toggles: a favourite word is cleared, any other is set, through the En or Si
        // methods chosen by isEnWordModel.
        binding!!.btnFavourite.setOnClick {
            wordModel.id?.let {
                if (wordModel.favourite > 0L) {
                    if (wordModel.isEnWordModel) {
                        resultViewModel.scope.launch { resultViewModel.clearEnFavourite(it) }
                    } else {
                        resultViewModel.scope.launch { resultViewModel.clearSiFavourite(it) }
                    }
                    // The local field is changed right away without waiting for the launched
                    // write, so the icon flips at once.
                    wordModel.favourite = 0L
                } else {
                    if (wordModel.isEnWordModel) {
                        resultViewModel.scope.launch { resultViewModel.setEnFavourite(it) }
                    } else {
                        resultViewModel.scope.launch { resultViewModel.setSiFavourite(it) }
                    }
                    // The current time in milliseconds is positive, so the word then counts as a
                    // favourite.
                    wordModel.favourite = System.currentTimeMillis()
                }
                // Posting back re-runs the observer, which redraws the heart icon, repeats the
                // history write and, when a network is available, repeats the online lookup.
                resultViewModel.wordModelLiveData.value = wordModel
            }
        }
    }
}
