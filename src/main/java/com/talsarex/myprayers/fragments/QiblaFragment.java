/*
 * Shows the compass bearing to the Kaaba from the saved location and turns a compass dial and
 * arrow with the device's heading. onCreateView reads the latitude and longitude from preferences,
 * computes the bearing with calcQibla, shows it and presets the arrow's rotation, and loads a
 * banner ad. While resumed, the fragment listens to the orientation sensor, and each reading
 * rotates both images by minus the heading so the dial's north and the arrow stay fixed relative
 * to the earth. onPause unregisters the listener, so sensor updates arrive only between onResume
 * and onPause.
 */
package com.talsarex.myprayers.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talsarex.myprayers.R;

public class QiblaFragment extends Fragment implements SensorEventListener {

    @BindView(R.id.qibla_arrow)
    ImageView qiblaArrow;
    @BindView(R.id.qibla_compass)
    ImageView qiblaCompass;
    @BindView(R.id.qibla_txt)
    TextView qiblaText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.direction_txt)
    TextView directionText;
    @BindView(R.id.adView)
    AdView adView;

    /**
     * Last rotation applied, used as the start angle of the next animation so each turn continues
     * from where the previous one ended.
     */
    private float mCurrentDegree = 0;
    private SensorManager mSensorManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Locked to portrait so the orientation sensor's heading matches the way the screen is
        // drawn.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qibla, container, false);
        ButterKnife.bind(this, view);

        AppCompatActivity actionBar = (AppCompatActivity) getActivity();
        actionBar.setSupportActionBar(toolbar);

        if (actionBar.getSupportActionBar() != null) {
            actionBar.getSupportActionBar().setTitle(getString(R.string.qibla_toolbar_title));
        }

        DrawerLayout drawer = actionBar.findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                getActivity(), drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);

        findQibla();

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The ad view is made visible only once an ad has loaded.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdOpened();
                adView.setVisibility(View.VISIBLE);
            }
        });
        return view;
    }

    private void findQibla() {
        // getting the saved location
        SharedPreferences sharedPreference = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Coordinates are stored as strings; a value that is not a number makes parseDouble throw.
        double latitude = Double.parseDouble(sharedPreference.getString(getString(R.string.pref_location_latitude_key),
                getString(R.string.pref_location_latitude_default)));
        double longitude = Double.parseDouble(sharedPreference.getString(getString(R.string.pref_location_longitude_key),
                getString(R.string.pref_location_longitude_default)));

        float qibla = Math.round(((float) calcQibla(latitude, longitude)));
        qiblaText.setText(String.valueOf(qibla));
        // The arrow's own rotation holds the fixed bearing from north; the sensor animation is
        // applied on top of it.
        qiblaArrow.setRotation(qibla);
    }

    private double calcQibla(double latitude, double longitude) {
        double qibla;
        double kaabaLat = 21.4232364;
        double kaabaLong = 39.823739;

        double locRadLat = Math.toRadians(latitude);
        double kaabaRadLat = Math.toRadians(kaabaLat);

        double locRadLong = Math.toRadians(longitude);
        double kaabaRadLong = Math.toRadians(kaabaLong);

        double longitudeDif = kaabaRadLong - locRadLong;

        // Angular distance between the location and the Kaaba on the unit sphere, from the
        // spherical law of cosines written with 1 - cos of the longitude difference.
        qibla = Math.acos(Math.cos(locRadLat - kaabaRadLat) - (1 - Math.cos(locRadLong - kaabaRadLong)) * Math.cos(locRadLat) * Math.cos(kaabaRadLat));
        // Turns that distance into the angle between north and the great-circle path; acos gives
        // only 0 to 180 degrees, so the west-east side is decided below.
        qibla = Math.acos((Math.sin(kaabaRadLat) - Math.cos(qibla + locRadLat - 1.570796326794897)) / (Math.cos(locRadLat) * Math.sin(qibla)) + 1);
        qibla = Math.toDegrees(qibla);

        // When the Kaaba's longitude is west of the location, the angle is mirrored, e.g. 70
        // becomes 290.
        if (longitudeDif < 0) {
            qibla = 360 - qibla;
        }
        return qibla;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // get the angle around the z-axis rotated
        float degree = Math.round(event.values[0]);

        directionText.setText(String.valueOf(degree));

        // create a rotation animation (reverse turn degree degrees)
        RotateAnimation ra = new RotateAnimation(
                mCurrentDegree,
                -degree,
                Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);

        ra.setInterpolator(new LinearInterpolator());
        // A one-millisecond duration makes each update jump almost at once; fillAfter keeps the
        // final angle until the next reading.
        ra.setDuration(1);
        ra.setFillAfter(true);

        qiblaCompass.startAnimation(ra);
        qiblaArrow.startAnimation(ra);
        mCurrentDegree = -degree;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered each time the fragment is resumed and always paired with the unregister in
        // onPause.
        mSensorManager.registerListener(this, mSensorManager
                        .getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(this);
    }

}
