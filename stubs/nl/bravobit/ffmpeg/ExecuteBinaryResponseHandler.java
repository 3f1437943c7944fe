// Stand-in for Bravobit's FFmpeg-Android library (nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler):
// callbacks of one ffmpeg run, empty by default.
package nl.bravobit.ffmpeg;

public class ExecuteBinaryResponseHandler {
    public void onStart() {
    }

    public void onProgress(String message) {
    }

    public void onFailure(String message) {
    }

    public void onSuccess(String message) {
    }

    public void onFinish() {
    }
}
