/*
 * Shows a list of names in the user's chosen language and plays one bundled recording alongside
 * it, highlighting the row that matches the playback position. onResume builds the audio manager,
 * a fresh player and the list, and onPause releases the player, so play, seek and progress work
 * only between those two calls. A handler task polls the player every 100 ms. Each poll updates
 * the time labels and seek bar, then walks an ascending table of millisecond offsets to pick the
 * row. Audio focus changes pause, resume or release the player, and the seek bar listener stops
 * the polling while dragging and seeks when the bar is released.
 */
package com.talsarex.myprayers.screens.names

import android.content.Context
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsarex.myprayers.R
import com.talsarex.myprayers.databinding.FragmentNamesBinding
import com.talsarex.myprayers.extensions.millisecondsToTimer
import com.talsarex.myprayers.extensions.progressPercentage
import com.talsarex.myprayers.extensions.progressToTimer
import com.talsarex.myprayers.screens.BaseFragment
import dev.ralnovan.muslimdata.models.Language
import dev.ralnovan.muslimdata.repository.MuslimRepository
import kotlinx.coroutines.launch

class NamesFragment : BaseFragment(), SeekBar.OnSeekBarChangeListener,
    MediaPlayer.OnCompletionListener {

    private lateinit var binding: FragmentNamesBinding
    private lateinit var namesAdapter: NamesAdapter

    private lateinit var layoutManager: RecyclerView.LayoutManager

    /**
     * Key into namesCode where the forward scan in preparePlayerProgress begins; the highlighted
     * adapter row is this value minus one.
     */
    private var nameCodeIndex = 0

    private var audioFocus = 0 // 1 when playback was paused by a transient focus loss
    /**
     * Created in onResume and set to null by releaseMediaPlayer, so code that runs after a pause
     * or a permanent focus loss must allow for null.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Assigned in onResume; playNames dereferences it with !!, so it relies on onResume having run
     * first.
     */
    private var audioManager: AudioManager? = null

    /**
     * Built without a looper argument, so it posts to the looper of the thread that created the
     * fragment; every post and removal of the progress task goes through this one instance.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // Lets the user's rotation setting decide the orientation while this screen is shown.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        // Removes every item already in the menu, so this screen's toolbar shows no options;
        // setHasOptionsMenu(true) in onCreate is what makes this callback run.
        menu.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNamesBinding.inflate(inflater, container, false)

        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)

        // Fills the offset table before any playback can start; put replaces existing keys, so
        // running again on a recreated view still leaves exactly 100 entries.
        initializeNamesCode()
        binding.playerProgress.progress = 0
        // A max of 100 is the range used for the value from progressPercentage in
        // preparePlayerProgress and for progressToTimer in the seek callbacks.
        binding.playerProgress.max = 100
        binding.playerProgress.setOnSeekBarChangeListener(this)
        binding.playerToolbar.setFab(binding.playNamesFab)

        // Both this floating button and the toolbar button call playNames, so either one toggles
        // between pause and play; this one also expands the player toolbar.
        binding.playNamesFab.setOnClickListener {
            playNames()
            binding.playerToolbar.expandFab()
        }

        namesAdapter = NamesAdapter()
        layoutManager = LinearLayoutManager(requireContext())

        binding.nameList.layoutManager = layoutManager
        binding.nameList.setHasFixedSize(true)
        binding.nameList.adapter = namesAdapter


        binding.playNames.setOnClickListener {
            playNames()
        }

        return binding.root
    }

    /**
     * The values must stay ascending and the keys must run 0 to 99, because the scan takes the
     * first key whose offset is at or past the position and stops at 99.
     */
    private fun initializeNamesCode() {
        namesCode.put(0, 0)
        namesCode.put(1, 11590)
        namesCode.put(2, 12884)
        namesCode.put(3, 14568)
        namesCode.put(4, 16285)
        namesCode.put(5, 17755)
        namesCode.put(6, 19461)
        namesCode.put(7, 20908)
        namesCode.put(8, 22407)
        namesCode.put(9, 24231)
        namesCode.put(10, 25456)
        namesCode.put(11, 28021)
        namesCode.put(12, 29662)
        namesCode.put(13, 31368)
        namesCode.put(14, 33025)
        namesCode.put(15, 34650)
        namesCode.put(16, 36067)
        namesCode.put(17, 37541)
        namesCode.put(18, 39555)
        namesCode.put(19, 41035)
        namesCode.put(20, 42817)
        namesCode.put(21, 44656)
        namesCode.put(22, 46530)
        namesCode.put(23, 47757)
        namesCode.put(24, 49834)
        namesCode.put(25, 51196)
        namesCode.put(26, 52203)
        namesCode.put(27, 53756)
        namesCode.put(28, 55385)
        namesCode.put(29, 56379)
        namesCode.put(30, 56969)
        namesCode.put(31, 58352)
        namesCode.put(32, 59847)
        namesCode.put(33, 61242)
        namesCode.put(34, 62616)
        namesCode.put(35, 64220)
        namesCode.put(36, 65449)
        namesCode.put(37, 67016)
        namesCode.put(38, 68206)
        namesCode.put(39, 69429)
        namesCode.put(40, 70578)
        namesCode.put(41, 72178)
        namesCode.put(42, 73404)
        namesCode.put(43, 75059)
        namesCode.put(44, 76442)
        namesCode.put(45, 78254)
        namesCode.put(46, 79763)
        namesCode.put(47, 80969)
        namesCode.put(48, 82153)
        namesCode.put(49, 83788)
        namesCode.put(50, 85754)
        namesCode.put(51, 86980)
        namesCode.put(52, 88019)
        namesCode.put(53, 89347)
        namesCode.put(54, 90965)
        namesCode.put(55, 92143)
        namesCode.put(56, 93807)
        namesCode.put(57, 95012)
        namesCode.put(58, 96187)
        namesCode.put(59, 97397)
        namesCode.put(60, 98534)
        namesCode.put(61, 99564)
        namesCode.put(62, 100906)
        namesCode.put(63, 102144)
        namesCode.put(64, 103660)
        namesCode.put(65, 105654)
        namesCode.put(66, 107212)
        namesCode.put(67, 108842)
        namesCode.put(68, 110052)
        namesCode.put(69, 111462)
        namesCode.put(70, 113106)
        namesCode.put(71, 114637)
        namesCode.put(72, 116260)
        namesCode.put(73, 117381)
        namesCode.put(74, 118579)
        namesCode.put(75, 120496)
        namesCode.put(76, 122073)
        namesCode.put(77, 123271)
        namesCode.put(78, 124777)
        namesCode.put(79, 125581)
        namesCode.put(80, 127017)
        namesCode.put(81, 128480)
        namesCode.put(82, 129702)
        namesCode.put(83, 130952)
        namesCode.put(84, 133620)
        namesCode.put(85, 137076)
        namesCode.put(86, 138135)
        namesCode.put(87, 139921)
        namesCode.put(88, 141225)
        namesCode.put(89, 142407)
        namesCode.put(90, 144379)
        namesCode.put(91, 148546)
        namesCode.put(92, 150055)
        namesCode.put(93, 151182)
        namesCode.put(94, 152355)
        namesCode.put(95, 153887)
        namesCode.put(96, 155373)
        namesCode.put(97, 157219)
        namesCode.put(98, 158725)
        namesCode.put(99, 160336)
    }


    private fun playNames() {
        // A press (or the regain itself) settles any pause left by an earlier focus loss.
        audioFocus = 0
        // Focus is requested on every press, even one that pauses; if the request is refused
        // nothing changes. The same listener object is later passed to abandonAudioFocus, so it
        // has to remain this field.
        val result = audioManager!!.requestAudioFocus(
            onAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
        )

        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // After releaseMediaPlayer the player is null, and a press does nothing until onResume
            // creates a new one.
            if (mediaPlayer != null) {
                if (mediaPlayer!!.isPlaying) {
                    mediaPlayer!!.pause()

                    binding.playerToolbar.slideOutFab()
                    handler.removeCallbacks(mUpdateTimeTask)
                    binding.playNames.setImageResource(com.talsarex.myprayers.R.drawable.ic_play_white_24dp)
                    // -1 is the same adapter index that selectName produces for key 0; here it
                    // clears the highlight while paused.
                    namesAdapter.selectNameIndex(-1)
                } else {
                    mediaPlayer!!.start()
                    // Restarts the polling chain that the pause branch cancels.
                    updatingPlayerProgress()
                    binding.playNames.setImageResource(com.talsarex.myprayers.R.drawable.ic_pause_white_24dp)
                }
            }

        }
    }

    private val onAudioFocusChangeListener = AudioManager.OnAudioFocusChangeListener {
        when (it) {
            // Only a player that is actually playing gets audioFocus = 1, so a later regain never
            // resumes playback the user had paused by hand.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                    mediaPlayer!!.pause()
                    binding.playNamesFab.setImageResource(com.talsarex.myprayers.R.drawable.ic_play_white_24dp)
                    audioFocus = 1
                }
            }
            // A permanent loss drops the player entirely; playback can't start again until the
            // next onResume.
            AudioManager.AUDIOFOCUS_LOSS -> releaseMediaPlayer()
            AudioManager.AUDIOFOCUS_GAIN -> if (audioFocus == 1) {
                // The player is paused and non-null here, so playNames takes its start branch,
                // requesting focus again and restarting the polling.
                playNames()
                audioFocus = 0
            }
        }
    }

    private fun releaseMediaPlayer() {
        // Runs from onPause and on permanent focus loss; with no player the release is skipped.
        mediaPlayer?.release()
        mediaPlayer = null

        binding.playNamesFab.setImageResource(com.talsarex.myprayers.R.drawable.ic_play_white_24dp)

        audioManager?.abandonAudioFocus(onAudioFocusChangeListener)
        // Cancelling the poll here matters because preparePlayerProgress dereferences mediaPlayer
        // with !!, and the field was just set to null.
        handler.removeCallbacks(mUpdateTimeTask)
    }


    private fun updatingPlayerProgress() {
        // Running this task after every 100 milliseconds
        handler.postDelayed(mUpdateTimeTask, 100)
    }

    /**
     * Runnable that refreshes the player progress
     */
    private val mUpdateTimeTask: Runnable = object : Runnable {
        override fun run() {
            preparePlayerProgress()

            // Running this task after every 100 milliseconds
            handler.postDelayed(this, 100)
        }
    }


    /**
     * Reads the player with !!, so it may only run while mediaPlayer is non-null.
     */
    private fun preparePlayerProgress() {
        val totalDuration = mediaPlayer!!.duration
        val currentDuration = mediaPlayer!!.currentPosition

        // Displaying Total/Current Duration
        binding.totalTime.text = totalDuration.millisecondsToTimer()
        binding.currentTime.text =
            currentDuration.millisecondsToTimer()

        // Updating progress bar
        val progress = currentDuration.progressPercentage(totalDuration)
        binding.playerProgress.progress = progress

        // The scan starts at the last chosen index rather than 0, so it only moves forward during
        // normal playback; a new player or a finished recitation starts it at 0 again. Past the
        // final entry nothing matches and the current selection stays.
        for (i in nameCodeIndex..99) {
            // Example: at position 12000 ms the scan passes key 0 (0) and key 1 (11590) and stops
            // at key 2 (12884), so selectName(2) highlights adapter row 1. At position 0 it stops
            // at key 0, which matches the starting index and changes nothing.
            if (namesCode.get(i) >= currentDuration) {
                selectName(i)
                return
            }
        }

    }

    private fun selectName(index: Int) {
        // Skipping an unchanged index stops the ten-per-second poll from re-selecting and
        // re-scrolling the same row.
        if (nameCodeIndex != index) {
            nameCodeIndex = index
            // Key 0 maps to row -1, which means no highlight; key k highlights row k - 1.
            namesAdapter.selectNameIndex(nameCodeIndex - 1)
            // The scroll target is position index, one past the highlighted row.
            layoutManager.scrollToPosition(nameCodeIndex)
        }
    }

    override fun onPause() {
        super.onPause()

        // Because the player is released here, each onResume starts with a new player at the
        // beginning of the recording.
        releaseMediaPlayer()
    }

    override fun onResume() {
        super.onResume()

        // The list load is tied to the fragment's lifecycle scope, so it is cancelled when that
        // scope ends.
        lifecycleScope.launch {
                // The stored value, upper-cased, must match a Language constant name exactly, or
                // valueOf throws IllegalArgumentException; the English value from resources is
                // used when nothing is stored.
                val language = Language.valueOf(
                    PreferenceManager.getDefaultSharedPreferences(requireActivity())
                        .getString(
                            getString(R.string.language_key),
                            getString(R.string.language_english_value)
                        )!!.uppercase()
                )
                val namesList = MuslimRepository(requireContext()).getNamesOfAllah(language)


            namesAdapter.submitList(namesList)
        }

        audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // MediaPlayer.create returns null when the resource can't be prepared, and activity is
        // null when the fragment is detached; in either case mediaPlayer stays null, so play
        // presses and seeks do nothing.
        mediaPlayer = activity?.let { MediaPlayer.create(it, R.raw.names99) }
        // Matches the new player, which starts at position 0.
        nameCodeIndex = 0

        mediaPlayer?.setOnCompletionListener(this)
    }

    override fun onCompletion(mediaPlayer: MediaPlayer) {
        binding.playerToolbar.slideOutFab()
        // Stopping the poll leaves the bar and labels at their last values; the highlighted row
        // also stays as it was.
        handler.removeCallbacks(mUpdateTimeTask)
        binding.playNames.setImageResource(com.talsarex.myprayers.R.drawable.ic_play_white_24dp)
        // The next play starts from the beginning, so the scan does too.
        nameCodeIndex = 0
    }

    /**
     * Fires for drags and also for the programmatic set in preparePlayerProgress, since the flag b
     * is not checked. In that second case it overwrites currentTime with the time derived from the
     * bar value.
     */
    override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
        // With no player the duration is 0, and the label is converted from the progress against
        // 0.
        val mDuration = mediaPlayer?.duration ?: 0

        val currentPosition = seekBar.progress.progressToTimer(mDuration)

        // Displaying time completed playing
        binding.currentTime.text =
            currentPosition.millisecondsToTimer()
    }

    /**
     * Stopping the poll keeps the task from moving the thumb under the user's finger during a
     * drag.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        // Remove message Handler from updating progress bar
        handler.removeCallbacks(mUpdateTimeTask)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // Update progress bar
        // After a permanent focus loss there is no player to seek until onResume makes one.
        val totalDuration = mediaPlayer?.duration ?: return
        // Converts the dropped bar value back to milliseconds against the full duration.
        val currentPosition =
            seekBar.progress.progressToTimer(totalDuration)

        // Forward or backward to certain seconds
        mediaPlayer!!.seekTo(currentPosition)

        // Update timer progress again
        updatingPlayerProgress()

        // Resets the scan start to key 0 and clears the highlight, so the next poll finds the row
        // for the new position whether the seek went forward or back. Without this, a backward
        // seek would leave the scan starting past its target. If the index is already 0, the call
        // changes nothing.
        selectName(0)
    }

    // Start time in milliseconds of each name in the recitation
    private val namesCode = SparseIntArray()

}
