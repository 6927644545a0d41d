/*
 * Pushes a Prayer's name and time and an index into the prayer list item views, rebinding only
 * what changed. Each setter stores its value, sets one bit in mDirtyFlags under the object lock
 * and requests a rebind. executeBindings later snapshots and clears the flags, reads the prayer
 * only if its bit or the initial bit is set, and does the same for the index. The constructor maps
 * the four views out of the layout, clears their tags and calls invalidateAll, so the first pass
 * writes every view.
 */
package com.talsarex.myprayers.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class PrayerListItemBindingImpl extends PrayerListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PrayerListItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's 4 bound views into an array in the order the private
        // constructor reads it: root, name, time, alarm image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PrayerListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.prayerAlarmStatus.setTag(null);
        this.prayerName.setTag(null);
        this.prayerTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs; 0x4 is the all-views bit, matched by both the 0x5
                // and 0x6 masks in executeBindings, so the next pass rebinds text and icon alike.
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
        // 9 and 3 are the ids for prayer and index, the same ids the setters pass to
        // notifyPropertyChanged; any other id returns false to report it unhandled.
        if (9 == variableId) {
            setPrayer((com.talsarex.myprayers.screens.prayers.Prayer) variable);
        }
        else if (3 == variableId) {
            setIndex((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPrayer(@Nullable com.talsarex.myprayers.screens.prayers.Prayer Prayer) {
        this.mPrayer = Prayer;
        synchronized(this) {
            // Bit 0x1 marks the prayer as changed; it is set before the rebind request so the
            // coming pass sees it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setIndex(@Nullable java.lang.Integer Index) {
        this.mIndex = Index;
        synchronized(this) {
            // Bit 0x2 marks the index as changed, which drives only the alarm icon and click
            // handler.
            mDirtyFlags |= 0x2L;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String prayerTime = null;
        java.lang.Integer index = mIndex;
        java.lang.String prayerName = null;
        com.talsarex.myprayers.screens.prayers.Prayer prayer = mPrayer;
        int indexInt = 0;

        // 0x5 is the prayer bit 0x1 or the initial bit 0x4; if only the index changed (flags 0x2),
        // the prayer is not read and the text views keep their text.
        if ((dirtyFlags & 0x5L) != 0) {

                // A null prayer leaves both strings null, and those nulls are still written to the
                // text views below.
                if (prayer != null) {
                    // read prayer.time
                    prayerTime = prayer.getTime();
                    // read prayer.name
                    prayerName = prayer.getName();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {


            // read safeUnbox(index)
            indexInt = androidx.databinding.ViewDataBinding.safeUnbox(index);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.talsarex.myprayers.screens.prayers.PrayerAdapterKt.setOnClick(this.prayerAlarmStatus, indexInt);
            com.talsarex.myprayers.screens.prayers.PrayerAdapterKt.bindNotifyIcon(this.prayerAlarmStatus, indexInt);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.prayerName, prayerName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.prayerTime, prayerTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): prayer
        flag 1 (0x2L): index
        flag 2 (0x4L): null
    flag mapping end*/
}
