// Stand-in for adrielcafe's AndroidAudioRecorder library (cafe.adriel.androidaudiorecorder.model.AudioChannel).
package cafe.adriel.androidaudiorecorder.model;

public enum AudioChannel {
    STEREO, MONO
}
