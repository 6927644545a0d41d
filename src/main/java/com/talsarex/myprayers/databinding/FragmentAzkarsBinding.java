/*
 * Gives typed access to the TabLayout, ViewPager2 and Toolbar of the fragment_azkars layout. It
 * has no bound variables. Callers get an instance through inflate, optionally attaching it to a
 * parent, or through bind on an existing view, and then set up the tabs, pager and toolbar in
 * their own code.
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

public abstract class FragmentAzkarsBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout azkarTabs;

  @NonNull
  public final ViewPager2 azkarViewpager;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only stores the three views. There are no variables, so nothing is scheduled for binding here.
   */
  protected FragmentAzkarsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout azkarTabs, ViewPager2 azkarViewpager, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.azkarTabs = azkarTabs;
    this.azkarViewpager = azkarViewpager;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentAzkarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAzkarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout parameters.
    return ViewDataBinding.<FragmentAzkarsBinding>inflateInternal(inflater, R.layout.fragment_azkars, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAzkarsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAzkarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so no container layout parameters are applied.
    return ViewDataBinding.<FragmentAzkarsBinding>inflateInternal(inflater, R.layout.fragment_azkars, null, false, component);
  }

  public static FragmentAzkarsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAzkarsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_azkars, or the cast fails.
    return (FragmentAzkarsBinding)bind(component, view, R.layout.fragment_azkars);
  }
}
