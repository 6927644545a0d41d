/*
 * Binds a language row's views to its four values and passes row clicks to the listener. Each
 * setter stores its value, sets one bit in mDirtyFlags under the object's lock and asks for a
 * rebind. executeBindings later takes and clears the bits and updates only the views whose bits
 * are set. Bit 0x10 means a full refresh: invalidateAll sets it and every view update tests it, so
 * the first pass after construction sets the check state, the title text and the row's click
 * listener. mCallback1 is built with this object, and _internalCallbackOnClick forwards the
 * current index to the listener.
 */
package com.talsarex.myprayers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LanguageListItemBindingImpl extends LanguageListItemBinding implements com.talsarex.myprayers.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Stays null because no view needs to be looked up by id alone; every view here is bound to a
     * value.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LanguageListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array from the root: slot 0 is the root LinearLayout, 1
        // the radio button, 2 the title. The casts in the private constructor rely on this order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LanguageListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.languageCheck.setTag(null);
        this.languageTitle.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.talsarex.myprayers.generated.callback.OnClickListener(this, 1);
        // Schedules the first full bind; until executeBindings runs, hasPendingBindings reports
        // true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        // Each id matches the one its setter passes to notifyPropertyChanged. An unknown id
        // changes nothing and returns false; a value of the wrong type fails at the cast.
        if (4 == variableId) {
            setIsSelected((Boolean) variable);
        }
        else if (5 == variableId) {
            setLanguage((String) variable);
        }
        else if (6 == variableId) {
            setListener((com.talsarex.myprayers.screens.startup.language.LanguageListener) variable);
        }
        else if (3 == variableId) {
            setIndex((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsSelected(@Nullable Boolean IsSelected) {
        // The value is stored before the bit is marked, so the next executeBindings always reads
        // the new value.
        this.mIsSelected = IsSelected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setLanguage(@Nullable String Language) {
        this.mLanguage = Language;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.talsarex.myprayers.screens.startup.language.LanguageListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // The listener and index bits (0x4, 0x8) cause a rebind pass that touches no view,
            // because the click handler reads both fields only when a click happens.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setIndex(@Nullable Integer Index) {
        this.mIndex = Index;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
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
            // Copying and zeroing the flags under the lock means bits marked by setters during
            // this pass are kept for the next pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isSelected = mIsSelected;
        java.lang.String language = mLanguage;
        com.talsarex.myprayers.screens.startup.language.LanguageListener listener = mListener;
        java.lang.Integer index = mIndex;

        boolean androidxDatabindingViewDataBindingSafeUnboxIsSelected = false;
        // 0x11 is the isSelected bit plus the full-refresh bit. safeUnbox turns a null Boolean
        // into false, so a null selection leaves the radio button unchecked.
        if ((dirtyFlags & 0x11L) != 0) {
            androidxDatabindingViewDataBindingSafeUnboxIsSelected = androidx.databinding.ViewDataBinding.safeUnbox(isSelected);
        }

        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.languageCheck, androidxDatabindingViewDataBindingSafeUnboxIsSelected);
        }
        // Example: after only setLanguage, dirtyFlags is 0x2. Then 0x2 & 0x11 is 0 and 0x2 & 0x10
        // is 0, so only the title text is updated.
        if ((dirtyFlags & 0x12L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.languageTitle, language);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Attached only on a full refresh, since mCallback1 is final and never changes.
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // listener
        com.talsarex.myprayers.screens.startup.language.LanguageListener listener = mListener;
        // index
        java.lang.Integer index = mIndex;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        // A null listener makes the click do nothing. The index is passed on without a null check,
        // and both values are read at click time.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {




            listener.onClick(index);
        }
    }

    /* flag mapping
        flag 0 (0x1L): isSelected
        flag 1 (0x2L): language
        flag 2 (0x4L): listener
        flag 3 (0x8L): index
        flag 4 (0x10L): null
      flag mapping end*/
}
