/*
 * Wraps an inflated fragment_qibla_compass view tree and exposes its six id-bearing views, four
 * text views and two image views, as typed fields of FragmentQiblaCompassBinding. mapBindings
 * fills a seven-slot array by the indices in sViewsWithIds, and the private constructor casts the
 * slots into the base class. No data is bound, so a bind pass only resets the dirty flag.
 */
package com.talsarex.myprayers.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Concrete binding for fragment_qibla_compass: its views are found by id, and no data is bound.
 */
public class FragmentQiblaCompassBindingImpl extends FragmentQiblaCompassBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 6 come from these ids; slot 0 is left for the root LinearLayout.
        sViewsWithIds.put(com.talsarex.myprayers.R.id.direction_header, 1);
        sViewsWithIds.put(com.talsarex.myprayers.R.id.direction_text, 2);
        sViewsWithIds.put(com.talsarex.myprayers.R.id.qibla_arrow, 3);
        sViewsWithIds.put(com.talsarex.myprayers.R.id.qibla_compass, 4);
        sViewsWithIds.put(com.talsarex.myprayers.R.id.qibla_header, 5);
        sViewsWithIds.put(com.talsarex.myprayers.R.id.qibla_text, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentQiblaCompassBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentQiblaCompassBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // qibla_arrow (slot 3) and qibla_compass (slot 4) are cast to ImageView; the other four
        // slots are TextViews.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once mapBindings has placed the root in slot 0.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules a pass that runs executeBindings, which clears the flag set just above.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads of the flag lock on this binding, the same lock invalidateAll and executeBindings
        // take to write it.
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so false is returned and nothing is rebound.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
