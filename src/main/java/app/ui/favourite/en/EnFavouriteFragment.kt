/*
 * Shows the English favourites list and handles taps on it. onCreateView inflates the layout,
 * keeps a ContainerBinding and obtains EnFavViewModel through EnFavViewModelFactory. onViewCreated
 * then wires a WordAdapter whose click callbacks come back to this fragment, and it observes the
 * paged favourites, switching the empty view on or off. A row tap opens the result screen, the
 * favourite icon clears one word's favourite, and the delete menu clears all English favourites.
 * That database work runs on the IO dispatcher inside the ViewModel's scope.
 */
package app.ui.favourite.en

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.dictionary.adapter.WordAdapter
import app.data.dao.ClearEnFavouritesTask
import app.data.dao.WordDaoImpl
import app.ui.binding.ContainerBinding
import app.ui.favourite.ActionFavouriteFragmentToResultFragment
import app.ui.helpers.showActionMenu
import androidx.room.CoroutinesRoom
import com.vallania.dicmec.R
import com.vallania.dicmec.data.db.LocalDatabase
import com.vallania.dicmec.data.model.WordModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EnFavouriteFragment : Fragment(), WordAdapter.OnWordClickListener,
    WordAdapter.OnWordLongClickListener, WordAdapter.OnFavouriteClickListener {

    private lateinit var enFavViewModel : EnFavViewModel
    /**
     * Set to null in onDestroyView so the fragment does not keep the destroyed views; the !! uses
     * below assume the view is alive.
     */
    private var binding: ContainerBinding? = null

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first leaves only the items from delete_menu in the shared options menu.
        menu.clear()
        inflater.inflate(R.menu.delete_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.en_fav_fragment, container, false)
        binding = ContainerBinding.bind(root)

        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true)

        val application = requireActivity().application
        val dataSource = LocalDatabase.getInstance(application).wordDao()
        val viewModelFactory = EnFavViewModelFactory(dataSource, application)
        enFavViewModel = ViewModelProvider(
            this,
            viewModelFactory
        ).get(EnFavViewModel::class.java)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_delete -> {
                // Launched in the ViewModel's scope, so the clear keeps running if this view is
                // destroyed and is cancelled only with the ViewModel.
                enFavViewModel.scope.launch {
                    withContext(Dispatchers.IO) {
                        // The cast assumes the factory was given a WordDaoImpl; any other
                        // WordDao throws ClassCastException.
                        val dao = enFavViewModel.dataSource as WordDaoImpl
                        // Clears every English favourite inside a database transaction
                        CoroutinesRoom.execute(dao.database, true, ClearEnFavouritesTask(dao))
                    }
                }
                true
            }
            R.id.action_search -> {
                // With inclusive set to false, every destination above dictionaryFragment is
                // popped before search opens, and dictionaryFragment itself stays.
                val builder = NavOptions.Builder().setPopUpTo(R.id.dictionaryFragment, false)

                val action = R.id.action_favouriteFragment_to_searchFragment
                findNavController().navigate(action, Bundle().apply {
                    putString("searchText", null)
                }, builder.build())
                true
            }
            else -> {
                false
            }
        }
    }

    override fun onWordLongClick(wordModel: WordModel) {
        requireContext().showActionMenu(wordModel.word)
    }

    override fun onFavouriteClick(wordModel: WordModel) {
        // Only rows that have an id and a positive favourite value are cleared; taps on other rows
        // do nothing.
        if (wordModel.id != null && wordModel.favourite > 0) {
            // Copies the checked id into a non-null local so the coroutine uses exactly the value
            // tested above.
            val wordId = wordModel.id ?: return
            enFavViewModel.scope.launch {
                withContext(Dispatchers.IO) {
                    val dao = enFavViewModel.dataSource as WordDaoImpl
                    dao.clearEnFavourite(wordId)
                }
            }
        }

    }

    override fun onWordClick(wordModel: WordModel) {
        val action = ActionFavouriteFragmentToResultFragment(wordModel)
        findNavController().navigate(action)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = WordAdapter().apply {
            // PREVENT_WHEN_EMPTY holds back restoring the scroll position until the adapter has
            // items, so a list that arrives after recreation can still be restored.
            stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        }
        adapter.setWordClickListener(this)
        adapter.setWordLongClickListener(this)
        adapter.setFavouriteClickListener(this)

        // Tells RecyclerView that adapter changes do not alter its own size, so item updates skip
        // a full relayout of the list.
        binding!!.recyclerView.setHasFixedSize(true)
        binding!!.recyclerView.adapter = adapter

        with(binding!!.emptyView) {
            image.setImageResource(R.drawable.ic_undraw_favourite)
            title.text = getString(R.string.fav_empty_title)
            body.text = getString(R.string.fav_empty_sub_title)
        }

        // Observing with viewLifecycleOwner stops delivery after onDestroyView, when binding is
        // null and the !! would throw.
        enFavViewModel.favourites.observe(viewLifecycleOwner, Observer {
            // A null or empty list shows the empty view. With placeholders enabled, size also
            // counts items not yet loaded, so a non-empty result hides the empty view before its
            // data arrives.
            binding!!.emptyView.root.visibility = if (it.isNullOrEmpty()) View.VISIBLE else View.GONE
            adapter.submitList(it)
        })
    }

}
