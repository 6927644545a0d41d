/*
 * Shows today's prayer times, the Hijri date with the saved city, and a live countdown arc to the
 * next prayer. onCreateView sets up the toolbar, drawer and list, then starts a Remote Config
 * fetch whose Hijri day offset is copied into shared preferences before the date is redrawn. Each
 * onResume redraws the date and asks PrayerTimes for today's times with this fragment as listener;
 * onFinished fills the list and starts the countdown. getNextPrayer writes mNextPrayerIndex and
 * isAm, which nextPrayerProgress and the timer callbacks read afterwards. When the countdown ends,
 * the activity is recreated a minute later; onPause cancels both timers.
 */
package com.talsarex.myprayers.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.talsarex.myprayers.R;
import com.talsarex.myprayers.activities.LocationDetectorActivity;
import com.talsarex.myprayers.models.PrayerListener;
import com.talsarex.myprayers.models.PrayerTimes;
import com.talsarex.myprayers.utils.Utils;
import com.talsarex.myprayers.views.ArcProgress;
import com.talsarex.myprayers.views.adapters.PrayerAdapter;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;
import org.joda.time.chrono.IslamicChronology;

public class PrayersFragment extends Fragment implements PrayerListener {

    /**
     * Remote Config key whose value is the number of days added to the computed Islamic date; it
     * is read as an integer string.
     */
    private static final String HIJRI_ADJUST_KEY = "hijri_adjustment";

