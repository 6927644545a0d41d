/*
 * Shows a list of names loaded from the content provider and plays an audio recording of them from
 * a floating button, alongside an ad banner. The projection always includes the Arabic column and
 * adds the column for the stored language unless that language is Arabic. A MediaPlayer and an
 * AudioManager are created in each onResume, and the player is released in onPause. playNames asks
 * for transient audio focus and toggles play and pause. The focus listener pauses on short losses,
 * resumes on regain only if it did the pausing, and releases the player on a permanent loss.
 */
package com.talsarex.myprayers.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talsarex.myprayers.R;
import com.talsarex.myprayers.data.PrayerDbContract;
import com.talsarex.myprayers.views.adapters.NamesAdapter;

import java.util.Locale;

public class NamesFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    @BindView(R.id.names_recycler_view)
    RecyclerView namesList;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.play_names_fab)
    FloatingActionButton fab;
    @BindView(R.id.adView)
    AdView adView;

    private NamesAdapter mNamesAdapter;
    private MediaPlayer mMediaPlayer;
    private AudioManager mAudioManager;

    /**
     * A flag shared by the focus listener and playNames. AUDIOFOCUS_GAIN means a transient loss
     * paused playback and it should resume when focus returns; 0 means no resume is pending.
     */
    private int mAudioFocus;
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    // No ducking is done; a can-duck loss pauses playback just like a transient
                    // loss.
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                            || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                            mMediaPlayer.pause();
                            fab.setImageResource(R.drawable.ic_play_white_24dp);
                            // This is set only when audio was actually playing, so regaining focus
                            // never starts audio the user had not started.
                            mAudioFocus = AudioManager.AUDIOFOCUS_GAIN;
                        }
                    } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                        if (mAudioFocus == AudioManager.AUDIOFOCUS_GAIN) {
                            // playNames requests focus again and, because the player is paused,
                            // starts it and switches the icon to pause.
                            playNames();
                            mAudioFocus = 0;
                        }
                    } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                        // A permanent loss frees the player, which stays null until the next
                        // onResume, so fab presses do nothing in the meantime.
                        releaseMediaPlayer();
                    }
                }
            };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called; that method clears the menu so this
        // screen shows none of the host's options.
        setHasOptionsMenu(true);
        // Lets the screen rotate according to the user's setting, replacing any orientation the
        // host activity had requested.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_names, container, false);
        ButterKnife.bind(this, view);

        AppCompatActivity activity = ((AppCompatActivity) getActivity());
        // The fragment's own toolbar becomes the activity's action bar, so the title and drawer
        // toggle below attach to it.
        activity.setSupportActionBar(toolbar);
        if (activity.getSupportActionBar() != null)
            activity.getSupportActionBar().setTitle(getString(R.string.names_toolbar_title));

        /** adding navigation drawer **/
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // The host activity must contain a view with id drawer_layout, or addDrawerListener fails
        // on null.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                getActivity(), drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState makes the toolbar icon match whether the drawer is currently open or closed.
        toggle.syncState();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playNames();
            }
        });

        mNamesAdapter = new NamesAdapter();
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        namesList.setLayoutManager(mLayoutManager);
        namesList.setHasFixedSize(true);
        namesList.setAdapter(mNamesAdapter);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdOpened();
                // The banner is shown only after an ad has loaded.
                adView.setVisibility(View.VISIBLE);
            }
        });

        return view;
    }

    private void playNames() {
        // A press (or the regain itself) settles any pause left by an earlier focus loss.
        mAudioFocus = 0;
        /** request audio focus **/
        int result = mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        /** check if the app got audio focus or not **/
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // If the player is null, for example after a permanent focus loss, the press still
            // takes focus but nothing plays.
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {
                    // Pausing keeps the playback position, so the next press resumes from where it
                    // stopped.
                    mMediaPlayer.pause();
                    fab.setImageResource(R.drawable.ic_play_white_24dp);
                } else {
                    mMediaPlayer.start();
                    fab.setImageResource(R.drawable.ic_pause_white_24dp);
                }
            }
        }
    }

    /**
     * release media player
     */
    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            fab.setImageResource(R.drawable.ic_play_white_24dp);
            // Focus is given up only when a player existed, so calling this again after a release
            // does nothing.
            mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing here stops audio when the screen leaves the foreground; onResume builds a new
        // player, so playback starts over from the beginning.
        releaseMediaPlayer();
    }

    @Override
    public void onResume() {
        // initLoader reuses loader 0 and its existing cursor across resumes instead of running the
        // query again.
        super.onResume();

        /** initial loader **/
        getLoaderManager().initLoader(0, null, this);

        /** reinitialize media player **/
        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // The new player is ready but not started; it plays only after the fab is pressed.
        mMediaPlayer = MediaPlayer.create(getActivity(), R.raw.names99);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] namesProjection;
        /** Get user language to show Names based on user language **/
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        final String lan = preferences.getString(getString(R.string.pref_language_key),
                getString(R.string.pref_language_english_value));

        // new Locale("ar").getLanguage() is "ar", so an Arabic preference gives {_id, ar}, while
        // "en" gives {_id, ar, en}. The cursor therefore has two or three columns depending on the
        // language. No sort order is passed, so rows come in the provider's order.
        if (lan.equals(new Locale("ar").getLanguage())) {
            /** Set projection for NamesLoader; arabic is only needed once **/
            namesProjection = new String[]{
                    "_id",
                    "ar"};
        } else {
            /** Set projection for NamesLoader **/
            namesProjection = new String[]{
                    "_id",
                    "ar",
                    lan};
        }

        /** Get all Names **/
        Uri uri = PrayerDbContract.NamesEntry.buildNames();

        /** Return a new CursorLoader object **/
        return new CursorLoader(getActivity(),
                uri,
                namesProjection,
                null,
                null,
                null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // onLoaderReset later passes null here, so the adapter stops using a cursor the loader is
        // about to close.
        mNamesAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        mNamesAdapter.swapCursor(null);
    }
}
