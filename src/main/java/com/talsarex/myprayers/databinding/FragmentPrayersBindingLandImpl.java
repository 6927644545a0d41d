/*
 * Wraps the layout-land fragment_prayers view tree in the same FragmentPrayersBinding type as
 * FragmentPrayersBindingImpl, using the same ids and slots, so fragment code reads the same fields
 * in either orientation. mapBindings fills ten slots from sViewsWithIds, and the private
 * constructor casts them into the base class. The dirty-flag methods track only whether a bind
 * pass is pending.
 */
package com.talsarex.myprayers.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Concrete binding for layout-land/fragment_prayers: its views are found by id, and no data is bound.
 */
public class FragmentPrayersBindingLandImpl extends FragmentPrayersBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The id-to-slot pairs match the other fragment_prayers binding exactly, so the base class
        // gets each view in the same argument position.
        sViewsWithIds.put(com.talsarex.myprayers.R.id.app_bar_layout, 1);
        sViewsWithIds.put(com.talsarex.myprayers.R.id.arc_progress, 2);
        sViewsWithIds.put(com.talsarex.myprayers.R.id.hijri_date, 3);
        sViewsWithIds.put(com.talsarex.myprayers.R.id.linear_layout, 4);
        sViewsWithIds.put(com.talsarex.myprayers.R.id.next_prayer_name, 5);
        sViewsWithIds.put(com.talsarex.myprayers.R.id.prayer_list, 6);
        sViewsWithIds.put(com.talsarex.myprayers.R.id.remain_time_title, 7);
        sViewsWithIds.put(com.talsarex.myprayers.R.id.time_remaining, 8);
        sViewsWithIds.put(com.talsarex.myprayers.R.id.toolbar, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentPrayersBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentPrayersBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.talsarex.myprayers.views.PrayerProgress) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x1 is the only flag. Setting it makes hasPendingBindings return true until
                // executeBindings runs.
                mDirtyFlags = 0x1L;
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
        // Stores nothing: the value is ignored and true is returned for any variable id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a bind pass only clears the flags. The
            // field starts at all ones, so the binding reads as pending until its first pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
