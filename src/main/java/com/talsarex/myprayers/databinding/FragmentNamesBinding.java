/*
 * Exposes the nine views of the fragment_names layout as final fields: a list, a top toolbar, a
 * floating action button, a FabToolbar, a LinearLayout, an image, a SeekBar and two text views.
 * The inflate methods build the view tree from the layout and return its binding, while bind
 * attaches a binding to a tree that was already inflated. Methods without a component argument
 * fetch DataBindingUtil's default component and delegate to the deprecated overloads, which call
 * ViewDataBinding's inflate or bind with the fragment_names layout id. FragmentNamesBindingImpl
 * supplies the concrete constructor call.
 */
package com.talsarex.myprayers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bowyer.app.fabtoolbar.FabToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talsarex.myprayers.R;

public abstract class FragmentNamesBinding extends ViewDataBinding {
  @NonNull
  public final TextView currentTime;

  @NonNull
  public final RecyclerView nameList;

  @NonNull
  public final ImageView playNames;

  @NonNull
  public final FloatingActionButton playNamesFab;

  @NonNull
  public final LinearLayout playerLayout;

  @NonNull
  public final SeekBar playerProgress;

  @NonNull
  public final FabToolbar playerToolbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView totalTime;

  /**
   * Parameter order matters: FragmentNamesBindingImpl passes the mapped views by position, for
   * example bindings[8] as playerProgress and bindings[1] as toolbar.
   */
  protected FragmentNamesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView currentTime, RecyclerView nameList, ImageView playNames,
      FloatingActionButton playNamesFab, LinearLayout playerLayout, SeekBar playerProgress,
      FabToolbar playerToolbar, Toolbar toolbar, TextView totalTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentTime = currentTime;
    this.nameList = nameList;
    this.playNames = playNames;
    this.playNamesFab = playNamesFab;
    this.playerLayout = playerLayout;
    this.playerProgress = playerProgress;
    this.playerToolbar = playerToolbar;
    this.toolbar = toolbar;
    this.totalTime = totalTime;
  }

  /**
   * When attachToRoot is true the inflated tree is added to root; otherwise root, if given, only
   * provides layout parameters.
   */
  @NonNull
  public static FragmentNamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * backwards compatibility
   */
  @Deprecated
  @NonNull
  public static FragmentNamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNamesBinding>inflateInternal(inflater, R.layout.fragment_names, root, attachToRoot, component);
  }

  /**
   * Uses a null parent, so the returned tree carries no container layout parameters.
   */
  @NonNull
  public static FragmentNamesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * backwards compatibility
   */
  @Deprecated
  @NonNull
  public static FragmentNamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNamesBinding>inflateInternal(inflater, R.layout.fragment_names, null, false, component);
  }

  /**
   * The view has to be the root of an inflated fragment_names layout, because the binding found
   * for it is cast to this type.
   */
  public static FragmentNamesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * backwards compatibility
   */
  @Deprecated
  public static FragmentNamesBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentNamesBinding)bind(component, view, R.layout.fragment_names);
  }
}
