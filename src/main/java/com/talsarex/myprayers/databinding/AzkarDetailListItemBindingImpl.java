/*
 * Writes an AzkarItem's item, translation and reference strings into three text views of
 * azkar_detail_list_item. Setting the item records a dirty bit and requests a rebind.
 * executeBindings later takes the flags and clears them under the object's lock, then writes all
 * three texts when a bit in mask 0x3 is set. The expand button is only looked up, and no value is
 * bound to it.
 */
package com.talsarex.myprayers.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.talsarex.myprayers.R;

import dev.ralnovan.muslimdata.models.AzkarItem;

public class AzkarDetailListItemBindingImpl extends AzkarDetailListItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the button is matched by resource id, at slot 4. The other views are matched through
    // their layout tags.
    sViewsWithIds.put(R.id.expand_btn, 4);
  }

  public AzkarDetailListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the card root at 0, the Arabic text at 1, the translation at 2, the reference at
    // 3 and the button at 4, matching the casts below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private AzkarDetailListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (MaterialCardView) bindings[0]
        , (TextView) bindings[3]
        , (Button) bindings[4]
        , (TextView) bindings[2]
        );
    // The tags were only needed to find these views while mapping, so they are reset to null.
    this.arabicAzkar.setTag(null);
    this.azkarDetailCard.setTag(null);
    this.azkarReference.setTag(null);
    this.translatedAzkar.setTag(null);
    setRootTag(root);
    // Forces a first pass, so the texts are set even before any item is assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the full-refresh bit. It lies inside mask 0x3, so a full invalidate rewrites all
        // three texts.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // variable id 2: azkarItem
    if (2 == variableId) {
      setAzkarItem((AzkarItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAzkarItem(@Nullable AzkarItem AzkarItem) {
    // The field is written before the bit is set, so the pass that follows reads the new item.
    this.mAzkarItem = AzkarItem;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers of property 2 are told first, and the views are updated later by the scheduled
    // rebind.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so field changes never mark anything dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the flags under the lock means a set that arrives during this pass
    // records new bits for another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String azkarItemReference = null;
    java.lang.String azkarItemItem = null;
    java.lang.String azkarItemTranslation = null;
    dev.ralnovan.muslimdata.models.AzkarItem azkarItem = mAzkarItem;

    // Example: after setAzkarItem the flags are 0x1, and 0x1 & 0x3 is nonzero, so the strings are
    // read. With a null item all three stay null.
    if ((dirtyFlags & 0x3L) != 0) {



                if (azkarItem != null) {
                    // read azkarItem.reference
                    azkarItemReference = azkarItem.getReference();
                    // read azkarItem.item
                    azkarItemItem = azkarItem.getItem();
                    // read azkarItem.translation
                    azkarItemTranslation = azkarItem.getTranslation();
                }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // Null strings go straight to the adapter, so a null item leaves the three views without
        // text.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.arabicAzkar, azkarItemItem);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.azkarReference, azkarItemReference);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.translatedAzkar, azkarItemTranslation);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): azkarItem
      flag 1 (0x2L): null
    flag mapping end*/
}
