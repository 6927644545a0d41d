/*
 * Copies the five views of one azkar detail row into the fields of an
 * AzkarDetailAdapter.ViewHolder, and later clears them again. The constructor must run first;
 * unbind then drops every reference once, so the holder no longer points at its views.
 */
package com.talsarex.myprayers.views.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talsarex.myprayers.R;

public class AzkarDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AzkarDetailAdapter.ViewHolder target;

  @UiThread
  public AzkarDetailAdapter$ViewHolder_ViewBinding(AzkarDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches the row view for the id and casts the result to the given class. The
    // quoted text names the field in the error thrown when the id is absent or the view is of
    // another type.
    target.mItemOriginText = Utils.findRequiredViewAsType(source, R.id.tv_azkar_detail_origin, "field 'mItemOriginText'", TextView.class);
    target.mItemTranslateText = Utils.findRequiredViewAsType(source, R.id.tv_azkar_detail_translate, "field 'mItemTranslateText'", TextView.class);
    target.mItemReferenceText = Utils.findRequiredViewAsType(source, R.id.tv_azkar_detail_reference, "field 'mItemReferenceText'", TextView.class);
    target.mExpandButton = Utils.findRequiredViewAsType(source, R.id.btn_expand_reference, "field 'mExpandButton'", Button.class);
    target.azkarCard = Utils.findRequiredViewAsType(source, R.id.azkar_detail_card, "field 'azkarCard'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AzkarDetailAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and fails here rather than clearing nothing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemOriginText = null;
    target.mItemTranslateText = null;
    target.mItemReferenceText = null;
    target.mExpandButton = null;
    target.azkarCard = null;
  }
}
