/*
 * Starts playing one file as soon as the screen opens, using the name and path that
 * MyRingtone_Language_utils holds. One MediaPlayer is prepared in onCreate. The button switches
 * between pause and play and keeps its label in step, the completion listener sets the label back
 * to play when the file ends, and onDestroy releases the player.
 */
package com.evveto.mynamerington.mynameringtonemaker;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evveto.mynamerington.R;

import java.io.IOException;

/**
 * Plays the ringtone just saved (MyRingtone_Language_utils.savedPath); the button pauses and
 * plays it again.
 */
public class MyRingtone_Player extends Activity {
    MediaPlayer mediaPlayer;
    Button btnPlay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        ((TextView) findViewById(R.id.audioName)).setText(MyRingtone_Language_utils.audionamed);
        btnPlay = (Button) findViewById(R.id.btnPlay);
        mediaPlayer = new MediaPlayer();
        try {
            // prepare blocks until the file is ready. On an IOException the error is only logged,
            // and the button keeps the text from its layout.
            mediaPlayer.setDataSource(MyRingtone_Language_utils.savedPath);
            mediaPlayer.prepare();
            mediaPlayer.start();
            btnPlay.setText(R.string.pause);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                btnPlay.setText(R.string.play);
            }
        });

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    btnPlay.setText(R.string.play);
                } else {
                    // After playback has completed, start plays the file again from the beginning.
                    mediaPlayer.start();
                    btnPlay.setText(R.string.pause);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        mediaPlayer.release();
        super.onDestroy();
    }
}
