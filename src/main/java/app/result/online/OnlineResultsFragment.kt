/*
 * Shows online dictionary meanings in a RecyclerView with an empty-state panel. onCreateView binds
 * the FrameLayout root, the empty view and the list into ContainerBinding. onViewCreated attaches
 * a MeaningAdapter and observes combinedResults from the activity-shared WordViewModel. On each
 * emission it chooses the empty-state image and text from the current network state, shows the
 * panel only for a null or empty list, and replaces the adapter items. onDestroy sets
 * onlineResults to null.
 */
package app.result.online

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.main.WordViewModel
import app.ui.binding.ContainerBinding
import app.ui.binding.EmptyViewBinding
import app.dictionary.adapter.MeaningAdapter
import app.util.isNetworkAvailable
import com.vallania.dicmec.R
import timber.log.Timber

class OnlineResultsFragment : Fragment() {
    private var binding: ContainerBinding? = null
    private val viewModel: WordViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.online_fragment, container, false)
        // Id reported when a required child view is missing
        var missingId = R.id.empty_view
        // The nested checks make missingId name the first absent view. For example, if empty_view
        // is present but recyclerView is missing, the message names recyclerView.
        val emptyView = view.findViewById<View>(R.id.empty_view)
        if (emptyView != null) {
            val emptyViewBinding = EmptyViewBinding.bind(emptyView)
            val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
            if (recyclerView != null) {
                // The cast assumes the layout root is a FrameLayout; any other root throws
                // ClassCastException.
                val content = ContainerBinding(view as FrameLayout, emptyViewBinding, recyclerView)

                binding = content
                return content.root
            }
            missingId = R.id.recyclerView
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * This runs when the fragment itself is destroyed, not just its view, so the shared
     * onlineResults is cleared once per fragment instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.onlineResults.value = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        val adapter = MeaningAdapter()
        // This tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // resizing itself.
        binding!!.recyclerView.setHasFixedSize(true)
        binding!!.recyclerView.adapter = adapter
        viewModel.combinedResults.observe(
            viewLifecycleOwner
        ) {

            val context = requireContext()
            val emptyViewBinding = binding!!.emptyView

            // The network is checked on every emission, even when the list is non-empty and the
            // panel stays hidden. For example, an empty list while offline shows the cloud icon
            // and the no-internet text.
            if (context.isNetworkAvailable()) {
                Timber.d("Result not available")
                emptyViewBinding.image.setImageResource(R.drawable.ic_undraw_file_searching_duff)

                emptyViewBinding.title.text = getString(R.string.result_empty_title)
                emptyViewBinding.body.text = getString(R.string.result_empty_sub_title)
            } else {
                Timber.d("Internet not available")
                emptyViewBinding.image.setImageResource(R.drawable.ic_cloud)

                emptyViewBinding.title.text = getString(R.string.no_internet_connection)
                emptyViewBinding.body.text = getString(R.string.no_internet_description)
            }

            // The empty view is shown only when there are no results
            binding!!.emptyView.root.visibility = if (it.isNullOrEmpty()) View.VISIBLE else View.GONE
            // setItems carries no per-item change information, so notifyDataSetChanged rebinds
            // every visible row.
            adapter.setItems(it)
            adapter.notifyDataSetChanged()
        }
    }
}
