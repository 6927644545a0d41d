package com.talsarex.myprayers.screens.settings;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talsarex.myprayers.R;
import com.talsarex.myprayers.managers.DownloadMuazinsService;
import com.talsarex.myprayers.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;

public class NotificationToneActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener {

    /* These fields are populated with the notification sound title ond Uri.
     * If the user cancel this activity then everything will remain the same.
     * If the user click the save icon in the menu, this fields will replace the saved values.
     * @toneTitle this String holds the chosen tone title
     * @toneUri this String holds the chosen tone Uri
     * @toneUriKey this String holds the unique key for the current notification sound Uri
     * @toneTitleKey this String holds the unique key for the current notification sound title
     * @defaultUri this String holds the default notification sound Uri
     * @pendingMuazinTitle this String holds the title of muazin is prepared to be saved
     * @pendingMuazinUri this String holds the uri of muazin is prepared to be saved
     */
    private String toneTitle;
    private String toneUri;
    private String toneUriKey;
    private String toneTitleKey;
    private String defaultUri;
    private String pendingMuazinTitle;
    private String pendingMuazinUri;

    /* The default shared preferences holding the saved tones
     */
    private SharedPreferences prefs;

    /* These views are injected by ButterKnife.
     * @mPlayerProgress this SeekBar is the audio player progression bar view
     * @playerIcon this ImageView is the play/pause icon drawable
     * @playerStart this TextView is the time start count from
     * @playerEnd this TextView is the total audio track time
     * @playerTitle this TextView is the chosen title
     * @systemTone this TextView opens the system tones list
     * @muazinsList this TextView opens muazins dialog
     * @sdCard this TextView opens a saved local file
     */
    @BindView(R.id.audio_player_progress)
    SeekBar mPlayerProgress;
    @BindView(R.id.player_icon)
    ImageView playerIcon;
    @BindView(R.id.player_start)
    TextView playerStart;
    @BindView(R.id.player_end)
    TextView playerEnd;
    @BindView(R.id.player_title)
    TextView playerTitle;
    @BindView(R.id.system_tone)
    TextView systemTone;
    @BindView(R.id.muazin_text_view)
    TextView muazinsList;
    @BindView(R.id.sd_card)
    TextView sdCard;

    /* This dialog displays a list of the muazins names to choose from
     */
    private MaterialDialog muazinDialog;

    /* These are the MediaPLayers that handle tone and muazins playing
     * @azanPlayer this MediaPlayer handles the local notification sounds
     * @muazinPlayer this MediaPlayer handles the audio preview in muazins dialog
     */
    private MediaPlayer azanPlayer;
    private MediaPlayer muazinPlayer;

    /* These are the states that menage resuming preview state if audio focus lost
     * @azanplayer handles resuming the azan player
     * @muazinPlayer handles resuming the preview player
     */
    private int resumeState;
    /**
     * resumeState is 0 when nothing is waiting to resume. If both players were playing at a
     * transient loss, the muazin value is written last, so only the preview resumes.
     */
    private static final int PLAY_AZAN_RESUME = 1;
    private static final int PLAY_MUAZIN_RESUME = 2;

    /* This is a boolean if true the preview player will handle the Fajr Tone
     */
    private boolean isFajrTone = false;

    /* This field is an integer that holds the position of the selected muazin in the muazins array.
     */
    private int selectedIndex;

