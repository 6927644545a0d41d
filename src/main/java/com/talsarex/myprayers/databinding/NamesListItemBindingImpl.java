/*
 * Fills a names row from one NameOfAllah: the name and translation go to their text views, and the
 * number is shown as a decimal string. setNameOfAllah stores the value, marks bit 0x1 under the
 * lock and requests a rebind. executeBindings takes and clears the bits, and when the item bit or
 * the full-refresh bit 0x2 is set, it rewrites all three views together. The constructor's
 * invalidateAll sets 0x2, so the first pass runs even if no item has been set.
 */
package com.talsarex.myprayers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import dev.ralnovan.muslimdata.models.NameOfAllah;

public class NamesListItemBindingImpl extends NamesListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public NamesListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0, number at 1, name at 2, translatedName at 3, matching the
        // casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NamesListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.number.setTag(null);
        this.translatedName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-refresh bit; the 0x3 tests in executeBindings accept it.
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
        // Only id 8 is handled; any other id returns false and changes nothing.
        if (8 == variableId) {
            setNameOfAllah((NameOfAllah) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNameOfAllah(@Nullable NameOfAllah NameOfAllah) {
        this.mNameOfAllah = NameOfAllah;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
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
            // Clearing under the lock means an item set during this pass marks a fresh bit for the
            // next pass.
            mDirtyFlags = 0;
        }
        NameOfAllah nameOfAllah = mNameOfAllah;
        java.lang.String numberJavaLangIntegerToString = null;
        java.lang.String nameOfAllahName = null;
        int nameOfAllahNumber = 0;
        java.lang.String nameOfAllahTranslation = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // Example: with nameOfAllah null, the name and translation stay null and the
                // number stays 0, so the number view gets "0" while the other two views are given
                // null text.
                if (nameOfAllah != null) {
                    // read nameOfAllah.name
                    nameOfAllahName = nameOfAllah.getName();
                    // read nameOfAllah.translation
                    nameOfAllahTranslation = nameOfAllah.getTranslation();
                    // read nameOfAllah.number
                    nameOfAllahNumber = nameOfAllah.getNumber();
                }


                // read Integer.toString(nameOfAllah.number)
                numberJavaLangIntegerToString = java.lang.Integer.toString(nameOfAllahNumber);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText compares with the current text and skips unchanged
            // values, so rewriting all three views on each pass stays cheap.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, nameOfAllahName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.number, numberJavaLangIntegerToString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.translatedName, nameOfAllahTranslation);
        }
    }

    /* flag mapping
        flag 0 (0x1L): nameOfAllah
        flag 1 (0x2L): null
      flag mapping end*/
}
