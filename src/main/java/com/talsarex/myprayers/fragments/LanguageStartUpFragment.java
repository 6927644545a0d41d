/*
 * A startup-wizard step that lets the user pick the app language from a list and blocks moving on
 * until a known language is stored. onCreateView reads the stored language preference. It marks
 * the step valid if that value is one of the configured language values and passes its index to
 * the adapter as the highlighted row. When a row is picked, onLanguageChanged saves the matching
 * value, marks the step valid and recreates the activity, so the screen is rebuilt under the new
 * language.
 */
package com.talsarex.myprayers.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.talsarex.myprayers.R;
import com.talsarex.myprayers.views.adapters.LanguageAdapter;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.VerificationError;

import java.util.ArrayList;
import java.util.Arrays;

public class LanguageStartUpFragment extends Fragment implements Step, LanguageAdapter.LanguageListener {

    @BindView(R.id.languages_recycler_view)
    RecyclerView languageRecyclerView;
    @BindArray(R.array.pref_language_entries)
    String[] languageEntries;
    @BindArray(R.array.pref_language_values)
    String[] languageValues;

    /**
     * Read by verifyStep. It is set when the stored preference matches a known value or when the
     * user picks a row, and it is never cleared.
     */
    private boolean isSelectedLanguage = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_language_startup, container, false);
        ButterKnife.bind(this, v);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String lan = preferences.getString(getString(R.string.pref_language_key),
                getString(R.string.pref_language_english_value));
        /** Converts Languages array to the arrayList to use IndexOf method**/
        ArrayList<String> languagesList = new ArrayList<>(Arrays.asList(languageValues));
        // indexOf returns -1 when the stored value is not in languageValues, which leaves the step
        // invalid and passes -1 to the adapter as the selected position.
        if (languagesList.indexOf(lan) != -1) isSelectedLanguage = true;

        languageRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        languageRecyclerView.setHasFixedSize(true);

        LanguageAdapter languageAdapter =
                new LanguageAdapter(languageEntries, languagesList.indexOf(lan));
        languageAdapter.setOnChangeListener(this);
        languageRecyclerView.setAdapter(languageAdapter);
        return v;
    }

    @Override
    public
    @StringRes
    int getName() {
        // Returning zero gives the stepper no title resource for this step.
        return 0;
    }

    @Override
    public VerificationError verifyStep() {
        // The stepper treats null as a passed check; an error keeps the user on this step and
        // triggers onError.
        if (isSelectedLanguage) return null;
        else return new VerificationError("Error");
    }

    @Override
    public void onSelected() {
    }

    @Override
    public void onError(@NonNull VerificationError error) {
        Toast.makeText(getActivity(),
                getString(R.string.startup_language_title), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLanguageChanged(int position) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Entries and values are parallel arrays, so the tapped row index selects the stored code;
        // tapping row 2 stores languageValues[2].
        preferences.edit().putString(getString(R.string.pref_language_key), languageValues[position])
                .apply();
        isSelectedLanguage = true;
        // Recreating the activity runs onCreateView again, which re-reads the value just saved.
        getActivity().recreate();
    }
}
