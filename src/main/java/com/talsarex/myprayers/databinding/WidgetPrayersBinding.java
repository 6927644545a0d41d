/*
 * Exposes the widget_prayers layout's container and one TextView per daily prayer (Fajr, Dhuhr,
 * Asr, Maghrib and Isha) as final fields fixed at construction, with no bindable variables.
 * Callers create the tree with inflate, optionally attached to a parent, or wrap an existing root
 * of that layout with bind. Overloads lacking a component fall back to DataBindingUtil's default
 * component.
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

public abstract class WidgetPrayersBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout widget;

  @NonNull
  public final TextView widgetPrayersAsr;

  @NonNull
  public final TextView widgetPrayersDhuhr;

  @NonNull
  public final TextView widgetPrayersFajr;

  @NonNull
  public final TextView widgetPrayersIsha;

  @NonNull
  public final TextView widgetPrayersMaghrib;

  /**
   * The parameters after the container come in alphabetical order (Asr, Dhuhr, Fajr, Isha,
   * Maghrib), not prayer order. All five are TextViews, so a swapped argument compiles but binds
   * the wrong view to a field.
   */
  protected WidgetPrayersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout widget, TextView widgetPrayersAsr, TextView widgetPrayersDhuhr,
      TextView widgetPrayersFajr, TextView widgetPrayersIsha, TextView widgetPrayersMaghrib) {
    super(_bindingComponent, _root, _localFieldCount);
    this.widget = widget;
    this.widgetPrayersAsr = widgetPrayersAsr;
    this.widgetPrayersDhuhr = widgetPrayersDhuhr;
    this.widgetPrayersFajr = widgetPrayersFajr;
    this.widgetPrayersIsha = widgetPrayersIsha;
    this.widgetPrayersMaghrib = widgetPrayersMaghrib;
  }

  @NonNull
  public static WidgetPrayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetPrayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WidgetPrayersBinding>inflateInternal(inflater, R.layout.widget_prayers, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetPrayersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetPrayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: with a null parent and attachToRoot false, the caller must add the
    // returned root itself.
    return ViewDataBinding.<WidgetPrayersBinding>inflateInternal(inflater, R.layout.widget_prayers, null, false, component);
  }

  public static WidgetPrayersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WidgetPrayersBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of widget_prayers.
    return (WidgetPrayersBinding)bind(component, view, R.layout.widget_prayers);
  }
}
