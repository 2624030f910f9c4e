/*
 * Shows the si history as a paged list and sends user actions to SiHisViewModel. onCreateView
 * binds the layout and builds the view model, which onViewCreated then uses to wire the adapter
 * and observe siHisList. Item taps open the result screen, long presses open an action menu, and
 * favourite taps toggle the flag. The toolbar deletes all history or opens search. Database writes
 * switch to Dispatchers.IO inside the view model's own scope.
 */
package app.ui.history.si

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.dictionary.adapter.WordAdapter
import app.ui.binding.ContainerBinding
import app.ui.helpers.showActionMenu
import app.ui.history.nav.ActionHistoryFragmentToResultFragment
import com.vallania.dicmec.R
import com.vallania.dicmec.data.db.LocalDatabase
import com.vallania.dicmec.data.model.WordModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SiHisFragment : Fragment(),
    WordAdapter.OnWordClickListener,
    WordAdapter.OnWordLongClickListener,
    WordAdapter.OnFavouriteClickListener {

    private var _binding: ContainerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException from the !!.
     */
    private val binding get() = _binding!!
    private lateinit var siHisViewModel: SiHisViewModel

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Removes items added by the activity or other fragments so that only this fragment's menu
        // shows.
        menu.clear()
        inflater.inflate(R.menu.delete_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_delete -> {


                // Runs in the view model's scope, not the view's, so the clear goes on if the view
                // is destroyed and stops only when onCleared cancels the job; returning true marks
                // the item as handled.
                siHisViewModel.viewModelScope.launch {
                    withContext(Dispatchers.IO) {
                        siHisViewModel.clrAllSiHistorySuspend()
                    }
                }
                true
            }
            R.id.action_search -> {
                // Pops the back stack down to dictionaryFragment, keeping it, so search opens
                // above it and not on top of history; searchText is null so search starts with no
                // query.
                val navOptions: NavOptions = NavOptions.Builder()
                    .setPopUpTo(R.id.dictionaryFragment, false).build()
                val navController = findNavController()
                val bundle = bundleOf("searchText" to null)
                navController.navigate(
                    R.id.action_historyFragment_to_searchFragment,
                    bundle,
                    navOptions
                )
                true
            }
            else -> false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        val view = inflater.inflate(R.layout.si_his_fragment, container, false)
        _binding = ContainerBinding.bind(view)
        setHasOptionsMenu(true)
        val application = requireActivity().application

        val dataSource = LocalDatabase.getInstance(application).wordDao()
        val viewModelFactory =
            SiHisViewModelFactory(dataSource, application)
        // Scoped to this fragment, so the same instance and its paged list survive configuration
        // changes; it must exist before onViewCreated reads siHisList.
        siHisViewModel = ViewModelProvider(
            this,
            viewModelFactory
        )[SiHisViewModel::class.java]

        return binding.root
    }

    override fun onWordLongClick(wordModel: WordModel) {
        val context = requireContext()
        context.showActionMenu(word = wordModel.word)
    }

    override fun onFavouriteClick(wordModel: WordModel) {
        // A word without an id can't be updated, so the tap is ignored.
        val wordId = wordModel.id ?: return

        // A positive value means the word is already a favourite and gets cleared; for example
        // favourite 0 takes the else branch and stores the current time.
        if (wordModel.favourite > 0) {
            siHisViewModel.viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    siHisViewModel.clrSiFavouriteSuspend(wordId)
                }
            }
        } else {
            siHisViewModel.viewModelScope.launch {
                val timestamp = System.currentTimeMillis()
                withContext(Dispatchers.IO) {
                    siHisViewModel.setSiFavouriteSuspend(wordId, timestamp)
                }
            }
        }
    }

    override fun onWordClick(wordModel: WordModel) {
        val action = ActionHistoryFragmentToResultFragment(wordModel = wordModel)
        findNavController().navigate(
            action
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference; the observer is tied to viewLifecycleOwner, so it stops before
        // binding becomes null.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val adapter = WordAdapter()
        // Delays restoring the scroll position until the paged list delivers items, because
        // loading is asynchronous.
        adapter.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        adapter.setWordClickListener(this)
        adapter.setWordLongClickListener(this)
        adapter.setFavouriteClickListener(this)

        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter
        binding.emptyView.image.setImageResource(R.drawable.ic_history_undraw)
        binding.emptyView.title.text = getString(R.string.his_empty_title)
        binding.emptyView.body.text = getString(R.string.his_empty_sub_title)
        // The empty view shows for a null or zero-size list; with placeholders on, the size also
        // counts rows that are not loaded yet.
        siHisViewModel.siHisList.observe(viewLifecycleOwner) {
            binding.emptyView.root.visibility = if (it == null || it.isEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            adapter.submitList(it)
        }
    }
}
