/*
 * Exposes the single StepperLayout of the activity_start_up layout as a final field. Static
 * factories create the binding by inflating that layout or by binding an already inflated root.
 * Factories without a component pass DataBindingUtil.getDefaultComponent() on to the
 * explicit-component forms. Those forms call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.activity_start_up. The constructor just forwards to
 * ViewDataBinding and keeps the view.
 */
package com.talsarex.myprayers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talsarex.myprayers.R;
import com.stepstone.stepper.StepperLayout;

public abstract class ActivityStartUpBinding extends ViewDataBinding {
  @NonNull
  public final StepperLayout stepperLayout;

  /**
   * ActivityStartUpBindingImpl passes the layout's root here, so this field and getRoot() refer to
   * the same view.
   */
  protected ActivityStartUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StepperLayout stepperLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stepperLayout = stepperLayout;
  }

  @NonNull
  public static ActivityStartUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityStartUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityStartUpBinding>inflateInternal(inflater, R.layout.activity_start_up, root, attachToRoot, component);
  }

  /**
   * Parentless inflate, suited to passing getRoot() to setContentView.
   */
  @NonNull
  public static ActivityStartUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityStartUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityStartUpBinding>inflateInternal(inflater, R.layout.activity_start_up, null, false, component);
  }

  @NonNull
  public static ActivityStartUpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on view having been inflated from activity_start_up.
   */
  @Deprecated
  @NonNull
  public static ActivityStartUpBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityStartUpBinding)bind(component, view, R.layout.activity_start_up);
  }
}
