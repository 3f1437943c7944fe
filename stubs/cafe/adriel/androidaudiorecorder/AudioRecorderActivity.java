// Stand-in for adrielcafe's AndroidAudioRecorder library (cafe.adriel.androidaudiorecorder.AudioRecorderActivity):
// a small screen built in code that records the microphone to the given file with MediaRecorder.
package cafe.adriel.androidaudiorecorder;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.io.File;
import java.io.IOException;

/**
 * MediaRecorder writes MPEG-4 with AAC audio here, whereas the library records WAV. A tap on Stop
 * here ends the screen with RESULT_OK at once.
 */
public class AudioRecorderActivity extends Activity {
    private String filePath;
    private int source;
    private int channels;
    private int sampleRate;
    private MediaRecorder recorder;
    private TextView status;
    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filePath = getIntent().getStringExtra(AndroidAudioRecorder.EXTRA_FILE_PATH);
        if (filePath == null) {
            filePath = new File(getCacheDir(), "recorded_audio.m4a").getAbsolutePath();
        }
        source = getIntent().getIntExtra(AndroidAudioRecorder.EXTRA_SOURCE, MediaRecorder.AudioSource.MIC);
        channels = getIntent().getIntExtra(AndroidAudioRecorder.EXTRA_CHANNELS, 2);
        sampleRate = getIntent().getIntExtra(AndroidAudioRecorder.EXTRA_SAMPLE_RATE, 44100);
        if (getIntent().getBooleanExtra(AndroidAudioRecorder.EXTRA_KEEP_DISPLAY_ON, false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(getIntent().getIntExtra(AndroidAudioRecorder.EXTRA_COLOR, Color.DKGRAY));
        status = new TextView(this);
        status.setTextColor(Color.WHITE);
        status.setText("Ready");
        button = new Button(this);
        button.setText("Record");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recorder == null) {
                    startRecording();
                } else {
                    stopRecording();
                }
            }
        });
        layout.addView(status);
        layout.addView(button);
        setContentView(layout);

        if (getIntent().getBooleanExtra(AndroidAudioRecorder.EXTRA_AUTO_START, false)) {
            startRecording();
        }
    }

    private void startRecording() {
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(source);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(sampleRate);
            recorder.setAudioChannels(channels);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            status.setText("Recording");
            button.setText("Stop");
        } catch (IOException | RuntimeException e) {
            releaseRecorder();
            status.setText("Could not record: " + e.getMessage());
        }
    }

    private void stopRecording() {
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopping right after starting records no data; the file is left as it is.
        }
        releaseRecorder();
        setResult(RESULT_OK);
        finish();
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    @Override
    public void onBackPressed() {
        releaseRecorder();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onDestroy() {
        releaseRecorder();
        super.onDestroy();
    }
}
