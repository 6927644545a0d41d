/*
 * Hosts the app's main screen: a navigation drawer that swaps one content fragment at a time, plus
 * the work done at launch. onCreate binds views, shows the prayers fragment on a fresh start, acts
 * on launch extras, configures remote config and registers launcher shortcuts. Drawer taps, launch
 * extras and the back button all route through replaceFragment, which tags the fragment with
 * FRAGMENT_TAG so onBackPressed can find the current one. External targets such as social pages,
 * the store, sharing and feedback open by intent, trying the app first and falling back to the web
 * where the app may be missing.
 */
package com.talsarex.myprayers.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.talsarex.myprayers.R;
import com.talsarex.myprayers.fragments.AzkarsFragment;
import com.talsarex.myprayers.fragments.MosquesFragment;
import com.talsarex.myprayers.fragments.NamesFragment;
import com.talsarex.myprayers.fragments.PrayersFragment;
import com.talsarex.myprayers.fragments.QiblaFragment;
import com.talsarex.myprayers.utils.Utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Filled by ButterKnife.bind in onCreate; null before that call.
     */
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.nav_view)
    NavigationView navigationView;

    /**
     * Set in onCreate and used both for screen views and for the invite event.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    private static final String APP_VERSION_KEY = "app_version_name";
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * True only during the 2000 ms after the first back press on the prayers screen; a second
     * press in that window exits.
     */
    private boolean isDoubleBack = false;

    /**
     * Every content fragment is added under this one tag, so onBackPressed can look up whichever
     * one is showing.
     */
    public static final String FRAGMENT_TAG = "prayer fragments";

    /**
     * Extra keys read by handleFcm; the fragment-name key is also set by the launcher shortcuts,
     * and its values are the names replaceFragmentByName handles.
     */
    public static final String DATA_KEY_FRAGMENT_NAME = "fragment_name";
    public static final String DATA_KEY_SOCIAL_FACEBOOK = "facebook";
    public static final String DATA_KEY_SOCIAL_TWITTER = "twitter";
    public static final String DATA_KEY_SOCIAL_GOOGLE = "plus_google";
    public static final String DATA_KEY_PLAY_STORE = "play_store";
    public static final String DATA_KEY_FEEDBACK = "feedback";
    public static final String DATA_KEY_WEB_URL = "web_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView so any locale it applies is already in effect when the layout
        // inflates.
        Utils.setLanguage(this);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, since binding looks the views up in the inflated layout.
        ButterKnife.bind(this);

        // Remove the window background
        getWindow().setBackgroundDrawable(null);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // init Ads
        MobileAds.initialize(getApplicationContext(), getString(R.string.admob_app_id));

        navigationView.setNavigationItemSelectedListener(this);

        // On recreation the fragment manager restores the fragment that was showing; replacing it
        // here would jump back to prayers.
        if (savedInstanceState == null) {
            replaceFragment(new PrayersFragment(), R.id.nav_myprayers,
                    getString(R.string.myprayers_screen));
        }

        // Handle intent extras, once: a recreated screen keeps its state.
        if (savedInstanceState == null && getIntent() != null && getIntent().getExtras() != null) {
            // Runs after the default fragment is placed, so a fragment-name extra replaces the
            // prayers screen rather than being replaced by it.
            handleFcm();
        }

        // Firebase remote config
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // Developer mode stays off, so fetchAppVersion keeps its one-hour cache.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();

        mFirebaseRemoteConfig.setConfigSettings(configSettings);

        Map<String, Object> defaultConfigMap = new HashMap<>();
        // The default equals the version literal in checkAppVersion, so with no fetched value the
        // comparison finds no update.
        defaultConfigMap.put(APP_VERSION_KEY, "2.1.0");

        mFirebaseRemoteConfig.setDefaults(defaultConfigMap);

        // Check firebase if there is new update available, fetched info is cached for an hour.
        fetchAppVersion();

        // Called on every creation; setDynamicShortcuts replaces the whole published set, so
        // repeated calls do not add duplicates.
        initializeShortcuts();
    }

    /** Initialize App shortcuts */
    private void initializeShortcuts() {
        // If the device is running Nougat MR1 or higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            // Create Qibla shortcut
            Bundle bundleQibla = new Bundle();
            // Each shortcut launches SplashActivity with a fragment_name extra whose value is one
            // of the names replaceFragmentByName handles.
            bundleQibla.putString(MainActivity.DATA_KEY_FRAGMENT_NAME, "qibla");
            Intent intentQibla = new Intent(this, SplashActivity.class);
            // An action is set because shortcut intents without one are rejected when the shortcut
            // is built.
            intentQibla.setAction(Intent.ACTION_VIEW);
            intentQibla.putExtras(bundleQibla);

            // Create Azkars shortcut
            Bundle bundleAzkars = new Bundle();
            bundleAzkars.putString(MainActivity.DATA_KEY_FRAGMENT_NAME, "azkars");
            Intent intentAzkars = new Intent(this, SplashActivity.class);
            intentAzkars.setAction(Intent.ACTION_VIEW);
            intentAzkars.putExtras(bundleAzkars);

            // Create Mosques shortcut
            Bundle bundleMosques = new Bundle();
            bundleMosques.putString(MainActivity.DATA_KEY_FRAGMENT_NAME, "mosques");
            Intent intentMosques = new Intent(this, SplashActivity.class);
            intentMosques.setAction(Intent.ACTION_VIEW);
            intentMosques.putExtras(bundleMosques);

            // Build shortcuts
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            // The id is the shortcut's identity; publishing the same id again updates that
            // shortcut instead of adding another.
            ShortcutInfo shortcutInfo1 = new ShortcutInfo.Builder(this, "id1")
                    .setShortLabel(getString(R.string.nav_menu_qibla))
                    .setLongLabel(getString(R.string.nav_menu_qibla))
                    .setIcon(Icon.createWithResource(this, R.drawable.ic_shortcut_qibla))
                    .setIntent(intentQibla)
                    .build();
            ShortcutInfo shortcutInfo2 = new ShortcutInfo.Builder(this, "id2")
                    .setShortLabel(getString(R.string.nav_menu_azkars))
                    .setLongLabel(getString(R.string.nav_menu_azkars))
                    .setIcon(Icon.createWithResource(this, R.drawable.ic_shortcut_azkars))
                    .setIntent(intentAzkars)
                    .build();
            ShortcutInfo shortcutInfo4 = new ShortcutInfo.Builder(this, "id4")
                    .setShortLabel(getString(R.string.nav_menu_mosques))
                    .setLongLabel(getString(R.string.nav_menu_mosques))
                    .setIcon(Icon.createWithResource(this, R.drawable.ic_shortcut_mosques))
                    .setIntent(intentMosques)
                    .build();

            // This list becomes the complete set of dynamic shortcuts.
            shortcutManager.setDynamicShortcuts(Arrays.asList(shortcutInfo4, shortcutInfo2,
                    shortcutInfo1));
        }
    }

    /**
     * When the activity resumed check with Alarm Manager service if alarm is enabled and reset it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Utils.checkAlarmServices(this);
    }

    /**
     * Method for fetching the remote config, then checking if the remote version name differs
     * from the current version name.
     * if it's true then the app will show the update dialog.
     * */
    private void fetchAppVersion() {
        // Stays 3600 because onCreate disables developer mode; the zero branch applies only if
        // that setting changes.
        long cacheExpiration = 3600; // 1 hour in seconds.
        // If your app is using developer mode, cacheExpiration is set to 0, so each fetch will
        // retrieve values from the service.
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
        // The activity-scoped overload removes the listener when the activity stops, so no dialog
        // is built for a stopped screen.
        mFirebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(this,
                new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // A failed fetch skips the check, so neither the dialog nor the counter changes.
                if (task.isSuccessful()) {
                    // After config data is successfully fetched, it must be activated before newly
                    // fetched values are returned.
                    mFirebaseRemoteConfig.activateFetched();
                    // Runs after activation so getString sees the fetched value rather than the
                    // previous one.
                    checkAppVersion();
                }
            }
        });
    }

    /**
     * Method for comparing the remote firebase app version name with the current app
     * version name, if they differ it shows the update dialog once every 10 checks, and
     * increments the counter
     */
    private void checkAppVersion() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // Counts checks that found a differing version; it persists across launches and starts at
        // 0.
        int showUpdateCounter = settings.getInt(getString(R.string.pref_show_update_key), 0);

        String remoteAppVersionName = mFirebaseRemoteConfig.getString(APP_VERSION_KEY);

        // Any remote value other than this literal counts as an update, including an older one.
        if (!remoteAppVersionName.equals("2.1.0")) {
            // Example: counter 0 shows the dialog and stores 1; counters 1 through 9 only
            // increment; 10 shows it again, so the dialog appears on the 1st, 11th, 21st
            // mismatching check.
            if (showUpdateCounter % 10 == 0) {
                new MaterialDialog.Builder(this)
                        .title(R.string.update_dialog_title)
                        .content(R.string.update_dialog_message)
                        .positiveText(R.string.update_dialog_update)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog,
                                                @NonNull DialogAction which) {
                                // "-1" makes openPlayStore use this app's own package.
                                openPlayStore("-1");
                            }
                        })
                        .negativeText(R.string.update_dialog_dismiss)
                        .show();
            }
            // Incremented whether or not the dialog was shown, which spaces the prompts ten checks
            // apart.
            settings.edit()
                    .putInt(getString(R.string.pref_show_update_key), showUpdateCounter + 1)
                    .apply();
        }
    }

    /** Method for automatic handling the notification received from firebase messaging service */
    private void handleFcm() {
        // Only called when extras exist, so bundle is non-null here.
        Bundle bundle = getIntent().getExtras();

        // Keys are tested in this order and the first hit wins; a bundle with both twitter and
        // web_url opens only Twitter.
        if (bundle.containsKey(DATA_KEY_SOCIAL_FACEBOOK)) {
            openFacebook(bundle.get(DATA_KEY_SOCIAL_FACEBOOK).toString());
        } else if (bundle.containsKey(DATA_KEY_SOCIAL_TWITTER)) {
            openTwitter(bundle.get(DATA_KEY_SOCIAL_TWITTER).toString());
        } else if (bundle.containsKey(DATA_KEY_SOCIAL_GOOGLE)) {
            openGoogle(bundle.get(DATA_KEY_SOCIAL_GOOGLE).toString());
        } else if (bundle.containsKey(DATA_KEY_PLAY_STORE)) {
            openPlayStore(bundle.get(DATA_KEY_PLAY_STORE).toString());
        } else if (bundle.containsKey(DATA_KEY_FRAGMENT_NAME)) {
            // Unknown names fall through the switch and leave the prayers screen that onCreate
            // placed.
            replaceFragmentByName(bundle.get(DATA_KEY_FRAGMENT_NAME).toString());
        } else if (bundle.containsKey(DATA_KEY_FEEDBACK)) {
            sendFeedback();
        } else if (bundle.containsKey(DATA_KEY_WEB_URL)) {
            openUrl(bundle.get(DATA_KEY_WEB_URL).toString());
        }
    }

    /**
     * Maps a name string to a screen; "invite" opens the share sheet instead of a fragment, and
     * any other unmatched name does nothing.
     */
    private void replaceFragmentByName(String screen) {
        switch (screen) {
            case "prayers":
                replaceFragment(new PrayersFragment(), R.id.nav_myprayers,
                        getString(R.string.myprayers_screen));
                break;
            case "qibla":
                replaceFragment(new QiblaFragment(), R.id.nav_qibla,
                        getString(R.string.qibla_screen));
                break;
            case "azkars":
                replaceFragment(new AzkarsFragment(), R.id.nav_azkars,
                        getString(R.string.azkars_screen));
                break;
            case "names":
                replaceFragment(new NamesFragment(), R.id.nav_99, getString(R.string.names_screen));
                break;
            case "mosques":
                replaceFragment(new MosquesFragment(), R.id.nav_mosques,
                        getString(R.string.mosques_screen));
                break;
            case "invite":
                inviteFriends();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Found by the shared tag, so this is the fragment replaceFragment placed most recently.
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        // Three steps in order: close an open drawer, send any other screen back to prayers, then
        // require a second press within 2000 ms to leave.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (!(currentFragment instanceof PrayersFragment)) {
            replaceFragment(new PrayersFragment(), R.id.nav_myprayers,
                    getString(R.string.myprayers_screen));
        } else {
            if (isDoubleBack) {
                super.onBackPressed();
            } else {
                isDoubleBack = true;
                Toast.makeText(this, getString(R.string.tap_again_exit),Toast.LENGTH_SHORT).show();
                // Resets the flag after 2000 ms, so a later single press only shows the hint
                // again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isDoubleBack = false;
                    }
                }, 2000);
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        Fragment fragment;
        String name;
        // The selected id is passed on to replaceFragment, which marks that drawer item as
        // checked.
        int id = item.getItemId();
        switch (id) {
            case R.id.nav_myprayers:
                fragment = new PrayersFragment();
                name = getString(R.string.myprayers_screen);
                break;
            case R.id.nav_qibla:
                fragment = new QiblaFragment();
                name = getString(R.string.qibla_screen);
                break;
            case R.id.nav_azkars:
                fragment = new AzkarsFragment();
                name = getString(R.string.azkars_screen);
                break;
            case R.id.nav_99:
                fragment = new NamesFragment();
                name = getString(R.string.names_screen);
                break;
            case R.id.nav_mosques:
                fragment = new MosquesFragment();
                name = getString(R.string.mosques_screen);
                break;

            // Settings, about and invite return early: they leave the current fragment in place
            // and open something else.
            case R.id.nav_settings:
                drawer.closeDrawer(GravityCompat.START);
                startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                return true;
            case R.id.nav_about:
                // openAbout ignores its argument, so this new empty View only satisfies the
                // signature.
                openAbout(new View(this));
                return true;
            case R.id.nav_invite:
                drawer.closeDrawer(GravityCompat.START);
                inviteFriends();
                return true;
            // Unknown ids fall back to the prayers screen.
            default:
                fragment = new PrayersFragment();
                name = getString(R.string.myprayers_screen);
        }
        replaceFragment(fragment, id, name);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Shared entry for every screen change: it swaps the container content, checks the matching
     * drawer item and logs the screen name.
     */
    public void replaceFragment(Fragment fragment, int id, String screen) {
        Utils.setLanguage(this);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, FRAGMENT_TAG)
                .commitAllowingStateLoss();
        navigationView.setCheckedItem(id);
        recordScreenView(screen);
    }

    private void recordScreenView(String screen) {
        // A null class override makes analytics record this activity's class name alongside the
        // screen name.
        mFirebaseAnalytics.setCurrentScreen(this, screen, null);
    }

    /** Share the app by text/plain with option to choose */
    private void inviteFriends() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.invite_friends_title));
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.invite_friends_link));
        Intent shareIntent = Intent.createChooser(sendIntent,
                getString(R.string.invite_friends_dialog_title));
        // NEW_TASK starts the chooser in its own task.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(shareIntent);

        // sent statistics to the Firebase analytics
        Bundle bundle = new Bundle();
        // Logs one analytics event per opened share sheet, whether or not the user completes the
        // share.
        bundle.putString(getString(R.string.invite_friends_name), "invite");
        mFirebaseAnalytics.logEvent(getString(R.string.invite_friends), bundle);
    }

    /* Open Facebook profile or page
     * param: profile or page id, "-1" for the app's own page */
    private void openFacebook(String facebookProfile) {

        // "-1" selects the app's own page id from resources.
        if (facebookProfile.equals("-1")) {
            facebookProfile = getString(R.string.myprayers_facebook_id);
        }

        // Tries the app URL first; if no installed activity handles it, opens the same profile on
        // the web.
        try {
            String uri = getString(R.string.facebook_url) + facebookProfile;
            Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            startActivity(facebookIntent);
        } catch (ActivityNotFoundException e) {

            String uri = getString(R.string.facebook_url_web) + facebookProfile;
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(uri));
            startActivity(intent);
        }
    }

    private void openTwitter(String twitterName) {

        if (twitterName.equals("-1")) {
            twitterName = getString(R.string.myprayers_twitter_name);
        }

        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                  Uri.parse(getString(R.string.twitter_url) + twitterName)));
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.twitter_url_web) + twitterName));
            startActivity(intent);
        }
    }

    private void openGoogle(String googleProfile) {

        if (googleProfile.equals("-1")) {
            googleProfile = getString(R.string.myprayers_google_profile);
        }

        try {
            Intent shareIntent = new Intent(Intent.ACTION_VIEW);
            // Targets one activity of the Google+ app by class name; if that app is absent,
            // startActivity throws and the web profile URL is opened instead.
            shareIntent.setClassName("com.google.android.apps.plus",
                    "com.google.android.apps.plus.phone.UrlGatewayActivity");
            shareIntent.putExtra("customAppUri", googleProfile);
            startActivity(shareIntent);
        } catch (ActivityNotFoundException e) {
            Intent shareIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://plus.google.com/" + googleProfile +"/posts"));
            startActivity(shareIntent);
        }
    }

    private void openPlayStore(String packageName) {

        if (packageName.equals("-1")) {
            // Falls back to this app's package, which is how the update dialog opens its own store
            // page.
            packageName = getPackageName();
        }

        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(getString(R.string.market_url) + packageName));
        // NO_HISTORY keeps the store page off the back stack once the user leaves it; NEW_DOCUMENT
        // with MULTIPLE_TASK opens it as a separate task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If no store app handles the market URL, the web store address is opened for the same
            // package.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.market_url_web) + packageName)));
        }
    }

    /**
     * Send feedback to email and choose between the installed email apps
     */
    private void sendFeedback() {
        Intent Email = new Intent(Intent.ACTION_SEND);
        Email.setType("text/email");
        Email.putExtra(Intent.EXTRA_EMAIL, new String[] { getString(R.string.feedback_email) });
        Email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_title));
        // The chooser lets the user pick among installed apps that accept this type.
        startActivity(Intent.createChooser(Email, "Send Feedback:"));
    }

    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * About Activity
     * @param view unused
     */
    public void openAbout(View view) {
        // Closes the drawer first so that it is shut when the user comes back.
        drawer.closeDrawer(GravityCompat.START);
        startActivity(new Intent(MainActivity.this, AboutActivity.class));
    }
}