    @BindView(R.id.arc_progress)
    ArcProgress arcProgress;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_today_date)
    TextView todayTextView;
    @BindView(R.id.tv_next_prayer_name)
    TextView nextPrayerName;
    @BindView(R.id.tv_time_remaining)
    TextView tvTimeRemaining;
    @BindView(R.id.tv_remain_time)
    TextView tvRemainTime;
    @BindView(R.id.prayer_recycle_view)
    RecyclerView prayerRecycleView;

    private String[] mPrayerNames;
    private Timer mAzanTimer;
    private CountDownTimer mCountDownTimer;
    private SharedPreferences mPreferences;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private PrayerAdapter mPrayerAdapter;

    /**
     * Set by getNextPrayer: true only when the next prayer is today's first one, meaning the
     * previous prayer was yesterday's last.
     */
    private boolean isAm = false;

    /**
     * Position of the next prayer in the list passed to getNextPrayer; it also indexes
     * mPrayerNames, so both lists must share the same order.
     */
    private int mNextPrayerIndex;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        // Keeps this instance, and so its timers and fields, across configuration changes such as
        // the rotation that SCREEN_ORIENTATION_USER allows.
        setRetainInstance(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items left by a previous fragment's menu so only this fragment's menu is shown.
        menu.clear();
        inflater.inflate(R.menu.main, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isSelected;
        if (item.getItemId() == R.id.action_place_picker) {
            Intent intent = new Intent(getActivity(), LocationDetectorActivity.class);
            startActivity(intent);
            isSelected = true;
        } else {
            isSelected = super.onOptionsItemSelected(item);
        }
        return isSelected;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prayers, container, false);
        ButterKnife.bind(this, view);

        mPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        AppCompatActivity actionBar = (AppCompatActivity) getActivity();
        actionBar.setSupportActionBar(toolbar);
        if (actionBar.getSupportActionBar() != null) {
            actionBar.getSupportActionBar().setTitle(R.string.prayer_fragment_title);
        }

        DrawerLayout drawer = actionBar.findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                getActivity(), drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        arcProgress.setArcAngle(380 * Float.parseFloat(getString(R.string.progress_circle_size)));

        mPrayerNames = getResources().getStringArray(R.array.prayerNames);

        prayerRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        prayerRecycleView.setHasFixedSize(true);
        // Starts with no names or times; displayPrayerTimes replaces this adapter once PrayerTimes
        // reports back.
        mPrayerAdapter = new PrayerAdapter(getActivity(), null, null);
        prayerRecycleView.setAdapter(mPrayerAdapter);

        // Remote config for Hijri adjustment
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        Map<String, Object> defaultConfigMap = new HashMap<>();
        // Default is the currently saved offset, so if no fetched value is active, adjustHijri
        // reads the same number back and changes nothing.
        defaultConfigMap.put(HIJRI_ADJUST_KEY, mPreferences.
                getString(getString(R.string.pref_hijri_key), "0"));
        mFirebaseRemoteConfig.setDefaults(defaultConfigMap);
        fetchHijriAdjustment();

        return view;
    }

    private void fetchHijriAdjustment() {
        // Developer mode is switched off in onCreateView, so this one-hour cache is what is used.
        long cacheExpiration = 3600; // 1 hour in seconds.
        // If your app is using developer mode, cacheExpiration is set to 0, so each fetch will
        // retrieve values from the service.
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(getActivity(), new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            // On failure nothing is activated, but adjustHijri still runs against
                            // whatever values are active or the defaults.
                            mFirebaseRemoteConfig.activateFetched();
                        }
                        // The fragment may no longer be attached when the fetch completes
                        if (getActivity() != null) {
                            adjustHijri();
                        }
                    }
                });
    }

    private void adjustHijri() {
        // Both values must parse as integers; a non-integer string makes parseInt throw.
        int prefHijri = Integer.parseInt(mPreferences.
                getString(getString(R.string.pref_hijri_key), "0"));
        int adjust = Integer.parseInt(mFirebaseRemoteConfig.getString(HIJRI_ADJUST_KEY));
        // Saves and redraws only on a change, e.g. saved "0" and remote "1" stores "1" and moves
        // the shown date forward a day.
        if (adjust != prefHijri) {
            mPreferences.edit().putString(getString(R.string.pref_hijri_key), String.valueOf(adjust)).apply();

            displayTodayDate(Calendar.getInstance());
        }
    }

    private void displayTodayDate(Calendar cal) {

        NumberFormat nf;
        String lang = mPreferences.getString(getString(R.string.pref_language_key),
                getString(R.string.pref_language_english_value));
        // The Kurdish language setting formats digits with an Arabic locale; any other setting
        // uses the device default.
        if (lang.equals(getString(R.string.pref_language_kurdish_value))) {
            nf = NumberFormat.getInstance(new Locale("ar"));
        } else {
            nf = NumberFormat.getInstance();
        }
        // Without this a year such as 1445 could be printed with a grouping separator.
        nf.setGroupingUsed(false);

        String city = mPreferences.getString(getString(R.string.pref_location_city_key),
                getString(R.string.pref_location_city_default));

        String[] mHijriMonthNames = getResources().getStringArray(R.array.hijri_month_list);

        int hijriAdjust = Integer.parseInt(mPreferences.
                getString(getString(R.string.pref_hijri_key), "0"));

        DateTime dtISO = new DateTime(cal.getTime());
        DateTime dtIslamic = dtISO.withChronology(IslamicChronology.getInstance());
        // The offset may be negative; e.g. -1 shows the previous Islamic day. getMonthOfYear is
        // 1-based, hence the -1 when indexing the month names.
        dtIslamic = dtIslamic.plusDays(hijriAdjust);

        String todayStr = nf.format(dtIslamic.getDayOfMonth()) + " "
                + mHijriMonthNames[dtIslamic.getMonthOfYear() - 1] + " "
                + nf.format(dtIslamic.getYear()) + " , "
                + city;

        todayTextView.setText(todayStr);
    }

    @Override
    public void onResume() {
        super.onResume();
        tvTimeRemaining.setVisibility(View.VISIBLE);
        tvRemainTime.setVisibility(View.VISIBLE);
        // Redrawn on each resume so a date change or new city in preferences shows up when the
        // user returns.
        displayTodayDate(Calendar.getInstance());
        PrayerTimes prayers = new PrayerTimes(getActivity());
        // This fragment is passed as the listener; the results come back through onFinished.
        prayers.getPrayerTimes(Calendar.getInstance(), 0, this);
    }

    private void displayPrayerTimes(ArrayList<String> mPrayerTimes) {
        // A fresh adapter is built per result rather than updating the existing one.
        mPrayerAdapter = new PrayerAdapter(getActivity(), mPrayerNames, mPrayerTimes
                .toArray(new String[0]));
        prayerRecycleView.setAdapter(mPrayerAdapter);
        mPrayerAdapter.notifyDataSetChanged();
    }

    private void nextPrayerProgress(ArrayList<Calendar> prayersCal) {

        final Locale locale;
        String lang = mPreferences.getString(getString(R.string.pref_language_key),
                getString(R.string.pref_language_english_value));
        if (lang.equals(getString(R.string.pref_language_kurdish_value))) {
            locale = new Locale("ar");
        } else {
            locale = Locale.getDefault();
        }

        Calendar calPrayer;
        Calendar now = Calendar.getInstance();

        Calendar mNextPrayTemp = getNextPrayer(prayersCal);

        // Milliseconds until the next prayer; this becomes the countdown length.
        int diff = (int) (mNextPrayTemp.getTimeInMillis() - now.getTimeInMillis());

        // To show the progress for the prayer
        if (mNextPrayerIndex > 0) {
            // e.g. if the next prayer is Asr, Dhuhr is the previous prayer
            calPrayer = prayersCal.get(mNextPrayerIndex - 1);
        } else if (mNextPrayerIndex == 0 && isAm) {
            // before today's first prayer, the previous prayer is yesterday's last one
            calPrayer = prayersCal.get(prayersCal.size() - 1);
            // This shifts the Calendar stored in the list itself back one day.
            calPrayer.add(Calendar.DATE, -1);
        } else {
            // after today's last prayer, it is the previous prayer
            calPrayer = prayersCal.get(prayersCal.size() - 1);
        }

        // Length of the interval between the previous and next prayer, used as the arc's full
        // scale; e.g. Dhuhr 12:30 to Asr 15:45 gives 11,700,000 ms.
        int max = (int) (mNextPrayTemp.getTimeInMillis() - calPrayer.getTimeInMillis());
        arcProgress.setMax(max);

        nextPrayerName.setText(mPrayerNames[mNextPrayerIndex]);
        // Only one countdown may run; an older one would keep writing to the same views.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        // Final copy for use in the anonymous timer
        final Calendar finalCalPrayer = calPrayer;
        mCountDownTimer = new CountDownTimer(diff, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int cur = (int) Calendar.getInstance().getTimeInMillis();
                // Elapsed time since the previous prayer, on the same scale as the max set above.
                int progress = (int) (cur - finalCalPrayer.getTimeInMillis());
                arcProgress.setProgress(progress);

                // Splits the remaining time; e.g. 3,725,000 ms gives 1 hour, 2 minutes, 5 seconds,
                // shown as "01:02:05".
                long hours = millisUntilFinished / (1000 * 60 * 60);
                long minutes = (millisUntilFinished - (hours * (1000 * 60 * 60))) / (1000 * 60);
                long seconds = (millisUntilFinished - (hours * (1000 * 60 * 60)) - (minutes * (1000 * 60))) / 1000;

                String sHours = String.format(locale, "%02d", hours);
                String sMinutes = String.format(locale, "%02d", minutes);
                String sSeconds = String.format(locale, "%02d", seconds);

                tvTimeRemaining.setText(sHours + ":" + sMinutes + ":" + sSeconds);
                // Non-English locales get a fixed smaller text size for the countdown.
                if (!locale.equals(new Locale("en"))) {
                    tvTimeRemaining.setTextSize(30);
                }
            }

            @Override
            public void onFinish() {
                // The countdown can finish after the fragment has detached, when getActivity
                // returns null.
                if (getActivity() != null) {
                    tvTimeRemaining.setVisibility(View.GONE);
                    tvRemainTime.setVisibility(View.GONE);
                    // Index 1 is shown with the sunrise label; every other prayer gets the azan
                    // text built from its name.
                    if (mNextPrayerIndex == 1) {
                        nextPrayerName.setText(getString(R.string.prayer_sunrise));
                    } else {
                        nextPrayerName.setText(getString(R.string.progress_azan,
                                nextPrayerName.getText()));
                    }

                    TimerTask updateTask = new TimerTask() {
                        @Override
                        public void run() {
                            // Timer runs its task on a background thread, so the recreate is
                            // posted to the UI thread.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getActivity().recreate();
                                }
                            });
                        }
                    };
                    mAzanTimer = new Timer();
                    // After 60 seconds the activity is recreated, which runs onResume again and
                    // computes the following prayer.
                    mAzanTimer.schedule(updateTask, 60000);
                }

            }
        };
        mCountDownTimer.start();
    }

    // calculate which will be the next prayer
    private Calendar getNextPrayer(ArrayList<Calendar> prayersCal) {
        Calendar now = Calendar.getInstance();
        Calendar mNextPrayTemp;
        // Reset on each call so a stale true from an earlier call does not survive.
        isAm = false;
        for (int i = 0; i < prayersCal.size(); i++) {
            mNextPrayTemp = prayersCal.get(i);
            // The first time later than now wins, so the list must be in ascending order.
            if (mNextPrayTemp.after(now)) {
                mNextPrayerIndex = i;
                if (mNextPrayerIndex == 0) {
                    isAm = true;
                }
                return prayersCal.get(mNextPrayerIndex);
            }
        }
        // Every prayer today has passed: the next one is tomorrow's first, and isAm stays false so
        // the previous prayer is today's last.
        mNextPrayerIndex = 0;
        mNextPrayTemp = prayersCal.get(0);
        // This moves the Calendar held in the list itself forward one day.
        mNextPrayTemp.add(Calendar.DATE, 1);    // add day
        return mNextPrayTemp;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCountDownTimer != null) {
            // Stops both the countdown and any pending recreation while the fragment is not
            // visible.
            mCountDownTimer.cancel();
        }
        // cancel the pending recreation of the activity
        if (mAzanTimer != null) {
            mAzanTimer.cancel();
        }
    }

    @Override
    public void onFinished(ArrayList<String> prayerList, ArrayList<Calendar> prayerListCal, int callbackId) {
        // The fragment may no longer be attached when the prayer times arrive
        if (getActivity() != null) {
            // The formatted time strings for the list are built from the Calendar list, not from
            // prayerList.
            displayPrayerTimes(Utils.changeTimeSuffix(getActivity(), prayerListCal));
            nextPrayerProgress(prayerListCal);
        }
    }
}
