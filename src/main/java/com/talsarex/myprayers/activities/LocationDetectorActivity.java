/*
 * Lets the user set the location used for prayer times, either by detecting the device position or
 * by picking a search suggestion, and saves it to the default shared preferences. onStart shows
 * the stored city, or starts detection when none is stored: checkingLocation handles the runtime
 * permission and runs LocationDetector, whose first fused-location fix is reverse geocoded or else
 * looked up through the GET_CITY_ID loader. updateLocationInfo then displays the city and restarts
 * the GET_STATIC_STATE loader, whose result sets isStaticState and isFinalized and so enables
 * Save. The location fields are written by these callbacks and read by saveLocationInfo, which
 * also picks a calculation method by country, reschedules alarms and closes the screen.
 */
package com.talsarex.myprayers.activities;

import android.Manifest;
import android.app.Activity;
import android.app.LoaderManager;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.IntentSender;
import android.content.Loader;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.talsarex.myprayers.R;
import com.talsarex.myprayers.data.PrayerDbContract;
import com.talsarex.myprayers.managers.PrayerAlarmManager;
import com.talsarex.myprayers.managers.SilentAlarmManager;
import com.talsarex.myprayers.utils.Utils;

import java.util.List;
import java.util.Locale;

public class LocationDetectorActivity extends AppCompatActivity
        implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Column order matters: onLoadFinished reads the city lookup result by index, 0 as city, 1 as
     * country name and 2 as country code.
     */
    private static final String[] CITY_NAME_PROJECTION = {
            "city",
            "country_name",
            "cities.country_code"
    };

    /**
     * Loader ids that onCreateLoader and onLoadFinished switch on to tell the coordinate-to-city
     * lookup apart from the static-timetable check.
     */
    private final int GET_CITY_ID = 100;
    private final int GET_STATIC_STATE = 200;
    /**
     * True when the chosen city has a row in the static prayer table; saveLocationInfo writes it
     * under two preference keys.
     */
    private boolean isStaticState = false;
    /**
     * Gates the Save menu item through onPrepareOptionsMenu; checkStaticState clears it and the
     * static-state loader sets it, so Save is only enabled once the check for the current city has
     * returned.
     */
    private boolean isFinalized = false;

    /**
     * Set by onLocationChanged or by a suggestion click; used to build the city lookup URI and
     * saved as decimal strings.
     */
    private double mLatitude;
    private double mLongitude;
    private String mCity;
    private String mCountry;
    private String mCountryCode;
    @BindView(R.id.tv_location_title) TextView locationTitle;
    @BindView(R.id.tv_location_status) TextView locationStatus;
    @BindView(R.id.iv_status_icon) ImageView locationStatusIcon;
    @BindView(R.id.iv_location_icon) ImageView locationInfoIcon;
    @BindView(R.id.tv_progress_subtitle) TextView progressSubtitle;
    @BindView(R.id.progress_detector) ProgressBar progressBar;
    @BindView(R.id.tv_location_info) TextView locationInfo;
    @BindView(R.id.btn_refresh) Button refreshButton;
    /**
     * Kept so a suggestion click can collapse the search view and the tap-target hint can expand
     * it.
     */
    private MenuItem searchItem;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setLanguage(this);
        setContentView(R.layout.activity_location_detector);
        ButterKnife.bind(this);
        // Clears the window background so only the inflated layout draws the screen.
        getWindow().setBackgroundDrawable(null);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
            getSupportActionBar().setTitle(getString(R.string.location_detector_label));
        }
    }

    @Override
    public void onBackPressed() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String oldCity = prefs.getString(getString(R.string.pref_location_city_key),
                getString(R.string.pref_location_city_default));
        // Asks before leaving only when a real city is held and it differs from the saved one; the
        // string "null" is the sentinel onStart uses when no city was saved, so it counts as
        // nothing detected.
        if (mCity!=null && !mCity.equals("null") && !mCity.equals(oldCity)) { // if changes
            // autoDismiss is off, so each button dismisses the dialog itself before acting.
            new MaterialDialog.Builder(this)
                    .autoDismiss(false)
                    .title(getString(R.string.dialog_location_title))
                    .content(getString(R.string.dialog_location_content))
                    .positiveText(getString(R.string.dialog_location_save))
                    .negativeText(getString(R.string.dialog_location_discard))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            // saveLocationInfo ends by calling onBackPressed again; by then the
                            // preferences hold mCity, so the else branch closes the screen without
                            // a second dialog.
                            saveLocationInfo();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            superBack();
                        }
                    })
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Inside an anonymous callback a plain super call would refer to the callback's own
     * superclass, so this helper reaches the activity's back handling and skips the unsaved-change
     * check.
     */
    private void superBack() {
        super.onBackPressed();
    }

    @OnClick(R.id.btn_refresh)
    public void refreshLocation() {
        // Hides the current result and runs detection again from the permission check.
        checkingLocation();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.location_menu, menu);
        // Associate searchable configuration with the SearchView
        searchItem = menu.findItem(R.id.action_search_location);
        // The max width is set to Integer.MAX_VALUE so the expanded search view can take the whole
        // toolbar width.
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit and typing to SearchView's default handling, which
                // uses the searchable configuration set below.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                // A suggestion row supplies city and country in the standard text columns and
                // coordinates in "latitude" and "longitude" as strings; the parse throws
                // NumberFormatException if either is not numeric.
                Cursor cursor = (Cursor) searchView.getSuggestionsAdapter().getItem(position);
                mCity = cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1));
                mLatitude = Double.parseDouble(cursor.getString(cursor.getColumnIndex("latitude")));
                mLongitude = Double.parseDouble(cursor.getString(cursor.getColumnIndex("longitude")));
                mCountry = cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_2));
                mCountryCode = cursor.getString(cursor.getColumnIndex("country_code"));
                updateLocationInfo();
                searchItem.collapseActionView();
                // Returning true marks the click as handled, so SearchView does not launch its
                // default search intent.
                return true;
            }
        });

        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Suggestions come from the searchable configuration registered for this activity's own
        // component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(
                new ComponentName(this, LocationDetectorActivity.class)));
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Refreshed each time invalidateOptionsMenu is called, so Save follows the current
        // isFinalized value.
        menu.findItem(R.id.action_save_location).setEnabled(isFinalized);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                // if any changes happened inform user
                onBackPressed();
                handled = true;
                break;
            case R.id.action_search_location:
                // nothing right now
                handled = true;
                break;
            case R.id.action_save_location:
                saveLocationInfo();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private void checkStaticState() {
        // Save waits for this city's answer.
        isFinalized = false;
        // Rebuilds the menu at once so Save is disabled while the loader below runs.
        invalidateOptionsMenu();
        getLoaderManager().restartLoader(GET_STATIC_STATE, null, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // "null" is the default so a first run can be told apart from a saved city.
        mCity = prefs.getString(getString(R.string.pref_location_city_key), "null");
        mCountry = prefs.getString(getString(R.string.pref_location_country_key), "null");

        if (mCity.equals("null")) {
            // if first time using location detector
            checkingLocation();
        } else {
            // A saved city is shown without detecting again; no static-state check runs here, so
            // Save stays disabled until a new city is detected or picked.
            locationInfo.setText(String.format("%s, %s", mCity, mCountry));
            showProgress(false);
            showLocationInfo(true);
        }
    }

    /**
     * On API 23 and later detection starts only if the permission is already held; otherwise
     * checkLocationPermission raises a request and onRequestPermissionsResult starts the detector
     * once it is granted. Below 23 the permission is granted at install time.
     */
    private void checkingLocation() {
        // hide elements if visible and show progress bar
        showProgress(true);
        showLocationInfo(false);
        // detect location using GooglePlay services.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkLocationPermission()) {
                LocationDetector locationDetector = new LocationDetector(this);
                locationDetector.execute();
            }
        } else {
            LocationDetector locationDetector = new LocationDetector(this);
            locationDetector.execute();
        }
    }

    private boolean checkLocationPermission() {
        boolean granted = false;
        // Both branches issue the same request with code 99 and return false, so the caller never
        // starts detection on the same call that asks for the permission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 99);

            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 99);
            }
        } else {
            granted = true;
        }
        return granted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Code 99 matches the request made in checkLocationPermission.
            case 99: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // The permission is checked again before starting the detector.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        LocationDetector locationDetector = new LocationDetector(this);
                        locationDetector.execute();
                    }
                    // if denied
                } else {
                    Toast.makeText(this, getString(R.string.permission_denied), Toast.LENGTH_LONG).show();
                    // A denial or a cancelled request, where grantResults is empty, ends in the
                    // not-found state with the search hint.
                    showNotFound();
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void showProgress(boolean isShow ) {
        if (isShow) {
            progressBar.setVisibility(View.VISIBLE);
            progressSubtitle.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
            progressSubtitle.setVisibility(View.GONE);
        }
    }

    /**
     * Showing always resets the status line to the "incorrect" prompt string. The visibility of
     * locationTitle doubles as the "location found" flag that the detector's timeout reads.
     */
    private void showLocationInfo(boolean isShow) {
        if (isShow) {
            locationTitle.setVisibility(View.VISIBLE);
            locationStatus.setText(getString(R.string.location_detector_status_incorrect));
            locationStatus.setVisibility(View.VISIBLE);
            locationStatusIcon.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.VISIBLE);
            locationInfo.setVisibility(View.VISIBLE);
            locationInfoIcon.setVisibility(View.VISIBLE);
        } else {
            locationTitle.setVisibility(View.GONE);
            locationStatus.setVisibility(View.GONE);
            locationStatusIcon.setVisibility(View.GONE);
            refreshButton.setVisibility(View.GONE);
            locationInfo.setVisibility(View.GONE);
            locationInfoIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Clears everything, then shows only the not-found status, its icon and the refresh button,
     * and points the user to manual search.
     */
    private void showNotFound() {
        showProgress(false);
        showLocationInfo(false);
        locationStatus.setText(getString(R.string.location_detector_status_not_found));
        locationStatus.setVisibility(View.VISIBLE);
        locationStatusIcon.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.VISIBLE);
        showSearchIcon();
    }

    private void showSearchIcon() {
        // findViewById returns null when the search item is not laid out as a view, for example
        // before the menu is inflated; the hint is then skipped.
        if (findViewById(R.id.action_search_location) != null) {
            TapTargetView.showFor(this, TapTarget.forView(findViewById(R.id.action_search_location),
                    getString(R.string.action_search_location),
                    getString(R.string.location_detector_tip))
                    .outerCircleColor(R.color.primary)      // Specify a color for the outer circle
                    .targetCircleColor(R.color.white)   // Specify a color for the target circle
                    .titleTextSize(24)                  // Specify the size (in sp) of the title text
                    .titleTextColor(R.color.white)      // Specify the color of the title text
                    .descriptionTextSize(18)            // Specify the size (in sp) of the description text
                    .descriptionTextColor(R.color.white)  // Specify the color of the description text
                    .dimColor(R.color.black)            // If set, will dim behind the view with 30% opacity of the given color
                    .drawShadow(true)                   // Whether to draw a drop shadow or not
                    .tintTarget(true)                   // Whether to tint the target view's color
                    .transparentTarget(false)           // Specify whether the target is transparent (displays the content underneath)
                    .targetRadius(60), new TapTargetView.Listener() {          // Specify the target radius (in dp)
                        @Override public void onTargetClick(TapTargetView view) {
                            super.onTargetClick(view);      // This call is optional
                            // Tapping the highlighted target opens the search view directly.
                            MenuItemCompat.expandActionView(searchItem);
                        }});
        }
    }

    private void saveLocationInfo() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Each value uses its own editor and apply; apply updates the in-memory preferences at
        // once, which the closing onBackPressed relies on when it reads the city back. Coordinates
        // are stored by string concatenation, so 21.4225 becomes "21.4225".
        prefs.edit().putString(getString(R.string.pref_location_latitude_key), mLatitude +"").apply();
        prefs.edit().putString(getString(R.string.pref_location_longitude_key), mLongitude +"").apply();
        prefs.edit().putString(getString(R.string.pref_location_city_key), mCity).apply();
        prefs.edit().putString(getString(R.string.pref_location_country_key), mCountry).apply();
        prefs.edit().putString(getString(R.string.pref_location_country_code_key), mCountryCode).apply();
        prefs.edit().putBoolean(getString(R.string.pref_location_static_state_key), isStaticState).apply();
        prefs.edit().putBoolean(getString(R.string.pref_static_timetable_key), isStaticState).apply();

        // The calculation method is chosen from the English country name, matched ignoring case,
        // so "canada" also selects the ISNA value. Unlisted countries get the MWL value.
        if (mCountry.equalsIgnoreCase("United States") || mCountry.equalsIgnoreCase("Canada")) {
            prefs.edit().putString(getString(R.string.pref_methods_key), getString(R.string.pref_methods_isna_value)).apply();
        } else if (mCountry.equalsIgnoreCase("Egypt") || mCountry.equalsIgnoreCase("Syria") || mCountry.equalsIgnoreCase("Lebanon") || mCountry.equalsIgnoreCase("Malaysia")) {
            prefs.edit().putString(getString(R.string.pref_methods_key), getString(R.string.pref_methods_egypt_value)).apply();
        } else if (mCountry.equalsIgnoreCase("Saudi Arabia")) {
            prefs.edit().putString(getString(R.string.pref_methods_key), getString(R.string.pref_methods_makkah_value)).apply();
        } else if (mCountry.equalsIgnoreCase("Pakistan") || mCountry.equalsIgnoreCase("Afghanistan") || mCountry.equalsIgnoreCase("Bangladesh") || mCountry.equalsIgnoreCase("India")) {
            prefs.edit().putString(getString(R.string.pref_methods_key), getString(R.string.pref_methods_karachi_value)).apply();
            // Only this branch also sets the Asr method to the Hanafi value; other branches leave
            // the Asr preference as it was.
            prefs.edit().putString(getString(R.string.pref_asr_method_key), getString(R.string.pref_asr_method_hanafi_value)).apply();
        } else if (mCountry.equalsIgnoreCase("Iran")) {
            prefs.edit().putString(getString(R.string.pref_methods_key), getString(R.string.pref_methods_tehran_value)).apply();
        } else {
            prefs.edit().putString(getString(R.string.pref_methods_key), getString(R.string.pref_methods_mwl_value)).apply();
        }

        // Alarms and widgets are refreshed after all preferences are written, since they read the
        // new location and method.
        updateRemotes();
        // inform calling activity to update views
        setResult(Activity.RESULT_OK);
        // Preferences now hold mCity, so this closes the screen without the save dialog.
        onBackPressed();
    }

    private void updateRemotes() {
        // Update prayer time
        PrayerAlarmManager alarm = new PrayerAlarmManager();
        alarm.setAlarm(this);
        // Update silent time
        SilentAlarmManager silent = new SilentAlarmManager();
        silent.setSilentAlarm(this);
        // Update widget
        Intent dataUpdatedIntent = new Intent("com.talsarex.myprayers.ACTION_DATA_UPDATED")
                .setPackage(getPackageName());
        sendBroadcast(dataUpdatedIntent);
    }

    private void startGetCityName() {
        // restartLoader discards an earlier lookup's result, so the new coordinates are queried.
        getLoaderManager().restartLoader(GET_CITY_ID, null, this);
    }

    /**
     * Reached from a suggestion click, a successful geocode or the city loader. Making
     * locationTitle visible here also tells the detector's timeout that a location was found.
     */
    private void updateLocationInfo() {
        showProgress(false);
        locationInfo.setText(String.format("%s, %s", mCity, mCountry));
        // check static state from db
        checkStaticState();
        showLocationInfo(true);
    }

    /**
     * Inner class so its callbacks write the activity's location fields and call its view helpers
     * directly. The background step only builds and connects the client and issues a settings
     * check; the location result arrives later through the callbacks below.
     */
    public class LocationDetector extends AsyncTask<Void, Void, Void>
            implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
            LocationListener {
        private GoogleApiClient mGoogleApiClient;
        private LocationRequest mLocationRequest;
        private Context mContext;

        // constructor
        LocationDetector(Context context) {
            mContext = context;
        }

        @Override
        protected Void doInBackground(Void... params) {
            mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
            // connect returns at once; onConnected or onConnectionFailed reports the outcome.
            mGoogleApiClient.connect();

            // This request, 30 s interval and 5 s fastest, is used only to check the device
            // location settings and requests no updates.
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(30 * 1000);
            locationRequest.setFastestInterval(5 * 1000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest);

            builder.setAlwaysShow(true); //this is the key ingredient

            PendingResult<LocationSettingsResult> result =
                    LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
            // The three handled status codes are success, a user-fixable setting and a non-fixable
            // one; only the user-fixable case acts.
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:
                            // All location settings are satisfied. The client can
                            // initialize location requests here.
                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // Location settings are not satisfied. But could be fixed by showing the user
                            // a dialog.
                            try {
                                // Show the dialog by calling startResolutionForResult(),
                                // and check the result in onActivityResult().
                                status.startResolutionForResult(LocationDetectorActivity.this, 1000);
                            } catch (IntentSender.SendIntentException e) {
                                // Ignore the error.
                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            // Location settings are not satisfied. However, we have no way
                            // to fix the settings so we won't show the dialog.
                            break;
                    }
                }
            });

            return null;
        }

        @Override
        public void onConnected(@Nullable Bundle bundle) {
            // Asks for high-accuracy fixes every second, but onLocationChanged disconnects after
            // the first fix, so normally one fix is used.
            mLocationRequest = LocationRequest.create();
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            mLocationRequest.setInterval(1000); // Update location every second
            if (Build.VERSION.SDK_INT >= 23) {
                // Below API 23 the permission is granted at install time, so only newer versions
                // check it here.
                if (checkLocationPermission()) {
                    LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
                }
            } else {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            }

            // after 10 seconds, if location is not found, show not found state
            new Handler().postDelayed(new Runnable() {@Override public void run() {
                    // After 10000 ms the client is disconnected whatever happened; if
                    // locationTitle is still hidden, no fix has been shown and the not-found state
                    // is displayed.
                    if (mGoogleApiClient.isConnected()) {
                        mGoogleApiClient.disconnect();
                    }
                    // if location still not found
                    if (locationTitle.getVisibility() != View.VISIBLE) {
                        showNotFound();
                    }
            }}, 10000); // duration: 10 seconds
        }

        @Override
        public void onConnectionSuspended(int cause) {
            // Do nothing
        }

        @Override
        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
            // A failed connection goes straight to the not-found state.
            showNotFound();
        }

        @Override
        public void onLocationChanged(Location location) {
            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();

            // try get city from Google services
            if (Utils.isNetworkAvailable(mContext)) {
                // Locale.ENGLISH keeps country names in English so they match the comparisons in
                // saveLocationInfo.
                Geocoder geocoder = new Geocoder(mContext, Locale.ENGLISH);
                try {
                    // Asks for at most one address. An empty list makes get(0) throw, which the
                    // catch turns into the database fallback, as it does for an I/O error.
                    List<Address> addresses = geocoder.getFromLocation(
                            mLatitude, mLongitude, 1);
                    mCity = addresses.get(0).getLocality();
                    // A missing locality falls back to the coordinate lookup in the local
                    // database; country and code are then taken from that result.
                    if (mCity == null) {
                        // let local database find city name
                        startGetCityName();
                    } else {
                        mCountry = addresses.get(0).getCountryName();
                        mCountryCode = addresses.get(0).getCountryCode();
                        updateLocationInfo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // let local database find city name
                    startGetCityName();
                }

            } else {
                // let local database find city name
                startGetCityName();
            }

            // disconnect from google service.
            if (mGoogleApiClient.isConnected()) {
                // Disconnecting after the first fix stops further updates, so one detection
                // produces one city lookup.
                mGoogleApiClient.disconnect();
            }

        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Stays null for any id other than the two handled here.
        CursorLoader cursorLoader = null;

        if (id == GET_CITY_ID) {
            // Coordinates go into the URI as strings from String.valueOf, so the city lookup works
            // only from the last stored fix or suggestion.
            Uri cityWithLatitudeAndLongitude = PrayerDbContract.CityEntry
                    .buildCityWithLatitudeAndLongitude(String.valueOf(mLatitude), String.valueOf(mLongitude));
            cursorLoader = new CursorLoader(
                    this,
                    cityWithLatitudeAndLongitude,
                    CITY_NAME_PROJECTION,
                    null,
                    null,
                    null
            );
        } else if (id == GET_STATIC_STATE) {
            // The city name passes through Utils.cityMapper before the static prayer table is
            // queried; all columns are requested because only the presence of a row is used.
            String cityAfterMapping = Utils.cityMapper(mCity);
            Uri staticPrayerWithCity = PrayerDbContract.StaticPrayerEntry
                    .buildStaticPrayerWithCity(cityAfterMapping);
            cursorLoader = new CursorLoader(
                    this,
                    staticPrayerWithCity,
                    null,
                    null,
                    null,
                    null
            );
        }

        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        int loaderId = loader.getId();
        if (loaderId == GET_CITY_ID) {
            // With no matching row the location fields keep their previous values, and
            // updateLocationInfo still runs.
            if (cursor.moveToFirst()) {
                mCity = cursor.getString(0);
                mCountry = cursor.getString(1);
                mCountryCode = cursor.getString(2);
            }
            // This also restarts the static-state loader, so a city lookup always leads to a
            // static-timetable check.
            updateLocationInfo();
        } else if (loaderId == GET_STATIC_STATE) {
            // if city found in static timetable database
            isStaticState = cursor.moveToFirst();
            // check if detecting finished
            isFinalized = true;
            // The rebuilt menu now enables Save for this city.
            invalidateOptionsMenu();
        }
    }

    /**
     * Nothing to release, since values are copied out of the cursors inside onLoadFinished and no
     * cursor reference is kept.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
