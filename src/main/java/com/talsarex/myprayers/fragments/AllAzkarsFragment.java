/*
 * Shows the azkar chapter list in a RecyclerView and lets the options menu narrow it to one
 * category. A CursorLoader, restarted on every resume, reads the chapters with the title column
 * chosen by the language preference. onLoadFinished keeps that cursor as the unfiltered source and
 * reapplies the remembered filter id. Filtering copies the matching rows into an in-memory cursor
 * for the adapter, so changing category never queries again. Tapping a chapter opens
 * AzkarDetailActivity with the title and number the adapter reports.
 */
package com.talsarex.myprayers.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talsarex.myprayers.R;
import com.talsarex.myprayers.activities.AzkarDetailActivity;
import com.talsarex.myprayers.data.PrayerDbContract;
import com.talsarex.myprayers.views.DividerItemDecoration;
import com.talsarex.myprayers.views.adapters.AzkarAdapter;

public class AllAzkarsFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    // views
    @BindView(R.id.azkar_recycler_view) RecyclerView azkarRecyclerView;
    @BindView(R.id.azkar_recycler_view_empty) TextView empty;

    // adapter
    private AzkarAdapter mAzkarAdapter;

    // cursor
    private Cursor mOriginalCursor;

    // to apply this cursor filtering after the screen changing
    private int mFilterId = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items put there by the activity or another fragment, so only
        // azkar_menu shows; the saved filter id is then re-checked.
        menu.clear();
        inflater.inflate(R.menu.azkar_menu, menu);
        checkMenuItem(menu, mFilterId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.setChecked(true);
        // the menu item order is used as the category filter id
        if ( item.getOrder() != 100 ) {
            // The order value is the category id matched against category_id in filterCursor:
            // order 5 keeps rows with category 5 and order 0 shows all. An item with order 100 is
            // only checked and leaves the filter as it was.
            int filterId = item.getOrder();
            filterCursor(filterId);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps filter ids 0 to 11 back to their menu items, so the check mark is restored when the
     * menu is rebuilt; any other id checks nothing.
     */
    private void checkMenuItem(Menu menu, int id) {
        switch (id) {
            case 0:
                menu.findItem(R.id.menu_azkars_all).setChecked(true);
                break;
            case 1:
                menu.findItem(R.id.menu_azkars_morning_evening).setChecked(true);
                break;
            case 2:
                menu.findItem(R.id.menu_azkars_home_family).setChecked(true);
                break;
            case 3:
                menu.findItem(R.id.menu_azkars_food_drink).setChecked(true);
                break;
            case 4:
                menu.findItem(R.id.menu_azkars_joy_distress).setChecked(true);
                break;
            case 5:
                menu.findItem(R.id.menu_azkars_travel).setChecked(true);
                break;
            case 6:
                menu.findItem(R.id.menu_azkars_prayer).setChecked(true);
                break;
            case 7:
                menu.findItem(R.id.menu_azkars_praising_allah).setChecked(true);
                break;
            case 8:
                menu.findItem(R.id.menu_azkars_hajj_umrah).setChecked(true);
                break;
            case 9:
                menu.findItem(R.id.menu_azkars_good_etiquette).setChecked(true);
                break;
            case 10:
                menu.findItem(R.id.menu_azkars_nature).setChecked(true);
                break;
            case 11:
                menu.findItem(R.id.menu_azkars_sickness_death).setChecked(true);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_azkars, container, false);
        ButterKnife.bind(this, view);
        empty.setText(R.string.empty_azkar_list);

        mAzkarAdapter = new AzkarAdapter();
        mAzkarAdapter.setOnItemClickListener(new AzkarAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String title, int position) {
                // The extras use plain string keys, so whatever reads them must use the same text
                // verbatim.
                Intent intent = new Intent(getActivity(), AzkarDetailActivity.class);
                intent.putExtra("azkar chapter id", position);
                intent.putExtra("azkar item mAzkarTitle", title);
                startActivity(intent);
            }
        });

        RecyclerView.LayoutManager mLayoutManager  = new LinearLayoutManager(getContext());
        azkarRecyclerView.setLayoutManager(mLayoutManager);
        azkarRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
        azkarRecyclerView.setHasFixedSize(true);
        azkarRecyclerView.setAdapter(mAzkarAdapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // restartLoader discards the previous load on each resume, so a language change made in
        // settings takes effect on return.
        getLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The stored value is used directly as a column name, so each preference value must be a
        // column of azkar_chapters.
        String language = preferences.getString(
                getString(R.string.pref_language_key),
                getString(R.string.pref_language_english_value));
        // the chapter title column is named after the language
        String[] chapterProjection = { "_id",
                "category_id",
                language, };
        Uri chaptersUri = PrayerDbContract.AzkarChaptersEntry.buildAzkarChapters();
        String sortOrder = null;

        return new CursorLoader(getActivity(), chaptersUri, chapterProjection,
                null, null, sortOrder);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The adapter is given the full list after each load, then the remembered filter. The
        // unfiltered cursor is kept so filters can be built from it without another query.
        mAzkarAdapter.swapCursor(data, empty);
        mOriginalCursor = data;
        filterCursor(mFilterId);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference before the loader closes the old cursor.
        mAzkarAdapter.swapCursor(null, empty);
    }

    public void filterCursor(int number) {
        // remember the filter number
        mFilterId = number;
        // before the first load the filter is applied when the data arrives
        if (mOriginalCursor == null) return;

        // check if the filter id is 0, then assing the original cursor to the adapter
        if ( number == 0 ) {
            mAzkarAdapter.swapCursor(mOriginalCursor, empty);
        }
        // or else apply the filter
        else {
            // Mock cursor implementation
            // get the original data of the azkar chapters
            Cursor cursor = mOriginalCursor;
            // create a mock cursor
            MatrixCursor matrixCursor = new MatrixCursor(new String[]{"_id", "category_id", "chapters"});
            // go back to the original cursor position
            cursor.moveToPosition(-1);
            // define variables
            int id;
            int category;
            String chapters;
            // loop throught every item
            while (cursor.moveToNext()){
                // copy the rows of the chosen category to the mock cursor
                if(cursor.getInt(1) == number) {
                    id = cursor.getInt(0);
                    category = cursor.getInt(1);
                    chapters = cursor.getString(2);
                    matrixCursor.addRow(new Object[] {id, category, chapters});
                }
            }
            // Each call builds a new cursor that replaces the previous one in the adapter. For
            // example, with rows in categories 1, 5 and 5, filter 5 yields a two-row cursor and
            // filter 3 an empty one.
            mAzkarAdapter.swapCursor(matrixCursor, empty);
        }
    }

}
