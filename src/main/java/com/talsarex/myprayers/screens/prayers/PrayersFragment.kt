/*
 * Shows today's prayer times, a Hijri date with the saved location name, and an arc that counts
 * down to the next prayer. onCreateView creates the binding and loads the prayer names. Each
 * onResume redraws the date, then loads a PrayerTime from the repository in a coroutine, fills the
 * list and starts the countdown. When the countdown ends, the labels change and a Timer recreates
 * the activity a minute later. onPause cancels both timers, so the countdown is rebuilt on the
 * next resume.
 */
package com.talsarex.myprayers.screens.prayers

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.CountDownTimer
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.google.gson.GsonBuilder
import com.talsarex.myprayers.R
import com.talsarex.myprayers.databinding.FragmentPrayersBinding
import com.talsarex.myprayers.extensions.timeFormat
import com.talsarex.myprayers.extensions.isJumuahPrayer
import com.talsarex.myprayers.repository.MyPrayersRepository
import com.talsarex.myprayers.screens.BaseFragment
import com.talsarex.myprayers.screens.settings.location.LocationActivity
import dev.ralnovan.muslimdata.models.Location
import dev.ralnovan.muslimdata.models.PrayerTime
import java.text.NumberFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.chrono.IslamicChronology

class PrayersFragment : BaseFragment() {

    /**
     * Only one countdown runs at a time, because nextPrayerProgress cancels the old one before it
     * assigns a new one.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * The names are read by the same index as the prayer times, both for the list rows and for the
     * next-prayer label.
     */
    private var prayerNames: MutableList<String> = mutableListOf()
    /**
     * Assigned only when a countdown finishes, and cancelled in onPause.
     */
    var azanTimer: Timer? = null
    lateinit var binding: FragmentPrayersBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        retainInstance = true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clears any items already in the menu, so inflating the main menu again does not add a
        // second copy of them.
        menu.clear()
        inflater.inflate(R.menu.main, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_place_picker) {
            startActivity(Intent(requireContext(), LocationActivity::class.java))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment

        binding = FragmentPrayersBinding.inflate(inflater, container, false)
        (activity as AppCompatActivity).setSupportActionBar(binding.toolbar)

        // Reads the dimension resource as a plain float ratio and scales the arc angle by it, so a
        // value of 0.9 gives an angle of 342.
        val value = TypedValue()
        resources.getValue(R.dimen.progress_circle_size, value, true)
        val sizePercent = value.float
        binding.arcProgress.arcAngle = (380 * sizePercent)

        prayerNames = resources.getStringArray(R.array.prayerNames).toMutableList()

        return binding.root
    }


    private fun displayTodayDate(cal: Calendar) {
        val context = requireContext()
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        val activity = requireActivity()
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
        val languageCode = sharedPreferences.getString(
            getString(R.string.language_key),
            getString(R.string.language_english_value)
        )!!
        // Kurdish uses Arabic-locale digits, and the other languages use the default locale.
        val numberFormat =
            if (languageCode == getString(R.string.language_kurdish_value)) NumberFormat.getInstance(
                Locale("ar")
            ) else NumberFormat.getInstance()
        // With grouping off, a four-digit Hijri year prints without a thousands separator.
        numberFormat.isGroupingUsed = false

        val gson = GsonBuilder().create()

        //Retrieve Location Info
        val locationStr: String? = prefs.getString("location", null)
        // The location is stored as JSON. When the preference is missing, the value is null, which
        // is why the name below is read with a safe call.
        val location = gson.fromJson(locationStr, Location::class.java)

        // Hijri month names
        val hijriMonths = resources.getStringArray(R.array.hijri_month_list)
        // display Hijri date
        val hijriKey = getString(R.string.hijri_key)
        // The offset is stored as text and must parse as an integer. It moves the Hijri date by
        // that many days, so "-1" shows the day before.
        val hijriOffset = prefs.getString(hijriKey, "0")!!.toInt()
        val dateTime =
            DateTime(cal.time).withChronology(IslamicChronology.getInstance()).plusDays(hijriOffset)
        // monthOfYear starts at 1, so month 9 reads index 8 of the month-name array. The result
        // has the form day, month name, year, then a comma and the location name.
        val hijriDate =
            numberFormat.format(dateTime.dayOfMonth.toLong()) + " " + hijriMonths[dateTime.monthOfYear - 1] + " " + numberFormat.format(
                dateTime.year.toLong()
            ) + " , " + location?.name

        binding.hijriDate.text = hijriDate;

    }

