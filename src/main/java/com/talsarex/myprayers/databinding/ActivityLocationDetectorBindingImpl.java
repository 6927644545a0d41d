/*
 * Binds the location detector screen's views: nine view ids map to slots 1 to 9, and mapBindings
 * fills a ten-slot array from the root. The private constructor casts each slot to its widget
 * type, among them a button, two image views, a progress bar, a toolbar and four text views, and
 * hands them to the superclass. The root LinearLayout stays in a private field. No data is bound,
 * so the one dirty bit only marks whether a binding pass is pending.
 */
package com.talsarex.myprayers.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Concrete binding for activity_location_detector: its views are found by id, and no data is bound.
 */
public class ActivityLocationDetectorBindingImpl extends ActivityLocationDetectorBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids are listed in alphabetical order, and each index must agree with the cast at the
        // same bindings[] position in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.talsarex.myprayers.R.id.btn_refresh, 1);
        sViewsWithIds.put(com.talsarex.myprayers.R.id.iv_location_icon, 2);
        sViewsWithIds.put(com.talsarex.myprayers.R.id.iv_status_icon, 3);
        sViewsWithIds.put(com.talsarex.myprayers.R.id.progress_detector, 4);
        sViewsWithIds.put(com.talsarex.myprayers.R.id.toolbar, 5);
        sViewsWithIds.put(com.talsarex.myprayers.R.id.tv_location_info, 6);
        sViewsWithIds.put(com.talsarex.myprayers.R.id.tv_location_status, 7);
        sViewsWithIds.put(com.talsarex.myprayers.R.id.tv_location_title, 8);
        sViewsWithIds.put(com.talsarex.myprayers.R.id.tv_progress_subtitle, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityLocationDetectorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the root slot plus the nine ids above; adding an id means raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityLocationDetectorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed as local field count means the base class tracks no observable fields for
        // this binding.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        // Slot 0 is the root, which has no entry in the id table and no superclass field.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared and setRootTag then attaches this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only dirty bit this layout uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the all-ones initial value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is declared, so every id is reported as accepted.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never reports a change, since no field is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flag under the lock; there is no expression work to do.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
