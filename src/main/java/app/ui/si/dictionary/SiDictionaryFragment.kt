/*
 * Shows every siDic word in a paged RecyclerView and acts as the adapter's handler for taps, long
 * presses and favourite taps. onCreateView inflates the binding and gets the view model, and
 * onViewCreated then needs both to attach the adapter and observe the word list. A tap navigates
 * to the result screen, and a long press opens an action menu for the word. A favourite tap flips
 * that row's favourite state through the view model's DAO on the IO dispatcher.
 */
package app.ui.si.dictionary

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SiDictionaryFragmentBinding
import app.dictionary.adapter.WordAdapter
import app.ui.helpers.showActionMenu
import app.data.dao.WordDaoImpl
import app.ui.dictionary.action.ActionToResultFragment
import com.vallania.dicmec.data.db.LocalDatabase
import com.vallania.dicmec.data.model.WordModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SiDictionaryFragment : Fragment(), WordAdapter.OnWordClickListener,
	WordAdapter.OnWordLongClickListener, WordAdapter.OnFavouriteClickListener {

	private lateinit var siDictionaryViewModel: SiDictionaryViewModel

	private var _binding: SiDictionaryFragmentBinding? = null
	/**
	 * Valid only between onCreateView and onDestroyView; reading it outside that window throws
	 * NullPointerException.
	 */
	private val binding: SiDictionaryFragmentBinding get() = _binding!!

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
	): View {
		_binding = SiDictionaryFragmentBinding.inflate(inflater, container, false)

		val application = requireActivity().application
		val dataSource = LocalDatabase.getInstance(application).wordDao()
		val viewModelFactory = SiDictionaryViewModelFactory(dataSource, application)
		// The fragment is the owner, so the same view model and its paged list survive
		// configuration changes.
		siDictionaryViewModel = ViewModelProvider(this, viewModelFactory)[SiDictionaryViewModel::class.java]

		return binding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Releases the view hierarchy while the fragment itself may live on, for example on the
		// back stack.
		_binding = null
	}

	@SuppressLint("ShowToast")
	override fun onWordLongClick(wordModel: WordModel) {
		requireContext().showActionMenu(wordModel.word)
	}

	override fun onFavouriteClick(wordModel: WordModel) {
		// Rows without an id are ignored; favourite > 0 counts as already set and is cleared,
		// otherwise, e.g. favourite 0, setSiFavourite stores the id with the current time.
		wordModel.id?.let {
			if (wordModel.favourite > 0) siDictionaryViewModel.apply {
				viewModelScope.launch {
					withContext(Dispatchers.IO) {
						(dataSource as WordDaoImpl).clearSiFavourite(it)
					}
				}
			} else siDictionaryViewModel.apply {
				viewModelScope.launch {
					val time = System.currentTimeMillis()
					withContext(Dispatchers.IO) {
						(dataSource as WordDaoImpl).setSiFavourite(
							it, time
						)
					}
				}
			}
		}
	}

	override fun onWordClick(wordModel: WordModel) {
		NavHostFragment.findNavController(
			this
		).navigate(
			ActionToResultFragment(wordModel)
		)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		val adapter = WordAdapter().apply {
			// Holds back scroll-position restoration until the adapter has items, so a restored
			// position is applied once the first page arrives.
			stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
		}.also {
			it.setWordClickListener(this)
			it.setWordLongClickListener(this)
			it.setFavouriteClickListener(this)
		}

		binding.recyclerView.apply {
			setHasFixedSize(true)
			this.adapter = adapter
		}

		// Each new PagedList is diffed into the adapter, and updates stop when the view's
		// lifecycle is destroyed.
		siDictionaryViewModel.words.observe(viewLifecycleOwner, adapter::submitList)
	}
}
