/*
 * Gives typed access to the views of the azkar_detail_list_item layout and holds the AzkarItem
 * they show. Callers get an instance from an inflate overload, which creates the layout through
 * ViewDataBinding.inflateInternal, or from bind on a view already inflated from that layout. A
 * subclass implements setAzkarItem and copies the item's text into the views on the next binding
 * pass.
 */
package com.talsarex.myprayers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.talsarex.myprayers.R;

import dev.ralnovan.muslimdata.models.AzkarItem;

public abstract class AzkarDetailListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView arabicAzkar;

  @NonNull
  public final MaterialCardView azkarDetailCard;

  @NonNull
  public final TextView azkarReference;

  @NonNull
  public final Button expandBtn;

  @NonNull
  public final TextView translatedAzkar;

  /**
   * Item read by the subclass during each binding pass. It is null until setAzkarItem is called,
   * and getAzkarItem returns it unchanged.
   */
  @Bindable
  protected AzkarItem mAzkarItem;

  protected AzkarDetailListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView arabicAzkar, MaterialCardView azkarDetailCard, TextView azkarReference,
      Button expandBtn, TextView translatedAzkar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arabicAzkar = arabicAzkar;
    this.azkarDetailCard = azkarDetailCard;
    this.azkarReference = azkarReference;
    this.expandBtn = expandBtn;
    this.translatedAzkar = translatedAzkar;
  }

  /**
   * Implementations store the item and schedule a rebind, so the views change on the next binding
   * pass rather than during this call.
   */
  public abstract void setAzkarItem(@Nullable AzkarItem azkarItem);

  @Nullable
  public AzkarItem getAzkarItem() {
    return mAzkarItem;
  }

  @NonNull
  public static AzkarDetailListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component held by DataBindingUtil, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AzkarDetailListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout parameters and the new view is not
    // added to it.
    return ViewDataBinding.<AzkarDetailListItemBinding>inflateInternal(inflater, R.layout.azkar_detail_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static AzkarDetailListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AzkarDetailListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no layout parameters from a container.
    return ViewDataBinding.<AzkarDetailListItemBinding>inflateInternal(inflater, R.layout.azkar_detail_list_item, null, false, component);
  }

  public static AzkarDetailListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AzkarDetailListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from azkar_detail_list_item, or the cast to this type fails.
    return (AzkarDetailListItemBinding)bind(component, view, R.layout.azkar_detail_list_item);
  }
}
