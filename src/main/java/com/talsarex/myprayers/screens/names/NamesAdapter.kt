/*
 * Lists names of Allah in a RecyclerView and highlights at most one row. Submitted lists are
 * diffed by each name's number and then by full equality. selectedIndex holds the highlighted
 * position. onBindViewHolder paints a row from selectedIndex. selectNameIndex changes the
 * highlight and redraws only the old and new rows. The highlight follows the position, not the
 * item, so it stays on the same row index when a new list is submitted.
 */
package com.talsarex.myprayers.screens.names

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talsarex.myprayers.R
import com.talsarex.myprayers.databinding.NamesListItemBinding
import dev.ralnovan.muslimdata.models.NameOfAllah

class NamesAdapter : ListAdapter<NameOfAllah, NamesAdapter.ViewHolder>(NamesDiffCallback()) {

    /** The highlighted row, -1 for none. */
    private var selectedIndex = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(NamesListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.nameOfAllah = getItem(position)
        // Applies the new item now rather than on the next frame, so a recycled row never shows
        // its previous name.
        holder.binding.executePendingBindings()
        val context = holder.binding.root.context
        // A color of 0 is transparent, which clears a highlight left on a recycled holder.
        holder.binding.root.setBackgroundColor(
            if (position == selectedIndex) ContextCompat.getColor(context, R.color.highlight) else 0
        )
    }

    /** Highlights the row at [index] and clears the previous one; -1 clears the highlight. */
    fun selectNameIndex(index: Int) {
        // Returns early so selecting the highlighted row again causes no redraw.
        if (index == selectedIndex) return
        val previous = selectedIndex
        selectedIndex = index
        // Example: with row 3 highlighted, selectNameIndex(7) redraws row 3 without the highlight
        // and row 7 with it. Passing -1 redraws only row 3.
        if (previous >= 0) notifyItemChanged(previous)
        if (index >= 0) notifyItemChanged(index)
    }

    class ViewHolder(val binding: NamesListItemBinding) : RecyclerView.ViewHolder(binding.root)
}

private class NamesDiffCallback : DiffUtil.ItemCallback<NameOfAllah>() {
    /**
     * Rows with the same number count as the same item, so a changed spelling animates as an
     * update rather than a swap.
     */
    override fun areItemsTheSame(oldItem: NameOfAllah, newItem: NameOfAllah) = oldItem.number == newItem.number

    override fun areContentsTheSame(oldItem: NameOfAllah, newItem: NameOfAllah) = oldItem == newItem
}
