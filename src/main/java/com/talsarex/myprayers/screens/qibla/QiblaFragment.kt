/*
 * Hosts the compass and map screens as two tabs in a pager, makes this screen's toolbar the
 * activity's action bar and empties the options menu. The orientation lock set in onCreate is
 * returned to the user's setting in onDestroy, so the two calls bracket the fragment's whole life.
 */
package com.talsarex.myprayers.screens.qibla

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayoutMediator
import com.talsarex.myprayers.R
import com.talsarex.myprayers.databinding.FragmentQiblaBinding
import com.talsarex.myprayers.screens.BaseFragment
import com.talsarex.myprayers.screens.commons.ViewPagerAdapter

class QiblaFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Locks the activity to portrait, either way up, as soon as this screen is created, until
        // it is destroyed.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }

    override fun onDestroy() {
        super.onDestroy()
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing after the super call removes any items already placed in the menu, so this
        // screen shows none.
        menu.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentQiblaBinding.inflate(inflater, container, false)

        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)

        val fragments = listOf<BaseFragment>(QiblaCompassFragment(), QiblaMapFragment())
        binding.qiblaViewpager.adapter = ViewPagerAdapter(this, fragments)
        // Swiping between pages is turned off, so pages change only through the tabs.
        binding.qiblaViewpager.isUserInputEnabled = false

        val tabTitles = listOf(getString(R.string.qibla_compass), getString(R.string.qibla_map))
        // Each title is looked up by the same position as the fragments list, so the two lists
        // must stay in the same order. attach links the tabs to the pages.
        TabLayoutMediator(binding.qiblaTabs, binding.qiblaViewpager) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()

        return binding.root
    }
}
