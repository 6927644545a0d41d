/*
 * Feeds a RecyclerView a list of muazin titles loaded from a text array resource. Each row shows
 * either a play button or a download button. Rows past the first two choose between them by
 * whether their position, as a decimal string, is in the downloaded list given to the constructor.
 * Each holder keeps a reference to the adapter and forwards taps on the title, play and download
 * views to the adapter's current listener with the row position.
 */
package com.talsarex.myprayers.screens.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talsarex.myprayers.R;

import java.util.ArrayList;

public class MuazinsAdapter extends RecyclerView.Adapter<MuazinsAdapter.ViewHolder> {

  private MuazinActionListener listener;
  /**
   * Holds row positions as strings, e.g. "3" for the fourth row. The caller's list is stored by
   * reference, so changes to it show up on the next bind.
   */
  private ArrayList<String> downloadedIndexes;

  private final CharSequence[] titles;

  public MuazinsAdapter(Context context, int arrayRes,
                        ArrayList<String> downloadedIndexes) {
    // The title array fixes both the item count and the text of each row, since a row's position
    // indexes it directly.
    this(context.getResources().getTextArray(arrayRes));
    this.downloadedIndexes = downloadedIndexes;
  }

  private MuazinsAdapter(CharSequence[] titles) {
    this.titles = titles;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Context context = parent.getContext();
    LayoutInflater inflater = LayoutInflater.from(context);

    // Passing false lets RecyclerView attach the row itself, while the parent still supplies the
    // layout params.
    View view = inflater.inflate(R.layout.muazin_list_item, parent, false);
    return new ViewHolder(view, this);
  }

  @Override
  public void onBindViewHolder(ViewHolder viewHolder, int position) {
    viewHolder.title.setText(titles[position]);
    // The first two entries are always playable; the others only once downloaded.
    if (position > 1) {
      // Example: with a downloaded list of ["2","4"], row 2 shows play with an enabled radio
      // button, and row 3 shows download with a disabled one.
      if (downloadedIndexes.contains(String.valueOf(position))) {
        viewHolder.downloadMuazin.setVisibility(View.GONE);
        viewHolder.playMuazin.setVisibility(View.VISIBLE);
        viewHolder.title.setEnabled(true);
      } else {
        viewHolder.downloadMuazin.setVisibility(View.VISIBLE);
        viewHolder.playMuazin.setVisibility(View.GONE);
        viewHolder.title.setEnabled(false);
      }
    } else {
      viewHolder.downloadMuazin.setVisibility(View.GONE);
      viewHolder.playMuazin.setVisibility(View.VISIBLE);
      viewHolder.title.setEnabled(true);
    }
  }

  @Override
  public int getItemCount() {
    return titles.length;
  }

  public void setListener(MuazinActionListener listener) {
    this.listener = listener;
  }

  public interface MuazinActionListener {
    void selectMuazin(int position);

    void downloadMuazin(int position);

    void playMuazin(int position);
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

    /**
     * The listener is read through the adapter at click time, so a setListener call made after
     * holders exist still takes effect.
     */
    final MuazinsAdapter adapter;

    public ViewHolder(View itemView, MuazinsAdapter adapter) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      this.adapter = adapter;
      bindClickListeners();
    }

    private void bindClickListeners() {
      title.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          adapter.listener.selectMuazin(j());
        }
      });
      playMuazin.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          adapter.listener.playMuazin(j());
        }
      });
      downloadMuazin.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          adapter.listener.downloadMuazin(j());
        }
      });
    }
  }
}
