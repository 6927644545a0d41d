/*
 * Binds the fragment's two view fields from an inflated layout and clears them again. The
 * constructor looks each view up by id and type and fails if one is absent; unbind nulls both
 * fields, and a second call throws because the target was already cleared.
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

public class AllAzkarsFragment_ViewBinding implements Unbinder {
  private AllAzkarsFragment target;

  @UiThread
  public AllAzkarsFragment_ViewBinding(AllAzkarsFragment target, View source) {
    this.target = target;

    target.azkarRecyclerView = Utils.findRequiredViewAsType(source, R.id.azkar_recycler_view, "field 'azkarRecyclerView'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.azkar_recycler_view_empty, "field 'empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllAzkarsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.azkarRecyclerView = null;
    target.empty = null;
  }
}
