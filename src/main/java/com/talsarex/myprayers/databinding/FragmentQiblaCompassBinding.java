/*
 * Exposes the fragment_qibla_compass layout's two images and four text views as final fields. The
 * inflate methods create the view tree from that layout and bind it, while bind wraps a tree that
 * was already inflated. Each overload without a component argument uses DataBindingUtil's default
 * component and forwards to a deprecated overload. Those overloads pass the fragment_qibla_compass
 * layout id to ViewDataBinding and return the result typed as this class.
 */
package com.talsarex.myprayers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talsarex.myprayers.R;

public abstract class FragmentQiblaCompassBinding extends ViewDataBinding {
  @NonNull
  public final TextView directionHeader;

  @NonNull
  public final TextView directionText;

  @NonNull
  public final ImageView qiblaArrow;

  @NonNull
  public final ImageView qiblaCompass;

  @NonNull
  public final TextView qiblaHeader;

  @NonNull
  public final TextView qiblaText;

  /**
   * Each view is stored once in a final field; _localFieldCount is handed to ViewDataBinding as
   * the number of observable fields it may watch.
   */
  protected FragmentQiblaCompassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView directionHeader, TextView directionText, ImageView qiblaArrow,
      ImageView qiblaCompass, TextView qiblaHeader, TextView qiblaText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.directionHeader = directionHeader;
    this.directionText = directionText;
    this.qiblaArrow = qiblaArrow;
    this.qiblaCompass = qiblaCompass;
    this.qiblaHeader = qiblaHeader;
    this.qiblaText = qiblaText;
  }

  /**
   * attachToRoot true adds the inflated tree to root; false leaves it unattached, with root
   * supplying only layout parameters.
   */
  @NonNull
  public static FragmentQiblaCompassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * backwards compatibility
   */
  @Deprecated
  @NonNull
  public static FragmentQiblaCompassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentQiblaCompassBinding>inflateInternal(inflater, R.layout.fragment_qibla_compass, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and no attachment, so the returned root carries no container
   * layout parameters.
   */
  @NonNull
  public static FragmentQiblaCompassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * backwards compatibility
   */
  @Deprecated
  @NonNull
  public static FragmentQiblaCompassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentQiblaCompassBinding>inflateInternal(inflater, R.layout.fragment_qibla_compass, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_qibla_compass layout, because the binding
   * found for it is cast to this type.
   */
  public static FragmentQiblaCompassBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * backwards compatibility
   */
  @Deprecated
  public static FragmentQiblaCompassBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentQiblaCompassBinding)bind(component, view, R.layout.fragment_qibla_compass);
  }
}
