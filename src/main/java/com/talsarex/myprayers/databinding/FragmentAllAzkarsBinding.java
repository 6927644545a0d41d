/*
 * Gives typed access to the two views of the fragment_all_azkars layout: a RecyclerView and a
 * TextView named emptyAzkar. It declares no bound variables, so callers only inflate or bind it
 * and then work with the views directly. Every inflate and bind overload ends in ViewDataBinding
 * with the fragment_all_azkars layout id.
 */
package com.talsarex.myprayers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.myprayers.R;

public abstract class FragmentAllAzkarsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView azkarChapterList;

  @NonNull
  public final TextView emptyAzkar;

  /**
   * Only stores the two views. With no variables, there is nothing here to mark for binding.
   */
  protected FragmentAllAzkarsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView azkarChapterList, TextView emptyAzkar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.azkarChapterList = azkarChapterList;
    this.emptyAzkar = emptyAzkar;
  }

  @NonNull
  public static FragmentAllAzkarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAllAzkarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout parameters and the new view is not
    // added to it.
    return ViewDataBinding.<FragmentAllAzkarsBinding>inflateInternal(inflater, R.layout.fragment_all_azkars, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAllAzkarsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAllAzkarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root gets no container layout parameters.
    return ViewDataBinding.<FragmentAllAzkarsBinding>inflateInternal(inflater, R.layout.fragment_all_azkars, null, false, component);
  }

  public static FragmentAllAzkarsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAllAzkarsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_all_azkars, or the cast fails.
    return (FragmentAllAzkarsBinding)bind(component, view, R.layout.fragment_all_azkars);
  }
}