    /* These fields handle the playing the play progression bar
     * @handler this fields keep updating the audio display progress
     * @progressUpdater this Runnable is the one executed over time using the handler
     */
    private Handler handler = new Handler();
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // The runnable re-posts itself every 100 ms until handler.removeCallbacks is called.
            // releaseAzan, pausing in playAzan and touching the seek bar all stop it.
            handler.postDelayed(this, 100);
        }
    };

    /* This AudioFocusChangeListener will control audio focus when it's lost or gained.
     */
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                // On regain, playAzan requests focus again and starts the paused azan player.
                // resumeState is reset so a later gain does not restart playback.
                case AudioManager.AUDIOFOCUS_GAIN:
                    if (resumeState == PLAY_AZAN_RESUME) {
                        playAzan();
                        resumeState = 0;
                    } else if (resumeState == PLAY_MUAZIN_RESUME) {
                        muazinPlayer.start();
                        resumeState = 0;
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    if (azanPlayer != null && azanPlayer.isPlaying()) {
                        azanPlayer.pause();
                        resumeState = PLAY_AZAN_RESUME;
                    }
                    if (muazinPlayer != null && muazinPlayer.isPlaying()) {
                        muazinPlayer.pause();
                        resumeState = PLAY_MUAZIN_RESUME;
                    }
                    break;
                // A permanent loss releases only the azan player; a running muazin preview keeps
                // its player.
                case AudioManager.AUDIOFOCUS_LOSS:
                    releaseAzan();
                    break;
            }
        }
    };

    /* This BroadcastReceiver keeps listening for the message broadcasts coming
     * from the download service that progresses muazin download,
     * then it display the progress to the recycler view item
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        // The muazin row comes from "download-muazin-index". It falls back to 2, the first
        // downloadable position, when the extra is missing. A failure broadcast returns before the
        // progress parcel is read, so only progress broadcasts must carry "download-broadcast".
        @Override
        public void onReceive(Context context, Intent intent) {

            // Get the broadcast action to filter it from the other broadcast messages
            if (intent.getAction().equals("message-progress")) {
                // Whether the download has failed
                boolean isFailed = intent.getBooleanExtra("failed-broadcast", false);
                // Get the current muazin position
                int position = intent.getIntExtra("download-muazin-index", 2);
                // Get the current view hold the recyclerview items
                // to loop through it indices as the user may navigate between items
                RecyclerView mRecyclerView = muazinDialog.getRecyclerView();
                // If the download failed
                if (isFailed) {
                    showDownloadFailed(position, mRecyclerView);
                    return;
                }
                // The broadcast communicate the download progress called
                // DownloadProgress which holds getter get the current progress percentage
                DownloadProgress downloadProgress = intent.getParcelableExtra("download-broadcast");
                // If the download is in progress
                MuazinsAdapter.ViewHolder holder = (MuazinsAdapter.ViewHolder) mRecyclerView.Y(position);
                if (holder != null) {
                    holder.playMuazin.setVisibility(View.GONE);
                    holder.downloadMuazin.setVisibility(View.GONE);
                    holder.progress.setVisibility(View.VISIBLE);
                }
                // If the progress value equals to 100 then download completed
                if (downloadProgress.getProgress() == 100 && holder != null) {
                    // Only a progress of exactly 100 counts as finished. This is when the row's
                    // title is enabled and the play button reappears.
                    holder.title.setEnabled(true);
                    holder.playMuazin.setVisibility(View.VISIBLE);
                    holder.downloadMuazin.setVisibility(View.GONE);
                    holder.progress.setVisibility(View.GONE);
                }
            }
        }
    };


    /**
     * The starting intent must carry "tone-uri-key"; the Fajr check below calls equals on it.
     * "tone-title-key" names the preference that receives the tone's title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the preferred theme
        AppUtils.applyTheme(this);
        // The theme must be applied before the layout is inflated, or the views would not use it.
        setContentView(R.layout.activity_notification_tone);

        // Bind Views fields and initialize butterknife
        ButterKnife.bind(this);

        // Reduce overdraw
        getWindow().setBackgroundDrawable(null);

        // Setup toolbar as the action bar and enable Up button
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
            getSupportActionBar().setTitle(getString(R.string.notification_tone_label));
        }

        // Get the system audio manager for audio focus handling
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Get the default shared preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Get the activity starting intent
        Intent intent = getIntent();

        // Get the current tone unique key so
        // it replaces it with new one if saved
        toneUriKey = intent.getStringExtra("tone-uri-key");

        // Get the current tone title unique key so
        // it replaces it with new one if saved
        toneTitleKey = intent.getStringExtra("tone-title-key");

        // This is also the fallback that confirmExit and saveTone compare against when nothing
        // has been stored under toneUriKey yet, so it is set after a recreation too.
        defaultUri = "android.resource://com.talsarex.myprayers/raw/mecca";
        String defaultTitle = getString(R.string.mecca_azan_title);

        // Check if user in the NotificationActivity or in the Forward Settings Fragment
        boolean isForward = intent.getBooleanExtra("tone-is-forward", false);
        if (isForward) {

            // Use the short azan
            defaultUri = "android.resource://com.talsarex.myprayers/raw/mecca_short";
            defaultTitle = getString(R.string.mecca_azan_short_title);
        }

        // If the the activity was recreated
        // the restore the saved sound
        if (savedInstanceState != null) {

            // Restore the saved tone title and uri
            toneTitle = savedInstanceState.getString("save-title");
            toneUri = savedInstanceState.getString("save-uri");
        } else {
            // Get the saved preferences
            toneUri = prefs.getString(toneUriKey, defaultUri);
            // A fresh start reads the stored tone, falling back to the full or short Mecca azan.
            // After recreation, the unsaved choice kept in the bundle is used instead.
            toneTitle = prefs.getString(toneTitleKey, defaultTitle);
        }

        // If the current tone the fajr sound, then it has to use azan notification type regardless
        // the default system sound
        if (toneUriKey.equals(getString(R.string.pref_fajr_tone_key))) {
            // The Fajr tone always opens the system picker with alarm tones, whatever the
            // notification-type preference says.
            isFajrTone = true;
        }

        // Set up the audio player seek bar
        mPlayerProgress.setProgress(0);
        // A max of 100 pairs with the proportion conversions in updateProgress and
        // progressToPosition.
        mPlayerProgress.setMax(100);

        // Add views with OnSeekBarChangeListener
        mPlayerProgress.setOnSeekBarChangeListener(this);

        // Register the download receiber
        registerDownloadReceiver();

        // Prepare the muazins list to be displayed on the dialog recycler view
        final MuazinsAdapter adapter = new MuazinsAdapter(this, R.array.muazins_title, listLocalFiles());
        adapter.setListener(new MuazinsAdapter.MuazinActionListener() {
            @Override
            public void selectMuazin(int position) {
                // The listener has its own selectMuazin, so the outer method must be named with
                // the activity qualifier.
                NotificationToneActivity.this.selectMuazin(position);
            }

            @Override
            public void downloadMuazin(int position) {
                selectedIndex = position;
                downloadOrRequestPermission();
            }

            @Override
            public void playMuazin(int position) {
                toggleMuazinPreview(position);
            }
        });

        // Initialize the muazin dialog with the prepared adapter and add actions
        MaterialDialog.Builder builder = new MaterialDialog.Builder(NotificationToneActivity.this);
        builder.title(R.string.muazins_tone_title);
        builder.adapter(adapter, null);
        builder.positiveText(R.string.muazins_dialog_choose);
        builder.negativeText(R.string.muazins_dialog_cancel);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // If the user has selected an item
                if (pendingMuazinTitle != null && pendingMuazinUri != null) {
                    // Both pending values are set together in selectMuazin and cleared together on
                    // dismiss.
                    toneTitle = pendingMuazinTitle;
                    toneUri = pendingMuazinUri;
                    stopMuazinPreview();
                    dialog.dismiss();
                } else {
                    Toast.makeText(NotificationToneActivity.this, getString(R.string.select_muazin), Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        });
        // This runs after both buttons and after any other dismissal. On "choose", the pending
        // values are copied into toneTitle and toneUri before dismiss, so clearing them here keeps
        // the choice. preparePlayer then loads that tone.
        builder.dismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Stop the preview if it's starts before the dialog dismissed
                stopMuazinPreview();

                // Clear the pending muazin selection
                pendingMuazinTitle = null;
                pendingMuazinUri = null;

                // Reset the play/pause buttons
                resetPlayButtons(muazinDialog.getRecyclerView());

                // Reset the tone title and make player ready
                preparePlayer();
            }
        });
        // Auto-dismiss is off so that "choose" with no row selected can show a toast and keep the
        // dialog open. Each button therefore dismisses the dialog itself.
        builder.autoDismiss(false);
        muazinDialog = builder.build();

        // Obtain the FirebaseAnalytics instance
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "Notification Tone", null);
    }

    /**
     * Initialize the activity options menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu options from the res/menu/tone_menu.xml file.
        // This adds menu items to the app bar.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.tone_menu, menu);
        return true;
    }

    /**
     * Initialize each menu item action
     *
     * @param item: the selected item from the editor
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // User clicked on a menu option in the app bar overflow menu
        switch (item.getItemId()) {

            // Respond to a click on the "Save" menu option
            case R.id.action_save_tone:
                // Save tone
                saveTone();
                return true;
            // Respond to a click on the "Up" arrow button in the app bar
            case android.R.id.home:
                // Ask to save a changed tone before leaving
                confirmExit();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits this to the first event of a held back key, so holding it
        // opens only one confirmation.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stop azan and release player
        stopAzan();
        // Both players are released here. onResume rebuilds the azan player through preparePlayer.
        stopMuazinPreview();
    }

    @Override
    protected void onResume() {
        super.onResume();

        preparePlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
    }

    /* Fires when destroyed to save the current editing tone title and uri,
     * if any was choose other than the stored tone.
     * @value outstate the bundle carry over data to the new activity
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Save the current tone title and uri into the bundle
        if (toneTitle != null && toneUri != null) {
            // Both values are written only when both are set, so a restore never sees just one of
            // them.
            outState.putString("save-title", toneTitle);
            outState.putString("save-uri", toneUri);
        }
        super.onSaveInstanceState(outState);
    }

    /* Fires then a system tone chosen from onClick method.
     * This method get the tone title and Uri chosen by the user
     * if does not equal null the update current tone view.
     * @param requestCode: user action to choose sound from system list (0) or local tones (1)
     * @param resultCode: if all steps process successfully (-1 == RESULT_OK)
     * @param data: intent extras returned the chosen notification sound Uri and title
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the system tone picker and 1 is the file chooser; other codes and
        // non-OK results leave the tone unchanged.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            // Check if user picked a tone from app settings or pressed a cancel button
            if (uri != null) {
                // Store the picked sound title and uri
                toneUri = uri.toString();
                // The title is read from RingtoneManager for the picked uri. Only the uri and
                // title are kept until the user saves.
                toneTitle = RingtoneManager.getRingtone(this, uri).getTitle(this);
                // Stop the current player
                stopAzan();
                // Prepare the player with new chosen tone
                preparePlayer();
            }
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

            // Store the picked sound title and uri
            toneUri = data.getData().toString();
            toneTitle = RingtoneManager.getRingtone(this, data.getData()).getTitle(this);
            // Stop the current player
            stopAzan();
            // Prepare the player with new chosen tone
            preparePlayer();
        }
    }

    /* Override this method to control the Previous button state when the player stop progressing.
     * @value mp the media player for the local tone uri
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // A finished muazin preview is only released and its row set back to Play.
        if (mp == muazinPlayer) {
            stopMuazinPreview();
            resetPlayButtons(muazinDialog.getRecyclerView());
            return;
        }
        // New azan preparation
        playerIcon.setImageResource(R.drawable.ic_play_circle);

        // Stop azan and release player
        stopAzan();

        // Prepare new azan
        preparePlayer();
    }

    /* To control the seek bar preview as the user move the seek bar nob
     * @seekBar the audio player seek bar
     * @i the seek bar current progression
     * @b whether the action triggered from the user not to mess-up the state of the seek bar
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Set the player state and progress
        int duration = azanPlayer == null ? 0 : azanPlayer.getDuration();
        // Get the progress proportional to the original duration
        int progress = AppUtils.progressToPosition(seekBar.getProgress(), duration);
        // Set the start audio time label
        playerStart.setText(AppUtils.formatDuration(progress));
    }

    /* Stops the progress updates while the user drags the seek bar nob
     */
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Without this, the 100 ms ticks would overwrite the thumb position while the user drags
        // it.
        handler.removeCallbacks(progressUpdater);
    }

    /* To Control the azan player is the user move the seek bar nob
     * @seekBar the audio player seek bar
     */
    public void onStopTrackingTouch(SeekBar seekBar) {
        // After a permanent focus loss there is no player to seek until onResume makes one.
        if (azanPlayer == null) return;
        // Set the player state and progress
        int duration = azanPlayer.getDuration();
        // Get the progress proportional to the original duration
        int progress = AppUtils.progressToPosition(seekBar.getProgress(), duration);
        // Update the audio track position to match the seek bar
        azanPlayer.seekTo(progress);
        // Update progression controls
        startProgressUpdates();
    }

    /* Fires when called to grant the permission to storage.
     * If permission granted the open system file selector.
     * @param requestCode: read storage for picking a local file (0) or write storage for downloading a muazin (1)
     * @param permissions: is not used in this context
     * @param grantResults: value is valid if PackageManager.PERMISSION_GRANTED
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // These codes match the requests in selectSD (0, read storage) and
        // requestStoragePermission (1, write storage). A denied read request does nothing; a
        // denied write request shows a toast.
        switch (requestCode) {
            case 0: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission was granted after the user clicked Allow permission Request
                    pickFile();
                }
                break;
            }
            case 1: {
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // Permission was granted after the user clicked Allow permission Request
                    startMuazinDownload();
                } else {
                    Toast.makeText(this, getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /* Open system file selector to choose local notification sounds
     */
    @OnClick(R.id.sd_card)
    public void selectSD() {

        // Runtime permission checks apply only above Lollipop MR1; older versions open the file
        // chooser directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            0);
                } else {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            0);
                }
            } else {
                pickFile();
            }
        } else {
            pickFile();
        }
    }

    /* Stops the current tone and shows the muazins selection dialog.
     */
    @OnClick(R.id.muazin_text_view)
    public void selectMuazins() {
        // Stop current sound
        stopAzan();

        // Show muazins tones selection dialog
        muazinDialog.show();
    }

    /* Open system notification sounds list and show a list of notification
     * sounds then return with the user piped sound.
     */
    @OnClick(R.id.system_tone)
    public void tonePicker() {
        // Start the picker for choosing a tone from system list
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);

        // Get the notification type from settings to decide the right picking tune
        int type;
        String notificationType = prefs.getString(
                getString(R.string.pref_notification_type_key),
                getString(R.string.pref_notification_type_alarm_value));
        if (notificationType.equals(getString(R.string.pref_notification_type_alarm_value))) {
            type = RingtoneManager.TYPE_ALARM;
        } else {
            type = RingtoneManager.TYPE_NOTIFICATION;
        }

        // isFajrTone overrides the type derived from the preference above.
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, isFajrTone ? RingtoneManager.TYPE_ALARM : type);

        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 0);
        }
    }

    /* On first click plays the audio track and
     * on second pauses the track.
     */
    @OnClick(R.id.player_icon)
    public void playAzan() {

        // If focus is denied, nothing changes: the icon keeps its state and the player is not
        // touched.
        if (audioManager.requestAudioFocus(audioFocusListener,
                AudioManager.STREAM_ALARM,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {

            // If the player is set and not playing
            if (azanPlayer != null && !azanPlayer.isPlaying()) {
                // Change state
                playerIcon.setImageResource(R.drawable.ic_pause_circle);
                // Start Progress
                azanPlayer.start();
                // Update progression controls
                startProgressUpdates();
            } else {
                // Change state
                playerIcon.setImageResource(R.drawable.ic_play_circle);
                // Stop updates
                handler.removeCallbacks(progressUpdater);
                // Pause MediaPlayer, it is null after being released on audio focus loss
                if (azanPlayer != null) {
                    // azanPlayer is null after a permanent focus loss; in that case only the icon
                    // and the updates are reset.
                    azanPlayer.pause();
                }
            }

        }
    }

    /**
     * Schedules the progress updates of the azanPlayer views.
     */
    public void startProgressUpdates() {

        // Start updates
        handler.postDelayed(progressUpdater, 100);
    }

    /**
     * @decides whether download muazins or request storage write permission first
     */
    public void downloadOrRequestPermission() {
        // Permission is checked before connectivity. A download started after granting permission
        // goes directly to startMuazinDownload, without the online check.
        if (hasStoragePermission()) {
            if (AppUtils.isOnline(this)) {
                startMuazinDownload();
            } else {
                Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        } else {
            requestStoragePermission();
        }
    }

    /**
     * Open the system file selector app to pick local files from the SD card
     */
    private void pickFile() {
        Intent intent = new Intent();
        // The request code 1 is what onActivityResult uses to treat the result as a local file.
        intent.setType("audio/mp3");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Check if is any app can handle this intent
        if (intent.resolveActivity(getPackageManager()) != null) {

            startActivityForResult(Intent.createChooser(intent,
                    getString(R.string.choose_mp3)), 1);
        }
    }

    /**
     * @release the current azanPlayer.
     */
    private void stopAzan() {

        // The icon is reset here because releaseAzan changes only the player, focus and updates.
        if (azanPlayer != null) {
            azanPlayer.stop();
            playerIcon.setImageResource(R.drawable.ic_play_circle);
            releaseAzan();
        }
    }

    /**
     * @stops the muazinPlayer preview on the muazins selection dialog.
     */
    private void stopMuazinPreview() {

        if (muazinPlayer != null) {
            muazinPlayer.stop();
            releaseMuazin();
        }
    }

    /**
     * @asks the user to save if he/she changed the tone name on exit the app
     */
    private void confirmExit() {

        // The exit prompt appears only when the chosen tone differs from the stored one (or the
        // default if none is stored). A null toneUri leaves without asking.
        String savedTone = prefs.getString(toneUriKey, defaultUri);
        // Check if both stored tone and the tone selected are different
        if (toneUri != null && !toneUri.equals(savedTone)) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.autoDismiss(false);
            builder.title(getString(R.string.dialog_notification_title));
            builder.content(getString(R.string.dialog_notification_content));
            builder.positiveText(getString(R.string.dialog_notification_save));
            builder.negativeText(getString(R.string.dialog_notification_discard));
            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.dismiss();
                    // Save the chosen tone
                    saveTone();
                }
            });
            builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    // onBackPressed is called directly rather than through a key event, so
                    // onKeyDown does not intercept it and the confirmation dialog is not shown
                    // again.
                    dialog.dismiss();
                    // Leave without saving
                    onBackPressed();
                }
            });
            builder.show();
        } else {

            onBackPressed();
        }
    }

    /* This method checks if the storage permission has been granted by the user
     */
    private boolean hasStoragePermission() {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED);
    }

    private void showDownloadFailed(int position, RecyclerView mRecyclerView) {

        MuazinsAdapter.ViewHolder holder = (MuazinsAdapter.ViewHolder) mRecyclerView.Y(position);
        if (holder != null) {
            holder.playMuazin.setVisibility(View.GONE);
            holder.progress.setVisibility(View.GONE);
            holder.downloadMuazin.setVisibility(View.VISIBLE);
        }
        Toast.makeText(NotificationToneActivity.this,
                getString(R.string.download_notification_content_failed),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Lists the names, without extension, of the files downloaded to the app folder.
     *
     * @return a list of all local file names
     */
    private ArrayList<String> listLocalFiles() {

        // If the directory cannot be listed, listFiles gives null and the list stays empty.
        ArrayList<String> fileName = new ArrayList<>();

        // Get the list of all the downloaded files inside the app folder
        String path = String.valueOf(getExternalFilesDir(null));

        // Initialize the directory using the path
        File f = new File(path);
        File[] files = f.listFiles();
        if (files != null) {
            // The regex strips only the last extension, so "3.mp3" becomes "3" and "a.b.mp3"
            // becomes "a.b". A name with no dot is kept as is.
            for (File inFile : files) {

                // Get file name without its extension
                fileName.add(inFile.getName().replaceFirst("[.][^.]+$", ""));
            }
        }
        return fileName;
    }

    /**
     * Requests write storage permission
     */
    private void requestStoragePermission() {
        // Request code 1 sends the result to the download branch of onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                1);
    }

    /**
     * Shows download progress for the current selected muezzin and starts the download service
     */
    private void startMuazinDownload() {
        // The download URL array has no entries for the two bundled azans at positions 0 and 1, so
        // it is read at selectedIndex - 2. Position 3, for example, downloads URL index 1. The
        // service gets the row index so its progress broadcasts can find this row again.
        MuazinsAdapter.ViewHolder holder = (MuazinsAdapter.ViewHolder) muazinDialog.getRecyclerView().Y(selectedIndex);
        holder.playMuazin.setVisibility(View.GONE);
        holder.downloadMuazin.setVisibility(View.GONE);
        holder.progress.setVisibility(View.VISIBLE);

        // Get the selected muazin url
        String url = getResources().getStringArray(R.array.download_muazins_url)[selectedIndex - 2];

        // Get the selected muazin name
        String name = getResources().getStringArray(R.array.muazins_title)[selectedIndex];

        Intent i = new Intent(this, DownloadMuazinsService.class);
        i.putExtra("download-muazin-url", url);
        i.putExtra("download-muazin-index", selectedIndex);
        i.putExtra("download-muazin-name", name);
        startService(i);
    }

    /* This method gets the muazin title at the given position of the muazins titles array.
     */
    private String getMuazinTitle(int position) {

        return getResources().getStringArray(R.array.muazins_title)[position];
    }

    /* This method gets the muazin uri, the bundled azans for the first two positions
     * and the downloaded file named after the position otherwise.
     */
    private String getMuazinUri(int position) {

        String[] muazinsUri = {"android.resource://com.talsarex.myprayers/raw/mecca",
                "android.resource://com.talsarex.myprayers/raw/mecca_short",
        };

        // Get the list of all the downloaded files inside the app folder
        String path = String.valueOf(getExternalFilesDir(null));

        ArrayList<String> fileName = new ArrayList<>();
        ArrayList<String> filePath = new ArrayList<>();

        // Initialize the directory using the path
        File f = new File(path);
        File[] files = f.listFiles();
        if (files != null) {
            for (File inFile : files) {
                // Get file name without its extension
                fileName.add(inFile.getName().replaceFirst("[.][^.]+$", ""));
                filePath.add(inFile.getPath());
            }
        }

        // Positions 0 and 1 are the bundled azans. Any higher position must already have a
        // downloaded file in the app folder whose name, without extension, is the position number;
        // position 3, for example, needs a file such as "3.mp3". If no such file exists, indexOf
        // returns -1 and filePath.get throws.
        return position < 2 ?
                muazinsUri[position] :
                filePath.get(fileName.indexOf(String.valueOf(position)));
    }

    /* This method get the muazin icon from the adapter and according to the state
     * of the icon (play/pause) it will play or pause the muazinPlayer.
     */
    private void toggleMuazinPreview(int position) {

        // Reset play buttons by setting them to default play drawable
        RecyclerView recyclerView = muazinDialog.getRecyclerView();
        int count = recyclerView.getAdapter().getItemCount();
        // Reset play buttons
        for (int i = 0; i < count; i++) {
            if (i != position) {
                MuazinsAdapter.ViewHolder holder =
                        (MuazinsAdapter.ViewHolder) recyclerView.Y(i);
                if (holder != null) {
                    holder.playMuazin.setImageResource(R.drawable.ic_play_white_24dp);
                    holder.playMuazin.setTag("Play");
                }
            }
        }

        MuazinsAdapter.ViewHolder holder =
                (MuazinsAdapter.ViewHolder) recyclerView.Y(position);
        if (holder != null) {

            // The tag holds the row's play state. Every other row is reset to "Play" first, so
            // only one row can show pause.
            if (holder.playMuazin.getTag().equals("Play")) {
                // Change the playMuazin image direct to "pause"
                holder.playMuazin.setImageResource(R.drawable.ic_pause_white_24dp);
                // The previous preview is released before the new one is built, so only one
                // preview player exists at a time.
                holder.playMuazin.setTag("Pause");

                // Stop and release the player if playing
                stopMuazinPreview();

                // Start the preview of the selected muazin
                playMuazin(position);

            } else {
                // Change the playMuazin image direct to "play"
                holder.playMuazin.setImageResource(R.drawable.ic_play_white_24dp);
                holder.playMuazin.setTag("Play");

                // Stop and release the player if playing
                stopMuazinPreview();
            }
        }
    }

    /* This method creates the azan player with the current tone uri as data source
     * and updates the player views, releasing a player still held.
     */
    private void preparePlayer() {

        releaseAzan();
        // Instantiate the azan player
        azanPlayer = new MediaPlayer();

        // Listen for the end of the playback
        azanPlayer.setOnCompletionListener(this);
        // If the uri cannot be opened or prepared, the stack trace is printed, the player is
        // dropped and the title and progress views keep their old values.
        try {

            Uri notification = Uri.parse(toneUri);
            azanPlayer.setDataSource(this, notification);

            azanPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            azanPlayer.setLooping(false);
            azanPlayer.prepare();

            // Update the tone UI views
            playerTitle.setText(toneTitle);

            // Called right after prepare, this shows the track length with the start time at 0.
            updateProgress();

        } catch (Exception e) {
            e.printStackTrace();
            releaseAzan();
        }

    }

    /**
     * Update the SeekBar and the end/start player view
     */
    private void updateProgress() {
        // Get audio Duration
        long duration = azanPlayer.getDuration();
        // Get audio progress
        long progress = azanPlayer.getCurrentPosition();
        // Set time
        playerEnd.setText(AppUtils.formatDuration(duration));
        // The seek bar max is 100 (set in onCreate), so the value computed below must be a 0 to
        // 100 proportion of duration.
        playerStart.setText(AppUtils.formatDuration(progress));

        //Set the progress proportional to the original duration
        int newProgress = AppUtils.getProgressPercentage(progress, duration);

        // Set the seek bar progression
        mPlayerProgress.setProgress(newProgress);
    }

    private void playMuazin(int position) {
        String muazinUri = getMuazinUri(position);

        // Instantiate the muazin preview player
        muazinPlayer = new MediaPlayer();

        // Listen for the end of the playback
        muazinPlayer.setOnCompletionListener(this);
        try {

            Uri notification = Uri.parse(muazinUri);
            muazinPlayer.setDataSource(this, notification);

            muazinPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            muazinPlayer.setLooping(false);
            muazinPlayer.prepare();

            // Start playing
            if (audioManager.requestAudioFocus(audioFocusListener,
                    AudioManager.STREAM_ALARM,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {

                // Start the player and mPlayerProgress if not playing or
                // pause if it
                if (!muazinPlayer.isPlaying()) {

                    muazinPlayer.start();
                } else {

                    muazinPlayer.pause();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialize the local broadcast manager then register the download receiver to
     * receive the broadcast messages from the download service
     */
    private void registerDownloadReceiver() {

        // Register to receive messages.
        // We are registering an observer (downloadReceiver) to receive Intents
        // with actions named "message-progress".
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver,
                new IntentFilter("message-progress"));
    }

    /**
     * Release the azanPlayer resources, abandon audio focus and stop the progress updates.
     */
    private void releaseAzan() {
        if (azanPlayer != null) {
            azanPlayer.release();
            // Nulling the field lets playAzan, the focus listener and stopAzan tell a released
            // player from a live one.
            azanPlayer = null;
            // Both release methods abandon focus with the same listener. Releasing either player
            // therefore gives up focus for the other one as well.
            audioManager.abandonAudioFocus(audioFocusListener);
            handler.removeCallbacks(progressUpdater);
        }

    }

    /**
     * Release the muazinPlayer resources and abandon audio focus
     */
    private void releaseMuazin() {
        if (muazinPlayer != null) {
            muazinPlayer.release();
            muazinPlayer = null;
            audioManager.abandonAudioFocus(audioFocusListener);
        }
    }

    /* This method resets the play buttons of all rows of the muazins list
     * to the default play icon.
     */
    private void resetPlayButtons(RecyclerView recyclerView) {

        // Reset play buttons
        int count = recyclerView.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            MuazinsAdapter.ViewHolder holder =
                    (MuazinsAdapter.ViewHolder) recyclerView.Y(i);
            if (holder != null) {
                holder.playMuazin.setImageResource(R.drawable.ic_play_white_24dp);
                holder.playMuazin.setTag("Play");
            }
        }
    }

    /* This method replaces the previous azan title and Uri with the new modified
     * values.
     */
    private void saveTone() {

        // The default uri is used as the fallback here, as in confirmExit, so "unchanged" means
        // the same thing in both places.
        String savedToneUri = prefs.getString(toneUriKey, defaultUri);

        // Check if both stored tone and the tone selected are different
        if (!toneUri.equals(savedToneUri)) {
            prefs.edit().putString(toneUriKey, toneUri).apply();
            prefs.edit().putString(toneTitleKey, toneTitle).apply();
            // apply() updates the in-memory preferences at once, so confirmExit now reads the
            // saved uri as equal to toneUri and goes straight to onBackPressed. Saving a changed
            // tone therefore always closes the screen.
            confirmExit();
        } else {
            // Saving an unchanged tone keeps the screen open and only shows this toast.
            Toast.makeText(this, getString(R.string.no_tone_to_save), Toast.LENGTH_LONG).show();
        }

    }

    /* This method checks the selected item in the muazins dialog
     * and keeps its title and uri as the pending selection.
     */
    private void selectMuazin(int position) {

        // Uncheck all rows
        RecyclerView recyclerView = muazinDialog.getRecyclerView();
        int count = recyclerView.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            MuazinsAdapter.ViewHolder holder =
                    (MuazinsAdapter.ViewHolder) recyclerView.Y(i);
            if (holder != null) {
                // Rows with no holder are skipped.
                holder.title.setChecked(false);
            }
        }

        // Check the selected muazin
        MuazinsAdapter.ViewHolder holder =
                (MuazinsAdapter.ViewHolder) recyclerView.Y(position);
        if (holder != null) {
            holder.title.setChecked(true);

            // The pending selection is set only when the tapped row has a holder.
            pendingMuazinTitle = getMuazinTitle(position);
            pendingMuazinUri = getMuazinUri(position);
        }
    }

}
