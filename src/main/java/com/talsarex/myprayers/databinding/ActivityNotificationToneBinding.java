/*
 * Collects the fourteen views of the activity_notification_tone layout into final typed fields:
 * one ImageView, one SeekBar, one Toolbar, three LinearLayouts and eight TextViews. Static
 * factories inflate that layout or bind its existing root. Factories without a component fill in
 * DataBindingUtil.getDefaultComponent(), and every path ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.activity_notification_tone.
 * ActivityNotificationToneBindingImpl supplies the views from its mapped array, so the order of
 * constructor parameters here and of casts there must agree.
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

import com.talsarex.myprayers.R;

public abstract class ActivityNotificationToneBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPlayer;

  @NonNull
  public final LinearLayout llMuazinsList;

  @NonNull
  public final LinearLayout llSdCard;

  @NonNull
  public final LinearLayout llSystemTone;

  @NonNull
  public final SeekBar skPlayerProgress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvMuazinsList;

  @NonNull
  public final TextView tvNotificationToneTitle;

  @NonNull
  public final TextView tvPlayerEnd;

  @NonNull
  public final TextView tvPlayerStart;

  @NonNull
  public final TextView tvPlayerTitle;

  @NonNull
  public final TextView tvPreviewTitle;

  @NonNull
  public final TextView tvSdCard;

  @NonNull
  public final TextView tvSystemTone;

  /**
   * Eight of the arguments are TextViews, so the compiler cannot catch a reordering. Each position
   * must match the cast at the same position in ActivityNotificationToneBindingImpl; for example,
   * the seventh view argument is tvMuazinsList, taken from slot 10.
   */
  protected ActivityNotificationToneBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivPlayer, LinearLayout llMuazinsList, LinearLayout llSdCard,
      LinearLayout llSystemTone, SeekBar skPlayerProgress, Toolbar toolbar, TextView tvMuazinsList,
      TextView tvNotificationToneTitle, TextView tvPlayerEnd, TextView tvPlayerStart,
      TextView tvPlayerTitle, TextView tvPreviewTitle, TextView tvSdCard, TextView tvSystemTone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPlayer = ivPlayer;
    this.llMuazinsList = llMuazinsList;
    this.llSdCard = llSdCard;
    this.llSystemTone = llSystemTone;
    this.skPlayerProgress = skPlayerProgress;
    this.toolbar = toolbar;
    this.tvMuazinsList = tvMuazinsList;
    this.tvNotificationToneTitle = tvNotificationToneTitle;
    this.tvPlayerEnd = tvPlayerEnd;
    this.tvPlayerStart = tvPlayerStart;
    this.tvPlayerTitle = tvPlayerTitle;
    this.tvPreviewTitle = tvPreviewTitle;
    this.tvSdCard = tvSdCard;
    this.tvSystemTone = tvSystemTone;
  }

  /**
   * Default-component entry point that lets the caller choose the parent and whether to attach to
   * it.
   */
  @NonNull
  public static ActivityNotificationToneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Explicit-component form that the overload above forwards to; a null root leaves the tree
   * unattached whatever attachToRoot is.
   */
  @Deprecated
  @NonNull
  public static ActivityNotificationToneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNotificationToneBinding>inflateInternal(inflater, R.layout.activity_notification_tone, root, attachToRoot, component);
  }

  /**
   * Parentless inflate, typical for an activity that then passes getRoot() to setContentView.
   */
  @NonNull
  public static ActivityNotificationToneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNotificationToneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNotificationToneBinding>inflateInternal(inflater, R.layout.activity_notification_tone, null, false, component);
  }

  /**
   * Wraps an existing root inflated from this layout, using the default component.
   */
  @NonNull
  public static ActivityNotificationToneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to ViewDataBinding.bind with this layout id and casts the result to this type.
   */
  @Deprecated
  @NonNull
  public static ActivityNotificationToneBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityNotificationToneBinding)bind(component, view, R.layout.activity_notification_tone);
  }
}
