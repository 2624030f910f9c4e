/*
 * Shows the English dictionary as a paged list and reacts to item taps. onCreateView inflates the
 * binding and gets the view model through its factory, backed by the word DAO of the LocalDatabase
 * instance. onViewCreated then builds a WordAdapter with this fragment as all three listeners and
 * feeds it each PagedList the view model publishes. A tap opens the result screen, a long tap
 * opens an action menu, and a favourite tap toggles the word's favourite flag. The binding exists
 * only between onCreateView and onDestroyView.
 */
package app.ui.dictionary.en

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.dictionary.adapter.WordAdapter
import app.ui.dictionary.action.ActionToResultFragment
import app.ui.helpers.showActionMenu
import com.vallania.dicmec.data.db.LocalDatabase
import com.vallania.dicmec.data.model.WordModel
import app.ui.binding.EnDictionaryFragmentBinding

class EnDictionaryFragment : Fragment(),
    WordAdapter.OnWordClickListener,
    WordAdapter.OnWordLongClickListener,
    WordAdapter.OnFavouriteClickListener {

    private var _binding: EnDictionaryFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    private lateinit var enDictionaryViewModel: EnDictionaryViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = EnDictionaryFragmentBinding.inflate(inflater, container, false)
        val application = requireActivity().application
        val dataSource = LocalDatabase.getInstance(application).wordDao()
        val viewModelFactory = EnDictionaryViewModelFactory(dataSource, application)
        enDictionaryViewModel =
            ViewModelProvider(this, viewModelFactory).get(EnDictionaryViewModel::class.java)
        return binding.root
    }

    override fun onWordClick(word: WordModel) {
        val directions = ActionToResultFragment(wordModel = word)
        this.findNavController().navigate(directions)
    }

    override fun onFavouriteClick(word: WordModel) {
        // Words without an id are ignored; a favourite value above 0 counts as set, so the tap
        // clears it, and 0 or below sets it.
        word.id?.let {
            if (word.favourite > 0)
                enDictionaryViewModel.clrEnFavourite(it)
            else enDictionaryViewModel.setEnFavourite(it)
        }
    }

    override fun onWordLongClick(word: WordModel) {
        this.requireContext().showActionMenu(
            word.word
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter =
            WordAdapter().apply {
                // The saved scroll position is held back until the first non-empty list arrives.
                stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
                wordClickListener = this@EnDictionaryFragment
                wordLongClickListener = this@EnDictionaryFragment
                favouriteClickListener = this@EnDictionaryFragment
            }
        binding.recyclerView.apply {
            setHasFixedSize(true)
            this.adapter = adapter
        }
        // Using viewLifecycleOwner stops updates once the view is destroyed, so no list is
        // submitted to a stale adapter.
        enDictionaryViewModel.words.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
