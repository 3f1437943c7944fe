/*
 * Builds and runs ffmpeg jobs that turn the two tracks and the silence clip chosen in
 * MainActivity's static fields into one mixed mp3 in the app's Merged folder. The constructor
 * reads those selections, empties the temp folder, reads a duration for progress, builds a concat
 * command when more than one repeat is asked for, shows a progress dialog and starts the first
 * run. With repeats, MergeSilence first joins copies of one track and silences into a temp file,
 * and the response handler's onFinish then starts CreateFinalFile, which mixes that file with the
 * other track. With one repeat CreateFinalFile runs at once. After the last successful run,
 * onFinish clears the shared selections, closes MainActivity and opens FirstActivity.
 */
package com.evveto.mynamerington;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;

public class AsyncTaskClass {
    /**
     * Number of track copies to join; onFinish sets it to 1 after the merge run, so the following
     * onFinish takes the final branch.
     */
    private int repetition;
    /**
     * Also decides, in CreateFinalFile, whether the merged temp file replaces music1 or music2 in
     * the final mix.
     */
    private boolean repeatM1;

    private Context context;
    FFmpeg ffmpeg;
    /**
     * Shared by both runs: each task's onPreExecute relabels and shows it, onProgress moves its
     * bar, and onFinish dismisses it.
     */
    MaterialDialog progressDialog;
    private String filePath;
    private String mergedSilencepath;
    /**
     * Length in milliseconds of the track that is not repeated; onProgress divides elapsed output
     * time by it.
     */
    int duration;
    /**
     * Arguments for the merge run, filled only when repetition is greater than 1.
     */
    private ArrayList<String> fullCommand = new ArrayList<>();
    /**
     * Set once a merge command is built; CreateFinalFile then mixes the temp file in place of the
     * repeated track.
     */
    private boolean repeated = false;
    File midFolder;

