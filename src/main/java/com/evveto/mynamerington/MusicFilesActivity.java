/*
 * Fills two parallel lists, titles and paths, from a single MediaStore audio query in onCreate,
 * and the adapter reads both by the same row position. Rows are striped, and the row whose index
 * equals Const.musicfilepos shows a tick. A tap writes the chosen path and its file name into
 * MainActivity's statics and the index into Const, then finishes, so the mixer reads the choice
 * when it resumes.
 */
package com.evveto.mynamerington;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the device's audio files from MediaStore; a tap makes the file MainActivity's music 1.
 */
public class MusicFilesActivity extends Activity {

    RecyclerView musicFilesRV;
    FloatingActionButton fab;
    TextView heading;
    RelativeLayout back;
    /**
     * Index i of titles and index i of paths come from the same cursor row, so both lists must
     * grow together and in the same order.
     */
    ArrayList<String> titles = new ArrayList<>();
    ArrayList<String> paths = new ArrayList<>();

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_file_activity);

        musicFilesRV = (RecyclerView) findViewById(R.id.musicListRV);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        back = (RelativeLayout) findViewById(R.id.back);
        heading = (TextView) findViewById(R.id.heading);
        heading.setText(R.string.select_music1);
        // The floating button has no use on this screen and is hidden.
        fab.setVisibility(View.GONE);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The lists are filled before the adapter is attached, so the first layout already has
        // every row. Nothing reloads them while the screen is open.
        getMusicFiles();
        musicFilesRV.setHasFixedSize(true);
        musicFilesRV.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        musicFilesRV.setAdapter(new RecycleAdapter());
    }

    private void getMusicFiles() {
        // In this projection column 0 is the title and column 1 is the file path. Sorting by the
        // title column puts the list in title order.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA}, null, null, MediaStore.Audio.Media.TITLE);
        // A null cursor leaves both lists empty, and the screen then shows no rows.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            titles.add(cursor.getString(0));
            paths.add(cursor.getString(1));
        }
        cursor.close();
    }

    private class RecycleAdapter extends RecyclerView.Adapter<RecycleAdapter.ItemRowHolder> {

        @NonNull
        @Override
        public ItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_items, null));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemRowHolder holder, @SuppressLint("RecyclerView") final int position) {
            holder.tv.setText(titles.get(position));
            holder.playPause.setVisibility(View.GONE);
            // Odd rows get the tinted colour and even rows get white, so row 0 is white and row 1
            // is tinted.
            if (position % 2 == 1) {
                holder.tvLay.setBackgroundColor(getResources().getColor(R.color.AquaGreenTrans));
            } else {
                holder.tvLay.setBackgroundColor(getResources().getColor(R.color.white));
            }
            // Only the row at the stored index shows the tick. With the default 0 the first title
            // is ticked until the user chooses another.
            holder.ticked.setVisibility(Const.musicfilepos == position ? View.VISIBLE : View.GONE);

            holder.tvLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is fixed when the row is bound, and the lists do not change
                    // while the screen is open. A path of "/music/song.mp3" gives the file name
                    // "song.mp3".
                    MainActivity.music1Path = paths.get(position);
                    MainActivity.music1FileName = MainActivity.music1Path.substring(MainActivity.music1Path.lastIndexOf("/") + 1);
                    Const.musicfilepos = position;
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts paths, which always has the same size as titles because both are filled in
            // one loop.
            return paths.size();
        }

        public class ItemRowHolder extends RecyclerView.ViewHolder {
            TextView tv;
            ImageView img, ticked;
            RelativeLayout tvLay, playPause;

            ItemRowHolder(View view) {
                super(view);
                tvLay = (RelativeLayout) view.findViewById(R.id.rel);
                playPause = (RelativeLayout) view.findViewById(R.id.playPause);
                tv = (TextView) view.findViewById(R.id.pretv);
                ticked = (ImageView) view.findViewById(R.id.ticked);
                img = (ImageView) view.findViewById(R.id.img);
                // The row image is hidden for every row on this screen.
                img.setVisibility(View.GONE);
            }
        }
    }
}
