/*
 * Declares the binding for a row showing one NameOfAllah: the name, number and translated-name
 * text views from names_list_item, plus one bindable NameOfAllah whose setter a subclass
 * implements. inflate builds the layout and bind wraps a view already built from it. Both forward
 * to ViewDataBinding helpers keyed by R.layout.names_list_item, and the shorter overloads fill in
 * DataBindingUtil.getDefaultComponent().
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

import dev.ralnovan.muslimdata.models.NameOfAllah;

public abstract class NamesListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView name;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView translatedName;

  /**
   * Null until the setter runs; getNameOfAllah returns it as stored.
   */
  @Bindable
  protected NameOfAllah mNameOfAllah;

  /**
   * number is a TextView, so the subclass must turn the item's int number into text before showing
   * it.
   */
  protected NamesListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView name, TextView number, TextView translatedName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
    this.number = number;
    this.translatedName = translatedName;
  }

  public abstract void setNameOfAllah(@Nullable NameOfAllah NameOfAllah);

  @Nullable
  public NameOfAllah getNameOfAllah() {
    return mNameOfAllah;
  }

  @NonNull
  public static NamesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NamesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NamesListItemBinding>inflateInternal(inflater, R.layout.names_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static NamesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NamesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false for attachToRoot give an unattached row.
    return ViewDataBinding.<NamesListItemBinding>inflateInternal(inflater, R.layout.names_list_item, null, false, component);
  }

  public static NamesListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NamesListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (NamesListItemBinding)bind(component, view, R.layout.names_list_item);
  }
}
