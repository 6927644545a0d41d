/*
 * Binds a "more" row: the section name text comes from the item's name, and clicks on the row send
 * the item's destination to the listener. Setters store a value, mark a bit in mDirtyFlags under
 * the lock and request a rebind. executeBindings takes and clears the bits and refreshes only the
 * affected views. Bit 0x4 means a full refresh and is set by invalidateAll, which is how the
 * constructor's first pass attaches the click listener and sets the name. The section icon and
 * constraint layout are only looked up by id and are never bound to a value.
 */
package com.talsarex.myprayers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talsarex.myprayers.R;

public class MoreListItemBindingImpl extends MoreListItemBinding implements com.talsarex.myprayers.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // constraintLayout and sectionIcon are registered by id so mapBindings can place them in
        // slots 2 and 3, though no value is bound to them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout, 2);
        sViewsWithIds.put(R.id.sectionIcon, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public MoreListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root, 1 sectionName, 2 constraintLayout, 3 sectionIcon. The casts
        // in the private constructor depend on this order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MoreListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sectionName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.talsarex.myprayers.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Each id matches the one its setter passes to notifyPropertyChanged; an unknown id
        // returns false and changes nothing.
        if (7 == variableId) {
            setMoreItem((com.talsarex.myprayers.screens.more.MoreContent.MoreItem) variable);
        }
        else if (6 == variableId) {
            setListener((com.talsarex.myprayers.screens.more.MoreAdapter.OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMoreItem(@Nullable com.talsarex.myprayers.screens.more.MoreContent.MoreItem MoreItem) {
        this.mMoreItem = MoreItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.talsarex.myprayers.screens.more.MoreAdapter.OnItemClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // The listener bit triggers a rebind pass that updates no view, because the click
            // handler reads mListener at click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.talsarex.myprayers.screens.more.MoreContent.MoreItem moreItem = mMoreItem;
        // Stays 0 when moreItem is null.
        int moreItemName = 0;
        com.talsarex.myprayers.screens.more.MoreAdapter.OnItemClickListener listener = mListener;

        // 0x5 is the item bit plus the full-refresh bit, so the name is read on the first pass and
        // after each setMoreItem.
        if ((dirtyFlags & 0x5L) != 0) {



                if (moreItem != null) {
                    // read moreItem.name
                    moreItemName = moreItem.getName();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // moreItemName is an int, so this calls TextView.setText(int), which treats it as a
            // string resource id rather than printing the number.
            this.sectionName.setText(moreItemName);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // moreItem
        com.talsarex.myprayers.screens.more.MoreContent.MoreItem moreItem = mMoreItem;
        // listener
        com.talsarex.myprayers.screens.more.MoreAdapter.OnItemClickListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // moreItem != null
        boolean moreItemJavaLangObjectNull = false;



        // Nothing happens when either the listener or the item is null; both are read at click
        // time, so the latest values set are used.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {


            moreItemJavaLangObjectNull = (moreItem) != (null);
            if (moreItemJavaLangObjectNull) {


                listener.onItemClick(moreItem.getDestination());
            }
        }
    }

    /* flag mapping
        flag 0 (0x1L): moreItem
        flag 1 (0x2L): listener
        flag 2 (0x4L): null
      flag mapping end*/
}
