/*
 * Shows the about screen: a version label, buttons that open the store listing or an email draft,
 * and icons that open social pages. Each link first tries an app-specific URI. When startActivity
 * throws ActivityNotFoundException, it falls back to a web URL, which is started only if some
 * activity resolves it. An interstitial ad is requested in onCreate and shown from its load
 * callback, gated by a flag that onPause clears. Click handlers are attached through
 * ButterKnife.bind, so every bound view id must exist in activity_about.
 */
package com.talsarex.myprayers.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.talsarex.myprayers.R;
import com.talsarex.myprayers.utils.Utils;

import java.util.Locale;

public class AboutActivity extends AppCompatActivity {

    @BindView(R.id.tv_about_app_version)
    TextView appVersion;

    private InterstitialAd mInterstitial;
    /**
     * Cleared in onPause so that an ad which finishes loading after the user has left is not
     * shown.
     */
    private boolean isALive = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the layout is inflated and bound; ButterKnife.bind must come after
        // setContentView or its required views are not found.
        Utils.setLanguage(this);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawable(null);

        String versionName = "V 2.1.0";
        appVersion.setText(versionName);

        loadInterstitial();
    }

    // ACTION on rate app
    @OnClick(R.id.btn_rate_app)
    public void rate() {
        // The store URI is the market_url string with the package name appended, so the listing
        // opened is this app's own.
        Uri uri = Uri.parse(getString(R.string.market_url) + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store activity out of the history once the user navigates away from
        // it.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Intent i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.market_url_web) + getPackageName()));
            if (i.resolveActivity(getPackageManager()) != null)
                startActivity(i);
        }
    }

    // ACTION on send feed back
    @OnClick(R.id.btn_feedback_app)
    public void feedback() {
        // Prefills the email body with version, locale, API level and device details, followed by
        // blank lines for the user's own message.
        String appInfo = "Version: (2.1.0)"
                + "\nLocale: (" + Locale.getDefault() + ")"
                + "\nApi: (" + android.os.Build.VERSION.SDK_INT + ")"
                + "\nManufacturer: (" + android.os.Build.MANUFACTURER + ")"
                + "\nModel: (" + android.os.Build.MODEL + ") \n\n\n\n";

        Intent Email = new Intent(Intent.ACTION_SEND);
        Email.setType("text/email");
        Email.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.feedback_email)});
        Email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_title));
        Email.putExtra(Intent.EXTRA_TEXT, appInfo);
        // The chooser is shown only when some app accepts the ACTION_SEND intent; otherwise the
        // tap is silently ignored.
        if (Email.resolveActivity(getPackageManager()) != null)
            startActivity(Intent.createChooser(Email, "Send Feedback:"));
    }

    //ACTION onClick on facebook icon
    @OnClick(R.id.iv_about_social_facebook)
    public void facebook() {
        String FACEBOOK_PAGE_ID = getString(R.string.myprayers_facebook_id);
        try {
            String facebookUrl = getString(R.string.facebook_url) + FACEBOOK_PAGE_ID;
            Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));
            startActivity(facebookIntent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.facebook_url_web) + FACEBOOK_PAGE_ID));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

    //ACTION onClick on twitter icon
    @OnClick(R.id.iv_about_social_twitter)
    public void twitter() {
        String TWITTER_PAGE_NAME = getString(R.string.myprayers_twitter_name);
        try {
            Intent twitterIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.twitter_url) + TWITTER_PAGE_NAME));
            startActivity(twitterIntent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.twitter_url_web) + TWITTER_PAGE_NAME));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

    //ACTION onClick on google plus  icon
    @OnClick(R.id.iv_about_social_google)
    public void google() {
        String GOOGLE_PAGE_PROFILE = getString(R.string.myprayers_google_profile);
        try {
            Intent googlePlusIntent = new Intent(Intent.ACTION_VIEW);
            // With an explicit component, startActivity throws ActivityNotFoundException if that
            // app is not installed, and the catch opens the profile's posts page in a browser
            // instead.
            googlePlusIntent.setClassName("com.google.android.apps.plus", "com.google.android.apps.plus.phone.UrlGatewayActivity");
            googlePlusIntent.putExtra("customAppUri", GOOGLE_PAGE_PROFILE);
            startActivity(googlePlusIntent);
        } catch (ActivityNotFoundException e) {
            Intent googlePlusIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://plus.google.com/"
                            + GOOGLE_PAGE_PROFILE + "/posts"));
            if (googlePlusIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(googlePlusIntent);
            }
        }
    }

    /**
     * Builds and loads a new interstitial on each call; the listener shows it as soon as
     * onAdLoaded fires, so no separate show step is needed.
     */
    public void loadInterstitial() {
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId(getResources().getString(R.string.about_interstitial_ad));
        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                showInterstitial();
            }
        });
        AdRequest ar = new AdRequest.Builder().build();
        mInterstitial.loadAd(ar);
    }

    public void showInterstitial() {
        // Both checks are needed: isLoaded prevents a show before loading completes, and isALive
        // prevents a show after the activity has paused.
        if (mInterstitial.isLoaded() && isALive) {
            mInterstitial.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isALive = false;
    }
}
