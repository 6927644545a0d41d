/*
 * Shows language names in a RecyclerView list and marks one row as selected by its position.
 * onCreateViewHolder inflates a row binding through ViewHolder.from. onBindViewHolder then gives
 * that binding the name, its position, whether the position equals the index fixed at
 * construction, and the shared click listener.
 */
package com.talsarex.myprayers.screens.startup.language

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.talsarex.myprayers.databinding.LanguageListItemBinding

/**
 * This [ListAdapter] is used in the StartUp LanguageFragment RecyclerView
 */

class LanguageAdapter(private val selectedIndex: Int, private val listener: LanguageListener) :
    ListAdapter<String, LanguageAdapter.ViewHolder>(LanguageDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // A selectedIndex of -1 matches no position, so no row is marked. With an index of 2, only
        // the third row gets isSelected true.
        holder.bind(item, position, position == selectedIndex, listener)
    }

    class ViewHolder private constructor(private val binding: LanguageListItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(language: String, index: Int, isSelected: Boolean, listener: LanguageListener) {
            binding.apply {
                this.language = language
                this.index = index
                this.isSelected = isSelected
                this.listener = listener
            }
        }

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                // attachToRoot is false because RecyclerView adds the row view to its parent
                // itself.
                return ViewHolder(LanguageListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }
    }

}

/**
 * Both checks use plain string equality, so two equal names in a list count as the same item.
 */
private class LanguageDiffCallback : DiffUtil.ItemCallback<String>() {
    override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem

    override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
}
