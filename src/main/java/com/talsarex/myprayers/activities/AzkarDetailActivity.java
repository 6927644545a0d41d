/*
 * Shows the items of one azkar chapter, whose id comes from the launching intent, in a staggered
 * grid fed by a CursorLoader over the content provider. The projection depends on the language
 * preference. The toolbar menu toggles the chapter's row in the favorites table and shares the
 * loaded text, and both actions report to Firebase Analytics. State passes between callbacks
 * through fields: onLoadFinished stores the cursor that sharing reads, and onCreateOptionsMenu
 * stores the menu that the favorite icon update needs. The intent extras must therefore be read
 * before the loader is started.
 */
package com.talsarex.myprayers.activities;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talsarex.myprayers.R;
import com.talsarex.myprayers.data.PrayerDbContract;
import com.talsarex.myprayers.utils.Utils;
import com.talsarex.myprayers.views.adapters.AzkarDetailAdapter;

public class AzkarDetailActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Intent extra keys. When an extra is missing, the chapter id defaults to 1, the has-parent
     * flag defaults to true, and the title is null.
     */
    public static final String AZKAR_ID_ARGS = "azkar chapter id";
    public static final String AZKAR_TITLE_ARGS = "azkar item mAzkarTitle";
    public static final String HAS_PARENT = "has parent";
    
    @BindView(R.id.adView)
    AdView adView;
    @BindView(R.id.azkar_detail_recycler_view)
    RecyclerView azkarDetailRecyclerView;
    @BindView(R.id.azkar_detail_toolbar)
    Toolbar toolbar;

    private AzkarDetailAdapter mAzkarDetailAdapter;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * When false, leaving this screen goes to SplashActivity rather than to whatever screen is
     * beneath it.
     */
    private boolean hasParent;
    private int mAzkarId;
    private String mAzkarTitle;
    /**
     * This is the same cursor object that is handed to the adapter, so its position can be moved
     * by either user.
     */
    private Cursor mCursor;
    /**
     * Holds the menu from onCreateOptionsMenu. updateFavoriteButton reads it, so that method can
     * only run once the menu exists.
     */
    private Menu mMenu;

    @Override
    public void onBackPressed() {
        // Without a parent, the splash screen is started and this activity finishes before the
        // default back handling runs.
        if (!hasParent) {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            finish();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setLanguage(this);
        setContentView(R.layout.activity_azkar_detail);
        // Binding must follow setContentView so that the annotated views can be found in the
        // inflated layout.
        ButterKnife.bind(this);

        getWindow().setBackgroundDrawable(null);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, getString(R.string.azkar_detail_screen), null);

        MobileAds.initialize(getApplicationContext(), getString(R.string.admob_app_id));
        // These extras are read before initLoader because onCreateLoader builds its URI from
        // mAzkarId.
        mAzkarId = getIntent().getIntExtra(AZKAR_ID_ARGS, 1);
        mAzkarTitle = getIntent().getStringExtra(AZKAR_TITLE_ARGS);
        hasParent = getIntent().getBooleanExtra(HAS_PARENT, true);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle(mAzkarTitle);

        mAzkarDetailAdapter = new AzkarDetailAdapter(this);
        // The second argument, 1, is StaggeredGridLayoutManager's VERTICAL orientation, with the
        // span count taken from getNumOfColumns.
        azkarDetailRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(getNumOfColumns(), 1));
        azkarDetailRecyclerView.setAdapter(mAzkarDetailAdapter);

        // Loader id 0 with this activity as callbacks. The rows arrive later in onLoadFinished,
        // not synchronously.
        getSupportLoaderManager().initLoader(0, null, this);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner becomes visible only once an ad has actually loaded.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdOpened();
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Compares the screen size in dp. For example, 1080x1920 px at density 3 gives 360x640 dp and
     * 1 column, while the same screen in landscape gives 640x360 dp and 2 columns. A square screen
     * also gets 2.
     */
    public int getNumOfColumns() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float dpHeight = displayMetrics.heightPixels / displayMetrics.density;
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;

        return dpWidth < dpHeight ? 1 : 2;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.azkar_detail_menu, menu);
        mMenu = menu;
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs every time the menu is prepared, so the icon re-queries the favorites table and
        // reflects the stored state.
        updateFavoriteButton();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up arrow goes through the same back logic, including the splash
            // routing.
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_favorite_azkar:
                makeAsFavorite();
                break;
            case R.id.action_share_azkar:
                shareAzkars();
                break;
        }
        // Returns true for every item, including ids not handled above.
        return true;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Falls back to the English value when no language preference is stored.
        String lan = sharedPrefs.getString(
                getString(R.string.pref_language_key), getString(R.string.pref_language_english_value));

        // Arabic original text, translation and reference columns for the chosen language
        String AZKAR_ITEM_ORIGIN_COLUMN = "azkar_items.ar";
        String AZKAR_ITEM_TRANSLATION_COLUMN = "azkar_items." + lan;
        String AZKAR_ITEM_REFERENCE_COLUMN = "azkar_references." + lan;
        String[] itemsProjection;

        // With "ar", the translation column would be azkar_items.ar, identical to the origin
        // column, so it is left out. Column 1 is then the reference. In every other language,
        // column 1 is the translation and column 2 the reference.
        if (lan.equals("ar")) {
            itemsProjection = new String[]{
                    AZKAR_ITEM_ORIGIN_COLUMN,
                    AZKAR_ITEM_REFERENCE_COLUMN,
            };
        } else {
            itemsProjection = new String[]{
                    AZKAR_ITEM_ORIGIN_COLUMN,
                    AZKAR_ITEM_TRANSLATION_COLUMN,
                    AZKAR_ITEM_REFERENCE_COLUMN,
            };
        }

        // The chapter id is carried in the URI, which is why no selection or arguments are passed.
        Uri uri = PrayerDbContract.AzkarItemsEntry.buildAzkarItemsWithId(mAzkarId);

        return new CursorLoader(this,
                uri,
                itemsProjection,
                null,
                null,
                null
        );
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Kept so the share action can build its text from the loaded rows.
        mCursor = data;
        mAzkarDetailAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Detaches the adapter from the cursor being released.
        mAzkarDetailAdapter.swapCursor(null);
    }

    /**
     * Chooses the action from the favorite state stored in the database, not from the icon.
     */
    public void makeAsFavorite() {
        if (isFavorite()) {
            removeFavorite();
        } else {
            setFavorite();
        }

    }

    private void updateFavoriteButton() {
        Drawable favorite = AppCompatResources.getDrawable(
                this, R.drawable.ic_favorite);
        Drawable unfavorite = AppCompatResources.getDrawable(
                this, R.drawable.ic_favorite_border);

        // Relies on mMenu having been set by onCreateOptionsMenu.
        MenuItem mFavoriteItem = mMenu.findItem(R.id.action_favorite_azkar);
        if (isFavorite()) {
            mFavoriteItem.setIcon(favorite);
        } else {
            mFavoriteItem.setIcon(unfavorite);
        }
    }

    private boolean isFavorite() {
        // A chapter counts as a favorite when any favorites row has its chapter_id. A null cursor
        // is treated as not favorite, and the cursor is closed after the check.
        Cursor azkarCursor = getContentResolver().query(
                PrayerDbContract.AzkarFavoritesEntry.CONTENT_URI,
                new String[]{"chapter_id"},
                "chapter_id = " + mAzkarId,
                null,
                null);

        boolean hasFavorite = false;
        if (azkarCursor != null) {
            hasFavorite = azkarCursor.moveToFirst();
            azkarCursor.close();
        }

        return hasFavorite;
    }

    /**
     * The insert runs off the main thread. onPostExecute then shows the toast, refreshes the icon
     * and records the chapter id as an analytics user property, even when the check found an
     * existing row and nothing was inserted.
     */
    private void setFavorite() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // The tasks run one at a time and the check is repeated right before writing, so a
                // second tap before the first insert finishes cannot add a second row for this
                // chapter.
                if (!isFavorite()) {
                    ContentValues azkarValues = new ContentValues();
                    azkarValues.put("chapter_id", mAzkarId);
                    getContentResolver().insert(PrayerDbContract.AzkarFavoritesEntry.CONTENT_URI, azkarValues);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                Toast.makeText(AzkarDetailActivity.this, getString(R.string.set_favorite_azkar),
                        Toast.LENGTH_SHORT).show();
                updateFavoriteButton();

                mFirebaseAnalytics.setUserProperty(
                        getString(R.string.favorite_azkar), String.valueOf(mAzkarId));
            }
        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Deletes every favorites row for this chapter. It uses the same serial executor as
     * setFavorite, so taps that alternate between the two are applied in order. The toast appears
     * even when nothing was deleted.
     */
    private void removeFavorite() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                if (isFavorite()) {
                    getContentResolver().delete(
                            PrayerDbContract.AzkarFavoritesEntry.CONTENT_URI,
                            "chapter_id = " + mAzkarId,
                            null
                    );
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                Toast.makeText(AzkarDetailActivity.this, getString(R.string.remove_favorite_azkar),
                        Toast.LENGTH_SHORT).show();
                updateFavoriteButton();
            }
        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

    }

    private void shareAzkars() {
        // nothing to share until the loader has delivered the items
        if (mCursor == null) return;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, prepareSharableContent());
        Intent chooserIntent = Intent.createChooser(shareIntent,
                getString(R.string.invite_friends_dialog_title));
        chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(chooserIntent);

        // The share event, carrying the chapter id and title, is logged after the chooser is
        // started.
        Bundle params = new Bundle();
        params.putInt(getString(R.string.share_azkar_id), mAzkarId);
        params.putString(getString(R.string.share_azkar_name), mAzkarTitle);
        mFirebaseAnalytics.logEvent(getString(R.string.share_azkar), params);
    }

    /**
     * Builds two hashtag lines, the section title and the chapter title with spaces turned into
     * underscores, then adds each row's original text and, outside Arabic, its translation. For
     * example, "Morning Azkar" becomes "#Morning_Azkar". Reference columns are never included.
     */
    private String prepareSharableContent() {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        String lan = sharedPrefs.getString(
                getString(R.string.pref_language_key), getString(R.string.pref_language_english_value));

        String azkarContent = "#" + getString(R.string.prayer_fragment_title)
                .replace(" ", "_") + "\n#" + mAzkarTitle.replace(" ", "_") + "\n\n";
        Cursor cursor = mCursor;
        // Rewinds to before the first row, since the cursor is shared with the adapter and may sit
        // anywhere, so the loop covers every row.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            azkarContent += cursor.getString(0) + "\n\n";
            // In Arabic, column 1 holds the reference, so it is skipped. In other languages it is
            // the translation.
            azkarContent += lan.equals("ar") ? "" : cursor.getString(1) + "\n\n\n";
        }

        // trim removes the blank lines left after the last item.
        return azkarContent.trim();
    }
}
