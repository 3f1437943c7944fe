/*
 * Builds a fixed list of eight languages and shows it in a vertical RecyclerView through
 * LanguageRecycleAdapter. Each entry holds a display name, false, and a locale string such as
 * "en_GB". HomeActivity adds one to the stored row to get the language code, so inserting or
 * reordering rows changes what every stored choice means.
 */
package com.evveto.mynamerington.mynameringtonemaker;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.evveto.mynamerington.R;
import com.evveto.mynamerington.mynameringtonemaker.model.LanguageData;
import com.evveto.mynamerington.mynameringtonemaker.model.LanguageRecycleAdapter;

import java.util.ArrayList;

/**
 * The language list, in the order of MyRingtone_CreateRingtone.onInit's codes 1 to 8.
 */
public class MyRingtone_LanguageActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        ArrayList<LanguageData> languages = new ArrayList<>();
        // Row 0, UK English, becomes code 1, and it is also what the user gets when nothing is
        // stored yet.
        languages.add(new LanguageData("UK English", false, "en_GB"));
        languages.add(new LanguageData("Chinese", false, "zh"));
        languages.add(new LanguageData("French", false, "fr_FR"));
        languages.add(new LanguageData("German", false, "de_DE"));
        languages.add(new LanguageData("Italian", false, "it_IT"));
        languages.add(new LanguageData("Japanese", false, "ja"));
        languages.add(new LanguageData("Korean", false, "ko"));
        languages.add(new LanguageData("Canadian French", false, "fr_CA"));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new LanguageRecycleAdapter(this, languages));
    }
}
