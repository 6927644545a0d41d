/*
 * Gives typed access to the preference_category layout, which exposes no child views or variables
 * of its own. The inflate overloads build a fresh view tree from that layout, either attached to a
 * given parent or detached. The bind overloads wrap an existing view of it. Overloads without a
 * component argument fall through to DataBindingUtil's default component, and those taking one are
 * marked deprecated.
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

public abstract class PreferenceCategoryBinding extends ViewDataBinding {
  protected PreferenceCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PreferenceCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component so all inflation shares the four-argument path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PreferenceCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PreferenceCategoryBinding>inflateInternal(inflater, R.layout.preference_category, root, attachToRoot, component);
  }

  @NonNull
  public static PreferenceCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PreferenceCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root gets no layout params from a container
    // and must be added by the caller.
    return ViewDataBinding.<PreferenceCategoryBinding>inflateInternal(inflater, R.layout.preference_category, null, false, component);
  }

  public static PreferenceCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PreferenceCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (PreferenceCategoryBinding)bind(component, view, R.layout.preference_category);
  }
}
