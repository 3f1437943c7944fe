/*
 * Lists seven silence lengths; tapping one copies the matching raw mp3 into a hidden .Silence
 * folder on external storage, stores its path and label in MainActivity's static fields and its
 * position in Const.delaypos, then closes the screen. The copy is made only when the file is not
 * there yet, and the folder is emptied first, so it holds one silence file at a time. A Facebook
 * banner is loaded into the banner container.
 */
package com.evveto.mynamerington;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DelaytimeActivity extends Activity {

    RecyclerView musicFilesRV;
    FloatingActionButton fab;
    TextView next, heading;
    RelativeLayout back;
    RecycleAdapter adapter;
    File f;
    /**
     * Row labels; entry i must match mSongs[i], since rows take their text from here but their
     * count from mSongs.
     */
    public static String[] names = {"2 Seconds", "5 Seconds", "10 Seconds", "15 Seconds", "20 Seconds",
            "30 Seconds", "60 Seconds"};

    /**
     * Raw silence clips in the same order as names; each resource id also becomes the copied
     * file's name.
     */
    public static int[] mSongs = new int[]{
            R.raw.s2,
            R.raw.s5,
            R.raw.s10,
            R.raw.s15,
            R.raw.s20,
            R.raw.s30,
            R.raw.s60
    };
    private AdView adView;

    @SuppressLint("RestrictedApi")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_file_activity);
        showfbbanner();

        musicFilesRV = (RecyclerView) findViewById(R.id.musicListRV);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        next = (TextView) findViewById(R.id.nextTV);
        back = (RelativeLayout) findViewById(R.id.back);
        heading = (TextView) findViewById(R.id.heading);
        heading.setText(R.string.delaytime);
        adapter = new RecycleAdapter();

        // This screen has no use for the floating button, so it is hidden.
        fab.setVisibility(View.GONE);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        musicFilesRV.setHasFixedSize(true);
        musicFilesRV.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        musicFilesRV.setAdapter(adapter);

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void CopyRAWtoSDCard(int id, String path) throws IOException {
        if (id != 0) {
            InputStream in = getResources().openRawResource(id);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(path);
                byte[] buff = new byte[1024];
                int read = 0;

                // read returns -1 at end of stream, which ends the loop, and each pass writes only
                // the bytes just read.
                while ((read = in.read(buff)) > 0) {
                    out.write(buff, 0, read);
                }
            } finally {
                // Both streams are closed even when a write fails; out stays null if the file
                // could not be opened, and then only the input is closed.
                in.close();
                if (out != null)
                    out.close();
            }
        }
    }

    private class RecycleAdapter extends RecyclerView.Adapter<RecycleAdapter.ItemRowHolder> {

        @NonNull
        @Override
        public ItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_items, null);
            ItemRowHolder itemRowHolder = new ItemRowHolder(inflate);

            return itemRowHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull final ItemRowHolder holder, @SuppressLint("RecyclerView") final int position) {

            holder.tv.setText(names[position]);

            // Odd rows get the tinted background and even rows white, giving alternating stripes.
            if (position % 2 == 1) {
                holder.tvLay.setBackgroundColor(getResources().getColor(R.color.AquaGreenTrans));
            } else {
                holder.tvLay.setBackgroundColor(getResources().getColor(R.color.white));
            }

            // The tick marks the row saved in Const.delaypos by an earlier choice.
            if (Const.delaypos == position) {
                holder.ticked.setVisibility(View.VISIBLE);
            } else {
                holder.ticked.setVisibility(View.GONE);
            }

            holder.tvLay.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void onClick(View v) {

                    // The file name is the resource id, so each silence length maps to one fixed
                    // path.
                    MainActivity.silencePath = Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/.Silence" + File.separator + mSongs[position] + ".mp3";
                    MainActivity.delayfileName = names[position];

                    // An existing copy is reused; only a missing file is copied.
                    if (!checkPathAvailability(MainActivity.silencePath)) {
                        // mkdir creates one level only, so the app folder has to exist before
                        // .Silence can be made inside it.
                        File appFolder = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
                        if (!appFolder.exists()) {
                            appFolder.mkdir();
                        }
                        File silenceFolder = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/.Silence");
                        if (!silenceFolder.exists()) {
                            silenceFolder.mkdir();
                        }
                        if (silenceFolder.exists()) {
                            // Empties the folder so only the newly chosen silence file stays
                            // there.
                            deleteDirectory(silenceFolder);
                        }

                        String resourceName = mSongs[position] + ".mp3";
                        try {
                            CopyRAWtoSDCard(mSongs[position], silenceFolder.getAbsolutePath() + File.separator + resourceName);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // The folder was emptied, so no delay stays chosen.
                            new File(MainActivity.silencePath).delete();
                            MainActivity.silencePath = null;
                            MainActivity.delayfileName = null;
                        }
                    }
                    // finish only schedules the close, so the lines after it still run.
                    DelaytimeActivity.this.finish();
                    Const.delaypos = position;


                    // Redraws the rows so the tick moves to the new choice.
                    notifyDataSetChanged();
                }

                private boolean checkPathAvailability(String path) {

                    File f1 = new File(path);
                    boolean result = f1.exists();
                    return result;
                }
            });


        }

        @Override
        public int getItemCount() {
            return mSongs.length;
        }


        public class ItemRowHolder extends RecyclerView.ViewHolder {
            TextView tv;
            ImageView img, ticked;
            RelativeLayout tvLay, playPause, more;

            ItemRowHolder(View view) {
                super(view);

                tvLay = (RelativeLayout) view.findViewById(R.id.rel);
                playPause = (RelativeLayout) view.findViewById(R.id.playPause);
                tv = (TextView) view.findViewById(R.id.pretv);
                more = (RelativeLayout) view.findViewById(R.id.more);
                ticked = (ImageView) view.findViewById(R.id.ticked);
                img = (ImageView) view.findViewById(R.id.img);
                // Rows here show text only, so the image is hidden.
                img.setVisibility(View.GONE);

            }

        }
    }

    /**
     * Deletes the direct entries of dir; a subfolder that still holds files stays, and a
     * non-directory is ignored.
     */
    private void deleteDirectory(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (String children1 : children) {
                new File(dir, children1).delete();
            }
        }
    }


    private void showfbbanner() {
        // A 50-dp-high Facebook banner using the placement id from string resources, added to
        // banner_container and then loaded.
        adView = new AdView(this, getString(R.string.FacebookBanner), AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

        adContainer.addView(adView);

        adView.loadAd();
    }
}
