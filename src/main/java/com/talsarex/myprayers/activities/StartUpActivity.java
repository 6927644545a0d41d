/*
 * Runs a two-step first-launch wizard in a StepperLayout: step 0 shows the language fragment and
 * step 1 the location fragment. onCreate applies the language through Utils before inflating the
 * layout, then wires the adapter and this activity as the listener, restores the step that
 * onSaveInstanceState stored, and copies the device's 24-hour clock setting into preferences.
 * Finishing the wizard or returning from it starts MainActivity and closes this activity.
 */
package com.talsarex.myprayers.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talsarex.myprayers.R;
import com.talsarex.myprayers.fragments.LanguageStartUpFragment;
import com.talsarex.myprayers.fragments.LocationStartUpFragment;
import com.talsarex.myprayers.utils.Utils;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;
import com.stepstone.stepper.adapter.AbstractStepAdapter;

public class StartUpActivity extends AppCompatActivity implements StepperLayout.StepperListener {

    @BindView(R.id.stepperLayout)
    StepperLayout mStepperLayout;

    private final String PAGE_POSITION = "pagePosition";
    public static final String CURRENT_STEP_POSITION_KEY = "position";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utils.setLanguage(this);
        setContentView(R.layout.activity_start_up);

        ButterKnife.bind(this);
        // Clears the window background, so only the layout's own drawing shows.
        getWindow().setBackgroundDrawable(null);

        // Setup mStepper
        mStepperLayout.setAdapter(new MyStepperAdapter(getSupportFragmentManager()));
        mStepperLayout.setListener(this);

        // Only on recreation, such as after rotation, is there a saved step; otherwise the stepper
        // keeps its default first step, so a fresh start always begins at language.
        if (savedInstanceState != null) {
            mStepperLayout.setCurrentStepPosition(savedInstanceState.getInt(PAGE_POSITION, 0));
        }

        setTimeFormat();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Paired with the restore in onCreate under the same PAGE_POSITION key, so the wizard does
        // not jump back to step 0 when recreated.
        outState.putInt(PAGE_POSITION, mStepperLayout.getCurrentStepPosition());
    }

    /**
     * Stores the device's 24-hour setting only when the saved language is "en" or "ar". An unset
     * language defaults to "en", so a first launch always takes this path; any other language
     * leaves the time-format preference as it was.
     */
    private void setTimeFormat() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String lan = preferences.getString(getString(R.string.pref_language_key), "en");

        if (lan.equals("en") || lan.equals("ar")) {
            preferences.edit().putBoolean(getString(R.string.pref_time_format_key),
                    DateFormat.is24HourFormat(this)).apply();

        }
    }

    @Override
    public void onCompleted(View completeButton) {
        // Completing the last step takes the same path as returning: open the main screen.
        onReturn();
    }

    @Override
    public void onError(VerificationError verificationError) {
    }

    @Override
    public void onStepSelected(int newStepPosition) {
        // Position 0 is the language step in MyStepperAdapter; every other position, which with
        // getCount of 2 means only position 1, gets the location title and icon.
        if (newStepPosition == 0) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(getString(R.string.pref_language_title));
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_language_indicator);
            }
        } else {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(getString(R.string.location_title));
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_place_white_24dp);
            }
        }
    }

    @Override
    public void onReturn() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the wizard, so pressing back from MainActivity does not return to it.
        finish();
    }

    class MyStepperAdapter extends AbstractStepAdapter {

        public MyStepperAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment createStep(int position) {
            Fragment step;
            // Any position other than 0 yields the location step, so positions past getCount would
            // still get a location fragment.
            if (position == 0) step = new LanguageStartUpFragment();
            else step = new LocationStartUpFragment();
            Bundle b = new Bundle();
            // Each step receives its own position under CURRENT_STEP_POSITION_KEY, which is public
            // so the fragments can read it back.
            b.putInt(CURRENT_STEP_POSITION_KEY, position);
            step.setArguments(b);
            return step;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
