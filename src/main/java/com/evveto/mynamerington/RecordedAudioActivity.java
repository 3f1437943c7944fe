/*
 * Adds an echo to a recorded clip with ffmpeg's aecho filter. The four parameter rows each open
 * EchoParamActivity with a number from 1 to 4, and onResume copies the values stored in Const back
 * into the labels when the user returns. Play and next both run the same ffmpeg call into
 * echoPath, and the flag passed to addEcho decides whether the finished file is played here or
 * handed on. One MediaPlayer serves the whole screen: it is reset before each run and released in
 * onDestroy.
 */
package com.evveto.mynamerington;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;

/**
 * Echo screen for a recording (extra "path"). Its rows open EchoParamActivity; play hears the
 * recording with the echo, next hands the echoed file to MainActivity as music 2, and back leaves
 * the plain recording as music 2.
 */
public class RecordedAudioActivity extends Activity implements View.OnClickListener {

    RelativeLayout back, inGainLay, outGainLay, delayLay, decayLay;
    TextView next, inGain, outGain, delays, decays;
    ImageView play;
    MediaPlayer mediaPlayer;
    FFmpeg ffmpeg;
    String path, echoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recorded_audio_activity);
        path = getIntent().getStringExtra("path");
        // The echoed copy sits next to the recording, so ".../.Recordings/RecordedAudio.mp3" gives
        // ".../.Recordings/EchoRecordedAudio.mp3".
        echoPath = new File(path).getParent() + "/EchoRecordedAudio.mp3";

        back = (RelativeLayout) findViewById(R.id.back);
        inGainLay = (RelativeLayout) findViewById(R.id.inGainLay);
        outGainLay = (RelativeLayout) findViewById(R.id.outGainLay);
        delayLay = (RelativeLayout) findViewById(R.id.delayLay);
        decayLay = (RelativeLayout) findViewById(R.id.decayLay);
        next = (TextView) findViewById(R.id.nextTV);
        inGain = (TextView) findViewById(R.id.inGain);
        outGain = (TextView) findViewById(R.id.outGain);
        delays = (TextView) findViewById(R.id.delays);
        decays = (TextView) findViewById(R.id.decays);
        play = (ImageView) findViewById(R.id.play);
        mediaPlayer = new MediaPlayer();

        if (FFmpeg.getInstance(this).isSupported()) {
            ffmpeg = FFmpeg.getInstance(this);
        } else {
            Toast.makeText(this, getString(R.string.error_ffmpeg), Toast.LENGTH_SHORT).show();
        }

        back.setOnClickListener(this);
        inGainLay.setOnClickListener(this);
        outGainLay.setOnClickListener(this);
        delayLay.setOnClickListener(this);
        decayLay.setOnClickListener(this);
        next.setOnClickListener(this);
        play.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // EchoParamActivity writes the chosen values straight into Const.
        inGain.setText(Const.inGain);
        outGain.setText(Const.outGain);
        delays.setText(Const.delays);
        decays.setText(Const.decays);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.inGainLay:
                // The numbers 1 to 4 tell EchoParamActivity which value to edit: input gain,
                // output gain, delay and decay, in the order the rows appear here.
                openEchoParam(1);
                break;
            case R.id.outGainLay:
                openEchoParam(2);
                break;
            case R.id.delayLay:
                openEchoParam(3);
                break;
            case R.id.decayLay:
                openEchoParam(4);
                break;
            case R.id.play:
                addEcho(true);
                break;
            case R.id.nextTV:
                addEcho(false);
                break;
        }
    }

    private void openEchoParam(int pp) {
        // Stops any echo preview before the list screen opens, so it does not keep playing behind
        // it.
        mediaPlayer.reset();
        startActivity(new Intent(this, EchoParamActivity.class).putExtra("pp", pp));
    }

    /**
     * Writes the recording with aecho into echoPath, then plays it or hands it on.
     */
    private void addEcho(final boolean playIt) {
        // reset puts the player back in its idle state, which setDataSource needs before it can
        // load the new file.
        mediaPlayer.reset();
        // This command has no "-y", and ffmpeg will not overwrite an existing output file without
        // it, so the echoed file from the last run is removed first.
        new File(echoPath).delete();
        // With the default values this gives "aecho=0.6:0.6:110:0.5", meaning input gain, output
        // gain, delay in milliseconds and decay.
        String echostring = "aecho=" + Const.inGain + ":" + Const.outGain + ":" + Const.delays + ":" + Const.decays;
        CDialog.showLoading(this);
        ffmpeg.execute(new String[]{"-i", path, "-af", echostring, echoPath}, new ExecuteBinaryResponseHandler() {
            @Override
            public void onSuccess(String s) {
                // playIt is true when the call comes from the play button and false when it comes
                // from next.
                if (playIt) {
                    try {
                        mediaPlayer.setDataSource(echoPath);
                        // prepare runs synchronously and opens the finished file before start is
                        // called.
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Next replaces music 2 with the echoed file, which was the plain recording
                    // until now.
                    MainActivity.music2Path = echoPath;
                    MainActivity.music2FileName = echoPath.substring(echoPath.lastIndexOf("/") + 1);
                    finish();
                }
            }

            @Override
            public void onFailure(String s) {
                Toast.makeText(RecordedAudioActivity.this, getString(R.string.error_ffmpeg), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                // This runs after both success and failure, so the loading dialog is closed either
                // way.
                CDialog.hideLoading();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Frees the player's native resources when the screen is destroyed.
        mediaPlayer.release();
        super.onDestroy();
    }
}
