/*
 * Hosts the azkar screen: a toolbar used as the activity's support action bar, and a ViewPager2
 * whose two pages, all chapters and favorites, get tab titles through TabLayoutMediator.
 */
package com.talsarex.myprayers.screens.azkars

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import com.talsarex.myprayers.R
import com.talsarex.myprayers.databinding.FragmentAzkarsBinding
import com.talsarex.myprayers.screens.commons.ViewPagerAdapter

class AzkarsFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets the host activity rotate as the user's orientation setting allows.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // This binding's toolbar becomes the support action bar, so the options menu of
        // AllAzkarsFragment appears in it.
        val binding = FragmentAzkarsBinding.inflate(inflater, container, false)

        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)

        //TabLayout and ViewPager
        val viewPagerAdapter = ViewPagerAdapter(
            this, listOf(
                AllAzkarsFragment(),
                FavoriteAzkarsFragment()
            )
        )

        binding.azkarViewpager.adapter = viewPagerAdapter

        // Titles are looked up by page position, so their order must match the fragment list given
        // to ViewPagerAdapter.
        val tabsTitle = listOf(
            getString(R.string.all_azkars),
            getString(R.string.favorite_azkars)
        )

        // The tabs are created, and then kept in sync with the pager, only once attach() is
        // called.
        TabLayoutMediator(binding.azkarTabs, binding.azkarViewpager) { tab, position ->
            tab.text = tabsTitle[position]
        }.attach()


        return binding.root
    }


}
