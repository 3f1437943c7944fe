/*
 * Lets the user choose a main track, a second track and a silence clip, play them together, and
 * pass them to AsyncTaskClass to be saved. The paths and display names live in public static
 * fields, so onResume copies them into the labels every time the screen returns. The second track
 * comes from a list overlay whose rows clear it, open a text-to-speech screen, open the system
 * file picker (request code 1) or record from the microphone (request code 0). Play builds fresh
 * players and repeats the shorter track with the silence clip while the longer one plays once.
 * Save may first show a loaded interstitial ad, then asks for a name; back clears the shared state
 * and releases the players.
 */
package com.evveto.mynamerington;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cafe.adriel.androidaudiorecorder.AndroidAudioRecorder;
import cafe.adriel.androidaudiorecorder.model.AudioChannel;
import cafe.adriel.androidaudiorecorder.model.AudioSampleRate;
import cafe.adriel.androidaudiorecorder.model.AudioSource;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Acts as the click listener for its own views and as the listener for its native ad; both roles
 * are wired up in onCreate and findViews.
 */
public class MainActivity extends Activity implements View.OnClickListener,NativeAdListener {

    RelativeLayout music1Lay, delayLay, music2Lay, back, preReLay;
    TextView music1, delaytime, music2,headingMain;
    ImageView play, save;
    SeekBar volume;
    /**
     * These paths and names are static, so they outlive this activity instance and are cleared
     * only by the two exit paths in onBackPressed and the back button. music1Path and
     * music1FileName are not assigned in this class; they are only read and cleared here.
     */
    public static String music1Path,music1FileName, music2Path, music2FileName, silencePath,delayfileName;
    /**
     * All three players are replaced on every play tap, stopped and reset when another screen
     * opens, and released on exit or when the longer track finishes; any of them may be null after
     * that release.
     */
    MediaPlayer music1MP, music2MP, silenceMP;
    private ConnectionDetector cd;
    AlertDialog.Builder builder;
    InterstitialAd mInterstitialAd;
    /**
     * Set to false in onResume and true in onPause; the save button does nothing while it is true.
     */
    boolean interstitialCanceled;

    RecyclerView musicListRecyclerview;
    MusicListAdapter musicListAdapter;

