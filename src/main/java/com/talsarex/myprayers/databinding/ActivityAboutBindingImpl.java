/*
 * Binds the about screen's views: a static table maps eleven view ids to slots 1 to 11,
 * mapBindings walks the root view to fill a twelve-slot array, and the private constructor passes
 * those views, cast to their widget types, to the superclass. Slot 0 holds the root
 * ConstraintLayout. The layout has no variables or observed fields, so the single dirty bit only
 * records that a binding pass is due. invalidateAll sets that bit and executeBindings clears it
 * without writing to any view.
 */
package com.talsarex.myprayers.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Concrete binding for activity_about: its views are found by id, and no data is bound.
 */
public class ActivityAboutBindingImpl extends ActivityAboutBinding  {

    /**
     * Stays null because this layout has no included binding layouts to track.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry pairs a view id with its index in the bindings array; index 0 is kept for the
        // root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.talsarex.myprayers.R.id.app_icon, 1);
        sViewsWithIds.put(com.talsarex.myprayers.R.id.app_name, 2);
        sViewsWithIds.put(com.talsarex.myprayers.R.id.app_version, 3);
        sViewsWithIds.put(com.talsarex.myprayers.R.id.facebook_icon, 4);
        sViewsWithIds.put(com.talsarex.myprayers.R.id.feedback_btn, 5);
        sViewsWithIds.put(com.talsarex.myprayers.R.id.instagram_icon, 6);
        sViewsWithIds.put(com.talsarex.myprayers.R.id.rate_btn, 7);
        sViewsWithIds.put(com.talsarex.myprayers.R.id.telegram_icon, 8);
        sViewsWithIds.put(com.talsarex.myprayers.R.id.text_view, 9);
        sViewsWithIds.put(com.talsarex.myprayers.R.id.toolbar, 10);
        sViewsWithIds.put(com.talsarex.myprayers.R.id.twitter_icon, 11);
    }

    public ActivityAboutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 12 is the root slot plus the eleven ids above, so it has to grow
        // whenever an id is added to the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityAboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (androidx.appcompat.widget.Toolbar) bindings[10]
            , (android.widget.ImageView) bindings[11]
            );
        // The root arrives as bindings[0] and is exposed by the superclass as activityAbout; its
        // tag is cleared before setRootTag attaches this binding to the root view.
        this.activityAbout.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and requests a rebind, so the first pass runs once the view is ready.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag this binding has, and it stands for the whole binding.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reading under the same lock as invalidateAll and executeBindings keeps the check
        // consistent across threads.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist here, so any variableId is accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no observable is registered, so no change is ever
        // reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag, since there are no expressions to write into views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
