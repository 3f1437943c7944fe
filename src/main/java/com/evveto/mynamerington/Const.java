package com.evveto.mynamerington;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.IOException;

/**
 * Selections and echo settings shared between the screens, and small file helpers.
 */
public class Const {
    /**
     * Ticked rows of MusicFilesActivity and DelaytimeActivity.
     */
    public static int musicfilepos = 0;
    public static int delaypos = 0;

    /**
     * aecho parameters; the strings match the rows of EchoParamActivity.
     */
    public static String inGain = "0.6";
    public static String outGain = "0.6";
    public static String delays = "110";
    public static String decays = "0.5";

    /**
     * The file, tone name, RingtoneManager type and MediaStore Uri that Savedmusic and SetTone
     * hand on across a permission screen or the contact picker.
     */
    public static String selFile, selTone, selUrl;
    public static int selType;

    /**
     * "a.mp3" gives "a"; a name without a dot is returned as it is.
     */
    public static String removeExtension(String name) {
        int dot = name.lastIndexOf('.');
        // Only the last dot counts, so "a.b.mp3" gives "a.b".
        return dot == -1 ? name : name.substring(0, dot);
    }

    /**
     * Tells MediaStore that the file is gone by scanning its path.
     */
    public static void deleteFile(Context context, File file, String mimeType) {
        // Only the scan happens here; the file on disk is not touched.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{mimeType}, null);
    }

    public static void scanMedia(Context context, String path) {
        // A null mime type lets the scanner infer the type from the path's extension.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /**
     * Frees a retriever's native resources once its metadata has been read.
     */
    public static void release(MediaMetadataRetriever retriever) {
        // The catch is needed because release() is declared to throw IOException.
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