    /**
     * Index of the ticked row in the second-track list; it drops back to 0 whenever the second
     * track is cleared, fails to load or a recording is cancelled.
     */
    int pos = 0;
    /**
     * Set once in findViews to the same file under the hidden .Recordings folder; each recording
     * is pointed at this path.
     */
    String filePath;
    @SuppressLint("StaticFieldLeak")
    public static MainActivity mainActivity;
    /**
     * Written only by getRepetitionNumberandFile: true when track 1 is the shorter track and is
     * the one repeated.
     */
    boolean repeatM1 = false;
    Uri tryuri;
    String[] chooseAudioAction;
    private NativeAd nativeAd;
    FrameLayout Fram;
    /**
     * The repeat count from getRepetitionNumberandFile, kept so the save dialog can hand it to
     * AsyncTaskClass.
     */
    int repetitionNumberandFile;
    /**
     * Builds the screen in order: it starts the native ad load, finds the views, binds the list
     * and volume bar, then makes sure the default silence clip exists on external storage.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
//================ Facebook Ads ===============


        try{
            // A failed ad setup is only printed, so the rest of onCreate still runs.
            Fram=(FrameLayout)findViewById(R.id.Fram);
            nativeAd= new NativeAd(this, getString(R.string.FacebookNative));
            nativeAd.setAdListener(this);
            nativeAd.loadAd();
        }catch (Exception e){
            e.printStackTrace();
        }

//=====================================
        findViews();
        // The list's row count and row labels come from this array, so it must be loaded before
        // the adapter draws any row.
        chooseAudioAction=getResources().getStringArray(R.array.postfix);
        musicListRecyclerview.setHasFixedSize(true);
        musicListRecyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        musicListRecyclerview.setAdapter(musicListAdapter);

        try {
            // Declared final because the seek bar listener below captures it; the bar's range is 0
            // to the music stream's maximum and starts at the current level.
            final AudioManager audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
            if (audioManager != null) {
                volume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                volume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            }
            volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // A flags value of 0 changes the music stream level with no system volume UI
                    // and no feedback sound.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The default silence clip is named after the first entry of DelaytimeActivity.mSongs,
        // which is passed below as a raw resource id, so the file name is that number plus ".mp3".
        // The matching display name comes from the same index of DelaytimeActivity.names.
        silencePath=Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/.Silence" + File.separator + DelaytimeActivity.mSongs[0] + ".mp3";
        delayfileName=DelaytimeActivity.names[0];
        boolean pathPresent = checkPathAvailability(silencePath);
        // The clip is copied only when the file is absent. mkdir makes one level, so the app
        // folder is created before its .Silence child.
        if (!pathPresent) {
            String root = String.valueOf(Environment.getExternalStorageDirectory());
            String Appname = getString(R.string.app_name);
            File myDir_folder = new File(root + "/" + Appname);
            if (!myDir_folder.exists()) {
                myDir_folder.mkdir();
            }
            root = String.valueOf(Environment.getExternalStorageDirectory());
            Appname = getString(R.string.app_name);
            File myDir_nested = new File(root + "/" + Appname + "/.Silence");
            if (!myDir_nested.exists()) {
                myDir_nested.mkdir();
            }
            String name = DelaytimeActivity.mSongs[0]+ ".mp3";
            try {
                CopyRAWtoSDCard(DelaytimeActivity.mSongs[0], myDir_nested.getAbsolutePath() + File.separator + name);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
    private boolean checkPathAvailability(String path) {
        return new File(path).exists();
    }

    /**
     * Streams a raw resource into a file in 1024-byte chunks; FileOutputStream replaces any
     * existing file at the path. An id of 0 copies nothing. Both streams are closed in the finally
     * block even when a read or write throws, and the IOException then reaches the caller.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void CopyRAWtoSDCard(int id, String path) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        if (id == 0) {

        } else {
            try {
                byte[] buff = new byte[1024];
                int read = 0;
                in = getResources().openRawResource(id);
                out = new FileOutputStream(path);
                if (in != null && out != null) {
                    // read returns -1 at end of stream, which ends the loop.
                    while ((read = in.read(buff)) > 0) {
                        out.write(buff, 0, read);
                    }

                }

            } finally {
                if (out != null)
                    out.close();
                if (in != null)
                    in.close();
            }
        }
    }
    /**
     * Refreshes the labels from the static names, because other screens may have changed them
     * while this one was hidden, and shows "none" for each null name. A null second track also
     * resets pos, so the list ticks row 0. A new interstitial is requested on every resume when
     * the ADS_VISIBILITY string equals "YES".
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onResume() {
        // Any screen that returns here, including the text-to-speech screen, finds the list
        // overlay closed.
        preReLay.setVisibility(View.GONE);
        music1.setText(music1FileName);
        music2.setText(music2FileName);
        delaytime.setText(delayfileName);

        if (music1FileName==null){
            music1.setText(R.string.none);
        }
        if (music2FileName==null){
            music2.setText(R.string.none);
            pos = 0;
        }
        if (delayfileName==null){
            delaytime.setText(R.string.none);
        }
        interstitialCanceled = false;
        if (getResources().getString(R.string.ADS_VISIBILITY).equals("YES")) {
            CallNewInsertial();
        }
        super.onResume();
    }

    /**
     * Back works in two steps. With the list overlay open, it closes the overlay and only stops
     * the players. Otherwise it clears every shared path and name and both Const positions, so the
     * next launch starts empty, then releases the players and finishes. The back button in onClick
     * repeats this exactly, so change both together.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        if (preReLay.getVisibility() == View.VISIBLE) {
            preReLay.setVisibility(View.GONE);
            if (music1MP != null)
                music1MP.stop();
            if (music2MP != null)
                music2MP.stop();
            if (silenceMP != null)
                silenceMP.stop();
        } else {
            music1Path=null;
            music2Path=null;
            music1FileName=null;
            music2FileName=null;
            silencePath=null;
            delayfileName=null;
            Const.musicfilepos=0;
            Const.delaypos=0;
            delaytime.setText(R.string.none);
            music1.setText(R.string.none);
            music2.setText(R.string.none);
            if (music1MP != null) {
                music1MP.stop();
                music1MP.reset();
                music1MP.release();
            }
            if (music2MP != null) {
                music2MP.stop();
                music2MP.reset();
                music2MP.release();
            }
            if (silenceMP != null) {
                silenceMP.stop();
                silenceMP.reset();
                silenceMP.release();
            }
            finish();
        }
    }
    /**
     * Request code 1 is the file picker and 0 is the recorder, matching rows 2 and 3 of the list.
     * For the picker, only a null intent is skipped and resultCode is not checked.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hidden on every result, because rows 2 and 3 leave the overlay open while their screen
        // is shown.
        preReLay.setVisibility(View.GONE);

        if(requestCode == 1) {
            if(null != data) {
                try {
                    tryuri=data.getData();
                    // The file name is the text after the last slash, for example
                    // "/storage/Music/song.mp3" gives "song.mp3". Any exception from resolving or
                    // slicing the path resets the second track to none and pos to 0.
                    music2Path = PathUtil.getPath(getApplicationContext(), data.getData());
                    Log.d("bbbbbbbb","pathact"+music2Path);
                    music2FileName = music2Path.substring(music2Path.lastIndexOf("/") + 1);
                    music2.setText(music2FileName);
                }catch (Exception e){
                    e.printStackTrace();
                    pos = 0;
                    music2FileName = null;
                    music2.setText(R.string.none);
                }
            }
        }
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                // A finished recording becomes the second track at the fixed filePath, and
                // RecordedAudioActivity is opened with that same path under the "path" extra.
                music2Path =filePath;
                music2FileName = music2Path.substring(music2Path.lastIndexOf("/") + 1);
                music2.setText(music2FileName);
                Intent intent = new Intent(MainActivity.this, RecordedAudioActivity.class);
                intent.putExtra("path", filePath);
                startActivity(intent);
            } else if (resultCode == RESULT_CANCELED) {
                pos = 0;
                Toast.makeText(this, "No audio is recorded.", Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * Dispatches on view id for the six views registered in findViews.
     */
    @SuppressLint({"SetTextI18n", "WrongConstant"})
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                if (preReLay.getVisibility() == View.VISIBLE) {
                    preReLay.setVisibility(View.GONE);
                    if (music1MP != null)
                        music1MP.stop();
                    if (music2MP != null)
                        music2MP.stop();
                    if (silenceMP != null)
                        silenceMP.stop();
                } else {
                    music1Path=null;
                    music2Path=null;
                    music1FileName=null;
                    music2FileName=null;
                    silencePath=null;
                    delayfileName=null;
                    Const.musicfilepos=0;
                    Const.delaypos=0;
                    delaytime.setText(R.string.none);
                    music1.setText(R.string.none);
                    music2.setText(R.string.none);
                    if (music1MP != null) {
                        music1MP.stop();
                        music1MP.reset();
                        music1MP.release();
                    }
                    if (music2MP != null) {
                        music2MP.stop();
                        music2MP.reset();
                        music2MP.release();
                    }
                    if (silenceMP != null) {
                        silenceMP.stop();
                        silenceMP.reset();
                        silenceMP.release();
                    }
                    finish();
                }
                break;
            // Every branch that opens another screen first stops and resets all three players, so
            // nothing keeps playing behind it. Reset players are idle, which is fine because play
            // always builds new ones.
            case R.id.music1Lay:
                if (music1MP != null) {
                    music1MP.stop();
                    music1MP.reset();
                }
                if (music2MP != null) {
                    music2MP.stop();
                    music2MP.reset();
                }
                if (silenceMP != null) {
                    silenceMP.stop();
                    silenceMP.reset();
                }
                startActivity(new Intent(this, MusicFilesActivity.class));
                break;
            // Opens the in-place list instead of a new screen; notifyDataSetChanged redraws the
            // rows so the tick matches the current pos.
            case R.id.music2Lay:
                if (music1MP != null) {
                    music1MP.stop();
                    music1MP.reset();
                }
                if (music2MP != null) {
                    music2MP.stop();
                    music2MP.reset();
                }
                if (silenceMP != null) {
                    silenceMP.stop();
                    silenceMP.reset();
                }
                preReLay.setVisibility(View.VISIBLE);
                headingMain.setText(getString(R.string.select_music2));
                musicListAdapter.notifyDataSetChanged();

