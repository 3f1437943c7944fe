/*
 * Cuts a span out of an audio file the user picks, using ffmpeg. The select button opens a content
 * picker under request code 1, and onActivityResult turns the returned Uri into a file path
 * through PathUtil and keeps it in audioPath. cutAudio then checks that path, the two times and
 * the name, in that order, before it builds the command. The loading dialog stays up from the
 * start of the run until onFinish, and a success asks MediaStore to scan the new file before the
 * saved list opens.
 */
package com.evveto.mynamerington.Mp3cutter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evveto.mynamerington.CDialog;
import com.evveto.mynamerington.Const;
import com.evveto.mynamerington.PathUtil;
import com.evveto.mynamerington.R;

import java.io.File;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;

/**
 * The MP3 cutter: a chosen audio file's stretch from start to end (in seconds) is written by
 * ffmpeg as <storage>/<app_name1>/<name>.mp3, then Savedmusic lists it.
 */
public class MainActivity extends Activity implements View.OnClickListener {

    Button select, cut, myCreation;
    TextView fileName, errorText;
    EditText startTime, endTime, name;
    String audioPath;
    FFmpeg ffmpeg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mp3_cutter);
        select = (Button) findViewById(R.id.select);
        cut = (Button) findViewById(R.id.cut);
        myCreation = (Button) findViewById(R.id.myCreation);
        fileName = (TextView) findViewById(R.id.fileName);
        errorText = (TextView) findViewById(R.id.errorText);
        startTime = (EditText) findViewById(R.id.startTime);
        endTime = (EditText) findViewById(R.id.endTime);
        name = (EditText) findViewById(R.id.name);

        // ffmpeg is assigned only when the device supports the binary; otherwise only a toast is
        // shown and the field stays null.
        if (FFmpeg.getInstance(this).isSupported()) {
            ffmpeg = FFmpeg.getInstance(this);
        } else {
            Toast.makeText(this, getString(R.string.error_ffmpeg), Toast.LENGTH_SHORT).show();
        }

        select.setOnClickListener(this);
        cut.setOnClickListener(this);
        myCreation.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("audio/*");
                startActivityForResult(intent, 1);
                break;
            case R.id.cut:
                cutAudio();
                break;
            case R.id.myCreation:
                startActivity(new Intent(this, Mp3_Cutter_Mycreation.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one the select button uses. A cancelled pick or an empty result
        // leaves the earlier file and its label as they were.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            audioPath = PathUtil.getPath(getApplicationContext(), data.getData());
            // PathUtil gives null when the provider has no data row for the Uri, and the label
            // then keeps its old text.
            if (audioPath != null) {
                // Only the part after the last slash is shown, so "/music/song.mp3" is shown as
                // "song.mp3".
                fileName.setText(audioPath.substring(audioPath.lastIndexOf("/") + 1));
            }
        }
    }

    private void cutAudio() {
        // Hides the message from an earlier attempt, so only a failure of this attempt can show
        // one.
        errorText.setVisibility(View.GONE);
        if (audioPath == null) {
            showError(R.string.error_no_file);
            return;
        }
        double start, end;
        try {
            start = Double.parseDouble(startTime.getText().toString());
            end = Double.parseDouble(endTime.getText().toString());
        } catch (NumberFormatException e) {
            showError(R.string.error_cut_range);
            return;
        }
        // Both fields are parsed as doubles, so values such as "1.5" are accepted. A negative
        // start is refused, and so is an end that does not come after the start, such as 10 and
        // 10.
        if (start < 0 || end <= start) {
            showError(R.string.error_cut_range);
            return;
        }
        if (name.getText().toString().trim().isEmpty()) {
            name.setError(getString(R.string.error_name));
            return;
        }
        // The return value of mkdirs is not read, so a folder that already exists lets the cut go
        // on as normal.
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name1));
        dir.mkdirs();
        // The name is trimmed before it becomes the file name, so " ring " gives ring.mp3 in that
        // folder.
        final String outPath = dir.getAbsolutePath() + "/" + name.getText().toString().trim() + ".mp3";
        // "-y" lets ffmpeg overwrite a file of the same name without asking. "-ss" is the start
        // and "-t" is the length, not the end. "-vn" leaves out any video or picture stream. A
        // start of 10 and an end of 25 give "-ss 10.0 -t 15.0".
        String[] cmd = new String[]{"-y", "-i", audioPath, "-ss", String.valueOf(start), "-t", String.valueOf(end - start), "-vn", outPath};

        CDialog.showLoading(this);
        ffmpeg.execute(cmd, new ExecuteBinaryResponseHandler() {
            @Override
            public void onSuccess(String s) {
                // Asks MediaStore to index the new file so that media lists can find it, then
                // opens the saved list.
                Const.scanMedia(MainActivity.this, outPath);
                startActivity(new Intent(MainActivity.this, Savedmusic.class));
            }

            @Override
            public void onFailure(String s) {
                showError(R.string.error_ffmpeg);
            }

            // onFinish follows both success and failure, so the loading dialog is closed whichever
            // way the run ends.
            @Override
            public void onFinish() {
                CDialog.hideLoading();
            }
        });
    }

    /**
     * Takes a string resource id, not text. The message stays visible until the next cut attempt
     * hides it.
     */
    private void showError(int message) {
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
    }
}
