package com.evveto.mynamerington;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.function.BooleanSupplier;

/**
 * Real sound files made with ffmpeg, what the phone's media framework would know of them, and a
 * wait that lets background work post back to the main thread.
 */
public class TestSupport {

    /**
     * Writes a tone of the given length as MP3 and tells the media stand-ins its duration.
     */
    public static File tone(File file, double seconds) throws Exception {
        // Throws a NullPointerException for a file with no parent folder; an existing folder is
        // fine.
        file.getParentFile().mkdirs();
        // -y overwrites an old file. ffmpeg must be on the PATH, and the output format follows the
        // file's extension.
        run("ffmpeg", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-ac", "2", file.getAbsolutePath());
        // Truncates to whole milliseconds: 1.5 s gives 1500.
        know(file.getAbsolutePath(), (int) (seconds * 1000));
        return file;
    }

    /**
     * Registers a file's duration with MediaMetadataRetriever (as path and as Uri) and MediaPlayer.
     */
    public static void know(String path, int millis) {
        Context context = RuntimeEnvironment.getApplication();
        String ms = String.valueOf(millis);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(path), MediaMetadataRetriever.METADATA_KEY_DURATION, ms);
        // The same duration under a Uri parsed from the path, for code that opens the file by Uri.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, Uri.parse(path)), MediaMetadataRetriever.METADATA_KEY_DURATION, ms);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    /**
     * The real length of an audio file in seconds, as ffprobe reads it.
     */
    public static double duration(File file) throws Exception {
        // csv=p=0 prints only the number, and trim drops the newline run() adds. A non-numeric
        // answer throws NumberFormatException.
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file.getAbsolutePath()).trim());
    }

    /**
     * Runs the main looper until the condition holds, for at most 60 seconds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The pause gives background threads time to post before the next idle.
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    static String run(String... command) throws Exception {
        // Error output is merged so a failure message shows it. All output is read before waitFor,
        // so a full pipe cannot stall the process.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line).append('\n');
            }
        }
        if (process.waitFor() != 0) {
            throw new AssertionError(String.join(" ", command) + "\n" + out);
        }
        return out.toString();
    }
}
