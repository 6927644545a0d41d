/*
 * Wraps the fragment_prayers layout and exposes its nine views as final fields: an AppBarLayout, a
 * PrayerProgress view, a LinearLayout, a RecyclerView, a Toolbar and four text views. A static
 * inflate method creates the tree and its binding together, while bind attaches a binding to a
 * tree that is already inflated. Overloads without a component argument look up DataBindingUtil's
 * default component and forward to the deprecated overloads. Those pass the fragment_prayers
 * layout id to ViewDataBinding and return the result as this type.
 */
package com.talsarex.myprayers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.talsarex.myprayers.R;
import com.talsarex.myprayers.views.PrayerProgress;

public abstract class FragmentPrayersBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final PrayerProgress arcProgress;

  @NonNull
  public final TextView hijriDate;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView nextPrayerName;

  @NonNull
  public final RecyclerView prayerList;

  @NonNull
  public final TextView remainTimeTitle;

  @NonNull
  public final TextView timeRemaining;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores each view exactly once; _localFieldCount is handed to ViewDataBinding as the count of
   * observable fields it may watch.
   */
  protected FragmentPrayersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, PrayerProgress arcProgress, TextView hijriDate,
      LinearLayout linearLayout, TextView nextPrayerName, RecyclerView prayerList,
      TextView remainTimeTitle, TextView timeRemaining, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.arcProgress = arcProgress;
    this.hijriDate = hijriDate;
    this.linearLayout = linearLayout;
    this.nextPrayerName = nextPrayerName;
    this.prayerList = prayerList;
    this.remainTimeTitle = remainTimeTitle;
    this.timeRemaining = timeRemaining;
    this.toolbar = toolbar;
  }

  /**
   * attachToRoot true makes root the parent of the inflated tree; false leaves it unattached, with
   * root used only for layout parameters.
   */
  @NonNull
  public static FragmentPrayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * backwards compatibility
   */
  @Deprecated
  @NonNull
  public static FragmentPrayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPrayersBinding>inflateInternal(inflater, R.layout.fragment_prayers, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so layout parameters come only from whatever container the view is
   * later added to.
   */
  @NonNull
  public static FragmentPrayersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * backwards compatibility
   */
  @Deprecated
  @NonNull
  public static FragmentPrayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPrayersBinding>inflateInternal(inflater, R.layout.fragment_prayers, null, false, component);
  }

  /**
   * Only valid for the root of an inflated fragment_prayers layout, because the binding returned
   * for it is cast to this type.
   */
  public static FragmentPrayersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * backwards compatibility
   */
  @Deprecated
  public static FragmentPrayersBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPrayersBinding)bind(component, view, R.layout.fragment_prayers);
  }
}
