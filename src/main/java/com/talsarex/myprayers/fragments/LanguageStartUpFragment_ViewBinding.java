/*
 * Binds LanguageStartUpFragment's recycler view from its layout and fills its two string-array
 * fields from the resources of the view's context. unbind clears only the view field and leaves
 * the arrays in place. A second unbind throws.
 */
package com.talsarex.myprayers.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talsarex.myprayers.R;

public class LanguageStartUpFragment_ViewBinding implements Unbinder {
  private LanguageStartUpFragment target;

  @UiThread
  public LanguageStartUpFragment_ViewBinding(LanguageStartUpFragment target, View source) {
    this.target = target;

    target.languageRecyclerView = Utils.findRequiredViewAsType(source, R.id.languages_recycler_view, "field 'languageRecyclerView'", RecyclerView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // Entries and values are read from two separate resources, so their order must match for the
    // fragment's index-based lookup to pick the right value.
    target.languageEntries = res.getStringArray(R.array.pref_language_entries);
    target.languageValues = res.getStringArray(R.array.pref_language_values);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageStartUpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.languageRecyclerView = null;
  }
}
