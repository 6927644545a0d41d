/*
 * Exposes the four views of the activity_alarm layout as final typed fields: a LinearLayout, two
 * TextViews and a FloatingActionButton. It also offers static factories that inflate the layout or
 * bind an existing root. Each factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.activity_alarm fixed. The constructor only forwards the root
 * data to the superclass and stores the views it is given.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talsarex.myprayers.R;

public abstract class ActivityAlarmBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton alarmCancel;

  @NonNull
  public final LinearLayout alarmLayout;

  @NonNull
  public final TextView alarmPrayerName;

  @NonNull
  public final TextView alarmPrayerTime;

  /**
   * The argument order must match the order in which ActivityAlarmBindingImpl passes them, since
   * that class takes each view from its mapped slot. The two TextViews share a type, so swapping
   * them would compile yet leave each field pointing at the other's view.
   */
  protected ActivityAlarmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton alarmCancel, LinearLayout alarmLayout, TextView alarmPrayerName,
      TextView alarmPrayerTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmCancel = alarmCancel;
    this.alarmLayout = alarmLayout;
    this.alarmPrayerName = alarmPrayerName;
    this.alarmPrayerTime = alarmPrayerTime;
  }

  @NonNull
  public static ActivityAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Explicit-component variant; the overloads without a component route here with
   * DataBindingUtil.getDefaultComponent().
   */
  @Deprecated
  @NonNull
  public static ActivityAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAlarmBinding>inflateInternal(inflater, R.layout.activity_alarm, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the returned root is detached and the
   * caller has to add it, for example through setContentView(binding.getRoot()).
   */
  @Deprecated
  @NonNull
  public static ActivityAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAlarmBinding>inflateInternal(inflater, R.layout.activity_alarm, null, false, component);
  }

  @NonNull
  public static ActivityAlarmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of ViewDataBinding.bind for R.layout.activity_alarm, so view should be the
   * root inflated from that layout.
   */
  @Deprecated
  @NonNull
  public static ActivityAlarmBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAlarmBinding)bind(component, view, R.layout.activity_alarm);
  }
}
