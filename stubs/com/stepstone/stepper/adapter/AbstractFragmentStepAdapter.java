/* Stand-in for stepstone's material-stepper (not served): creates each step's fragment. */
package com.stepstone.stepper.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.stepstone.stepper.Step;

public abstract class AbstractFragmentStepAdapter {
    protected final FragmentManager mFragmentManager;
    protected final Context context;

    public AbstractFragmentStepAdapter(FragmentManager fm, Context context) {
        mFragmentManager = fm;
        this.context = context;
    }

    public abstract int getCount();

    public abstract Step createStep(int position);

    /** The step's fragment already added at this position, or a new one. */
    public Fragment findStep(int position) {
        Fragment fragment = mFragmentManager.findFragmentByTag(tag(position));
        return fragment != null ? fragment : (Fragment) createStep(position);
    }

    public FragmentManager getFragmentManager() {
        return mFragmentManager;
    }

    public static String tag(int position) {
        return "step:" + position;
    }
}
