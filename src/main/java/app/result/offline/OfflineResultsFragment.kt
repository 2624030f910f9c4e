/*
 * Shows offline definition results in a list. onCreateView inflates the layout and wraps the root
 * and RecyclerView in OfflineBinding. onViewCreated attaches an OfflineResultAdapter and feeds it
 * every definitionPairs value from the activity-shared WordViewModel. The binding exists only
 * between onCreateView and onDestroyView, so the binding!! calls rely on that order. The fragment
 * registers itself as the adapter's click and long-click listener.
 */
package app.result.offline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.main.WordViewModel
import app.ui.binding.OfflineBinding
import app.dictionary.adapter.OfflineResultAdapter
import com.vallania.dicmec.R

class OfflineResultsFragment : Fragment(),
    OfflineResultAdapter.OnOfflineResultClickListener,
    OfflineResultAdapter.OnOfflineResultLongClickListener {

    /**
     * This is nullable so the view tree is not held after onDestroyView while the fragment
     * instance lives on, for example on the back stack.
     */
    private var binding: OfflineBinding? = null
    /**
     * activityViewModels returns the host activity's WordViewModel instance, so this fragment sees
     * the same data as its sibling fragments.
     */
    private val viewModel: WordViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.offline_fragment, container, false)
        // If the layout lacks recyclerView, this fails at once with the resource name instead of
        // failing later at binding!!.recyclerView.
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.recyclerView)
            )
        // The cast assumes the layout root is a ConstraintLayout; any other root throws
        // ClassCastException.
        binding = OfflineBinding(view as ConstraintLayout, recyclerView)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        val adapter = OfflineResultAdapter()
        adapter.setItemClickListener(this)
        adapter.setItemLongClickListener(this)

        binding!!.recyclerView.adapter = adapter
        // Observing with viewLifecycleOwner stops updates when the view is destroyed and avoids
        // stacking observers when the view is recreated.
        viewModel.definitionPairs.observe(
            viewLifecycleOwner,
            adapter::submitList
        )
    }

    override fun onItemClick(string: String) {
    }

    override fun onItemLongClick(string: String) {
    }
}
