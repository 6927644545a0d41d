/*
 * Turns parallel lists of prayer names and times into rows and shows them in a RecyclerView. Each
 * row is bound with its position as the prayer index. isNotifying reads a prayer's notification
 * setting from default shared preferences. It picks the key and fallback value by that index from
 * two string arrays. bindNotifyIcon shows the bell for that setting. setOnClick toggles the
 * setting on a tap and redraws the bell.
 */
package com.talsarex.myprayers.screens.prayers

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talsarex.myprayers.R
import com.talsarex.myprayers.databinding.PrayerListItemBinding

/** One row of the Prayers tab: the prayer's name and its formatted time. */
data class Prayer(val name: String, val time: String) {
    companion object {
        /**
         * zip stops at the shorter list: 5 names and 6 times give 5 prayers.
         */
        fun createList(names: List<String>, times: List<String>) = names.zip(times) { name, time -> Prayer(name, time) }
    }
}

/** The Prayers tab's list; each row's position is its prayer index. */
class PrayerAdapter : ListAdapter<Prayer, PrayerAdapter.ViewHolder>(PrayerDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(PrayerListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.prayer = getItem(position)
        // The position doubles as the prayer index, so row n uses entry n of the notification key
        // and default arrays.
        holder.binding.index = position
        holder.binding.executePendingBindings()
    }

    class ViewHolder(val binding: PrayerListItemBinding) : RecyclerView.ViewHolder(binding.root)
}

private class PrayerDiffCallback : DiffUtil.ItemCallback<Prayer>() {
    /**
     * Rows are matched by name, so a new time for the same prayer is treated as a content change
     * of that row.
     */
    override fun areItemsTheSame(oldItem: Prayer, newItem: Prayer) = oldItem.name == newItem.name

    override fun areContentsTheSame(oldItem: Prayer, newItem: Prayer) = oldItem == newItem
}

private fun ImageView.isNotifying(index: Int): Boolean {
    val keys = resources.getStringArray(R.array.prayer_notification_keys)
    val defaults = resources.getStringArray(R.array.prayer_notification_defaults)
    // Both arrays must have an entry at index, or this throws. A stored value wins; otherwise the
    // default string counts as true only if it reads "true", ignoring case.
    return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(keys[index], defaults[index].toBoolean())
}

/** The row's bell shows whether that prayer's notification is on. */
fun bindNotifyIcon(view: ImageView, index: Int) {
    view.setImageResource(if (view.isNotifying(index)) R.drawable.ic_notifications_on else R.drawable.ic_notifications_off)
}

/** A tap on the bell turns that prayer's notification on or off. */
fun setOnClick(view: ImageView, index: Int) {
    view.setOnClickListener {
        // The setting is read at tap time rather than when the listener is set, so a tap always
        // flips the current stored value.
        val key = view.resources.getStringArray(R.array.prayer_notification_keys)[index]
        val notifying = view.isNotifying(index)
        PreferenceManager.getDefaultSharedPreferences(view.context).edit { putBoolean(key, !notifying) }
        // Redraws the bell from the value just written.
        bindNotifyIcon(view, index)
    }
}
