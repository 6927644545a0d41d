/*
 * Holds typed references to the three views of the prayer list item layout (an alarm status image,
 * a name text view and a time text view) plus two bindable variables, a Prayer and an Integer
 * index, that a concrete subclass pushes into those views. Callers get an instance from inflate,
 * which builds the view tree from prayer_list_item, or from bind, which wraps an already-inflated
 * root of that layout. The shorter overloads pass DataBindingUtil's default component to the
 * longer ones. Setters are abstract so the subclass decides how a new value schedules a refresh,
 * while the getters return the stored fields.
 */
package com.talsarex.myprayers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talsarex.myprayers.R;
import com.talsarex.myprayers.screens.prayers.Prayer;

public abstract class PrayerListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView prayerAlarmStatus;

  @NonNull
  public final TextView prayerName;

  @NonNull
  public final TextView prayerTime;

  /**
   * Last value given to setPrayer; it stays null until set, and getPrayer returns it as is.
   */
  @Bindable
  protected Prayer mPrayer;

  /**
   * Boxed so it can hold null; the subclass unboxes it before handing it to the views.
   */
  @Bindable
  protected Integer mIndex;

  protected PrayerListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView prayerAlarmStatus, TextView prayerName, TextView prayerTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.prayerAlarmStatus = prayerAlarmStatus;
    this.prayerName = prayerName;
    this.prayerTime = prayerTime;
  }

  public abstract void setPrayer(@Nullable Prayer prayer);

  @Nullable
  public Prayer getPrayer() {
    return mPrayer;
  }

  public abstract void setIndex(@Nullable Integer index);

  @Nullable
  public Integer getIndex() {
    return mIndex;
  }

  @NonNull
  public static PrayerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument form so every inflation of this layout goes through one path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrayerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PrayerListItemBinding>inflateInternal(inflater, R.layout.prayer_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static PrayerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrayerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is detached and the caller must add
    // it to a container.
    return ViewDataBinding.<PrayerListItemBinding>inflateInternal(inflater, R.layout.prayer_list_item, null, false, component);
  }

  public static PrayerListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrayerListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of the prayer_list_item layout.
    return (PrayerListItemBinding)bind(component, view, R.layout.prayer_list_item);
  }
}
