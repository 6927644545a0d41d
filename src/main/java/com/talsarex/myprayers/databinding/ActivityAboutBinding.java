/*
 * Holds final, typed references to twelve views of the activity_about layout and offers static
 * factories that create an instance, either by inflating that layout or by binding a root view
 * that was already inflated from it. Every factory ends in one of two ViewDataBinding statics,
 * inflateInternal or bind, always with R.layout.activity_about as the layout id. The data binding
 * runtime therefore decides which concrete subclass is returned for that id. The constructor only
 * hands the root and component to ViewDataBinding and stores the views, so the view objects stay
 * fixed for the life of the binding.
 */
package com.talsarex.myprayers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talsarex.myprayers.R;

public abstract class ActivityAboutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout activityAbout;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final ImageView facebookIcon;

  @NonNull
  public final Button feedbackBtn;

  @NonNull
  public final ImageView instagramIcon;

  @NonNull
  public final Button rateBtn;

  @NonNull
  public final ImageView telegramIcon;

  @NonNull
  public final TextView textView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView twitterIcon;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observable local fields the
   * binding will track. The view arguments must arrive in exactly this order because each is
   * stored into the field of the same name. Several share a type, so a swapped argument would
   * still compile but point a field at the wrong widget.
   */
  protected ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout activityAbout, ImageView appIcon, TextView appName, TextView appVersion,
      ImageView facebookIcon, Button feedbackBtn, ImageView instagramIcon, Button rateBtn,
      ImageView telegramIcon, TextView textView, Toolbar toolbar, ImageView twitterIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityAbout = activityAbout;
    this.appIcon = appIcon;
    this.appName = appName;
    this.appVersion = appVersion;
    this.facebookIcon = facebookIcon;
    this.feedbackBtn = feedbackBtn;
    this.instagramIcon = instagramIcon;
    this.rateBtn = rateBtn;
    this.telegramIcon = telegramIcon;
    this.textView = textView;
    this.toolbar = toolbar;
    this.twitterIcon = twitterIcon;
  }

  /**
   * This is the usual entry point. It uses DataBindingUtil's app-wide default component, which
   * stays null unless one was set, and lets the caller choose the parent and whether the inflated
   * tree is attached to it.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This variant takes an explicit component. The default-component overload above forwards here,
   * and a null root leaves the tree unattached whatever attachToRoot says.
   */
  @Deprecated
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent by delegating to the two-argument overload below, which passes a
   * null root and false for attach.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_about, using the default component. The cast in
   * the overload below relies on the runtime returning this layout's binding type for that layout
   * id.
   */
  @NonNull
  public static ActivityAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAboutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAboutBinding)bind(component, view, R.layout.activity_about);
  }
}
