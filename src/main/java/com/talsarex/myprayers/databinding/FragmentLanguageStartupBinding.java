/*
 * Gives typed access to the fragment_language_startup layout: a RecyclerView, an ImageView and a
 * TextView. It declares no bound variables, so callers inflate it, or bind an existing view, and
 * then fill the views themselves. Every inflate overload reaches ViewDataBinding.inflateInternal
 * with that layout id, and bind casts the result for a view from the same layout.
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
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.myprayers.R;

public abstract class FragmentLanguageStartupBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView languagesRecyclerView;

  @NonNull
  public final ImageView startupLanguageIcon;

  @NonNull
  public final TextView startupLanguageTitle;

  /**
   * Only stores the three views. Nothing is marked for binding because there are no variables.
   */
  protected FragmentLanguageStartupBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView languagesRecyclerView, ImageView startupLanguageIcon,
      TextView startupLanguageTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.languagesRecyclerView = languagesRecyclerView;
    this.startupLanguageIcon = startupLanguageIcon;
    this.startupLanguageTitle = startupLanguageTitle;
  }

  @NonNull
  public static FragmentLanguageStartupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLanguageStartupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout parameters and the new view is not
    // added to it.
    return ViewDataBinding.<FragmentLanguageStartupBinding>inflateInternal(inflater, R.layout.fragment_language_startup, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLanguageStartupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLanguageStartupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root gets no container layout parameters.
    return ViewDataBinding.<FragmentLanguageStartupBinding>inflateInternal(inflater, R.layout.fragment_language_startup, null, false, component);
  }

  public static FragmentLanguageStartupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLanguageStartupBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from fragment_language_startup, or the cast to this type fails.
    return (FragmentLanguageStartupBinding)bind(component, view, R.layout.fragment_language_startup);
  }
}
