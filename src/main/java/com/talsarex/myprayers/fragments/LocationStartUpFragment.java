/*
 * A startup-wizard step that asks for the user's city and lets the wizard continue only once a
 * city is stored. updateLocation reads the city and country preferences. When a city exists, it
 * shows them, relabels the button and marks the step valid. The button opens
 * LocationDetectorActivity for a result, and an OK result re-runs updateLocation to pick up
 * whatever preferences are stored by then.
 */
package com.talsarex.myprayers.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talsarex.myprayers.R;
import com.talsarex.myprayers.activities.LocationDetectorActivity;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.VerificationError;

public class LocationStartUpFragment extends Fragment implements Step {

    @BindView(R.id.tv_startup_location_title)
    TextView startupLocationTitle;
    @BindView(R.id.tv_startup_location_selected)
    TextView startupLocationSelected;
    @BindView(R.id.btn_locate_me)
    Button locateMe;

    /**
     * Starts false and is only ever set to true by updateLocation, so once a city has been found
     * the step stays valid for this fragment instance.
     */
    private boolean isSelectedLocation = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_location_startup, container, false);
        ButterKnife.bind(this, v);
        updateLocation();
        return v;
    }

    /**
     * Update user's location
     */
    private void updateLocation() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String city = preferences.getString(getString(R.string.pref_location_city_key),
                "null");
        // The literal text "null" is the default that stands for "no city stored".
        if (!city.equals("null")) {
            isSelectedLocation = true;
            locateMe.setText(getString(R.string.startup_change_location));
            startupLocationSelected.setVisibility(View.VISIBLE);
            city = preferences.getString(getString(R.string.pref_location_city_key),
                    "null");
            String country = preferences.getString(getString(R.string.pref_location_country_key),
                    "null");
            // A city "Rome" and a country "Italy" display as "Rome, Italy".
            startupLocationSelected.setText(city + ", " + country);
            startupLocationTitle.setText(getString(R.string.location_detector_title));
        }
    }

    @OnClick(R.id.btn_locate_me)
    public void locateMe() {
        // onActivityResult ignores the request code and reacts to any OK result.
        startActivityForResult(new Intent(getActivity(), LocationDetectorActivity.class), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled lookup leaves the current display and the step state unchanged.
        if (resultCode == Activity.RESULT_OK) {
            updateLocation();
        }
    }

    @Override
    public
    @StringRes
    int getName() {
        return 0;
    }

    @Override
    public VerificationError verifyStep() {
        // Null tells the stepper the step passed; otherwise the stepper calls onError, which shows
        // a hint toast.
        if (isSelectedLocation) return null;
        else return new VerificationError("Error");
    }

    @Override
    public void onSelected() {
    }

    @Override
    public void onError(@NonNull VerificationError error) {
        Toast.makeText(getActivity(),
                getString(R.string.startup_location_title), Toast.LENGTH_SHORT).show();
    }
}