                break;
            case R.id.delayLay:
                if (music1MP != null) {
                    music1MP.stop();
                    music1MP.reset();
                }
                if (music2MP != null) {
                    music2MP.stop();
                    music2MP.reset();
                }
                if (silenceMP != null) {
                    silenceMP.stop();
                    silenceMP.reset();
                }
                startActivity( new Intent(this, DelaytimeActivity.class));
                break;
            case R.id.save:
                // After onPause this does nothing until onResume. If the ad is loaded,
                // ContinueIntent runs later from the ad's onAdClosed callback; otherwise it runs
                // at once.
                if (!interstitialCanceled) {
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded())
                        mInterstitialAd.show();
                    else
                        ContinueIntent();
                }
                break;
            case R.id.play:

                // The old players are released and replaced before each preview, so repeated taps
                // never leave two previews playing.
                if (music1MP != null) {
                    music1MP.stop();
                    music1MP.reset();
                    music1MP.release();
                }
                if (music2MP != null) {
                    music2MP.stop();
                    music2MP.reset();
                    music2MP.release();
                }
                if (silenceMP != null) {
                    silenceMP.stop();
                    silenceMP.reset();
                    silenceMP.release();
                }
                music1MP = new MediaPlayer();
                music2MP = new MediaPlayer();
                silenceMP = new MediaPlayer();
                // All three paths must be set; otherwise only the informational dialog below is
                // shown.
                if (music1Path != null && music2Path != null && silencePath != null) {

                    // This sets repeatM1 and the count, but the preview below does not use them;
                    // it repeats by chaining completion callbacks and only logs the count.
                    repetitionNumberandFile = getRepetitionNumberandFile();
                    Log.d("repetition", ": " + repetitionNumberandFile);

                    // Both tracks start at once, second track first. The silence clip is only
                    // prepared here and is started by a completion callback. An IOException shows
                    // a toast and leaves the switch through break, before any callback is set.
                    try {
                        music1MP.setDataSource(music1Path);
                        music2MP.setDataSource(music2Path);
                        silenceMP.setDataSource(silencePath);
                        music2MP.prepare();
                        music2MP.start();
                        music1MP.prepare();
                        music1MP.start();
                        silenceMP.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, R.string.error_play, Toast.LENGTH_SHORT).show();
                        break;
                    }
