/*
 * Declares the binding for one row of the language list. It holds the radio button and title views
 * from the language_list_item layout, plus four bindable values: language text, selection state,
 * index and click listener, whose setters a subclass supplies. Callers get an instance through
 * inflate, which builds the layout, or through bind, which wraps a view already built from it.
 * Both routes end in ViewDataBinding helpers keyed by R.layout.language_list_item.
 */
package com.talsarex.myprayers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talsarex.myprayers.R;
import com.talsarex.myprayers.screens.startup.language.LanguageListener;

public abstract class LanguageListItemBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton languageCheck;

  @NonNull
  public final TextView languageTitle;

  /**
   * These bindable fields are written only by the subclass setters. The getters below just return
   * them, so any value read before its setter runs is null.
   */
  @Bindable
  protected String mLanguage;

  @Bindable
  protected Boolean mIsSelected;

  @Bindable
  protected Integer mIndex;

  @Bindable
  protected LanguageListener mListener;

  /**
   * The views arrive already looked up, so the final view fields are assigned once here and never
   * change. _localFieldCount is passed straight to the base class.
   */
  protected LanguageListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton languageCheck, TextView languageTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.languageCheck = languageCheck;
    this.languageTitle = languageTitle;
  }

  public abstract void setLanguage(@Nullable String Language);

  @Nullable
  public String getLanguage() {
    return mLanguage;
  }

  public abstract void setIsSelected(@Nullable Boolean IsSelected);

  @Nullable
  public Boolean getIsSelected() {
    return mIsSelected;
  }

  public abstract void setIndex(@Nullable Integer Index);

  @Nullable
  public Integer getIndex() {
    return mIndex;
  }

  public abstract void setListener(@Nullable LanguageListener Listener);

  @Nullable
  public LanguageListener getListener() {
    return mListener;
  }

  /**
   * This overload and the other short ones fill in DataBindingUtil.getDefaultComponent() before
   * reaching inflateInternal.
   */
  @NonNull
  public static LanguageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LanguageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LanguageListItemBinding>inflateInternal(inflater, R.layout.language_list_item, root, attachToRoot, component);
  }

  /**
   * With no parent given, the row is inflated unattached: the overload it reaches passes a null
   * root and false for attachToRoot.
   */
  @NonNull
  public static LanguageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LanguageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LanguageListItemBinding>inflateInternal(inflater, R.layout.language_list_item, null, false, component);
  }

  /**
   * bind expects a view inflated from language_list_item; the cast in the overload below assumes
   * the base lookup returns this binding type.
   */
  public static LanguageListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LanguageListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (LanguageListItemBinding)bind(component, view, R.layout.language_list_item);
  }
}
