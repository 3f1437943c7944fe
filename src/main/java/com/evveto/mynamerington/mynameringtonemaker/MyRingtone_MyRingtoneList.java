/*
 * Reads the absolute path of each entry in the "My Name Ringtone" folder of external storage once,
 * in onCreate, and hands the list to MyRingtone_RingtoneAdapter for the ListView.
 */
package com.evveto.mynamerington.mynameringtonemaker;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ListView;

import com.evveto.mynamerington.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the files of the ringtone folder that MyRingtone_CreateRingtone.save writes to.
 */
public class MyRingtone_MyRingtoneList extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone_list);
        ArrayList<String> paths = new ArrayList<>();
        File[] files = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/My Name Ringtone/").listFiles();
        // listFiles returns null when the folder is missing or cannot be read, and the list is
        // then empty. Entries come in the order listFiles gives, with no sorting here.
        if (files != null) {
            for (File file : files) {
                paths.add(file.getAbsolutePath());
            }
        }
        ((ListView) findViewById(R.id.listView)).setAdapter(new MyRingtone_RingtoneAdapter(this, paths));
    }
}
