package com.evveto.mynamerington;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The launcher screen; Start opens HomePage, and HomePage's back press comes back here, where
 * Back closes the app's screens.
 */
public class StartingActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starting);
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HomePage opens on top of this screen.
                startActivity(new Intent(StartingActivity.this, HomePage.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes every screen of the task below this one as well, not just this
        // one.
        finishAffinity();
    }
}
