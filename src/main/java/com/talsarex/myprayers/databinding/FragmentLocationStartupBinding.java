/*
 * Holds typed references to the four views of the fragment_location_startup layout: a button, an
 * image and two text views. The static inflate methods build the view tree from that layout and
 * bind it in one step, while bind wraps a tree that already exists. The overloads without a
 * component argument fetch DataBindingUtil's default component and forward to the deprecated ones,
 * which pass this layout's id to ViewDataBinding. Callers read the final fields directly instead
 * of looking views up by id.
 */
package com.talsarex.myprayers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talsarex.myprayers.R;

public abstract class FragmentLocationStartupBinding extends ViewDataBinding {
  @NonNull
  public final Button locateMeBtn;

  @NonNull
  public final ImageView startupLocationIcon;

  @NonNull
  public final TextView startupLocationTitle;

  @NonNull
  public final TextView startupSelectedLocation;

  /**
   * A subclass passes in views it has already located; _localFieldCount goes to ViewDataBinding
   * unchanged as the number of observable fields the binding can watch.
   */
  protected FragmentLocationStartupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button locateMeBtn, ImageView startupLocationIcon, TextView startupLocationTitle,
      TextView startupSelectedLocation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.locateMeBtn = locateMeBtn;
    this.startupLocationIcon = startupLocationIcon;
    this.startupLocationTitle = startupLocationTitle;
    this.startupSelectedLocation = startupSelectedLocation;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static FragmentLocationStartupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * backwards compatibility
   */
  @Deprecated
  @NonNull
  public static FragmentLocationStartupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLocationStartupBinding>inflateInternal(inflater, R.layout.fragment_location_startup, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and false, so the returned root has no layout parameters from a
   * container.
   */
  @NonNull
  public static FragmentLocationStartupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * backwards compatibility
   */
  @Deprecated
  @NonNull
  public static FragmentLocationStartupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLocationStartupBinding>inflateInternal(inflater, R.layout.fragment_location_startup, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_location_startup layout, because the binding
   * found for it is cast to this type.
   */
  public static FragmentLocationStartupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * backwards compatibility
   */
  @Deprecated
  public static FragmentLocationStartupBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentLocationStartupBinding)bind(component, view, R.layout.fragment_location_startup);
  }
}
