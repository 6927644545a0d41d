/*
 * Wraps the nine views of the activity_location_detector layout in final typed fields: a Button,
 * two ImageViews, a ProgressBar, a Toolbar and four TextViews. Static factories build the binding
 * by inflating that layout or by binding its already inflated root. The overloads without a
 * component fill in DataBindingUtil's default component and delegate to the deprecated
 * explicit-component overloads. Only those overloads call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind, with R.layout.activity_location_detector. The constructor only forwards
 * the root and field count to ViewDataBinding and keeps the views, so callers update text, icons
 * and progress directly through these fields.
 */
package com.talsarex.myprayers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talsarex.myprayers.R;

public abstract class ActivityLocationDetectorBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRefresh;

  @NonNull
  public final ImageView ivLocationIcon;

  @NonNull
  public final ImageView ivStatusIcon;

  @NonNull
  public final ProgressBar progressDetector;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvLocationInfo;

  @NonNull
  public final TextView tvLocationStatus;

  @NonNull
  public final TextView tvLocationTitle;

  @NonNull
  public final TextView tvProgressSubtitle;

  /**
   * Four TextViews and two ImageViews arrive as same-typed neighbours, so this parameter order
   * must match the subclass call exactly; a swap compiles but binds a field to the wrong widget.
   */
  protected ActivityLocationDetectorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnRefresh, ImageView ivLocationIcon, ImageView ivStatusIcon,
      ProgressBar progressDetector, Toolbar toolbar, TextView tvLocationInfo,
      TextView tvLocationStatus, TextView tvLocationTitle, TextView tvProgressSubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRefresh = btnRefresh;
    this.ivLocationIcon = ivLocationIcon;
    this.ivStatusIcon = ivStatusIcon;
    this.progressDetector = progressDetector;
    this.toolbar = toolbar;
    this.tvLocationInfo = tvLocationInfo;
    this.tvLocationStatus = tvLocationStatus;
    this.tvLocationTitle = tvLocationTitle;
    this.tvProgressSubtitle = tvProgressSubtitle;
  }

  /**
   * Typical call from an activity or fragment. root and attachToRoot behave as in
   * LayoutInflater.inflate, so a null root makes attachToRoot irrelevant.
   */
  @NonNull
  public static ActivityLocationDetectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Explicit-component form that the overload above forwards to with
   * DataBindingUtil.getDefaultComponent().
   */
  @Deprecated
  @NonNull
  public static ActivityLocationDetectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLocationDetectorBinding>inflateInternal(inflater, R.layout.activity_location_detector, root, attachToRoot, component);
  }

  /**
   * Shortcut with no parent; through the overload below it inflates a detached tree.
   */
  @NonNull
  public static ActivityLocationDetectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLocationDetectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLocationDetectorBinding>inflateInternal(inflater, R.layout.activity_location_detector, null, false, component);
  }

  /**
   * Binds a view already inflated from activity_location_detector, using the default component.
   */
  @NonNull
  public static ActivityLocationDetectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the binding for this layout id through the base class; the cast holds only if view
   * came from this layout.
   */
  @Deprecated
  @NonNull
  public static ActivityLocationDetectorBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityLocationDetectorBinding)bind(component, view, R.layout.activity_location_detector);
  }
}
