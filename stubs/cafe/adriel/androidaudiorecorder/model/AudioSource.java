// Stand-in for adrielcafe's AndroidAudioRecorder library (cafe.adriel.androidaudiorecorder.model.AudioSource):
// the MediaRecorder audio source to record from.
package cafe.adriel.androidaudiorecorder.model;

import android.media.MediaRecorder;

public enum AudioSource {
    MIC(MediaRecorder.AudioSource.MIC), CAMCORDER(MediaRecorder.AudioSource.CAMCORDER);

    private final int source;

    AudioSource(int source) {
        this.source = source;
    }

    public int getSource() {
        return source;
    }
}
