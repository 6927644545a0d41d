/*
 * Declares the binding for one row of the "more" list. It exposes the constraint layout, section
 * icon and section name views from more_list_item, plus two bindable values, the row's
 * MoreContent.MoreItem and its click listener, whose setters a subclass implements. Instances come
 * from inflate, which builds the layout, or from bind, which wraps a view already built from it.
 * Both are keyed by R.layout.more_list_item.
 */
package com.talsarex.myprayers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talsarex.myprayers.R;
import com.talsarex.myprayers.screens.more.MoreAdapter;
import com.talsarex.myprayers.screens.more.MoreContent;

public abstract class MoreListItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView sectionIcon;

  @NonNull
  public final TextView sectionName;

  /**
   * The getters return what the subclass setters last stored, or null before any set.
   */
  @Bindable
  protected MoreContent.MoreItem mMoreItem;

  @Bindable
  protected MoreAdapter.OnItemClickListener mListener;

  /**
   * The views are passed in already looked up; the subclass supplies them from its bindings array
   * in a fixed slot order.
   */
  protected MoreListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, ImageView sectionIcon, TextView sectionName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.sectionIcon = sectionIcon;
    this.sectionName = sectionName;
  }

  public abstract void setMoreItem(@Nullable MoreContent.MoreItem MoreItem);

  @Nullable
  public MoreContent.MoreItem getMoreItem() {
    return mMoreItem;
  }

  public abstract void setListener(@Nullable MoreAdapter.OnItemClickListener Listener);

  @Nullable
  public MoreAdapter.OnItemClickListener getListener() {
    return mListener;
  }

  /**
   * Overloads without a component use DataBindingUtil.getDefaultComponent().
   */
  @NonNull
  public static MoreListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MoreListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MoreListItemBinding>inflateInternal(inflater, R.layout.more_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static MoreListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MoreListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false for attachToRoot inflate the row without a parent.
    return ViewDataBinding.<MoreListItemBinding>inflateInternal(inflater, R.layout.more_list_item, null, false, component);
  }

  public static MoreListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was built from more_list_item.
   */
  @Deprecated
  public static MoreListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (MoreListItemBinding)bind(component, view, R.layout.more_list_item);
  }
}
