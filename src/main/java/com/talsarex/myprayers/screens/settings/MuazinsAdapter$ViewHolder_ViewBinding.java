/*
 * Wires the four child views of one muazin list row into the holder's public fields, and clears
 * them again. The constructor finds each view by id in the row and casts it to its widget type.
 * unbind nulls the same fields and works only once: a second call throws IllegalStateException.
 */
package com.talsarex.myprayers.screens.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talsarex.myprayers.R;

public class MuazinsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MuazinsAdapter.ViewHolder target;

  public MuazinsAdapter$ViewHolder_ViewBinding(MuazinsAdapter.ViewHolder target,
                                               View source) {
    this.target = target;
    target.title = Utils.findRequiredViewAsType(source, R.id.rd_muazin_title, "field 'title'",
        RadioButton.class);
    target.playMuazin = Utils.findRequiredViewAsType(source, R.id.btn_muazin_play, "field 'playMuazin'",
        ImageView.class);
    target.downloadMuazin = Utils.findRequiredViewAsType(source, R.id.btn_muazin_download, "field 'downloadMuazin'",
        ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.pg_muazin_download, "field 'progress'",
        ProgressBar.class);
  }

  @Override
  public void unbind() {
    MuazinsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields marks the binding as released, so any later unbind
    // call fails the null check above.
    this.target = null;

    target.title = null;
    target.playMuazin = null;
    target.downloadMuazin = null;
    target.progress = null;
  }
}
