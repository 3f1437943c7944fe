/*
 * Turns typed text into speech: the user can preview it aloud with adjustable rate and pitch,
 * optionally with an echo effect, or save it as an audio file for MainActivity. With echo on, text
 * is first synthesized to SpeechAudio.mp3 by saveProcess, then AddEcho runs ffmpeg's aecho filter
 * into EchoTextToSpeech.mp3, and ExecuteFFMPEGBinary.onFinish either plays that file or closes the
 * screen. The letItSpeak flag carries the choice between preview (speak button) and hand-off (next
 * button) across these asynchronous callbacks. The chosen file reaches MainActivity through its
 * static music2Path and music2FileName fields, which both exit paths clear again.
 */
package com.evveto.mynamerington;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;

/**
 * onClick dispatches on the view id for the back layout, the next text and the speak button, all
 * registered in findViews.
 */
public class TextToSpeechActivity extends Activity implements View.OnClickListener
{
    /**
     * Stays null when the device cannot run ffmpeg; every echo branch tests it, so those paths
     * fall back to plain speech.
     */
    FFmpeg ffmpeg;
    TextToSpeech textToSpeech;
    RelativeLayout back;
    TextView next;
    EditText speechText;
    Button speak_btn;
    /**
     * Raw synthesized speech that ffmpeg reads, while speechPath names the echoed output it
     * writes.
     */
    File speechFile;
    MediaPlayer mediaPlayer;
    SwitchCompat echoswitch;
    String speechPath;
    String speech;
    /**
     * Mirrors the echo switch; the true default matches the switch being checked in onCreate.
     */
    boolean addEcho = true;
    /**
     * Static, so rate and pitch outlive this activity instance and the seek bars reopen at the
     * last values, each in the range 0.0 to 2.0.
     */
    public static float speechRate = 1.0F;
    public static float pitch = 1.0F;
    SeekBar speechRateSB;
    SeekBar pitchSB;
    /**
     * Builds the ffmpeg filter from the shared Const values; with the defaults restored on back it
     * reads "aecho=0.6:0.6:110:0.5".
     */
    String echostring = "aecho=" + Const.inGain + ":" + Const.outGain + ":" + Const.delays + ":" + Const.decays;
    /**
     * True while a preview is wanted, false when the result should be handed on and the screen
     * closed; read in onDone and onFinish.
     */
    boolean letItSpeak = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_to_speech_activity);

        // Must run before the listeners below, which use the views it assigns.
        findViews();

        Log.d("ffmpegTesting", "" + echostring);


        // Engine setup is asynchronous, so the language is only set once onInit reports the
        // outcome.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener()
        {

            @Override
            public void onInit(int status)
            {

                Log.d("ttsStatus", "" + status);

                // Any status other than ERROR is treated as ready, and British English is
                // selected.
                if (status != TextToSpeech.ERROR)
                {
                    textToSpeech.setLanguage(Locale.UK);
                }

            }
        });


        // A maximum of 20 with a factor of 10 gives steps of 0.1 from 0.0 to 2.0; the progress is
        // set before the listener is attached, so it triggers no callback.
        speechRateSB.setMax(20);
        speechRateSB.setProgress((int) (speechRate * 10));
        speechRateSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Progress 15 becomes a rate of 1.5, applied at once to the engine.
                speechRate = (progress / 10.0f);
                textToSpeech.setSpeechRate(speechRate);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }
        });

        pitchSB.setMax(20);
        pitchSB.setProgress((int) (pitch * 10));
        pitchSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Same mapping as the rate bar: progress 7 gives a pitch of 0.7.
                pitch = (progress / 10.0f);
                textToSpeech.setPitch(pitch);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }
        });

        echoswitch.setChecked(true);
        echoswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {

                // Stopping and resetting on each toggle ends any echoed preview as soon as the
                // mode changes.
                if (mediaPlayer != null)
                {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }

                addEcho = isChecked;

            }
        });
    }


    //              -------------------------------------------   FindViews() -----------------------------------------------
    private void findViews()
    {
        back = findViewById(R.id.back);
        next = findViewById(R.id.nextTV);
        speechText = findViewById(R.id.speech_text);
        speechRateSB = findViewById(R.id.speechRateSB);
        pitchSB = findViewById(R.id.pitchSB);
        speak_btn = findViewById(R.id.speakbtn);
        echoswitch = findViewById(R.id.echoswitch);
        // Created here so that onResume and the exit paths always have a player to stop.
        mediaPlayer = new MediaPlayer();

        // Initialize FFMPEG
        if (FFmpeg.getInstance(this).isSupported())
        {
            // ffmpeg is supported
            ffmpeg = FFmpeg.getInstance(this);
        }
        else
        {
            // ffmpeg is not supported
            Toast.makeText(this, getString(R.string.error_ffmpeg), Toast.LENGTH_SHORT).show();
        }

        //              -------------------------------------------   Listeners -----------------------------------------------
        back.setOnClickListener(this);
        next.setOnClickListener(this);
        speak_btn.setOnClickListener(this);
    }
    //              -------------------------------------------   Initialization Ends Here -----------------------------------------------

    // Writes the entered text to SpeechAudio.mp3; the listener continues once synthesis is done
    private void saveProcess()
    {
        // Whitespace-only input is rejected, though the text kept on the next line is untrimmed.
        if (speechText.getText().toString().trim().isEmpty())
        {
            speechText.setError(getString(R.string.error_text));
            return;
        }
        speech = speechText.getText().toString();
        File sdCard = Environment.getExternalStorageDirectory();
        String appName = getResources().getString(R.string.app_name);
        // A dot-prefixed folder inside an app-named folder on external storage; it is created if
        // absent.
        File dir = new File(sdCard, "/" + appName + "/.TextToSpeech");
        if (!dir.exists())
        {
            dir.mkdirs();
        }
        // This builds the same folder as dir above, so speechFile always lands in the directory
        // just created.
        String srcPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/.TextToSpeech";
        speechFile = new File(srcPath + "/", "SpeechAudio.mp3");
        // Hidden again in onError, in onDone when echo is off, or by the ffmpeg handler in
        // onFailure or onFinish when echo is on.
        CDialog.showLoading(this);

        // Replaced on each call, and it also receives onDone for later utterances started by
        // speak(), which is why onDone checks letItSpeak.
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener()
        {
            @Override
            public void onStart(String utteranceId)
            {
                Log.d("speechTest", "started");
            }

            @Override
            public void onDone(String utteranceId)
            {
                // Without ffmpeg the speech is handed on without echo.
                if (addEcho && ffmpeg != null)
                {
                    // if add echo is true
                    Log.d("speechTest", "elseee");

                    // add echo to the speech
                    new AddEcho().execute();

                    // onPreExecute runs inside execute() on this thread, so speechPath already
                    // holds the echo output path even though ffmpeg may not have written it yet.
                    MainActivity.music2Path = speechPath;
                    MainActivity.music2FileName = MainActivity.music2Path.substring(MainActivity.music2Path.lastIndexOf("/") + 1);

                }
                else
                {
                    // A preview that bypassed ffmpeg must not close the screen, so the plain file
                    // is only handed on for the next button.
                    if (!letItSpeak)
                    {
                        Log.d("speechTest", "ifff");
                        MainActivity.music2Path = speechFile.getAbsolutePath();
                        MainActivity.music2FileName = MainActivity.music2Path.substring(MainActivity.music2Path.lastIndexOf("/") + 1);

                        CDialog.hideLoading();
                        textToSpeech.shutdown();
                        finish();
                    }
                }

                Log.d("speechTest", "done");
            }

            @Override
            public void onError(String utteranceId)
            {
                Log.d("speechTest", "error");
                CDialog.hideLoading();
            }
        });

        // Starts synthesis into speechFile under a fixed utterance id; the listener above picks up
        // from onDone or onError.
        textToSpeech.synthesizeToFile(speech, null, speechFile, "utteranceId");
    }

    @Override
    public void onResume()
    {
        // Rebuilt here so Const values changed while the activity was paused shape the next echo
        // run.
        echostring = "aecho=" + Const.inGain + ":" + Const.outGain + ":" + Const.delays + ":" + Const.decays;
        mediaPlayer.stop();
        super.onResume();
    }

    @Override
    public void onBackPressed()
    {
        // Restores the default echo settings before leaving, then releases the engine and player
        // and clears the hand-off paths.
        Const.inGain = "0.6";
        Const.outGain = "0.6";
        Const.delays = "110";
        Const.decays = "0.5";

        echostring = "aecho=" + Const.inGain + ":" + Const.outGain + ":" + Const.delays + ":" + Const.decays;

        textToSpeech.stop();
        textToSpeech.shutdown();
        mediaPlayer.stop();
        mediaPlayer.release();
        MainActivity.music2Path = null;
        MainActivity.music2FileName = null;
        super.onBackPressed();
    }

    //              -------------------------------------------   Methods For MediaScanner -----------------------------------------------
    // Method to scan file so that it can be visible without using any file-manager
    private void MakeSureFileWasCreatedThenMakeAvailable(File file)
    {
        // Asks the media scanner to index the given path; the completion callback does nothing.
        MediaScannerConnection.scanFile(this.getApplicationContext(), new String[]{file.toString()}, null, new MediaScan());
    }

    private class MediaScan implements MediaScannerConnection.OnScanCompletedListener
    {
        /**
         * Intentionally left empty; scanning needs no follow-up.
         */
        @Override
        public void onScanCompleted(String path, Uri uri)
        {
        }
    }


    //              -------------------------------------------   Overrides OnClick() -----------------------------------------------
    @Override
    public void onClick(View v)
    {
        // Each case stops current audio first, so two sources never play at once.
        switch (v.getId())
        {
            // Same teardown as onBackPressed, but it also resets the player and finishes directly.
            case R.id.back:
                Const.inGain = "0.6";
                Const.outGain = "0.6";
                Const.delays = "110";
                Const.decays = "0.5";

                echostring = "aecho=" + Const.inGain + ":" + Const.outGain + ":" + Const.delays + ":" + Const.decays;

                textToSpeech.stop();
                textToSpeech.shutdown();
                if (mediaPlayer != null)
                {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.release();
                }
                MainActivity.music2Path = null;
                MainActivity.music2FileName = null;
                finish();
                break;

            case R.id.speakbtn:
                if (mediaPlayer != null)
                {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
                if (textToSpeech.isSpeaking())
                {
                    textToSpeech.stop();
                }
                // Set before the empty check, so it stays true after a rejected tap until next
                // sets it false.
                letItSpeak = true;
                if (speechText.getText().toString().trim().isEmpty())
                {
                    speechText.setError(getString(R.string.error_text));
                    return;
                }
                // The echo preview must go through a file, since ffmpeg works on files; onFinish
                // then plays the result.
                if (addEcho && ffmpeg != null)
                {
                    saveProcess();
                }
                else
                {
                    speech = speechText.getText().toString();
                    // Without echo, speech plays straight from the engine; QUEUE_FLUSH drops
                    // anything still queued.
                    textToSpeech.speak(speech, TextToSpeech.QUEUE_FLUSH, null, "utteranceId");
                }

                break;

            case R.id.nextTV:
                if (textToSpeech.isSpeaking())
                {
                    textToSpeech.stop();
                }
                if (speechText.getText().toString().trim().isEmpty())
                {
                    speechText.setError(getString(R.string.error_text));
                    return;

                }

                if (mediaPlayer != null)
                {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }

                // False makes onDone or onFinish hand the file to MainActivity and finish instead
                // of playing it.
                letItSpeak = false;
                saveProcess();
        }
    }


    //              -------------------------------------------   AddEcho() -----------------------------------------------
    @SuppressLint("StaticFieldLeak")
    private class AddEcho extends AsyncTask<Void, Void, Void>
    {
        @Override
        public void onPreExecute()
        {
            Log.d("ffmpegTesting", "" + echostring);
            // Fixed output name beside SpeechAudio.mp3, so each run replaces the previous echoed
            // file.
            speechPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/.TextToSpeech/EchoTextToSpeech.mp3";
            // The command carries no overwrite flag, so an existing output is deleted first to let
            // ffmpeg write the new file.
            if (checkPathAvailability(speechPath))
            {
                new File(speechPath).delete();
            }
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids)
        {
            // The filter chain is the current aecho string followed by a volume boost of 6.5,
            // applied to the synthesized speechFile and written to speechPath; "-c:v copy" passes
            // any video stream through untouched.
            String[] cmd = new String[]{"-i", speechFile.getAbsolutePath(), "-map", "0", "-c:v", "copy", "-af", echostring + ",volume=6.5", speechPath};

            // A fresh handler for each run, so its failed flag always starts false.
            ffmpeg.execute(cmd, new ExecuteFFMPEGBinary());
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
        }
    }


    //              -------------------------------------------   ExecuteFFMPEGBinary() -----------------------------------------------
    private class ExecuteFFMPEGBinary extends ExecuteBinaryResponseHandler
    {
        /**
         * Set by onFailure and read in onFinish to decide whether the output can be used.
         */
        boolean failed;

        @Override
        public void onFailure(String s)
        {
            CDialog.hideLoading();
            failed = true;
            Log.d("ffmpegExecuting", "Failed :>> " + s);
        }

        @Override
        public void onSuccess(String s)
        {
            Log.d("ffmpegExecuting", "Succeed :>> " + s);
        }

        @Override
        public void onProgress(String s)
        {
            Log.d("ffmpegExecuting", "onProgress :>> " + s);
        }

        @Override
        public void onStart()
        {
            Log.d("ffmpegExecuting", "started");
        }

        @Override
        public void onFinish()
        {
            Log.d("ffmpegExecuting", "finished");
            // Hidden on both outcomes, closing the dialog opened in saveProcess.
            CDialog.hideLoading();

            // A failed run leaves no echoed file: nothing is played or handed on, and the screen
            // stays open.
            if (failed)
            {
                MainActivity.music2Path = null;
                MainActivity.music2FileName = null;
                Toast.makeText(TextToSpeechActivity.this, getString(R.string.error_audio), Toast.LENGTH_SHORT).show();
                return;
            }

            // Preview mode plays the echoed file here; otherwise the path already set in onDone is
            // handed on by finishing.
            if (letItSpeak)
            {
                try
                {
                    // The old player is released and replaced, so each preview starts from a new
                    // instance; prepare() is synchronous and throws IOException if the file cannot
                    // be read.
                    mediaPlayer.release();
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(speechPath);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    Toast.makeText(TextToSpeechActivity.this, getString(R.string.error_play), Toast.LENGTH_SHORT).show();
                }
                // Cleared after a preview so a later utterance does not play again by mistake.
                letItSpeak = false;
            }
            else
            {
                // Releases the speech engine before closing, since this activity will not use it
                // again.
                textToSpeech.shutdown();
                finish();
            }

            // Scans the whole app folder, reached only after a successful run.
            MakeSureFileWasCreatedThenMakeAvailable(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name)));

        }
    }

    /**
     * Reports whether anything exists at the given path; used only to decide whether to delete an
     * old output.
     */
    private boolean checkPathAvailability(String materialpath)
    {
        File file = new File(materialpath);
        if (file.exists())
        {
            return true;
        }
        return false;
    }

}
