/*
 * Shows azkar items as cards in a RecyclerView, each with its text, a translation shown only when
 * it differs from the text, and a reference that an arrow button toggles. ListAdapter diffs each
 * submitted list with AzkarDetailDiffCallback, creates holders through ViewHolder.from and fills
 * them through bind. The open or closed state is not stored anywhere. It is read back from the
 * reference view's visibility, so bind has to reset it for every item.
 */
package com.talsarex.myprayers.screens.azkars.details

import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import com.talsarex.myprayers.R
import com.talsarex.myprayers.databinding.AzkarDetailListItemBinding
import dev.ralnovan.muslimdata.models.AzkarItem

class AzkarDetailAdapter : ListAdapter<AzkarItem, AzkarDetailAdapter.ViewHolder>(AzkarDetailDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    class ViewHolder private constructor(val binding: AzkarDetailListItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Both arrow drawables are loaded once per holder, not on every bind or click. getDrawable
         * can return null, and a null here simply leaves the end icon empty.
         */
        private val expandDrawable: Drawable? = AppCompatResources.getDrawable(binding.root.context, R.drawable.ic_expand_more)
        private val collapseDrawable: Drawable? = AppCompatResources.getDrawable(binding.root.context, R.drawable.ic_expand_less)

        fun bind(azkarItem: AzkarItem) {
            binding.azkarItem = azkarItem
            // For example, an item whose translation string equals its item string gets View.GONE,
            // so the same text is not shown twice.
            binding.translatedAzkar.visibility = if (azkarItem.item != azkarItem.translation) View.VISIBLE else View.GONE
            // Every bind starts collapsed, on the expand arrow, since recycled holders keep the
            // arrow and the reference from their last item.
            binding.expandBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, expandDrawable, null)
            binding.azkarReference.visibility = View.GONE
            // A new listener replaces the old one on each bind. It reads the reference's current
            // visibility as the toggle state.
            binding.expandBtn.setOnClickListener {

                if (binding.azkarReference.visibility == View.VISIBLE) {
                    // This transition captures the arrow swap made below in the same frame. The
                    // reference itself disappears later, when the timer fires.
                    TransitionManager.beginDelayedTransition(binding.azkarDetailCard)
                    // Hide the reference once the collapse transition has had time to run
                    object: CountDownTimer(300L, 16L) {
                        override fun onTick(millisUntilFinished: Long) {}
                        override fun onFinish() {
                            binding.azkarReference.visibility = View.GONE
                        }
                    }.start()

                    binding.expandBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, expandDrawable, null)
                } else {
                    // This must run before the visibility change so the transition records the
                    // collapsed size and animates the card growing.
                    TransitionManager.beginDelayedTransition(binding.azkarDetailCard)
                    binding.azkarReference.visibility = View.VISIBLE
                    binding.expandBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, collapseDrawable, null)
                }
            }
        }

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                // attachToRoot is false because RecyclerView attaches item views itself.
                val binding = AzkarDetailListItemBinding.inflate(layoutInflater, parent, false)

                return ViewHolder(binding)
            }
        }
    }
}

/**
 * Items are the same when their item ids match; contents are equal when all fields match.
 */
private class AzkarDetailDiffCallback : DiffUtil.ItemCallback<AzkarItem>() {
    /**
     * An item that keeps its itemId but changes its text counts as the same item with new
     * contents. It gets a change update rather than a remove and an insert.
     */
    override fun areItemsTheSame(oldItem: AzkarItem, newItem: AzkarItem) = oldItem.itemId == newItem.itemId

    /**
     * When this returns false, the position is bound again, which also collapses that card.
     */
    override fun areContentsTheSame(oldItem: AzkarItem, newItem: AzkarItem) = oldItem == newItem
}
