/*
 * Stand-in for bowyer's fabtoolbar (not served): a bar that takes the place of its floating action button
 * when expanded and gives it back when slid out.
 */
package com.bowyer.app.fabtoolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FabToolbar extends FrameLayout {
    private FloatingActionButton mFab;

    public FabToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.INVISIBLE);
    }

    public void setFab(FloatingActionButton fab) {
        mFab = fab;
    }

    public void expandFab() {
        if (mFab != null) mFab.setVisibility(View.INVISIBLE);
        setVisibility(View.VISIBLE);
    }

    public void slideOutFab() {
        setVisibility(View.INVISIBLE);
        if (mFab != null) mFab.setVisibility(View.VISIBLE);
    }
}