    override fun onResume() {
        super.onResume()
        // Reset the remaining-time views to visible
        binding.timeRemaining.visibility = View.VISIBLE
        binding.remainTimeTitle.visibility = View.VISIBLE

        val cal = Calendar.getInstance()


        displayTodayDate(cal)

        // Read the format preference
        val context = requireContext()
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val timeFormat = prefs.timeFormat


        // The coroutine is bound to the fragment's lifecycle. It returns early if the fragment has
        // already lost its context.
        lifecycleScope.launch {
            // Get prayer data from the repository
            val ctx = this@PrayersFragment.context ?: return@launch
            val data = MyPrayersRepository(ctx)

            // If getPrayers yields null, neither the list nor the countdown is updated. Inside
            // apply, this refers to the PrayerTime.
            data.getPrayers()?.apply {
                displayPrayerTimes(formatPrayerTime(timeFormat, Locale(Locale.getDefault().language)).toList())
                nextPrayerProgress(this)
            }
        }


    }

    private fun displayPrayerTimes(prayerTimes: List<String>) {
        // Initialize PrayerAdapter
        val adapter = PrayerAdapter()
        // Pairs each prayer name with the time at the same position.
        adapter.submitList(Prayer.createList(prayerNames, prayerTimes))

        binding.prayerList.adapter = adapter
    }

    private fun nextPrayerProgress(prayers: PrayerTime) {
        val fragmentActivity = requireActivity()
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(fragmentActivity)
        val languageCode = sharedPreferences.getString(
            getString(R.string.language_key),
            getString(R.string.language_english_value)
        )!!

        var nextPrayerTimeIndex = prayers.nextPrayerTimeIndex()
        // An index of -1 is treated as the first prayer.
        if (nextPrayerTimeIndex == -1) nextPrayerTimeIndex = 0

        val nextPrayerTime = prayers[nextPrayerTimeIndex].time
        val previousPrayerTime = prayers[nextPrayerTimeIndex - 1].time
        val nextPrayerTimeInterval = prayers.nextPrayerTimeInterval()

        // The absolute gap between the previous and the next prayer time, cut to an Int, becomes
        // the arc maximum.
        val remainingTimeProgress = abs((nextPrayerTime - previousPrayerTime).toInt())

        binding.arcProgress.max = remainingTimeProgress

        // On a day that isJumuahPrayer accepts for this index, the label shows the Jumuah name
        // instead of the usual prayer name.
        if (Date().isJumuahPrayer(nextPrayerTimeIndex)) {
            binding.nextPrayerName.text = getString(R.string.prayer_jumuah)
        } else {
            binding.nextPrayerName.text = prayerNames[nextPrayerTimeIndex]
        }

        // Stops the countdown from an earlier resume, so two timers never write to the same views.
        countDownTimer?.cancel()

        countDownTimer = object : CountDownTimer(nextPrayerTimeInterval, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Progress is the span minus the time left, so the arc fills as time passes. With
                // a span of 3,600,000 and 600,000 left, progress is 3,000,000.
                binding.arcProgress.progress = remainingTimeProgress - millisUntilFinished.toInt()
                binding.timeRemaining.text = prayers.nextPrayerTimeRemaining()

                // Languages other than English get a 30sp remaining-time text.
                if (languageCode != "en") binding.timeRemaining.textSize = 30f
            }

            override fun onFinish() {
                // If the fragment has been detached, the views are left alone.
                if (activity == null) return
                binding.timeRemaining.visibility = View.GONE
                binding.remainTimeTitle.visibility = View.GONE


                // Index 1 is shown with the sunrise label. Every other prayer has its name wrapped
                // in the progress_azan format string.
                if (nextPrayerTimeIndex == 1) {
                    binding.nextPrayerName.text = getString(R.string.prayer_sunrise)

                } else {
                    binding.nextPrayerName.text = getString(
                        R.string.progress_azan,
                        binding.nextPrayerName.text
                    )
                }

                // Recreate the activity one minute after the prayer time
                val azanTimerTask: TimerTask = object : TimerTask() {
                    // Timer runs on a background thread, so the recreate call is posted to the UI
                    // thread.
                    override fun run() {
                        activity?.runOnUiThread(Runnable kt@{
                            activity?.recreate()
                        })
                    }
                }

                azanTimer = Timer()
                // 60,000 ms is one minute after the countdown ends.
                azanTimer?.schedule(azanTimerTask, 60_000L)
            }
        }.start()
    }

    override fun onPause() {
        super.onPause()

        // Both timers stop while the fragment is paused, and onResume starts a new countdown.
        countDownTimer?.cancel()
        azanTimer?.cancel()

    }



}
