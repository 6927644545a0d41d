/*
 * Gives typed access to the fragment_qibla_map layout's image button and map view through two
 * final fields. The static inflate methods build the tree from that layout and return its binding,
 * while bind wraps an existing tree. The overloads without a component argument take
 * DataBindingUtil's default component and forward to the deprecated ones. Those route through
 * ViewDataBinding with the fragment_qibla_map layout id.
 */
package com.talsarex.myprayers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huawei.hms.maps.MapView;
import com.talsarex.myprayers.R;

public abstract class FragmentQiblaMapBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton qiblaBtn;

  @NonNull
  public final MapView qiblaMap;

  /**
   * _localFieldCount is passed through to ViewDataBinding as the number of observable fields the
   * binding can watch.
   */
  protected FragmentQiblaMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton qiblaBtn, MapView qiblaMap) {
    super(_bindingComponent, _root, _localFieldCount);
    this.qiblaBtn = qiblaBtn;
    this.qiblaMap = qiblaMap;
  }

  /**
   * With attachToRoot true the tree is added to root; with false, root only lends its layout
   * parameters.
   */
  @NonNull
  public static FragmentQiblaMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * backwards compatibility
   */
  @Deprecated
  @NonNull
  public static FragmentQiblaMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentQiblaMapBinding>inflateInternal(inflater, R.layout.fragment_qibla_map, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the caller must add the returned root to a container itself.
   */
  @NonNull
  public static FragmentQiblaMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * backwards compatibility
   */
  @Deprecated
  @NonNull
  public static FragmentQiblaMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentQiblaMapBinding>inflateInternal(inflater, R.layout.fragment_qibla_map, null, false, component);
  }

  /**
   * Works only on the root of an inflated fragment_qibla_map layout, since the binding found for
   * it is cast to this type.
   */
  public static FragmentQiblaMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * backwards compatibility
   */
  @Deprecated
  public static FragmentQiblaMapBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentQiblaMapBinding)bind(component, view, R.layout.fragment_qibla_map);
  }
}
