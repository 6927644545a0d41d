/*
 * Lets the user pick, preview and save the tone for one preference entry, whose URI and title keys
 * come in the launching intent. The current choice is held in mTitle and mStringUri. It is loaded
 * from preferences (or from saved instance state) and can be replaced from the system ringtone
 * picker, an mp3 content chooser, or a dialog of muazins. It is written back only by saveTone.
 * mMediaPlayer plays the current choice, with a seek bar refreshed every 100 ms through mHandler.
 * mPreview plays dialog previews, and both players share one audio focus listener. Muazin
 * downloads run in DownloadMuazinsService, which reports back over a local broadcast that updates
 * the dialog rows.
 */
package com.talsarex.myprayers.activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.talsarex.myprayers.R;
import com.talsarex.myprayers.managers.DownloadMuazinsService;
import com.talsarex.myprayers.models.DownloadMuazins;
import com.talsarex.myprayers.utils.Utils;
import com.talsarex.myprayers.views.adapters.MuazinsAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * Seek bar and completion events for both players come back to this class, because it registers
 * itself as the listener for each of them.
 */
public class NotificationToneActivity extends AppCompatActivity implements
        SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener {
    @BindView(R.id.tv_player_title)
    TextView playerTitle;
    @BindView(R.id.iv_player)
    ImageView playerIcon;
    @BindView(R.id.tv_player_start)
    TextView playerStart;
    @BindView(R.id.tv_player_end)
    TextView playerEnd;
    @BindView(R.id.sk_player_progress)
    SeekBar mPlayerProgress;
    @BindView(R.id.tv_muazins_list)
    TextView muazinsList;
    @BindView(R.id.tv_sd_card)
    TextView sdCard;
    @BindView(R.id.tv_system_tone)
    TextView systemTone;

    /**
     * Lists the muazin titles from R.array.muazins_title, together with the base names of files
     * already stored in the app's external files directory.
     */
    private MuazinsAdapter mMuazinAdapter;
    private MaterialDialog mMuazinDialog;
    /**
     * Preference keys read from the intent extras in onCreate; every load, comparison and save of
     * the tone goes through these two keys.
     */
    private String mUriKey;
    private String mTitleKey;
    /**
     * mTitle and mStringUri hold the current, possibly unsaved choice. They reach preferences only
     * through saveTone and survive recreation through onSaveInstanceState.
     */
    private String mTitle;
    private String mStringUri;
    /**
     * Fallback URI used when the preference under mUriKey has no value; it is assigned in the
     * fresh-start branch of onCreate.
     */
    private String mDefaultTone;
    private SharedPreferences mPreferences;
    /**
     * Records which player a transient focus loss paused: 0 means none, 1 means mMediaPlayer, 2
     * means mPreview. The focus listener reads it on regaining focus and then resets it to 0.
     */
    private int mFocusPlayer;
    private AudioManager mAudioManager;
    private MediaPlayer mMediaPlayer;
    /**
     * Separate player for previews in the muazin dialog; it is created per preview and released by
     * stopPreview.
     */
    private MediaPlayer mPreview;
    /**
     * Position of the row whose download was last requested. startDownload reads it later,
     * including after a permission grant arrives in onRequestPermissionsResult.
     */
    private int mMuazinId;
    /**
     * newTitle and newUri hold the dialog's pending selection. Choose copies them into mTitle and
     * mStringUri, and every dismiss clears them.
     */
    private String newTitle;
    private String newUri;
    private String mDefaultTitle;
    /**
     * Bundle keys used by onSaveInstanceState and onCreate to carry the unsaved choice across
     * recreation.
     */
    private final String SAVE_NEW_TITLE = "save title";
    private final String SAVE_NEW_URI = "save uri";
    /**
     * Set in onCreate when mUriKey is the fajr tone key; tonePicker then always asks for alarm
     * tones.
     */
    private boolean isFajr = false;
    private Handler mHandler = new Handler();
    /**
     * Refreshes the time labels and seek bar, then reposts itself, giving a tick every 100 ms. The
     * loop stops only when mHandler.removeCallbacks removes it, which happens on pause, on release
     * and while the thumb is being dragged.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        @Override
        public void run() {
            preparePlayerProgress();
            mHandler.postDelayed(this, 100);
        }
    };
    /**
     * Request codes for runtime permissions, matched in onRequestPermissionsResult. The literal
     * codes 0 and 1 in onActivityResult belong to the two pickers instead.
     */
    private static final int SDCARD_PERMISSION_CODE = 0;
    private static final int MUAZIN_PERMISSION_CODE = 1;
    /**
     * Shared by both players' focus requests. On a transient loss it pauses whichever player is
     * playing; if both are playing, mFocusPlayer ends as 2 because the preview check runs second.
     * On a regained focus it resumes the player it recorded. On a permanent loss it releases only
     * mMediaPlayer.
     */
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                            || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                            mMediaPlayer.pause();
                            mFocusPlayer = 1;
                        }
                        if (mPreview != null && mPreview.isPlaying()) {
                            mPreview.pause();
                            mFocusPlayer = 2;
                        }
                    } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                        if (mFocusPlayer == 1) {
                            // playAthan requests focus again and toggles. The player is paused, so
                            // isPlaying is false, and it starts playback and restarts the progress
                            // ticks.
                            playAthan();
                            mFocusPlayer = 0;
                        } else if (mFocusPlayer == 2) {
                            mPreview.start();
                            mFocusPlayer = 0;
                        }
                    } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                        // A null mMediaPlayer after this is handled by playAthan and
                        // onStopTrackingTouch, which prepare the player again or skip the seek.
                        releaseMediaPlayer();
                    }
                }
            };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setLanguage(this);
        setContentView(R.layout.activity_notification_tone);
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawable(null);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
            getSupportActionBar().setTitle(getString(R.string.notification_tone_label));
        }

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        Intent intent = getIntent();
        mUriKey = intent.getStringExtra("tone uri key");
        mTitleKey = intent.getStringExtra("tone title key");

        // On recreation the unsaved choice is restored instead of being reread from preferences,
        // so a tone picked but not yet saved survives a rotation.
        if (savedInstanceState != null) {
            mTitle = savedInstanceState.getString(SAVE_NEW_TITLE);
            mStringUri = savedInstanceState.getString(SAVE_NEW_URI);
        } else {
            mDefaultTone = getString(R.string.default_tone_uri);
            mDefaultTitle = getString(R.string.mecca_azan_title);
            // The "tone is forward" extra swaps in an alternate default URI and title. These apply
            // only when the preference has no stored value.
            boolean isForward = intent.getBooleanExtra("tone is forward", false);
            if (isForward) {
                mDefaultTone = getString(R.string.default_forward_tone_uri);
                mDefaultTitle = getString(R.string.mecca_azan_short_title);
            }
            mStringUri = mPreferences.getString(mUriKey, mDefaultTone);
            mTitle = mPreferences.getString(mTitleKey, mDefaultTitle);
        }

        // mUriKey is dereferenced here, so the "tone uri key" extra is required.
        if (mUriKey.equals(getString(R.string.pref_fajr_tone_key))) {
            isFajr = true;
        }

        // The seek bar works in percent, 0 to 100. preparePlayerProgress fills it through
        // Utils.getProgressPercentage, and the seek callbacks convert it back through
        // Utils.progressToTimer.
        mPlayerProgress.setProgress(0);
        mPlayerProgress.setMax(100);
        mPlayerProgress.setOnSeekBarChangeListener(this);

        // Paired with the unregister call in onDestroy, so download progress reaches the dialog
        // for as long as the activity exists.
        registerReceiver();

        mMuazinAdapter = new MuazinsAdapter(this, R.array.muazins_title, getMuazinsList());
        mMuazinAdapter.setCallback(new MuazinsAdapter.Callback() {
            @Override
            public void onSelectMuazin(int position) {
                selectOneMuazin(position);
            }

            @Override
            public void onPlayMuazin(int position) {
                playOneMuazin(position);
            }

            @Override
            public void onDownloadMuazin(int position) {
                // The position is stored before downloadFile because, when permission is missing,
                // startDownload runs later from onRequestPermissionsResult and has no position
                // argument.
                mMuazinId = position;
                downloadFile();
            }
        });
        // autoDismiss(false) keeps the dialog open when Choose is pressed without a selection, so
        // the toast can ask for one; each button dismisses it explicitly.
        mMuazinDialog = new MaterialDialog.Builder(this)
                .title(R.string.muazins_tone_title)
                .adapter(mMuazinAdapter, null)
                .positiveText(R.string.muazins_dialog_choose)
                .negativeText(R.string.muazins_dialog_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Both values are set only by selectOneMuazin, and only when the tapped
                        // row's view holder was found.
                        if (newTitle != null && newUri != null) {
                            mTitle = newTitle;
                            mStringUri = newUri;
                            stopPreview();
                            dialog.dismiss();
                        } else {
                            Toast.makeText(NotificationToneActivity.this,
                                    getString(R.string.select_muazin), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Runs after Choose, Cancel or any other dismissal. It stops a preview,
                        // drops the pending selection and resets every visible play icon.
                        // selectMuazins had released the main player, and preparePlayer below
                        // rebuilds it for mStringUri, which may be the newly chosen tone.
                        stopPreview();
                        newTitle = null;
                        newUri = null;
                        resetPlay(mMuazinDialog.getRecyclerView());
                        // After the dialog dismissed we need to prepare the player
                        preparePlayer();
                    }
                })
                .autoDismiss(false)
                .build();
    }

    @Override
    public void onBackPressed() {
        // A changed tone triggers a save-or-discard prompt. Example: the stored URI is X and the
        // user picked Y. Save runs saveTone, which writes Y and calls onBackPressed again; X now
        // reads as Y, so the else branch finishes the activity.
        String oldTone = mPreferences.getString(mUriKey, mDefaultTone);
        if (mStringUri != null && !mStringUri.equals(oldTone)) {
            new MaterialDialog.Builder(this)
                    .autoDismiss(false)
                    .title(getString(R.string.dialog_notification_title))
                    .content(getString(R.string.dialog_notification_content))
                    .positiveText(getString(R.string.dialog_notification_save))
                    .negativeText(getString(R.string.dialog_notification_discard))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            saveTone();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            // superBack goes straight to the framework's back handling; calling
                            // onBackPressed here would compare again and show this prompt once
                            // more.
                            superBack();
                        }
                    })
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    private void superBack() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause released the player, so it is rebuilt here each time the activity returns to the
        // foreground.
        preparePlayer();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The pair is written only when both values are non-null, keeping the restore in onCreate
        // from picking up half a choice.
        if (mTitle != null && mStringUri != null) {
            outState.putString(SAVE_NEW_TITLE, mTitle);
            outState.putString(SAVE_NEW_URI, mStringUri);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tone_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The close icon in the action bar follows the same path as the back key,
                // including the unsaved-change prompt.
                onBackPressed();
                b = true;
                break;
            case R.id.action_save_tone:
                saveTone();
                b = true;
                break;
            default:
                b = super.onOptionsItemSelected(item);
        }
        return b;
    }

    /**
     * Builds a new player for mStringUri each time, releasing one still held. Any failure, such
     * as a bad URI or an unreadable file, is only logged. The title and progress then stay as they
     * were, and the player stays unprepared.
     */
    private void preparePlayer() {
        releaseMediaPlayer();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(this);
        try {
            Uri toneUri = Uri.parse(mStringUri);
            mMediaPlayer.setDataSource(this, toneUri);
            // The data source must be set before prepare; the synchronous prepare call blocks
            // until the duration can be read.
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setLooping(false);
            mMediaPlayer.prepare();
            playerTitle.setText(mTitle);
            // Fills in the total duration and the position of zero, so the time labels are correct
            // before the first tap.
            preparePlayerProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument is a dialog row position, which getPreviewUri maps to a source. A previous
     * preview is not released here; playOneMuazin calls stopPreview before calling this method.
     */
    private void preparePreviewPlayer(int uri) {
        String previewUri = getPreviewUri(uri);
        mPreview = new MediaPlayer();
        mPreview.setOnCompletionListener(this);
        try {
            Uri toneUri = Uri.parse(previewUri);
            mPreview.setDataSource(this, toneUri);
            mPreview.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPreview.setLooping(false);
            mPreview.prepare();
            // Playback starts only if focus is granted; otherwise the prepared preview stays
            // silent until stopPreview releases it.
            int result = mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener,
                    AudioManager.STREAM_ALARM, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                if (!mPreview.isPlaying()){
                    mPreview.start();
                } else {
                    mPreview.pause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stopping before releasing ends any sound at once. Releasing also sets mPreview to null,
     * which the focus listener's and onCompletion's checks depend on.
     */
    private void stopPreview(){
        if (mPreview != null) {
            mPreview.stop();
            releasePreviewMediaPlayer();
        }
    }

    @OnClick(R.id.iv_player)
    public void playAthan() {
        // A permanent focus loss released the player; it is prepared again to play.
        if (mMediaPlayer == null) preparePlayer();
        // Focus is requested on every tap, whether it starts or pauses. If the request is refused,
        // nothing changes.
        int result = mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener,
                AudioManager.STREAM_ALARM, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            if (!mMediaPlayer.isPlaying()){
                playerIcon.setImageResource(R.drawable.ic_pause_circle);
                mMediaPlayer.start();
                // Starts the 100 ms tick loop that keeps the labels and seek bar in step with
                // playback.
                updatingPlayerProgress();
            } else {
                playerIcon.setImageResource(R.drawable.ic_play_circle);
                // The ticks stop while paused, so the seek bar stays where playback stopped.
                mHandler.removeCallbacks(mUpdateTimeTask);
                mMediaPlayer.pause();
            }
        }
    }

    /**
     * The first tick comes 100 ms after playback starts; mUpdateTimeTask reposts every later tick
     * itself.
     */
    public void updatingPlayerProgress() {
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    private void preparePlayerProgress() {
        // Reads mMediaPlayer without a null check. The tick that calls it is removed in
        // releaseMediaPlayer, and preparePlayer calls it only after a successful prepare.
        long totalDuration = mMediaPlayer.getDuration();
        long currentDuration = mMediaPlayer.getCurrentPosition();
        playerEnd.setText(Utils.milliSecondsToTimer(totalDuration));
        playerStart.setText(Utils.milliSecondsToTimer(currentDuration));
        int progress = Utils.getProgressPercentage(currentDuration, totalDuration);
        mPlayerProgress.setProgress(progress);
    }

    private void stopPlayer() {
        if (mMediaPlayer != null) {
            // The icon is reset here so the UI shows Play whenever playback is cut off by onPause,
            // a new pick or opening the dialog.
            mMediaPlayer.stop();
            playerIcon.setImageResource(R.drawable.ic_play_circle);
            releaseMediaPlayer();
        }
    }

    private void saveTone() {
        String oldTone = mPreferences.getString(mUriKey, mDefaultTone);
        // mStringUri must be non-null here. If it matches the stored value, nothing is written and
        // a toast tells the user so.
        if (!mStringUri.equals(oldTone)) {
            mPreferences.edit().putString(mUriKey, mStringUri).apply();
            mPreferences.edit().putString(mTitleKey, mTitle).apply();
            // The preferences now hold mStringUri, so onBackPressed finds no change and closes the
            // activity without prompting.
            onBackPressed();
        } else {
            Toast.makeText(NotificationToneActivity.this,
                    getString(R.string.no_tone_to_save), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both players are freed whenever the activity leaves the foreground; onResume rebuilds
        // only the main one.
        stopPlayer();
        stopPreview();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    /**
     * Null-safe, so repeated calls do nothing. Besides freeing the player it gives up audio focus
     * and stops the progress ticks, so no tick reads a released player.
     */
    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
            mHandler.removeCallbacks(mUpdateTimeTask);
        }
    }

    /**
     * Focus is abandoned through the listener object that the main player's requests also use.
     */
    private void releasePreviewMediaPlayer() {
        if (mPreview != null) {
            mPreview.release();
            mPreview = null;
            mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
        }
    }

    @OnClick(R.id.btn_select_muazins)
    public void selectMuazins() {
        // Releasing the main player first keeps it from playing over previews. The dialog's
        // dismiss listener rebuilds it.
        stopPlayer();
        mMuazinDialog.show();
    }

    /**
     * Unchecks every row and checks the tapped one, giving single selection.
     * findViewHolderForAdapterPosition returns null for rows not on screen, so only visible rows
     * are touched. The pending title and URI are set only if the tapped row's holder is found.
     */
    private void selectOneMuazin(int id) {
        RecyclerView recyclerView = mMuazinDialog.getRecyclerView();
        int itemCount = recyclerView.getAdapter().getItemCount();
        for (int i = 0; i < itemCount; i++) {
            MuazinsAdapter.ViewHolder row = (MuazinsAdapter.ViewHolder) recyclerView
                    .findViewHolderForAdapterPosition(i);
            if (row != null) {
                row.title.setChecked(false);
            }
        }
        MuazinsAdapter.ViewHolder row = (MuazinsAdapter.ViewHolder) recyclerView
                    .findViewHolderForAdapterPosition(id);
        if (row != null) {
            row.title.setChecked(true);
            newTitle = getPreviewTitle(id);
            newUri = getPreviewUri(id);
        }
    }

    private ArrayList<String> getMuazinsList(){
        ArrayList<String> muazinsList = new ArrayList<>();
        String path = String.valueOf(getExternalFilesDir(null));
        File directory = new File(path);
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                String titles = file.getName();
                // The regex removes the last dot and everything after it. For example, "3.mp3"
                // becomes "3" and "a.b.mp3" becomes "a.b". A null listing, for instance when the
                // directory is unavailable, yields an empty list.
                titles = titles.replaceFirst("[.][^.]+$", "");
                muazinsList.add(titles);
            }
        }
        return muazinsList;
    }

    private String getPreviewTitle(int id) {
        String[] muazinsTitle = getResources().getStringArray(R.array.muazins_title);
        return muazinsTitle[id];
    }

    /**
     * Positions 0 and 1 map to entries of R.array.muazins_source. Any higher position maps to a
     * downloaded file whose base name is that number; for example, position 4 looks for "4.mp3" or
     * "4" with any other extension.
     */
    private String getPreviewUri(int id) {
        String[] muazinsUri = getResources().getStringArray(R.array.muazins_source);
        ArrayList<String> muazinsName = new ArrayList<>();
        ArrayList<String> muazinsPath = new ArrayList<>();
        String path = String.valueOf(getExternalFilesDir(null));
        File directory = new File(path);
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                String names = file.getName();
                names = names.replaceFirst("[.][^.]+$", "");
                muazinsName.add(names);
                muazinsPath.add(file.getPath());
            }
        }
        if (id < 2) {
            return muazinsUri[id];
        } else {
            // The file must exist. If it does not, indexOf returns -1 and get throws
            // IndexOutOfBoundsException.
            int index = muazinsName.indexOf(String.valueOf(id));
            return muazinsPath.get(index);
        }
    }

    /**
     * Each row's icon tag serves as its state: "Play" means idle and "Pause" means previewing.
     * Every other visible row is reset to Play. The tapped row then toggles, and stopPreview runs
     * on both paths so only one preview is ever held.
     */
    private void playOneMuazin(int id) {
        RecyclerView recyclerView = mMuazinDialog.getRecyclerView();
        int itemCount = recyclerView.getAdapter().getItemCount();
        for (int i = 0; i < itemCount; i++) {
            if (i != id) {
                MuazinsAdapter.ViewHolder row = (MuazinsAdapter.ViewHolder) recyclerView
                        .findViewHolderForAdapterPosition(i);
                if (row != null) {
                    row.playMuazin.setImageResource(R.drawable.ic_play_white_24dp);
                    row.playMuazin.setTag("Play");
                }
            }
        }
        MuazinsAdapter.ViewHolder row = (MuazinsAdapter.ViewHolder) recyclerView
                .findViewHolderForAdapterPosition(id);
        if (row != null) {
            Object iconTag = row.playMuazin.getTag();
            if (iconTag.equals("Play")) {
                row.playMuazin.setImageResource(R.drawable.ic_pause_white_24dp);
                row.playMuazin.setTag("Pause");
                stopPreview();
                preparePreviewPlayer(id);
            } else {
                row.playMuazin.setImageResource(R.drawable.ic_play_white_24dp);
                row.playMuazin.setTag("Play");
                stopPreview();
            }
        }
    }

    /**
     * Sets every visible row back to the Play icon and tag, so no row still shows Pause after its
     * preview has ended.
     */
    private void resetPlay(RecyclerView recyclerView) {
        int itemCount = recyclerView.getAdapter().getItemCount();
        for (int i = 0; i < itemCount; i++) {
            MuazinsAdapter.ViewHolder row = (MuazinsAdapter.ViewHolder) recyclerView
                    .findViewHolderForAdapterPosition(i);
            if (row != null) {
                row.playMuazin.setImageResource(R.drawable.ic_play_white_24dp);
                row.playMuazin.setTag("Play");
            }
        }
    }

    /**
     * Puts the row back to its download button and hides the play button and progress. The toast
     * is shown even if the row is off screen.
     */
    private void downloadFailed(int position, RecyclerView recyclerView) {
        MuazinsAdapter.ViewHolder row = (MuazinsAdapter.ViewHolder) recyclerView
                .findViewHolderForAdapterPosition(position);
        if (row != null) {
            row.playMuazin.setVisibility(View.GONE);
            row.progress.setVisibility(View.GONE);
            row.downloadMuazin.setVisibility(View.VISIBLE);
        }
        Toast.makeText(NotificationToneActivity.this, getString(R.string.
                download_notification_content_failed), Toast.LENGTH_SHORT).show();
    }

    /**
     * Checks in this order: storage permission, then network, then download. A missing permission
     * triggers a request, and a grant resumes at startDownload in onRequestPermissionsResult.
     */
    public void downloadFile() {
        boolean permission = checkPermission();
        if (permission) {
            boolean networkAvailable = Utils.isNetworkAvailable(this);
            if (networkAvailable) {
                startDownload();
            } else {
                Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        } else {
            requestPermission();
        }
    }

    @OnClick(R.id.btn_system_tone)
    public void tonePicker() {
        Intent toneMusicPicker = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        // With no stored notification type, the alarm type is assumed. Example: a stored type
        // other than the alarm value gives TYPE_NOTIFICATION, unless isFajr is set, in which case
        // TYPE_ALARM is always sent.
        String resNotificationType = mPreferences.getString(
                getString(R.string.pref_notification_type_key),
                getString(R.string.pref_notification_type_alarm_value));
        int resAlarm;
        if (resNotificationType.equals(getString(R.string.pref_notification_type_alarm_value))) {
            resAlarm = RingtoneManager.TYPE_ALARM;
        } else {
            resAlarm = RingtoneManager.TYPE_NOTIFICATION;
        }
        toneMusicPicker.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, isFajr ?
        RingtoneManager.TYPE_ALARM:resAlarm);
        // If no app can handle the picker intent, the tap does nothing. Request code 0 is matched
        // in onActivityResult.
        if (toneMusicPicker.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(toneMusicPicker, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 0 is the ringtone picker, whose URI arrives in EXTRA_RINGTONE_PICKED_URI. A null
        // URI leaves the choice unchanged.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            Uri ringtoneUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            if (ringtoneUri != null) {
                mStringUri = ringtoneUri.toString();
                Ringtone ringtone = RingtoneManager.getRingtone(this, ringtoneUri);
                mTitle = ringtone.getTitle(this);
                // The old player is stopped, and a new one is prepared for the picked URI so the
                // time labels update straight away.
                stopPlayer();
                preparePlayer();
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            // Code 1 is the mp3 chooser, whose URI is the intent's data. The title is read through
            // RingtoneManager for this URI as well.
            mStringUri = data.getData().toString();
            Ringtone ringtone = RingtoneManager.getRingtone(this, data.getData());
            mTitle = ringtone.getTitle(this);
            stopPlayer();
            preparePlayer();
        }
    }

    @OnClick(R.id.btn_sd_card)
    public void selectSD() {
        // Runtime permission checks apply from Android M on. Earlier versions grant the permission
        // at install time and go straight to the chooser.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                                    .READ_EXTERNAL_STORAGE}, SDCARD_PERMISSION_CODE);
                } else {
                    // No explanation needed, we can request the permission.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                            .READ_EXTERNAL_STORAGE}, SDCARD_PERMISSION_CODE);
                }
            } else {
                // Permission has already been granted
                startSDIntent();
            }
        } else {
            startSDIntent();
        }
    }

    private void startSDIntent() {
        Intent sdCardPicker = new Intent();
        // ACTION_GET_CONTENT is limited to the "audio/mp3" type. The result comes back under
        // request code 1.
        sdCardPicker.setType("audio/mp3");
        sdCardPicker.setAction(Intent.ACTION_GET_CONTENT);
        if (sdCardPicker.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(Intent.createChooser(sdCardPicker,
                    getString(R.string.choose_mp3)), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case SDCARD_PERMISSION_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted, start reading SD card
                    startSDIntent();
                }
                // A refused storage permission for the mp3 chooser ends silently, without a toast.
                return;
            }
            case MUAZIN_PERMISSION_CODE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted, start downloading files
                    startDownload();
                } else {
                    Toast.makeText(NotificationToneActivity.this,
                            getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the elapsed-time label changes while the thumb moves; the actual seek waits for
        // onStopTrackingTouch. With no player, the duration is taken as 0.
        int totalDuration = mMediaPlayer == null ? 0 : mMediaPlayer.getDuration();
        int currentPosition = Utils.progressToTimer(seekBar.getProgress(), totalDuration);
        playerStart.setText(Utils.milliSecondsToTimer(currentPosition));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Ticks stop during a drag so they don't pull the thumb back to the playback position.
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // After a permanent focus loss there is no player to seek until one is prepared again.
        if (mMediaPlayer == null) return;
        int totalDuration = mMediaPlayer.getDuration();
        int currentPosition = Utils.progressToTimer(seekBar.getProgress(), totalDuration);
        // Converts the percent back to milliseconds, seeks, then restarts the ticks that
        // onStartTrackingTouch stopped.
        mMediaPlayer.seekTo(currentPosition);
        updatingPlayerProgress();
    }

    /**
     * Releases and rebuilds the player so the next tap starts from the beginning. The preview
     * shares this listener; a finished preview is only released and its row set back to Play.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp == mPreview) {
            stopPreview();
            resetPlay(mMuazinDialog.getRecyclerView());
            return;
        }
        playerIcon.setImageResource(R.drawable.ic_play_circle);
        stopPlayer();
        preparePlayer();
    }

    private void startDownload() {
        // Expects the row at mMuazinId to be on screen, because its holder is used without a null
        // check. The row switches to a progress view straight away.
        MuazinsAdapter.ViewHolder row = (MuazinsAdapter.ViewHolder) mMuazinDialog
                .getRecyclerView()
                .findViewHolderForAdapterPosition(mMuazinId);
        row.playMuazin.setVisibility(View.GONE);
        row.downloadMuazin.setVisibility(View.GONE);
        row.progress.setVisibility(View.VISIBLE);

        // Starting download service
        Intent intent = new Intent(NotificationToneActivity.this,
                DownloadMuazinsService.class);
        // The URL, index and name are read from parallel resource arrays using the same mMuazinId,
        // so the arrays must line up by position.
        intent.putExtra("download muazin url", getResources()
                .getStringArray(R.array.download_muazins_url)[mMuazinId]);
        intent.putExtra("download muazin mMuazinIndex", mMuazinId);
        intent.putExtra("download muazin mMuazinName", getResources()
                .getStringArray(R.array.muazins_title)[mMuazinId]);
        startService(intent);
    }

    /**
     * Handles "message_progress" broadcasts from the download service. A failure restores the
     * download button. Otherwise the row shows progress until a progress of 100 arrives, which
     * enables the title and shows the play button. Rows scrolled off screen have no holder and are
     * skipped.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("message_progress")) {
                boolean fail = intent.getBooleanExtra("failed broadcast", false);
                // If the index extra is missing, position 2 is used.
                int muazinId = intent.getIntExtra("download muazin mMuazinIndex", 2);
                RecyclerView recyclerView = mMuazinDialog.getRecyclerView();
                if (fail) {
                    downloadFailed(muazinId, recyclerView);
                } else {
                    // Broadcasts that are not failures must carry a DownloadMuazins extra, since
                    // its progress is read without a null check.
                    DownloadMuazins downloadMuazin = intent.getParcelableExtra("download broadcast");
                    MuazinsAdapter.ViewHolder row = (MuazinsAdapter.ViewHolder) recyclerView
                            .findViewHolderForAdapterPosition(muazinId);
                    if (row != null) {
                        row.playMuazin.setVisibility(View.GONE);
                        row.downloadMuazin.setVisibility(View.GONE);
                        row.progress.setVisibility(View.VISIBLE);
                    }
                    if (downloadMuazin.getProgress() == 100) {
                        if (row != null) {
                            row.title.setEnabled(true);
                            row.playMuazin.setVisibility(View.VISIBLE);
                            row.downloadMuazin.setVisibility(View.GONE);
                            row.progress.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    };

    private void registerReceiver() {
        // LocalBroadcastManager delivers only in-process broadcasts, so only intents sent by this
        // app's service reach this receiver.
        LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(this);
        bManager.registerReceiver(broadcastReceiver, new IntentFilter("message_progress"));
    }

    private boolean checkPermission() {
        // Downloads are gated on WRITE_EXTERNAL_STORAGE, a different permission from the
        // READ_EXTERNAL_STORAGE that the mp3 chooser checks.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // The answer arrives in onRequestPermissionsResult under MUAZIN_PERMISSION_CODE, which
        // starts the download on a grant.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                MUAZIN_PERMISSION_CODE);
    }
}
