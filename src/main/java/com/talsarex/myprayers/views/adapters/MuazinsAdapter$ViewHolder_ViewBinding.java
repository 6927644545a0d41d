/*
 * Copies the four views of a muazin row into a MuazinsAdapter.ViewHolder: the title radio button,
 * the play and download icons and the progress bar. unbind clears them again. unbind works only
 * once; a second call finds no target and throws IllegalStateException.
 */
package com.talsarex.myprayers.views.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talsarex.myprayers.R;

public class MuazinsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MuazinsAdapter.ViewHolder target;

  @UiThread
  public MuazinsAdapter$ViewHolder_ViewBinding(MuazinsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing from the row or
    // the view is of another class.
    target.title = Utils.findRequiredViewAsType(source, R.id.rd_muazin_title, "field 'title'", RadioButton.class);
    target.playMuazin = Utils.findRequiredViewAsType(source, R.id.btn_muazin_play, "field 'playMuazin'", ImageView.class);
    target.downloadMuazin = Utils.findRequiredViewAsType(source, R.id.btn_muazin_download, "field 'downloadMuazin'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.pg_muazin_download, "field 'progress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MuazinsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.playMuazin = null;
    target.downloadMuazin = null;
    target.progress = null;
  }
}
