/*
 * Connects FavoriteAzkarsFragment's two annotated fields to views in its inflated layout and
 * clears them on unbind. The constructor does all the lookups. unbind may run only once, because a
 * second call finds target null and throws.
 */
package com.talsarex.myprayers.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talsarex.myprayers.R;

public class FavoriteAzkarsFragment_ViewBinding implements Unbinder {
  private FavoriteAzkarsFragment target;

  @UiThread
  public FavoriteAzkarsFragment_ViewBinding(FavoriteAzkarsFragment target, View source) {
    this.target = target;

    // The required-view lookup throws, naming the field, if the id is absent or the view is not of
    // the requested class.
    target.azkarRecyclerView = Utils.findRequiredViewAsType(source, R.id.azkar_recycler_view, "field 'azkarRecyclerView'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.azkar_recycler_view_empty, "field 'empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteAzkarsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.azkarRecyclerView = null;
    target.empty = null;
  }
}
