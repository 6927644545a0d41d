/*
 * Exposes the widget_next_prayer layout's container LinearLayout and its next-prayer TextView as
 * final fields set at construction, with no bindable variables. inflate creates the views from the
 * layout, optionally attaching them to a parent, and bind wraps a view already inflated from it.
 * The overloads without a component delegate to the deprecated ones, passing DataBindingUtil's
 * default component.
 */
package com.talsarex.myprayers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talsarex.myprayers.R;

public abstract class WidgetNextPrayerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout widget;

  @NonNull
  public final TextView widgetNextPrayer;

  /**
   * _localFieldCount goes to the base class, while the two views arrive already resolved from the
   * layout.
   */
  protected WidgetNextPrayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout widget, TextView widgetNextPrayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.widget = widget;
    this.widgetNextPrayer = widgetNextPrayer;
  }

  @NonNull
  public static WidgetNextPrayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetNextPrayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the views are added to root; with a null root nothing is attached.
    return ViewDataBinding.<WidgetNextPrayerBinding>inflateInternal(inflater, R.layout.widget_next_prayer, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetNextPrayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetNextPrayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WidgetNextPrayerBinding>inflateInternal(inflater, R.layout.widget_next_prayer, null, false, component);
  }

  public static WidgetNextPrayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WidgetNextPrayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of widget_next_prayer.
    return (WidgetNextPrayerBinding)bind(component, view, R.layout.widget_next_prayer);
  }
}
