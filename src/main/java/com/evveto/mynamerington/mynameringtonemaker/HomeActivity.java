/*
 * Start screen of the name-ringtone maker, with buttons that open the create screen, the
 * saved-ringtone list and the language list. onCreate keeps the app's preferences in a static
 * field. Every onResume turns the stored language row into MyRingtone_Language_utils.languageCode,
 * so a language chosen on the list screen takes effect as soon as the user comes back here.
 */
package com.evveto.mynamerington.mynameringtonemaker;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.evveto.mynamerington.Preference;
import com.evveto.mynamerington.R;

/**
 * Home of the name-ringtone maker: create a ringtone, my ringtones, language.
 */
public class HomeActivity extends Activity implements View.OnClickListener {
    /**
     * The app's preferences; LanguageRecycleAdapter keeps the chosen row under "Key".
     */
    public static SharedPreferences shareprefkey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The field is set before any screen opened from here can read it.
        shareprefkey = new Preference(this).preferences;
        findViewById(R.id.btnCreate).setOnClickListener(this);
        findViewById(R.id.btnMyRingtones).setOnClickListener(this);
        findViewById(R.id.btnLanguage).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        // With no stored row, the default 0 gives code 1. A stored row of 2 gives code 3, which is
        // French, the third entry of the language list.
        super.onResume();
        // Rows 0 to 7 of the language list are codes 1 to 8.
        MyRingtone_Language_utils.languageCode = shareprefkey.getInt("Key", 0) + 1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCreate:
                startActivity(new Intent(this, MyRingtone_CreateRingtone.class));
                break;
            case R.id.btnMyRingtones:
                startActivity(new Intent(this, MyRingtone_MyRingtoneList.class));
                break;
            case R.id.btnLanguage:
                startActivity(new Intent(this, MyRingtone_LanguageActivity.class));
                break;
        }
    }
}
