/*
 * Declares the binding for one muazin row: a download icon, a download progress bar, a play icon
 * and a radio button used as the title, all from muazin_list_item. It has no bindable values, so
 * callers set the views' state directly through these fields. inflate builds the layout and bind
 * wraps an existing view from it. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(), and all of them end in ViewDataBinding helpers keyed by
 * R.layout.muazin_list_item.
 */
package com.talsarex.myprayers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talsarex.myprayers.R;

public abstract class MuazinListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView muazinDownload;

  @NonNull
  public final ProgressBar muazinDownloadProgress;

  @NonNull
  public final ImageView muazinPlay;

  @NonNull
  public final RadioButton muazinTitle;

  /**
   * Each final field is set once from a view reference supplied after lookup.
   */
  protected MuazinListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView muazinDownload, ProgressBar muazinDownloadProgress, ImageView muazinPlay,
      RadioButton muazinTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.muazinDownload = muazinDownload;
    this.muazinDownloadProgress = muazinDownloadProgress;
    this.muazinPlay = muazinPlay;
    this.muazinTitle = muazinTitle;
  }

  @NonNull
  public static MuazinListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MuazinListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MuazinListItemBinding>inflateInternal(inflater, R.layout.muazin_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static MuazinListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MuazinListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false for attachToRoot build the row unattached, leaving the caller to add
    // it to a parent.
    return ViewDataBinding.<MuazinListItemBinding>inflateInternal(inflater, R.layout.muazin_list_item, null, false, component);
  }

  public static MuazinListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was built from muazin_list_item.
   */
  @Deprecated
  public static MuazinListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (MuazinListItemBinding)bind(component, view, R.layout.muazin_list_item);
  }
}
