/*
 * Lists the MoreContent entries as rows with an icon and a name, and passes taps to a
 * caller-supplied OnItemClickListener. Each bind hands the item and the shared listener to the
 * row's data binding. Only the icon is set directly in code.
 */
package com.talsarex.myprayers.screens.more

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talsarex.myprayers.databinding.MoreListItemBinding

/**
 * One listener serves every row; the adapter holds no other state of its own.
 */
class MoreAdapter(private val listener: OnItemClickListener) : ListAdapter<MoreContent.MoreItem, MoreAdapter.ViewHolder>(
    MoreDiffCallback()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder.from(parent)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // Passing the listener on every bind means recycled holders never keep a stale one.
        holder.bind(item, listener)
    }

    class ViewHolder private constructor(private val binding: MoreListItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(moreItem: MoreContent.MoreItem, listener: OnItemClickListener) {
            binding.apply {
                // The icon is set straight from its drawable resource id. The name and the click
                // go through the binding variables below.
                sectionIcon.setImageResource(moreItem.icon)
                this.moreItem = moreItem
                this.listener = listener
            }
        }

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = MoreListItemBinding.inflate(layoutInflater, parent, false)

                return ViewHolder(binding)
            }
        }
    }

    // Specifies click action for the caller
    interface OnItemClickListener {
        /**
         * Receives the tapped entry's destination key, for example "qibla".
         */
        fun onItemClick(destination: String)
    }
}

private class MoreDiffCallback : DiffUtil.ItemCallback<MoreContent.MoreItem>() {
    /**
     * Rows are matched by destination, and the seven keys in MoreContent are all distinct.
     */
    override fun areItemsTheSame(oldItem: MoreContent.MoreItem, newItem: MoreContent.MoreItem) =
        oldItem.destination == newItem.destination

    override fun areContentsTheSame(oldItem: MoreContent.MoreItem, newItem: MoreContent.MoreItem) = oldItem == newItem
}
