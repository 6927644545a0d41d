/*
 * Gives typed access to the chapter name and number views of azkar_list_item and holds two bound
 * variables: the AzkarChapter shown and the AzkarAdapter.OnItemClickListener for the row. The
 * static inflate and bind methods create or attach an instance for that layout. A subclass
 * implements the two setters, which store the values and schedule the views to refresh.
 */
package com.talsarex.myprayers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talsarex.myprayers.R;
import com.talsarex.myprayers.screens.azkars.AzkarAdapter;

import dev.ralnovan.muslimdata.models.AzkarChapter;

public abstract class AzkarListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView azkarChapterName;

  @NonNull
  public final TextView azkarChapterNumber;

  /**
   * Chapter whose name and id the row shows. It is null until setAzkarChapter is called.
   */
  @Bindable
  protected AzkarChapter mAzkarChapter;

  /**
   * Click target for the row. It is held apart from the chapter, so either can change without
   * setting the other again.
   */
  @Bindable
  protected AzkarAdapter.OnItemClickListener mListener;

  protected AzkarListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView azkarChapterName, TextView azkarChapterNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.azkarChapterName = azkarChapterName;
    this.azkarChapterNumber = azkarChapterNumber;
  }

  /**
   * Implementations store the chapter and schedule a rebind of both text views.
   */
  public abstract void setAzkarChapter(@Nullable AzkarChapter azkarChapter);

  @Nullable
  public AzkarChapter getAzkarChapter() {
    return mAzkarChapter;
  }

  /**
   * The implementation in this package reads this value when a click happens, so a change affects
   * only later clicks.
   */
  public abstract void setListener(@Nullable AzkarAdapter.OnItemClickListener listener);

  @Nullable
  public AzkarAdapter.OnItemClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static AzkarListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AzkarListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout parameters.
    return ViewDataBinding.<AzkarListItemBinding>inflateInternal(inflater, R.layout.azkar_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static AzkarListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AzkarListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so no container layout parameters are applied.
    return ViewDataBinding.<AzkarListItemBinding>inflateInternal(inflater, R.layout.azkar_list_item, null, false, component);
  }

  public static AzkarListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AzkarListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from azkar_list_item, or the cast fails.
    return (AzkarListItemBinding)bind(component, view, R.layout.azkar_list_item);
  }
}
