/*
 * Lists muazin names from a string-array resource as radio-button rows with play and download
 * icons, and reports clicks to a Callback that the host sets. Rows 0 and 1 always count as
 * available. From row 2 on, a row is playable only if its position, as a decimal string, appears
 * in the downloaded list. Each ViewHolder keeps a reference to its adapter and wires its three
 * click listeners once at creation, so they read the current callback and position at click time.
 */
package com.talsarex.myprayers.views.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.ArrayRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talsarex.myprayers.R;

import java.util.ArrayList;

public class MuazinsAdapter extends RecyclerView.Adapter<MuazinsAdapter.ViewHolder> {
    /**
     * Fixed at construction; its length is the row count.
     */
    private final CharSequence[] mItems;
    private Callback mCallback;
    /**
     * Holds positions as strings, for example "3" for the fourth row. Only positions above 1 are
     * ever looked up.
     */
    private ArrayList<String> mDownloaded;

    /**
     * The private constructor loads the names first, and only then is the downloaded list stored.
     */
    public MuazinsAdapter(Context context, @ArrayRes int stringArrayRes, ArrayList<String> downloaded) {
        this(context.getResources().getTextArray(stringArrayRes));
        mDownloaded = downloaded;
    }

    private MuazinsAdapter(CharSequence[] items) {
        mItems = items;
    }

    /**
     * The callback can be replaced at any time, because holders reach it through their adapter on
     * each click rather than keeping a copy.
     */
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.muazin_list_item, parent, false);
        return new ViewHolder(view, this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(mItems[position]);
        // For example, with downloaded holding "2", row 2 shows play with an enabled title, while
        // row 3 shows download with a disabled title.
        if (position > 1) {
            if (mDownloaded.contains(String.valueOf(position))) {
                holder.downloadMuazin.setVisibility(View.GONE);
                holder.playMuazin.setVisibility(View.VISIBLE);
                holder.title.setEnabled(true);
            } else {
                holder.downloadMuazin.setVisibility(View.VISIBLE);
                holder.playMuazin.setVisibility(View.GONE);
                holder.title.setEnabled(false);
            }
        } else {
            holder.downloadMuazin.setVisibility(View.GONE);
            holder.playMuazin.setVisibility(View.VISIBLE);
            holder.title.setEnabled(true);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.length;
    }

    /**
     * All three methods receive the adapter position of the clicked row.
     */
    public interface Callback {
        void onDownloadMuazin(int which);

        void onPlayMuazin(int which);

        void onSelectMuazin(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rd_muazin_title)
        public RadioButton title;
        @BindView(R.id.btn_muazin_play)
        public ImageView playMuazin;
        @BindView(R.id.btn_muazin_download)
        public ImageView downloadMuazin;
        @BindView(R.id.pg_muazin_download)
        public ProgressBar progress;
        final MuazinsAdapter adapter;

        public ViewHolder(View view, MuazinsAdapter adapter) {
            super(view);
            ButterKnife.bind(this, view);
            this.adapter = adapter;
            // Listeners are set once per holder, not on every bind, because getAdapterPosition
            // returns the row the holder shows when it is clicked.
            initListeners();
        }

        private void initListeners() {
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.mCallback.onSelectMuazin(getAdapterPosition());
                }
            });
            playMuazin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.mCallback.onPlayMuazin(getAdapterPosition());
                }
            });
            downloadMuazin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.mCallback.onDownloadMuazin(getAdapterPosition());
                }
            });
        }
    }
}