//=========== M1 is more than M2 start play==============
                    if (music1MP.getDuration() > music2MP.getDuration()) {

                        // Track 1 is strictly longer here, so track 2 and the silence clip take
                        // turns until track 1 ends. Example: track 1 60 s, track 2 20 s, silence 5
                        // s; track 2 starts at 0, 25 and 50 s, and the last pass is cut off at 60
                        // s.
                        music2MP.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        silenceMP.start();

                                    }
                                }
                        );
                        silenceMP.setOnCompletionListener(
                                new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        // Calling start on a player that has completed replays it
                                        // from the beginning, which is what makes the loop repeat.
                                        music2MP.start();
                                    }
                                }
                        );
                        music1MP.setOnCompletionListener(
                                new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        // The longer track ending tears down all three players and
                                        // nulls the fields, so later null checks in back, play and
                                        // save skip them.
                                        music2MP.stop();
                                        music2MP.reset();
                                        music2MP.release();
                                        music2MP=null;
                                        silenceMP.stop();
                                        silenceMP.reset();
                                        silenceMP.release();
                                        silenceMP=null;
                                        music1MP.reset();
                                        music1MP.release();
                                        music1MP=null;
                                    }
                                }
                        );
                    } else {
//=========== M2 is more than M1 start play==============
                        music1MP.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        // Equal durations also take this branch. Here track 1 is
                                        // the one that alternates with silence until track 2
                                        // finishes.
                                        silenceMP.start();

                                    }
                                }
                        );
                        silenceMP.setOnCompletionListener(
                                new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        music1MP.start();
                                    }
                                }
                        );
                        music2MP.setOnCompletionListener(
                                new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        // Mirror of the teardown above, started by track 2
                                        // finishing instead.
                                        music1MP.stop();
                                        music1MP.reset();
                                        music1MP.release();
                                        music1MP=null;
                                        silenceMP.stop();
                                        silenceMP.reset();
                                        silenceMP.release();
                                        silenceMP=null;
                                        music2MP.reset();
                                        music2MP.release();
                                        music2MP=null;
                                    }
                                }
                        );
                    }

                } else {
                    // The OK button only closes the dialog; the user must then pick the missing
                    // tracks.
                    builder = new AlertDialog.Builder(this);
                    builder.setTitle(getResources().getString(R.string.dlg_confm_title));
                    builder.setMessage(getResources().getString(R.string.music_path_empty));
                    builder.setPositiveButton(getResources().getString(R.string.okay), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                }

                break;
        }
    }



    /**
     * Durations are in milliseconds. The count is the longer track divided by the shorter track
     * plus silence, using integer division, plus 1. Example: track 1 60000, track 2 20000, silence
     * 5000 gives 60000 / 25000 = 2, then 3, with repeatM1 false. When the durations are equal, the
     * first branch is taken and repeatM1 is false.
     */
    private int getRepetitionNumberandFile() {
        int m1Time = getAudioPathDuration(music1Path);
        int m2Time = getAudioPathDuration(music2Path);
        int silencetimeforM1 = getAudioPathDuration(silencePath);
        int reptitionNumber;
        if (m1Time >= m2Time) {
            reptitionNumber = m1Time / (m2Time + silencetimeforM1);
            reptitionNumber = reptitionNumber + 1;
            repeatM1 = false;
            return reptitionNumber;
        } else {
            reptitionNumber = m2Time / (m1Time + silencetimeforM1);
            reptitionNumber = reptitionNumber + 1;
            repeatM1 = true;
            return reptitionNumber;
        }

    }

    /**
     * Reads the duration in milliseconds from the file's metadata. Const.release is called before
     * the string is parsed, so the retriever is handed back before a possible
     * NumberFormatException from a missing or non-numeric value.
     */
    private int getAudioPathDuration(String path) {
        Uri uri= Uri.parse(path);
        // These logs always print both track paths, whatever path was passed in.
        Log.d("pathofm1andm2","m1: "+music1Path);
        Log.d("pathofm1andm2","m2: "+music2Path);
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        metaRetriever.setDataSource(getApplicationContext(), uri);
        String out = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        Const.release(metaRetriever);
        int timeLenght = Integer.parseInt(out);
        return timeLenght;
    }

    /**
     * Deletes only the direct children of a directory and keeps the directory itself. File.delete
     * does not remove a non-empty child folder, and a plain file passed here is left as it is.
     */
    private void deleteDirectory(File directory) {
        if (directory.isDirectory()) {
            String[] children = directory.list();
            for (String child : children) {
                new File(directory, child).delete();
            }
        }
    }

    /**
     * Besides looking up views, this creates the initial players and the list adapter, sets the
     * static mainActivity reference and prepares the recording folder. onCreate relies on it
     * running before the list and volume bar are configured.
     */
    private void findViews() {
        music1Lay = (RelativeLayout) findViewById(R.id.music1Lay);
        music2Lay = (RelativeLayout) findViewById(R.id.music2Lay);
        delayLay = (RelativeLayout) findViewById(R.id.delayLay);
        back = (RelativeLayout) findViewById(R.id.back);
        music1 = (TextView) findViewById(R.id.music1);
        music2 = (TextView) findViewById(R.id.music2);
        delaytime = (TextView) findViewById(R.id.delaytime);
        headingMain = (TextView) findViewById(R.id.headingMain);
        preReLay = (RelativeLayout) findViewById(R.id.preReLay);
        save = (ImageView) findViewById(R.id.save);
        play = (ImageView) findViewById(R.id.play);
        volume = (SeekBar) findViewById(R.id.volumeSB);
        musicListRecyclerview= (RecyclerView) findViewById(R.id.musiclistRecyclerView);
        music1MP = new MediaPlayer();
        music2MP = new MediaPlayer();
        silenceMP = new MediaPlayer();
        musicListAdapter = new MusicListAdapter();
        mainActivity = this;
        // mkdirs also creates the app folder if it is missing, so this works on a fresh install.
        final File mediaStorage = new File(Environment.getExternalStorageDirectory(), "/" + getResources().getString(R.string.app_name) + "/.Recordings");
        if (!mediaStorage.exists())
            mediaStorage.mkdirs();
        filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/.Recordings" + "/RecordedAudio.mp3";

        music1Lay.setOnClickListener(this);
        music2Lay.setOnClickListener(this);
        save.setOnClickListener(this);
        play.setOnClickListener(this);
        back.setOnClickListener(this);
        delayLay.setOnClickListener(this);

    }

    /**
     * Needs all three paths, like play. It computes the repeat count first, because the name
     * dialog's callback passes the stored count and repeatM1 to the task. The players are stopped
     * so the preview does not play during saving. The default name is "Djmusic-" plus the current
     * time in milliseconds, so each tap suggests a different name.
     */
    private void ContinueIntent() {
        if (music2Path != null && music1Path != null && silencePath != null) {
            repetitionNumberandFile=getRepetitionNumberandFile();


            if (music1MP != null) {
                music1MP.stop();
                music1MP.reset();
            }
            if (music2MP != null) {
                music2MP.stop();
                music2MP.reset();
            }
            if (silenceMP != null) {
                silenceMP.stop();
                silenceMP.reset();
            }

            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.rename_dialouge);
            final EditText editText = (EditText) dialog.findViewById(R.id.editText);
            Button okay = (Button) dialog.findViewById(R.id.okay);
            Button cancel = (Button) dialog.findViewById(R.id.cancel);
            TextView heading = (TextView) dialog.findViewById(R.id.heading);
            heading.setText(R.string.save);
            editText.setText("Djmusic-" + System.currentTimeMillis());
            okay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A blank or whitespace-only name, or the name of a saved mix, is rejected, and
                    // the dialog stays open.
                    String name = editText.getText().toString().trim();
                    if (name.isEmpty()) {
                        editText.setError(getString(R.string.error_name));
                    } else if (new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name) + "/Merged/" + name + ".mp3").exists()) {
                        editText.setError(getString(R.string.error_name_exists));
                    } else {
                        dialog.dismiss();
                        // The dialog is dismissed first. The task gets the application context,
                        // the repeat count, repeatM1 and the trimmed name.
                        new AsyncTaskClass(getApplicationContext(),repetitionNumberandFile,repeatM1,name);
                    }
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();

        } else {
            builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.dlg_confm_title));
            builder.setMessage(getResources().getString(R.string.music_path_empty));
            builder.setPositiveButton(getResources().getString(R.string.okay), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();

        }
    }

    /**
     * With no connection, mInterstitialAd keeps the null set by onPause, so a save tap then goes
     * straight to ContinueIntent. Otherwise a new ad is built and loaded, and closing it continues
     * the save.
     */
    private void CallNewInsertial() {

        cd = new ConnectionDetector(this);
        if (!cd.isConnectingToInternet()) {
            return;
        } else {

            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.AdmobFullScreenAdsID));
            requestNewInterstitial();
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    ContinueIntent();

                }
            });
        }
    }

    /**
     * An empty default request; the load result is seen only through isLoaded on save.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Drops the interstitial and blocks save, so an ad cannot be shown or a save started for a
     * screen that is no longer in front.
     */
    @Override
    public void onPause() {
        mInterstitialAd = null;
        interstitialCanceled = true;
        super.onPause();
    }

    // MusicList adapter=================================================
    private class MusicListAdapter extends RecyclerView.Adapter<MusicListAdapter.ItemRowHolder> {

        /**
         * Rows come from chooseAudioAction by index, and the tick follows pos. The actions in
         * onBindViewHolder use fixed indexes 0 to 3, so the string array must keep that order.
         */
        @NonNull
        @Override
        public ItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_items, null);
            return new MusicListAdapter.ItemRowHolder(v);
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onBindViewHolder(@NonNull final ItemRowHolder holder, @SuppressLint("RecyclerView") final int position) {
            // The shared row layout includes a play or pause control that this list never shows.
            holder.playPause.setVisibility(View.GONE);
            holder.tv.setText(chooseAudioAction[position]);
            if (pos == position) {
                holder.ticked.setVisibility(View.VISIBLE);
            } else {
                holder.ticked.setVisibility(View.GONE);
            }
            // Rows alternate colours by index: rows 1 and 3 get the translucent tint and rows 0
            // and 2 stay white.
            if (position % 2 == 1) {
                holder.tvLay.setBackgroundColor(getResources().getColor(R.color.AquaGreenTrans));
            } else {
                holder.tvLay.setBackgroundColor(getResources().getColor(R.color.white));
            }
            holder.tvLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (position) {
                        case 0:
                            // Row 0 clears the second track and closes the overlay itself. The
                            // other rows leave the overlay open, and it is closed by
                            // onActivityResult or onResume when their screen returns.
                            preReLay.setVisibility(View.GONE);
                            pos = 0;
                            music2Path = null;
                            music2FileName = null;
                            music2.setText(chooseAudioAction[0]);
                            break;
                        case 1:
                            // Rows 1 and 3 set the same four Const values before opening their
                            // screen; the text-to-speech screen is started without a request code,
                            // so no result comes back here.
                            pos = 1;
                            Const.inGain = "0.6";
                            Const.outGain = "0.6";
                            Const.delays = "110";
                            Const.decays = "0.5";
                            startActivity(new Intent(getApplicationContext(), TextToSpeechActivity.class));
                            break;
                        case 2:
                            pos = 2;
                            Intent  intent = new Intent();
                            intent.setType("audio/*");
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            // Request code 1 routes the chosen file to the picker branch of
                            // onActivityResult.
                            startActivityForResult(intent, 1);

                            break;
                        case 3:
                            // Records stereo microphone audio at 48 kHz to filePath, waiting for
                            // the user to start and keeping the display on. The result comes back
                            // with request code 0.
                            pos = 3;
                            Const.inGain = "0.6";
                            Const.outGain = "0.6";
                            Const.delays = "110";
                            Const.decays = "0.5";
                            // Calling the android audio recorder
                                    AndroidAudioRecorder.with(MainActivity.this)
                                            .setFilePath(filePath)
                                            .setColor(getResources().getColor(R.color.colorPrimary))
                                            .setRequestCode(0)

                                            .setSource(AudioSource.MIC)
                                            .setChannel(AudioChannel.STEREO)
                                            .setSampleRate(AudioSampleRate.HZ_48000)
                                            .setAutoStart(false)
                                            .setKeepDisplayOn(true)

                                            // Start recording
                                            .record();
                            break;
                    }
                }
            });

        }


        @Override
        public int getItemCount() {
            // One row per entry in the string array loaded in onCreate.
            return chooseAudioAction.length;
        }

        public class ItemRowHolder extends RecyclerView.ViewHolder {

            RelativeLayout tvLay, playPause;
            TextView tv;
            ImageView ticked;

            /**
             * Looks up the row's views once, so binding a recycled row needs no further lookups.
             */
            ItemRowHolder(View v1) {
                super(v1);
                this.tvLay = (RelativeLayout) v1.findViewById(R.id.rel);
                this.playPause = (RelativeLayout) v1.findViewById(R.id.playPause);
                this.tv = (TextView) v1.findViewById(R.id.pretv);
                this.ticked = (ImageView) v1.findViewById(R.id.ticked);
            }
        }
    }

//====================Facebook===========================
    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    /**
     * Load errors are ignored, which leaves the ad frame empty.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Renders the native ad at the 300 height type only when the placement id matches the
        // configured one; each matching load adds another view to the frame.
        if (ad.getPlacementId().equals(getString(R.string.FacebookNative))) {
            View adView = NativeAdView.render(MainActivity.this, nativeAd, NativeAdView.Type.HEIGHT_300);
            Log.e("Native Ad", "Loaded");
            Fram.addView(adView);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
