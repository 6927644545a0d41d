/*
 * Concrete binding for activity_alarm. The public constructor has mapBindings walk the inflated
 * tree once into a four-slot array, and the private constructor casts those slots into the
 * superclass fields. The layout declares no variables or observable fields, so the dirty-flag
 * cycle does no view updates. invalidateAll sets a bit, requestRebind schedules executeBindings,
 * and executeBindings clears it; the cycle only tracks whether a rebind is pending.
 */
package com.talsarex.myprayers.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talsarex.myprayers.R;

public class ActivityAlarmBindingImpl extends ActivityAlarmBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view id to its slot in the bindings array. The root takes slot 0, so these slots
        // start at 1 and the array size passed to mapBindings is 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.alarm_prayer_name, 1);
        sViewsWithIds.put(R.id.alarm_prayer_time, 2);
        sViewsWithIds.put(R.id.alarm_cancel, 3);
    }

    public ActivityAlarmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * Slots come from sViewsWithIds: R.id.alarm_cancel was put at 3, so bindings[3] is cast to
     * FloatingActionButton. Changing a slot number in one place and not the other gives a
     * ClassCastException or the wrong view. The 0 is the count of observable fields, consistent
     * with onFieldChange returning false.
     */
    private ActivityAlarmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FloatingActionButton) bindings[3]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        // Clears the tag mapBindings used to find the root. setRootTag then records this binding
        // on the root view so it can later be looked up from that view.
        this.alarmLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces whatever bits are set, including the all-ones initial value of mDirtyFlags, with a
     * single bit, then asks the base class to schedule executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until the first executeBindings, because invalidateAll in the
     * constructor leaves the flag at 1. The read happens under the same lock the writers use.
     */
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
     * This layout has no variables, so the id and value are ignored and true is returned for every
     * call.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the dirty flags; with no expressions there is nothing to write into the views.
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
