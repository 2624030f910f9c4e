/*
 * Shows a fixed list of layout resources as RecyclerView rows, one row per array entry, with
 * nothing bound after inflation.
 */
package app.dictionary.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class LayoutAdapter(val layouts: IntArray) : RecyclerView.Adapter<LayoutAdapter.LayoutViewHolder>() {

    override fun getItemCount(): Int = layouts.size

    /**
     * The layout ID is also the view type, so onCreateViewHolder can inflate it directly and rows
     * with the same layout share recycled holders.
     */
    override fun getItemViewType(position: Int): Int = layouts[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LayoutViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return LayoutViewHolder(view)
    }

    override fun onBindViewHolder(holder: LayoutViewHolder, position: Int) {
        // Static layouts, nothing to bind
    }

    //View Holder
    class LayoutViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
