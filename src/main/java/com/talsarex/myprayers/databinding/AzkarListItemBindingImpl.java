/*
 * Shows an AzkarChapter's name, and its numeric id as text, in two views, and sends clicks on the
 * root LinearLayout to the bound listener. Each setter records a dirty bit and requests a rebind.
 * executeBindings takes the bits and clears them under the object's lock, refreshes the texts when
 * the chapter bit or the full-refresh bit is set, and installs the click callback only on a full
 * refresh. The callback reads the listener and the chapter as they are at click time.
 */
package com.talsarex.myprayers.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talsarex.myprayers.screens.azkars.AzkarAdapter;

import dev.ralnovan.muslimdata.models.AzkarChapter;

public class AzkarListItemBindingImpl extends AzkarListItemBinding implements com.talsarex.myprayers.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // No view is matched by resource id. All three are found through layout tags.
    sViewsWithIds = null;
  }
  @NonNull
  private final LinearLayout rootLayout;
  @Nullable
  private final android.view.View.OnClickListener mCallback1;

  public AzkarListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root LinearLayout at 0, the chapter number at 1 and the chapter name at 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private AzkarListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        );
    this.azkarChapterName.setTag(null);
    this.azkarChapterNumber.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // One callback with source id 1. It calls _internalCallbackOnClick on this binding, so it can
    // be installed before any listener is set.
    mCallback1 = new com.talsarex.myprayers.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the full-refresh bit. It lies in both masks below, so the next pass sets the
        // texts and the click callback.
        mDirtyFlags = 0x4L;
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
    // variable ids: 6 = listener, 1 = azkarChapter
    if (6 == variableId) {
      setListener((AzkarAdapter.OnItemClickListener) variable);
    }
    else if (1 == variableId) {
      setAzkarChapter((AzkarChapter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setListener(@Nullable AzkarAdapter.OnItemClickListener Listener) {
    this.mListener = Listener;
    synchronized(this) {
      // Bit 0x1 is in neither mask 0x6 nor mask 0x4, so a listener change updates no view. The
      // callback uses the new listener on the next click.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }
  @Override
  public void setAzkarChapter(@Nullable AzkarChapter AzkarChapter) {
    this.mAzkarChapter = AzkarChapter;
    synchronized(this) {
      // Bit 0x2 falls inside mask 0x6, so both texts are refreshed.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the flags under the lock lets changes made during this pass set fresh
      // bits for another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.talsarex.myprayers.screens.azkars.AzkarAdapter.OnItemClickListener listener = mListener;
    dev.ralnovan.muslimdata.models.AzkarChapter azkarChapter = mAzkarChapter;
    java.lang.String azkarChapterChapterIdJavaLangString = null;
    java.lang.String azkarChapterChapterName = null;
    int azkarChapterChapterId = 0;

    // Example: a chapter with id 7 gives flags 0x2, and 0x2 & 0x6 = 0x2, so its name and the
    // string "7" are written.
    if ((dirtyFlags & 0x6L) != 0) {


                // With a null chapter the id stays 0, so the number view shows "0" and the name
                // view gets null.
                if (azkarChapter != null) {
                    // read azkarChapter.chapterId
                    azkarChapterChapterId = azkarChapter.getChapterId();
                    // read azkarChapter.chapterName
                    azkarChapterChapterName = azkarChapter.getChapterName();
                }


                // read `${azkarChapter.chapterId}`
        azkarChapterChapterIdJavaLangString = java.lang.Long.toString(azkarChapterChapterId);
    }
    if ((dirtyFlags & 0x6L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.azkarChapterName, azkarChapterChapterName);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.azkarChapterNumber, azkarChapterChapterIdJavaLangString);
    }
    // Set only on a full refresh. The listener is looked up at click time, so later setListener
    // calls need no reinstall.
    if ((dirtyFlags & 0x4L) != 0) {

        this.rootLayout.setOnClickListener(mCallback1);
    }
  }
  /**
   * sourceId is not checked because there is only one callback. A null listener drops the click,
   * while a null chapter is still passed to onItemClick.
   */
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // listener
    com.talsarex.myprayers.screens.azkars.AzkarAdapter.OnItemClickListener listener = mListener;
    // azkarChapter
    dev.ralnovan.muslimdata.models.AzkarChapter azkarChapter = mAzkarChapter;
    // listener != null
    boolean listenerJavaLangObjectNull = false;



    listenerJavaLangObjectNull = (listener) != (null);
    if (listenerJavaLangObjectNull) {




        listener.onItemClick(azkarChapter);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): listener
      flag 1 (0x2L): azkarChapter
      flag 2 (0x4L): null
    flag mapping end*/
}
