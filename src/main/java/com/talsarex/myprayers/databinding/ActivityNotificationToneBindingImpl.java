/*
 * Concrete binding for activity_notification_tone. The public constructor has mapBindings walk the
 * inflated tree once into a fifteen-slot array. The private constructor casts each slot to the
 * superclass field it feeds, and keeps the root CoordinatorLayout here because the superclass has
 * no field for it. The layout declares no variables or observable fields. So invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear mDirtyFlags under this object's
 * lock and never touch the views.
 */
package com.talsarex.myprayers.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import com.talsarex.myprayers.R;

public class ActivityNotificationToneBindingImpl extends ActivityNotificationToneBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets a fixed slot from 1 to 14, and slot 0 is taken by the root, which is why 15
        // is passed as the array size. The same numbers appear as indices in the private
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tv_preview_title, 2);
        sViewsWithIds.put(R.id.iv_player, 3);
        sViewsWithIds.put(R.id.tv_player_title, 4);
        sViewsWithIds.put(R.id.tv_player_start, 5);
        sViewsWithIds.put(R.id.sk_player_progress, 6);
        sViewsWithIds.put(R.id.tv_player_end, 7);
        sViewsWithIds.put(R.id.tv_notification_tone_title, 8);
        sViewsWithIds.put(R.id.ll_muazins_list, 9);
        sViewsWithIds.put(R.id.tv_muazins_list, 10);
        sViewsWithIds.put(R.id.ll_sd_card, 11);
        sViewsWithIds.put(R.id.tv_sd_card, 12);
        sViewsWithIds.put(R.id.ll_system_tone, 13);
        sViewsWithIds.put(R.id.tv_system_tone, 14);
    }
    // views
    @NonNull
    private final CoordinatorLayout mboundView0;

    public ActivityNotificationToneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * Trace one field: R.id.sk_player_progress was put at 6, so mapBindings stores that SeekBar in
     * bindings[6], and it is cast and passed as skPlayerProgress. Editing a slot number in one
     * place without the other raises a ClassCastException or silently binds the wrong view. The 0
     * is the number of observable fields.
     */
    private ActivityNotificationToneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[13]
            , (SeekBar) bindings[6]
            , (Toolbar) bindings[1]
            , (TextView) bindings[10]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[12]
            , (TextView) bindings[14]
            );
        // Slot 0 is the root, which mapBindings found through its tag. The tag is cleared before
        // setRootTag attaches this binding to root.
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a rebind pending from the start, so hasPendingBindings reports true until the
        // first executeBindings.
        invalidateAll();
    }

    /**
     * Overwrites the all-ones initial value with one bit. Which bit does not matter, since only
     * zero versus nonzero is ever tested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * This layout has no variables, so every id is reported as set and the value is dropped.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Returning false tells the base class nothing changed, matching the zero field count passed
     * to the superclass.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the pending state; there are no expressions to evaluate into the views.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
