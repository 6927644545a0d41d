package com.talsarex.myprayers.screens.settings.notificationTone;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talsarex.myprayers.R;
import com.talsarex.myprayers.databinding.ActivityNotificationToneBinding;
import com.talsarex.myprayers.extensions.AnalyticsKt;
import com.talsarex.myprayers.extensions.IntKt;
import com.talsarex.myprayers.extensions.ViewKt;

public class NotificationToneActivity extends AppCompatActivity implements
        SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener {

    public static final String TONE_TITLE_KEY = "tone-title-key";
    public static final String TONE_URI_KEY = "tone-uri-key";
    public static final String TONE_IS_FORWARD = "tone-is-forward";
    public static final String CHANNEL_ID = "channel-id";

    private SharedPreferences mPreferences;

    private static final int CHOOSE_RINGTONE_FILE = 0;
    private static final int CHOOSE_MEDIA_FILE = 1;

    private MediaPlayer mMediaPlayer;
    private MediaPlayer mPreview;
    private AudioManager mAudioManager;
    private int mFocusPlayer;

    private String mUriKey, mTitleKey;
    private String mTitle, mStringUri, mNewTitle, mNewUri;
    private String mDefaultTone;

    private final String SAVE_NEW_TITLE = "save-title";
    private final String SAVE_NEW_URI = "save-uri";

    private final Handler mHandler = new Handler();

    /**
     * Reschedules itself every 100 ms, about ten updates a second, until removeCallbacks is called
     * on pause, release, seek touch or playback end.
     */
    private final Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            preparePlayerProgress();

            mHandler.postDelayed(this, 100);
        }
    };

    private static final int EXTERNAL_STORAGE_PERMISSION_CODE = 0;

    private MaterialDialog mMuazinDialog;

    private boolean isFajr = false;

    ActivityNotificationToneBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notification_tone);
        ViewKt.setSafeArea(binding.getRoot(), -1);
        getWindow().setBackgroundDrawable(null);

        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
            getSupportActionBar().setTitle(getString(R.string.notification_tone_label));
        }

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        mPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        Intent intent = getIntent();
        mUriKey = intent.getStringExtra(TONE_URI_KEY);
        mTitleKey = intent.getStringExtra(TONE_TITLE_KEY);

        // The default is set on every creation: after recreation it still tells an unsaved tone
        // from the stored one.
        mDefaultTone = "android.resource://com.talsarex.myprayers/raw/mecca";
        String defaultTitle = getString(R.string.mecca_azan_title);
        // Forwarded tones default to the short Mecca recording instead of the full one.
        if (intent.getBooleanExtra(TONE_IS_FORWARD, false)) {
            mDefaultTone = "android.resource://com.talsarex.myprayers/raw/mecca_short";
            defaultTitle = getString(R.string.mecca_azan_short_title);
        }

        // A restored state wins over preferences, so a tone picked but not yet saved survives
        // recreation.
        if (savedInstanceState != null) {
            mTitle = savedInstanceState.getString(SAVE_NEW_TITLE);
            mStringUri = savedInstanceState.getString(SAVE_NEW_URI);
        } else {
            mStringUri = mPreferences.getString(mUriKey, mDefaultTone);
            mTitle = mPreferences.getString(mTitleKey, defaultTitle);
        }

        // The URI key extra is required; a missing TONE_URI_KEY fails here on the equals call.
        if (mUriKey.equals(getString(R.string.fajr_tone_key)))
            isFajr = true;

        binding.skPlayerProgress.setProgress(0);
        // The seek bar runs from 0 to 100; playback time is mapped to it through IntKt.
        binding.skPlayerProgress.setMax(100);
        binding.skPlayerProgress.setOnSeekBarChangeListener(this);

        MuazinsAdapter muazinsAdapter = new MuazinsAdapter(this, R.array.muazins_title);
        muazinsAdapter.setCallback(new MuazinsAdapter.Callback() {
            @Override
            public void onSelectMuazin(int position) {
                selectOneMuazin(position);
            }

            @Override
            public void onPlayMuazin(int position) {
                playOneMuazin(position);
            }
        });

        mMuazinDialog = new MaterialDialog.Builder(NotificationToneActivity.this)
                .title(R.string.muazins_tone_title)
                .adapter(muazinsAdapter, null)
                .positiveText(R.string.muazins_dialog_choose)
                .negativeText(R.string.muazins_dialog_cancel)
                .onPositive((dialog, which) -> {
                    // Apply the selected muazin, if any
                    if (mNewTitle != null && mNewUri != null) {
                        mTitle = mNewTitle;
                        mStringUri = mNewUri;
                        stopPreview();
                        dialog.dismiss();
                    } else {
                        Toast.makeText(NotificationToneActivity.this, getString(R.string.select_muazin), Toast.LENGTH_SHORT).show();
                    }
                })
                .onNegative((dialog, which) -> {
                    // The user clicked Cancel.
                    dialog.dismiss();
                })
                .dismissListener(dialogInterface -> {
                    // Dialog is closing, so stop the preview player
                    stopPreview();
                    // Set new title and uri to null
                    mNewTitle = null;
                    mNewUri = null;
                    // Reset the play button to default image and tag
                    resetPlay(mMuazinDialog.getRecyclerView());
                    // Prepare the azan player again
                    preparePlayer();
                })
                .autoDismiss(false)
                .build();

        AnalyticsKt.trackScreen(FirebaseAnalytics.getInstance(this), getClass().getSimpleName());

        binding.ivPlayer.setOnClickListener(v -> playAzan());
        binding.llMuazinsList.setOnClickListener(v -> selectMuazins());
        binding.llSystemTone.setOnClickListener(v -> tonePicker());
        binding.llSdCard.setOnClickListener(v -> selectExternalMedia());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Nothing is saved unless both values are set, so a restore may read nulls.
        if (mTitle != null && mStringUri != null) {
            outState.putString(SAVE_NEW_TITLE, mTitle);
            outState.putString(SAVE_NEW_URI, mStringUri);
        }
        super.onSaveInstanceState(outState);
    }

    private void checkBeforeBack() {
        // A tone counts as unsaved when the current URI differs from the stored one. A null
        // current URI never prompts.
        String uriSaved = mPreferences.getString(mUriKey, mDefaultTone);
        if (mStringUri != null && !mStringUri.equals(uriSaved)) {
            new MaterialDialog.Builder(this)
                    .autoDismiss(false)
                    .title(getString(R.string.dialog_notification_title))
                    .content(getString(R.string.dialog_notification_content))
                    .positiveText(getString(R.string.dialog_notification_save))
                    .negativeText(getString(R.string.dialog_notification_discard))
                    .onPositive((dialog, action) -> {
                        dialog.dismiss();
                        // Save the selected azan tone
                        saveTone();
                    })
                    .onNegative(((dialog, action) -> {
                        dialog.dismiss();
                        // onBackPressed is called directly, not through onKeyDown, so it finishes
                        // the screen without asking again.
                        onBackPressed();
                    }))
                    .show();
        } else {
            onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first Back press is taken over so unsaved changes can be confirmed. Repeats from a
        // held key are passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            checkBeforeBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Prepare the azan player for the current tone
        preparePlayer();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Request codes for permissions and for activity results are separate, so this 0 does
            // not clash with CHOOSE_RINGTONE_FILE.
            case EXTERNAL_STORAGE_PERMISSION_CODE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The document picker opens only when access is granted; a denial does
                    // nothing.
                    startExternalMediaIntent();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu options from the res/menu/tone_menu.xml file.
        // This adds menu items to the app bar.
        getMenuInflater().inflate(R.menu.tone_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // User clicked on a menu option in the app bar
        if (item.getItemId() == android.R.id.home) {
            checkBeforeBack();
        } else if (item.getItemId() == R.id.action_save_tone) {
            saveTone();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Creates a fresh player on each call, releasing one still held (a tone picked in
     * onActivityResult is prepared again in onResume). On failure the exception is only printed
     * and the title is left unchanged.
     */
    private void preparePlayer() {
        releaseMediaPlayer();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(this);

        try {
            Uri uri = Uri.parse(mStringUri);
            mMediaPlayer.setDataSource(this, uri);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setLooping(false);
            // Synchronous prepare, so duration and position are valid for the progress display
            // just below.
            mMediaPlayer.prepare();

            binding.tvPlayerTitle.setText(mTitle);

            preparePlayerProgress();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void preparePreviewPlayer(int muazinPosition) {
        String uri = getPreviewUri(muazinPosition);
        // A new preview player starts only if focus is granted. Callers stop the previous preview
        // first.
        mPreview = new MediaPlayer();
        mPreview.setOnCompletionListener(this);

        try {
            Uri uri1 = Uri.parse(uri);
            mPreview.setDataSource(this, uri1);
            mPreview.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPreview.setLooping(false);
            mPreview.prepare();

            // Request audio focus for playback
            int result = mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener,
                    // Use the AudioManager.STREAM_ALARM stream
                    AudioManager.STREAM_ALARM,
                    // Request temporary transient focus
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

            // Start playback when the audio focus is granted.
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                // The player was just created, so it is never playing here and this always starts
                // it.
                if (!mPreview.isPlaying()) mPreview.start();
                else mPreview.pause();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopPreview() {
        if (mPreview != null) {
            mPreview.stop();
            releasePreviewMediaPlayer();
        }
    }

    public void playAzan() {
        // A permanent focus loss released the player; it is prepared again to play.
        if (mMediaPlayer == null) preparePlayer();
        // Request audio focus for playback
        int result = mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener,
                // Use the AudioManager.STREAM_ALARM stream
                AudioManager.STREAM_ALARM,
                // Request temporary transient focus
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        // Start playback when the audio focus is granted.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // A missing or paused player is started and the progress polling begins; otherwise
            // playback pauses and polling stops.
            if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                binding.ivPlayer.setImageResource(R.drawable.ic_pause_circle);
                mMediaPlayer.start();
                updatingPlayerProgress();
            } else {
                binding.ivPlayer.setImageResource(R.drawable.ic_play_circle);
                mHandler.removeCallbacks(mUpdateTimeTask);
                mMediaPlayer.pause();
            }
        }
    }

    public void updatingPlayerProgress() {
        // Update the progress bar after 100 milliseconds
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    private void preparePlayerProgress() {
        int totalDuration = mMediaPlayer.getDuration();
        int currentDuration = mMediaPlayer.getCurrentPosition();

        // Display playback time
        binding.tvPlayerEnd.setText(IntKt.millisecondsToTimer(totalDuration));
        binding.tvPlayerStart.setText(IntKt.millisecondsToTimer(currentDuration));

        // Move the progress handler
        int progress = IntKt.progressPercentage(currentDuration, totalDuration);
        binding.skPlayerProgress.setProgress(progress);
    }

    private void stopPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            binding.ivPlayer.setImageResource(R.drawable.ic_play_circle);
            releaseMediaPlayer();
        }
    }

    /**
     * Saving an unchanged URI only shows a toast and writes nothing.
     */
    private void saveTone() {
        // Retrieve the saved URI from preferences
        String uriSaved = mPreferences.getString(mUriKey, mDefaultTone);
        // Check if the saved URI is not equal to the new one (mStringUri)
        if (!mStringUri.equals(uriSaved)) {
            // Save the new title and URI into shared preferences
            mPreferences.edit().putString(mUriKey, mStringUri).apply();
            mPreferences.edit().putString(mTitleKey, mTitle).apply();
            // The new URI now matches the saved one, so checkBeforeBack skips its dialog and
            // closes the screen right after saving.
            checkBeforeBack();
        } else {
            // Tell the user there is no tone to save if the new URI is the same as the saved one
            Toast.makeText(NotificationToneActivity.this, getString(R.string.no_tone_to_save), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Both players are stopped and released here; onResume builds the azan player again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // If the activity is paused, then stop and Release the azan player
        stopPlayer();
        stopPreview();
    }

    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            // Abandon audio focus when playback complete
            mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
            // Stop updating the progress bar
            mHandler.removeCallbacks(mUpdateTimeTask);
        }
    }

    private void releasePreviewMediaPlayer() {
        if (mPreview != null) {
            mPreview.release();
            mPreview = null;
            // Abandon audio focus when playback complete
            mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
        }
    }

    private final AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener
            = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    // mFocusPlayer records which player a transient loss paused: 1 for the azan
                    // player, 2 for the preview, 0 for none. A regained focus resumes only that
                    // one and then clears the mark.
                    if (mFocusPlayer == 1) {
                        // playAzan asks for focus again and toggles, so this resumes only because
                        // the player is paused at this point.
                        playAzan();
                        mFocusPlayer = 0;
                    } else if (mFocusPlayer == 2) {
                        mPreview.start();
                        mFocusPlayer = 0;
                    }
                    break;

                case AudioManager.AUDIOFOCUS_LOSS:
                    // Lost focus for an unbounded amount of time:
                    // stop playback and release media player
                    releaseMediaPlayer();
                    break;

                // No break here on purpose: a transient loss falls through to the duck case, so
                // both only pause and keep the players, unlike a full loss.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // Lost focus for a short time, but we have to stop
                    // playback. We don't release the media player because playback
                    // is likely to resume

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    // Lost focus for a short time; pause playback as well

                    if (mMediaPlayer != null) {
                        if (mMediaPlayer.isPlaying()) {
                            mMediaPlayer.pause();
                            mFocusPlayer = 1;
                        }
                    }

                    if (mPreview != null) {
                        if (mPreview.isPlaying()) {
                            mPreview.pause();
                            mFocusPlayer = 2;
                        }
                    }

                    break;
            }
        }
    };

    public void selectMuazins() {
        // Stop media player
        stopPlayer();
        // Show the muazin tone dialog
        mMuazinDialog.show();
    }

    /**
     * Only view holders that are currently bound can be unchecked or checked. If the clicked row
     * has no holder, no new title or URI is stored.
     */
    private void selectOneMuazin(int position) {
        // Get the RecyclerView from dialog view
        RecyclerView list = mMuazinDialog.getRecyclerView();
        // for all range of recyclerview
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Reset the circle radio button unclicked
            MuazinsAdapter.ViewHolder holderItem = (MuazinsAdapter.ViewHolder) list.findViewHolderForAdapterPosition(i);
            if (holderItem != null) {
                holderItem.binding.muazinTitle.setChecked(false);
            }
        }
        // Get click item view from List by its position
        MuazinsAdapter.ViewHolder holder = (MuazinsAdapter.ViewHolder) list.findViewHolderForAdapterPosition(position);
        // Check if list item is not null
        if (holder != null) {
            // Select the item
            holder.binding.muazinTitle.setChecked(true);
            // Get muazin title and store it in new title
            mNewTitle = getPreviewTitle(position);
            // Get muazin uri and store it in new uri
            mNewUri = getPreviewUri(position);
        }
    }

    private String getPreviewTitle(int position) {
        return getResources().getStringArray(R.array.muazins_title)[position];
    }

    /**
     * The order must match R.array.muazins_title, since the same position indexes both. Positions
     * 0 and 1 equal the two defaults set in onCreate, and a position past the 15 entries throws.
     */
    private String getPreviewUri(int position) {
        String[] uris = new String[]{
                "android.resource://com.talsarex.myprayers/raw/mecca",
                "android.resource://com.talsarex.myprayers/raw/mecca_short",
                "android.resource://com.talsarex.myprayers/raw/madina",
                "android.resource://com.talsarex.myprayers/raw/madina_fajr",
                "android.resource://com.talsarex.myprayers/raw/ramazan",
                "android.resource://com.talsarex.myprayers/raw/mansur",
                "android.resource://com.talsarex.myprayers/raw/abdulbasit",
                "android.resource://com.talsarex.myprayers/raw/abdulmajid",
                "android.resource://com.talsarex.myprayers/raw/naqshbandi",
                "android.resource://com.talsarex.myprayers/raw/nasr",
                "android.resource://com.talsarex.myprayers/raw/mshari_fajr",
                "android.resource://com.talsarex.myprayers/raw/peshawa",
                "android.resource://com.talsarex.myprayers/raw/rahid",
                "android.resource://com.talsarex.myprayers/raw/majid",
                "android.resource://com.talsarex.myprayers/raw/hijaz"};
        return uris[position];
    }

    private void playOneMuazin(int position) {

        RecyclerView list = mMuazinDialog.getRecyclerView();
        // for all range of recyclerview
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Resetting the other rows first leaves at most one row showing Pause.
            if (i != position) {
                // Reset the Image button for the other items
                MuazinsAdapter.ViewHolder holderItem = (MuazinsAdapter.ViewHolder) list.findViewHolderForAdapterPosition(i);
                if (holderItem != null) {
                    holderItem.binding.muazinPlay.setImageResource(R.drawable.ic_play_white_24dp);
                    holderItem.binding.muazinPlay.setTag("Play");
                }
            }
        }

        // Get view item of requested position
        MuazinsAdapter.ViewHolder holder = (MuazinsAdapter.ViewHolder) list.findViewHolderForAdapterPosition(position);

        // Check if list item is not null
        if (holder != null) {
            // if the play has not been clicked yet or has been clicked as a Pause
            if (holder.binding.muazinPlay.getTag().equals("Play")) {
                holder.binding.muazinPlay.setImageResource(R.drawable.ic_pause_white_24dp);
                holder.binding.muazinPlay.setTag("Pause");
                // Stop preview player
                stopPreview();
                preparePreviewPlayer(position);
            } else {
                holder.binding.muazinPlay.setImageResource(R.drawable.ic_play_white_24dp);
                holder.binding.muazinPlay.setTag("Play");
                // Stop preview player
                stopPreview();
            }
        }
    }

    /**
     * Puts every bound row back to the idle "Play" state so the next opening of the dialog starts
     * clean.
     */
    private void resetPlay(RecyclerView list) {
        // for all range of recyclerview
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Reset the Image button for all
            MuazinsAdapter.ViewHolder holderItem = (MuazinsAdapter.ViewHolder) list.findViewHolderForAdapterPosition(i);
            if (holderItem != null) {
                holderItem.binding.muazinPlay.setImageResource(R.drawable.ic_play_white_24dp);
                holderItem.binding.muazinPlay.setTag("Play");
            }
        }
    }

    // Sound Picker
    public void tonePicker() {
        Intent notificationIntent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        notificationIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALL);
        notificationIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true);
        notificationIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
        try {
            startActivityForResult(notificationIntent, CHOOSE_RINGTONE_FILE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        // Each result is matched on both request code and RESULT_OK; a cancelled picker leaves the
        // tone unchanged.
        if (requestCode == CHOOSE_RINGTONE_FILE && resultCode == RESULT_OK) {
            // A ringtone was picked: use its URI and title as the new tone
            Uri uri = resultIntent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            // With the silent entry shown, the picker can return a null URI; then the current tone
            // stays.
            if (uri != null) {
                mStringUri = uri.toString();
                Ringtone ringtone = RingtoneManager.getRingtone(this, uri);
                // The URI is kept even when no Ringtone can be built; then the title and player
                // are left as they were.
                if (ringtone != null) {
                    mTitle = ringtone.getTitle(this);

                    // Stop media player if it was started
                    stopPlayer();
                    // Prepare media player
                    preparePlayer();
                }
            }
        } else if (requestCode == CHOOSE_MEDIA_FILE && resultCode == RESULT_OK) {
            // A media file was picked: use its URI and keep read access to it
            mStringUri = resultIntent.getData().toString();

            // The URI is stored in preferences and played later, so read access must outlast this
            // process.
            getContentResolver().takePersistableUriPermission(resultIntent.getData(),
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);

            mTitle = RingtoneManager.getRingtone(this, resultIntent.getData()).getTitle(this);

            // Stop media player if it was started
            stopPlayer();
            // Prepare media player
            preparePlayer();
        } else {
            super.onActivityResult(requestCode, resultCode, resultIntent);
        }
    }

    public void selectExternalMedia() {
        if (checkPermission()) {
            startExternalMediaIntent();
        } else {
            requestPermission();
        }
    }

    private void startExternalMediaIntent() {
        Intent mediaIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        mediaIntent.setType("audio/*");

        // Only one audio document can be picked.
        mediaIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        try {
            startActivityForResult(Intent.createChooser(mediaIntent, getString(R.string.choose_mp3)), CHOOSE_MEDIA_FILE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean checkPermission() {
        int result;
        // From Android 13 on, audio files need READ_MEDIA_AUDIO; earlier versions use
        // READ_EXTERNAL_STORAGE.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_MEDIA_AUDIO);
        } else {
            result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_MEDIA_AUDIO}, EXTERNAL_STORAGE_PERMISSION_CODE);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_CODE);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
        // This also fires for progress set in code. Without a player the duration is 0.
        int totalDuration = mMediaPlayer == null ? 0 : mMediaPlayer.getDuration();
        int currentDuration = IntKt.progressToTimer(seekBar.getProgress(), totalDuration);

        // Display the timer
        binding.tvPlayerStart.setText(IntKt.millisecondsToTimer(currentDuration));
    }

    /**
     * Polling stops while dragging so the timer does not move the thumb under the finger.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Remove message Handler from updating progress bar
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // After a permanent focus loss there is no player to seek until one is prepared again.
        if (mMediaPlayer == null) return;
        int totalDuration = mMediaPlayer.getDuration();
        int currentPosition = IntKt.progressToTimer(seekBar.getProgress(), totalDuration);

        // forward or backward to a certain seconds
        mMediaPlayer.seekTo(currentPosition);

        // update timer progress again
        updatingPlayerProgress();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // A finished muazin preview only puts its row back to Play; the azan player stays as it is.
        if (mediaPlayer == mPreview) {
            stopPreview();
            resetPlay(mMuazinDialog.getRecyclerView());
            return;
        }
        binding.ivPlayer.setImageResource(R.drawable.ic_play_circle);
        stopPlayer();
        preparePlayer();
    }
}
