/*
 * Hosts the azkar screen: it installs the layout's toolbar as the activity's action bar, hooks it
 * to the activity's navigation drawer, fills a two-tab pager with the all and favorite azkar lists
 * and loads a banner ad. Tab order depends on whether the default locale reads right to left, as
 * judged by isRTL. The host must be an AppCompatActivity whose layout contains drawer_layout,
 * since onCreateView casts to it and uses that drawer.
 */
package com.talsarex.myprayers.fragments;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talsarex.myprayers.R;
import com.talsarex.myprayers.views.adapters.AzkarsPagerAdapter;

import java.util.Locale;

public class AzkarsFragment extends Fragment {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.azkar_tabs) TabLayout tabs;
    @BindView(R.id.azkar_viewpager) ViewPager viewPager;
    @BindView(R.id.adView) AdView adView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // follow the user's rotation preference
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_azkars, container, false);
        ButterKnife.bind(this, view);

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);

        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(getString(R.string.azkar_toolbar_title));
        }

        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(getActivity(), drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState makes the toolbar icon match the drawer's current open or closed state.
        toggle.syncState();

        setupViewPager();
        tabs.setupWithViewPager(viewPager);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdOpened();
                // The ad view is made visible only after an ad arrives, so a failed load leaves it
                // as the layout set it.
                adView.setVisibility(View.VISIBLE);
            }
        });

        return view;
    }

    private void setupViewPager() {

        AzkarsPagerAdapter adapter = new AzkarsPagerAdapter(getChildFragmentManager());

        // In right-to-left locales favorites are added first and the tab strip is forced left to
        // right, so All sits on the right. setCurrentItem(getCount()) asks for index 2, which the
        // pager clamps to the last page, All.
        if ( isRTL(Locale.getDefault()) ) {

            adapter.addFragment(new FavoriteAzkarsFragment(), getString(R.string.favarite_azkars));
            adapter.addFragment(new AllAzkarsFragment(), getString(R.string.all_azkars));
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(adapter.getCount());
            ViewCompat.setLayoutDirection(tabs, ViewCompat.LAYOUT_DIRECTION_LTR);

        } else {

            adapter.addFragment(new AllAzkarsFragment(), getString(R.string.all_azkars));
            adapter.addFragment(new FavoriteAzkarsFragment(), getString(R.string.favarite_azkars));
            viewPager.setAdapter(adapter);

        }
    }


    private boolean isRTL(Locale locale){
        final int directionality;

        // The language code ckb counts as right to left outright. For any other locale, the first
        // character of its display name decides: a name in Arabic script gives
        // RIGHT_TO_LEFT_ARABIC and true, while "English" starts with a left-to-right letter and
        // gives false.
        if ( ! locale.getLanguage().equals("ckb")){
            directionality = Character.getDirectionality(locale.getDisplayName().charAt(0));
            return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT ||
                    directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
        } else {
            return true;
        }
    }
}
