/*
 * Gives typed access to the fragment_qibla layout's TabLayout, ViewPager2 and Toolbar as final
 * fields. Views are obtained either by inflating the layout through a static inflate method or by
 * binding an existing tree with bind. The overloads without a component argument take
 * DataBindingUtil's default component and forward to the deprecated overloads.
 * FragmentQiblaBindingImpl calls the constructor with the views it maps from the tree.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.talsarex.myprayers.R;

public abstract class FragmentQiblaBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout qiblaTabs;

  @NonNull
  public final ViewPager2 qiblaViewpager;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The argument order must match FragmentQiblaBindingImpl's call, which passes bindings[2], [3]
   * and [1] as tabs, pager and toolbar.
   */
  protected FragmentQiblaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout qiblaTabs, ViewPager2 qiblaViewpager, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.qiblaTabs = qiblaTabs;
    this.qiblaViewpager = qiblaViewpager;
    this.toolbar = toolbar;
  }

  /**
   * With attachToRoot false the new tree stays detached, and root is used only for its layout
   * parameters.
   */
  @NonNull
  public static FragmentQiblaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * backwards compatibility
   */
  @Deprecated
  @NonNull
  public static FragmentQiblaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentQiblaBinding>inflateInternal(inflater, R.layout.fragment_qibla, root, attachToRoot, component);
  }

  /**
   * Null parent and no attachment, so the caller must add the returned root to a container itself.
   */
  @NonNull
  public static FragmentQiblaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * backwards compatibility
   */
  @Deprecated
  @NonNull
  public static FragmentQiblaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentQiblaBinding>inflateInternal(inflater, R.layout.fragment_qibla, null, false, component);
  }

  /**
   * The view must come from an inflated fragment_qibla layout; the lookup result is cast to this
   * type.
   */
  public static FragmentQiblaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * backwards compatibility
   */
  @Deprecated
  public static FragmentQiblaBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentQiblaBinding)bind(component, view, R.layout.fragment_qibla);
  }
}
