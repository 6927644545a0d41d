/*
 * Feeds a RecyclerView with one row per entry of a text-array resource, each row showing the
 * entry's title and a play button. Each holder keeps its adapter so that clicks on the title or
 * play button report the row's position to whichever Callback was last set through setCallback.
 */
package com.talsarex.myprayers.screens.settings.notificationTone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ArrayRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.myprayers.databinding.MuazinListItemBinding;

public class MuazinsAdapter extends RecyclerView.Adapter<MuazinsAdapter.ViewHolder> {

    public interface Callback {
        void onSelectMuazin(int position);

        void onPlayMuazin(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final MuazinListItemBinding binding;
        final MuazinsAdapter adapter;

        public ViewHolder(MuazinListItemBinding binding, final MuazinsAdapter adapter) {
            super(binding.getRoot());
            this.binding = binding;
            this.adapter = adapter;

            initListeners();
        }


        /**
         * The position is read when the click happens, not when the listener is attached, so it
         * follows the holder as rows are recycled.
         */
        private void initListeners() {
            binding.muazinTitle.setOnClickListener(
                    v -> adapter.mCallback.onSelectMuazin(getAdapterPosition())
            );
            binding.muazinPlay.setOnClickListener(
                    v -> adapter.mCallback.onPlayMuazin(getAdapterPosition())
            );
        }

    }

    /**
     * Fixed at construction; its order defines the positions passed to the callback, and its
     * length is the row count.
     */
    private final @NonNull CharSequence[] mItems;
    private @Nullable
    Callback mCallback;

    public MuazinsAdapter(Context context, @ArrayRes int itemsRes) {
        this(context.getResources().getTextArray(itemsRes));
    }

    private MuazinsAdapter(@NonNull CharSequence[] items) {
        super();
        mItems = items;
    }

    public void setCallback(@Nullable Callback callback) {
        mCallback = callback;
    }

    @NonNull
    @Override
    public MuazinsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MuazinListItemBinding binding = MuazinListItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent, false);
        return new ViewHolder(binding, this);
    }

    @Override
    public void onBindViewHolder(@NonNull MuazinsAdapter.ViewHolder holder, int position) {
        // Each bind sets these view states explicitly, so a recycled holder always shows the title
        // enabled, play visible and download hidden.
        holder.binding.muazinTitle.setText(mItems[position]);
        holder.binding.muazinDownload.setVisibility(View.GONE);
        holder.binding.muazinPlay.setVisibility(View.VISIBLE);
        holder.binding.muazinTitle.setEnabled(true);
    }

    @Override
    public int getItemCount() {
        return mItems.length;
    }
}
