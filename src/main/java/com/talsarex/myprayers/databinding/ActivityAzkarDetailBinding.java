/*
 * Gives typed access to the two views of the activity_azkar_detail layout, a RecyclerView and a
 * Toolbar. It offers static factories that create the binding by inflating that layout or by
 * attaching to a root already inflated from it. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_azkar_detail as
 * the layout id. The object returned is whatever subclass the data binding runtime maps to that
 * id.
 */
package com.talsarex.myprayers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.myprayers.R;

public abstract class ActivityAzkarDetailBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView azkarDetailRecyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores the views passed in by the subclass. Both fields are final, so the RecyclerView and the
   * Toolbar have to be configured on these instances; they cannot be replaced.
   */
  protected ActivityAzkarDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView azkarDetailRecyclerView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.azkarDetailRecyclerView = azkarDetailRecyclerView;
    this.toolbar = toolbar;
  }

  /**
   * Passes the default component from DataBindingUtil, which stays null unless the app has set
   * one, and lets the caller choose the parent and whether to attach.
   */
  @NonNull
  public static ActivityAzkarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Explicit-component form that the overload above forwards to. A null root leaves the tree
   * unattached regardless of attachToRoot.
   */
  @Deprecated
  @NonNull
  public static ActivityAzkarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAzkarDetailBinding>inflateInternal(inflater, R.layout.activity_azkar_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAzkarDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Parentless inflate: root is null and attachToRoot is false, so the caller must place getRoot()
   * in the window or a container itself.
   */
  @Deprecated
  @NonNull
  public static ActivityAzkarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAzkarDetailBinding>inflateInternal(inflater, R.layout.activity_azkar_detail, null, false, component);
  }

  @NonNull
  public static ActivityAzkarDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects view to be the root of an activity_azkar_detail inflation; the cast assumes
   * ViewDataBinding.bind returns this layout's binding.
   */
  @Deprecated
  @NonNull
  public static ActivityAzkarDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAzkarDetailBinding)bind(component, view, R.layout.activity_azkar_detail);
  }
}
