package app.dictionary.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ExpansionPanelRowBinding
import com.github.florent37.expansionpanel.viewgroup.ExpansionLayoutCollection
import com.vallania.dicmec.R
import com.vallania.dicmec.data.model.FaqModel

class FaqAdapter : RecyclerView.Adapter<FaqAdapter.FaqViewHolder>() {

    /**
     * One controller serves all rows, and every bind adds its panel to the controller's
     * collection.
     */
    private val expansionController = ExpansionLayoutCollection()
    var faqModelList: List<FaqModel> = listOf()

    init {
        expansionController.openOnlyOne(true)
    }

    override fun getItemCount(): Int = faqModelList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqViewHolder {
        val binding = ExpansionPanelRowBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.expansion_panel_row, parent, false)
        )
        return FaqViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: FaqViewHolder, position: Int) {
        val item = faqModelList[position]
        val binding = ExpansionPanelRowBinding.bind(holder.itemView).apply {
            // The first entry alone is expanded, every other entry collapsed. This runs on every
            // bind, so a recycled panel always gets the call for its new position.
            if (position == 0) {
                expansionLayout.expand(false)
            } else {
                expansionLayout.collapse(false)
            }
            // The id is shown with a trailing period, so id 3 displays as "3.".
            txtID.text = "${item.id}."
            txtTitle.text = item.title
            txtSubTitle.text = item.subtitle
        }
        // register the panel with the collection and attach the collection's listener once
        val expansionLayout = binding.expansionLayout
        expansionController.add(expansionLayout)
    }


    inner class FaqViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