    AsyncTaskClass(Context context, int repetition, boolean repeatM1, String file) {
        this.context = context;
        this.repetition = repetition;
        this.repeatM1 = repeatM1;

        // mkdirs also creates the app folder above Merged when it is missing.
        File makeFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + context.getString(R.string.app_name) + "/Merged");
        if (!makeFolder.exists()) {
            makeFolder.mkdirs();
        }
        midFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + context.getString(R.string.app_name) + "/.MidFolder");
        if (!midFolder.exists()) {
            midFolder.mkdirs();
        }

        // Removes files left in the temp folder by earlier jobs before this job writes its own
        // file there.
        if (midFolder != null && midFolder.exists()) {
            deleteDirectory(midFolder);
        }

        filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + context.getString(R.string.app_name) + "/Merged/"
                + file + ".mp3";

        // The current time in the name gives each job its own temp file name.
        mergedSilencepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + context.getString(R.string.app_name) + "/.MidFolder/silenceMerged"
                + System.currentTimeMillis() + ".mp3";


        // When ffmpeg is unsupported, the field stays null and nothing below runs.
        if (FFmpeg.getInstance(context).isSupported()) {
            ffmpeg = FFmpeg.getInstance(context);
        } else {
            Toast.makeText(context, context.getString(R.string.error_ffmpeg), Toast.LENGTH_SHORT).show();
        }

        // Without a chosen silence clip or ffmpeg no command is built and nothing runs, so the
        // screen simply stays as it is.
        if (MainActivity.silencePath != null && ffmpeg != null) {
            String filter = null;
            String path = MainActivity.silencePath;

            ArrayList<String> tempCommand = new ArrayList<>();

            // In repeatM1 mode music1 is repeated, each copy followed by a silence, while the
            // duration is read from music2.
            if (repeatM1) {
                filter = "[0:0][1:0]";
                tempCommand.add("-i");
                tempCommand.add(MainActivity.music1Path);

                tempCommand.add("-i");
                tempCommand.add(path);

                MediaMetadataRetriever mmr0 = new MediaMetadataRetriever();
                mmr0.setDataSource(context , Uri.parse(MainActivity.music2Path));

                // The duration key gives milliseconds as text, which parseInt turns into the
                // progress divisor.
                duration=Integer.parseInt(mmr0.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                Const.release(mmr0);
            } else {
                // In the other mode each repeat adds a music2 input followed by a silence input;
                // in both modes stream labels come in pairs.
                filter = "[0:0][1:0]";
                tempCommand.add("-i");
                tempCommand.add(MainActivity.music2Path);

                tempCommand.add("-i");
                tempCommand.add(path);

                MediaMetadataRetriever mmr0 = new MediaMetadataRetriever();
                mmr0.setDataSource(context , Uri.parse(MainActivity.music1Path));

                duration=Integer.parseInt(mmr0.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                Const.release(mmr0);
            }

            // The merge command is built only when repetition is greater than 1; with 1 the two
            // tracks are mixed as they are.
            if (repetition > 1) {
                // Inputs 0 and 1 are already added above, so the next music and silence pair
                // starts at index 2.
                int value = 2;
                for (int i = 1; i < repetition; i++) {

                    if (repeatM1) {
                        tempCommand.add("-i");
                        tempCommand.add(MainActivity.music1Path);

                        tempCommand.add("-i");
                        tempCommand.add(path);

                        // value++ yields the current index and then moves on, so this appends
                        // [2:0][3:0] and the next line lifts value to 4; with repetition 3 the
                        // labels become [0:0][1:0][2:0][3:0][4:0][5:0] over six inputs, matching
                        // concat=n=6.
                        filter = filter + "[" + value++ + ":0][" + value + ":0]";

                        value++;
                    } else {
                        tempCommand.add("-i");
                        tempCommand.add(MainActivity.music2Path);

                        tempCommand.add("-i");
                        tempCommand.add(path);

                        filter = filter + "[" + value++ + ":0][" + value + ":0]";

                        value++;
                    }

                }

                if (repeatM1) {
                    fullCommand.addAll(tempCommand);
                    fullCommand.add("-filter_complex");
                    // The concat count must equal the number of inputs: two per repeat.
                    fullCommand.add(filter + "concat=n=" + repetition * 2 + ":v=0:a=1[out]");
                    fullCommand.add("-map");
                    fullCommand.add("[out]");
                    fullCommand.add(mergedSilencepath);

                    Log.d("ffmpegCommand", fullCommand + "");

                    repeated = true;
                } else {
                    fullCommand.addAll(tempCommand);
                    fullCommand.add("-filter_complex");
                    fullCommand.add(filter + "concat=n=" + repetition * 2 + ":v=0:a=1[out]");
                    fullCommand.add("-map");
                    fullCommand.add("[out]");
                    fullCommand.add(mergedSilencepath);

                    Log.d("ffmpegCommand", fullCommand + "");

                    repeated = true;
                }
            }

            // Built on MainActivity's stored activity and not cancelable, so it stays until
            // onFinish dismisses it.
            progressDialog = new MaterialDialog.Builder(MainActivity.mainActivity)
                    .content("Generating Audio")
                    .progress(false, 100, false)
                    .cancelable(false)
                    .show();

            // Starts only the first run; any later run is chained from the response handler's
            // onFinish.
            generateRingtone();

        }
    }

    // generating the ring tone by merging
    private void generateRingtone() {
        // The merge run exists only when a concat command was built; otherwise the two selected
        // tracks are mixed directly.
        if (repetition > 1) {
            new MergeSilence().execute("");
        } else {
            new CreateFinalFile().execute("");
        }
    }

    // making sure that file being created is in the system
    private void MakeSureFileWasCreatedThenMakeAvailable(File file) {
        // Asks the media scanner to index the given path; the result goes to MediaScan, which
        // ignores it.
        MediaScannerConnection.scanFile(context, new String[]
                        {file.toString()},
                null, new MediaScan());
    }

    // REFRESHING THE FILE SYSTEM OF ANDROID
    private class MediaScan implements

            MediaScannerConnection.OnScanCompletedListener {



        @Override

        public void onScanCompleted(String path, Uri uri) {

        }

    }

    /**
     * Runs the concat command, which joins the track copies and silences into mergedSilencepath.
     */
    @SuppressLint("StaticFieldLeak")
    private class MergeSilence extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setContent("Generating Audio");
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... path) {

            String[] command = fullCommand.toArray(new String[fullCommand.size()]);

            // Results arrive on a fresh ExecuteFFMPEGBinary, whose onFinish starts the mixing run
            // when this one succeeds.
            ffmpeg.execute(command, new ExecuteFFMPEGBinary());
            return "executed";
        }

        @Override
        public void onPostExecute(String res) {
            super.onPostExecute(res);
        }
    }

    /**
     * Mixes two inputs into filePath; it is the last run of every job.
     */
    @SuppressLint("StaticFieldLeak")
    private class CreateFinalFile extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setContent("Saving File");
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... path) {

            String path1 = MainActivity.music1Path;
            String path2 = MainActivity.music2Path;


            // Only when a merge ran does the temp file replace the repeated track; otherwise both
            // selected tracks are mixed as chosen.
            if (repeatM1 && repeated) {
                path1 = mergedSilencepath;
                path2 = MainActivity.music2Path;
            } else if (!repeatM1 && repeated) {
                path1 = MainActivity.music1Path;
                path2 = mergedSilencepath;
            }

            // amix with duration=shortest ends the output with the shorter input,
            // dropout_transition=2 sets a two-second level change when an input ends, and volume=4
            // multiplies the mixed level by four.
            String[] command = new String[]{"-i", path1, "-i",
                    path2, "-filter_complex", "amix=inputs=2:duration=shortest:dropout_transition=2,volume=4", filePath};

            ffmpeg.execute(command, new ExecuteFFMPEGBinary());

            return "executed";
        }

        @Override
        public void onPostExecute(String res) {
            super.onPostExecute(res);
        }
    }

    /**
     * Receives ffmpeg callbacks for one run; each run gets a new instance, so the failed flag of
     * the merge run does not carry into the mix run.
     */
    private class ExecuteFFMPEGBinary extends ExecuteBinaryResponseHandler {
        /**
         * Set by onFailure and read in onFinish.
         */
        boolean failed;

        @Override
        public void onFailure(String s) {
            CDialog.hideLoading();
            failed = true;

            Log.d("ffmpegExecuting", "Failed :>> " + s);

        }

        @Override
        public void onSuccess(String s) {
            Log.d("ffmpegExecuting", "Succeed :>> " + s);
        }

        @Override
        public void onProgress(String s) {
            // Progress lines carry text such as time=00:00:05.00 bitrate=..., and the part between
            // the two markers is the elapsed output time.
            int start_time = s.indexOf("time=");
            int end_time = s.indexOf(" bitrate");

            String track_time;

            if (start_time != -1 && end_time != -1) {
                int start = start_time + "time=".length();
                int end = end_time;

                track_time = s.substring(start, end);

                if (track_time != "") {

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                    Date reference;
                    try {
                        // Prefixing the epoch date and parsing in UTC turns the clock text into
                        // elapsed milliseconds, so 00:00:05.00 gives 5000.
                        reference = sdf.parse("1970-01-01 " + track_time);
                        long millis = reference.getTime();

                        // The share of the output's duration done, on the dialog's 0 to 100.
                        int i = (int) (millis * 100 / duration);

                        // Example: 5000 ms done against a 20000 ms duration gives 5000 * 100 /
                        // 20000 = 25; millis is a long, so the product does not overflow an int.
                        progressDialog.setProgress(i);
                        Log.d("ffmpegExecutingprogress", "=======PROGRESS======== " + i);

                    } catch (ParseException e) {
                        // Time text that does not fit the pattern leaves the progress bar where it
                        // was.
                        e.printStackTrace();
                    }


                }
            }

        }

        @Override
        public void onStart() {
            Log.d("ffmpegExecuting", "started");
        }

        @Override
        public void onFinish() {
            Log.d("ffmpegExecuting", "finished");

            // A failed run stops the job; the selections stay, so the user can save again.
            if (failed) {
                progressDialog.dismiss();
                Toast.makeText(context, context.getString(R.string.error_audio), Toast.LENGTH_SHORT).show();
                return;
            }

            // After the merge run the mix run follows; repetition is set to 1 so that run's
            // onFinish takes the final branch below.
            if (repetition > 1) {
                new CreateFinalFile().execute("");
                repetition = 1;
            } else {
                // The static selections are cleared so the next job starts with nothing chosen.
                MainActivity.music1Path = null;
                MainActivity.music2Path = null;
                MainActivity.music1FileName = null;
                MainActivity.music2FileName = null;
                MainActivity.silencePath = null;
                MainActivity.delayfileName = null;
                progressDialog.setProgress(100);
                progressDialog.dismiss();
                // Reports success to whatever started MainActivity, then closes it.
                MainActivity.mainActivity.setResult(Activity.RESULT_OK);
                MainActivity.mainActivity.finish();

                // refresh folder
                MakeSureFileWasCreatedThenMakeAvailable(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getResources().getString(R.string.app_name)));

                // to open first layout
                Intent intent = new Intent(context, FirstActivity.class);
                // NEW_TASK because the intent starts from a non-activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

        }

    }

    // deleting the files in the temp folder
    private void deleteDirectory(File dir) {
        // Deletes the direct entries of dir only; a subfolder that still holds files is not
        // removed, and a non-directory is left alone.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (String children1 : children) {
                new File(dir, children1).delete();
            }
        }
    }
}
