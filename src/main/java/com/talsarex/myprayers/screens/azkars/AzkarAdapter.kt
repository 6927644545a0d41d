/*
 * Turns a list of AzkarChapter items into RecyclerView rows through ListAdapter, which diffs each
 * submitted list with AzkarDiffCallback. Rows are created by ViewHolder.from and filled by bind,
 * which hands each chapter and the shared click listener to the item layout's binding.
 */
package com.talsarex.myprayers.screens.azkars

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talsarex.myprayers.databinding.AzkarListItemBinding
import dev.ralnovan.muslimdata.models.AzkarChapter

class AzkarAdapter(val listener: OnItemClickListener) :
    ListAdapter<AzkarChapter, AzkarAdapter.ViewHolder>(AzkarDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position), listener)
    }

    interface OnItemClickListener {
        fun onItemClick(azkarChapter: AzkarChapter)
    }

    /**
     * The private constructor leaves from as the only way to build a holder.
     */
    class ViewHolder private constructor(private val binding: AzkarListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(azkarChapter: AzkarChapter, listener: OnItemClickListener) {
            // Both values are handed to the layout's data binding, and the listener is set again
            // on every bind.
            binding.azkarChapter = azkarChapter
            binding.listener = listener
        }

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                val binding = AzkarListItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return ViewHolder(binding)
            }
        }
    }

}

private class AzkarDiffCallback : DiffUtil.ItemCallback<AzkarChapter>() {
    /**
     * Items match only when they are the same instance.
     */
    override fun areItemsTheSame(oldItem: AzkarChapter, newItem: AzkarChapter): Boolean {
        return oldItem === newItem
    }

    /**
     * Contents count as equal whenever the chapter ids match.
     */
    override fun areContentsTheSame(oldItem: AzkarChapter, newItem: AzkarChapter): Boolean {
        return oldItem.chapterId == newItem.chapterId
    }
}
