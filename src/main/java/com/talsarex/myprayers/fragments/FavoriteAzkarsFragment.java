/*
 * Shows the user's favourite azkar chapters in a list loaded from the app's content provider, with
 * a message when the list is empty. onCreateView binds the views and sets up the adapter, whose
 * click handler opens AzkarDetailActivity. Each onResume restarts loader 0. Its query fetches the
 * title column named by the stored language preference. The loader callbacks hand each new cursor,
 * together with the empty-state text view, to the adapter, which onCreateView has already created
 * by the time onResume runs.
 */
package com.talsarex.myprayers.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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

public class FavoriteAzkarsFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    @BindView(R.id.azkar_recycler_view)
    RecyclerView azkarRecyclerView;
    @BindView(R.id.azkar_recycler_view_empty)
    TextView empty;

    private AzkarAdapter mAzkarAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_azkars, container, false);
        ButterKnife.bind(this, view);
        // The layout is shared with the all-azkars screen; only its empty-list message is replaced
        // with the favourites wording.
        empty.setText(R.string.empty_favorite_azkar_list);

        /** Opens the chapter details when an item is clicked **/
        mAzkarAdapter = new AzkarAdapter();
        mAzkarAdapter.setOnItemClickListener(new AzkarAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String title, int position) {
                Intent intent = new Intent(getActivity(), AzkarDetailActivity.class);
                // The adapter's int argument is sent under this key and the title under the next
                // one, so the detail screen must read these same two key strings.
                intent.putExtra("azkar chapter id", position);
                intent.putExtra("azkar item mAzkarTitle", title);
                startActivity(intent);
            }
        });

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        azkarRecyclerView.setLayoutManager(mLayoutManager);
        azkarRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
        // This tells RecyclerView that adapter changes never alter its own size, so item updates
        // need no relayout of the list itself.
        azkarRecyclerView.setHasFixedSize(true);
        azkarRecyclerView.setAdapter(mAzkarAdapter);
        return view;
    }

    @Override
    public void onResume() {
        // Restarting rather than initialising loader 0 runs a fresh query on every resume, so
        // favourites added or removed on another screen appear when the user returns.
        super.onResume();

        /** Load AzkarFavorites data from the sql database **/
        getLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        /** Get user language to show AzkarFavorites based on user language **/
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The language value is used directly as a column name in the projection below, falling
        // back to the English value when nothing is stored; a stored "fr" would give
        // {azkar_chapters._id, category_id, fr}.
        String lan = preferences.getString(getString(R.string.pref_language_key),
                getString(R.string.pref_language_english_value));

        /** Set projection for the favorites loader **/
        String[] chapterProjection = {
                "azkar_chapters._id",
                "category_id",
                lan};

        /** Order by chapter id **/
        final String order = "azkar_chapters._id";

        /** Get all Favorite AzkarChapters **/
        Uri uri = PrayerDbContract.AzkarFavoritesEntry.buildFavoriteAzkars();

        /** Return a new CursorLoader object **/
        return new CursorLoader(getActivity(),
                uri,
                chapterProjection,
                null,
                null,
                order);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The empty-state TextView is passed along with the cursor, so the fragment never checks
        // the row count itself.
        mAzkarAdapter.swapCursor(data, empty);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // A reset means the loader is about to close its cursor, so the adapter gets null and
        // stops reading from it.
        mAzkarAdapter.swapCursor(null, empty);
    }
}
