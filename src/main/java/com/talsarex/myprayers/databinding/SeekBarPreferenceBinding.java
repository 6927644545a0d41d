/*
 * Holds typed references to the seek_bar_preference layout's seek bar and its three text views for
 * the current, start and end values, set once through the constructor and then fixed. It declares
 * no bindable variables, so callers set those views directly. Instances come from inflate, which
 * creates the view tree with or without a parent, or from bind, which wraps an existing root of
 * that layout. Overloads without a component use DataBindingUtil's default component.
 */
package com.talsarex.myprayers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talsarex.myprayers.R;

public abstract class SeekBarPreferenceBinding extends ViewDataBinding {
  @NonNull
  public final TextView currentValue;

  @NonNull
  public final TextView endValue;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView startValue;

  /**
   * The views arrive in alphabetical field order: currentValue, endValue, seekBar, startValue.
   * Three share the TextView type, so a swapped argument still compiles but assigns the wrong
   * widget.
   */
  protected SeekBarPreferenceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView currentValue, TextView endValue, SeekBar seekBar, TextView startValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentValue = currentValue;
    this.endValue = endValue;
    this.seekBar = seekBar;
    this.startValue = startValue;
  }

  @NonNull
  public static SeekBarPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeekBarPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SeekBarPreferenceBinding>inflateInternal(inflater, R.layout.seek_bar_preference, root, attachToRoot, component);
  }

  @NonNull
  public static SeekBarPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeekBarPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: the caller must attach the returned root itself.
    return ViewDataBinding.<SeekBarPreferenceBinding>inflateInternal(inflater, R.layout.seek_bar_preference, null, false, component);
  }

  public static SeekBarPreferenceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeekBarPreferenceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of seek_bar_preference.
    return (SeekBarPreferenceBinding)bind(component, view, R.layout.seek_bar_preference);
  }
}
