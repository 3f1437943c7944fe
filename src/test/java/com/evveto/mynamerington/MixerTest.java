/*
 * Robolectric tests that drive the mixer screens through their views. Results are read from the
 * statics in MainActivity and Const, from started intents, from toasts and dialogs, and from files
 * under the app's folder in external storage. setUp grants permissions and resets those statics
 * before each test, because static fields are not cleared between tests. Tests that need real
 * audio build it with TestSupport and wait for ffmpeg work with TestSupport.waitFor, while timed
 * playback is moved forward by idling the main looper.
 */
package com.evveto.mynamerington;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

/**
 * The DJ mixer (MainActivity and the screens it opens) and My creation (FirstActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class MixerTest {
    Application app;
    File appDir;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The grants are made on the shadow application, so permission checks in the screens under
        // test pass.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // This folder is named after app_name, unlike the cutter's folder, which uses app_name1.
        appDir = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
        // Every test starts with no music 1 or music 2 chosen.
        MainActivity.music1Path = MainActivity.music1FileName = MainActivity.music2Path = MainActivity.music2FileName = null;
        Const.musicfilepos = Const.delaypos = 0;
        // These are the same values Const declares, so a choice left behind by the echo test
        // cannot leak into a later test.
        Const.inGain = "0.6";
        Const.outGain = "0.6";
        Const.delays = "110";
        Const.decays = "0.5";
    }

    @Test
    public void musicOneIsChosenFromTheDeviceAudio() {
        // Two rows are registered for the audio Uri, and the list screen gets them back in the
        // order given here.
        RoboCursor audio = new RoboCursor();
        audio.setColumnNames(Arrays.asList(MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA));
        audio.setResults(new Object[][]{{"Intro", "/music/intro.mp3"}, {"Song", "/music/song.mp3"}});
        shadowOf(app.getContentResolver()).setCursor(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audio);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

        main.get().findViewById(R.id.music1Lay).performClick();
        // The intent the mixer started is used to build the list screen, as if the system had
        // launched it.
        MusicFilesActivity files = Robolectric.buildActivity(MusicFilesActivity.class, next(main.get())).setup().get();
        RecyclerView list = files.findViewById(R.id.musicListRV);
        // Row 0 of the list shows the first cursor row.
        assertEquals("Intro", text(list.getChildAt(0), R.id.pretv));
        list.getChildAt(1).findViewById(R.id.rel).performClick();

        assertTrue(files.isFinishing());
        // The stored index is the index of the tapped row.
        assertEquals(1, Const.musicfilepos);
        // Pausing and resuming runs the mixer's onResume, which shows the file name taken from the
        // chosen path: "/music/song.mp3" gives "song.mp3".
        main.pause().resume();
        assertEquals("song.mp3", text(main.get().getWindow().getDecorView(), R.id.music1));
    }

    @Test
    public void silenceClipIsCopiedAndReplacedByTheChosenDelay() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        File silence = new File(appDir, ".Silence");
        File defaultClip = new File(silence, R.raw.s2 + ".mp3");
        // Setting up the mixer has copied the default raw clip, byte for byte, into .Silence under
        // a name made from its resource id plus ".mp3".
        assertArrayEquals(app.getResources().openRawResource(R.raw.s2).readAllBytes(), Files.readAllBytes(defaultClip.toPath()));

        // The delay button opens the delay list; the test then taps row 1 of that list.
        main.get().findViewById(R.id.delayLay).performClick();
        DelaytimeActivity delay = Robolectric.buildActivity(DelaytimeActivity.class, next(main.get())).setup().get();
        ((RecyclerView) delay.findViewById(R.id.musicListRV)).getChildAt(1).findViewById(R.id.rel).performClick();

        // Choosing a delay closes the list.
        assertTrue(delay.isFinishing());
        // The folder now holds only the chosen clip, so the default copy was replaced rather than
        // kept beside it.
        assertArrayEquals(new String[]{R.raw.s5 + ".mp3"}, silence.list());
        // silencePath is the full path of the clip that was just copied.
        assertEquals(new File(silence, R.raw.s5 + ".mp3").getPath(), MainActivity.silencePath);
        main.pause().resume();
        // The mixer's label shows row 1's text once it resumes.
        assertEquals("5 Seconds", text(main.get().getWindow().getDecorView(), R.id.delaytime));
    }

    @Test
    public void musicTwoOptionsNoneSpeechFileAndRecord() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.music2Lay).performClick();
        // Music 2 opens a panel of options on the mixer itself, not a new screen.
        assertEquals(View.VISIBLE, main.findViewById(R.id.preReLay).getVisibility());
        RecyclerView options = main.findViewById(R.id.musiclistRecyclerView);
        // The option rows are: 0 none, 1 text to speech, 2 a file from the device, 3 recording.
        assertEquals("Text to speech", text(options.getChildAt(1), R.id.pretv));

        options.getChildAt(1).findViewById(R.id.rel).performClick();
        // Text to speech is a plain start with no request code.
        assertEquals(TextToSpeechActivity.class.getName(), next(main).getComponent().getClassName());

        // A file from the device comes back under request code 1 and is resolved by PathUtil.
        options.getChildAt(2).findViewById(R.id.rel).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals(1, pick.requestCode);
        // This is a content Uri, so PathUtil queries its data column instead of taking the Uri's
        // own path.
        Uri picked = Uri.parse("content://media/external/audio/media/7");
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Arrays.asList(MediaStore.MediaColumns.DATA));
        row.setResults(new Object[][]{{"/music/voice.mp3"}});
        // The cursor is bound to this exact Uri.
        shadowOf(app.getContentResolver()).setCursor(picked, row);
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals("/music/voice.mp3", MainActivity.music2Path);
        assertEquals("voice.mp3", text(main.getWindow().getDecorView(), R.id.music2));

        // Row 0 clears music 2: the path becomes null and the label reads "None".
        options.getChildAt(0).findViewById(R.id.rel).performClick();
        assertNull(MainActivity.music2Path);
        assertEquals("None", text(main.getWindow().getDecorView(), R.id.music2));

        // Recording starts under request code 0, which keeps its result apart from a picked file
        // under code 1.
        options.getChildAt(3).findViewById(R.id.rel).performClick();
        ShadowActivity.IntentForResult record = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("cafe.adriel.androidaudiorecorder.AudioRecorderActivity", record.intent.getComponent().getClassName());
        assertEquals(0, record.requestCode);
        // A cancelled recording only shows a toast and changes nothing else.
        shadowOf(main).receiveResult(record.intent, Activity.RESULT_CANCELED, null);
        assertEquals("No audio is recorded.", ShadowToast.getTextOfLatestToast());

        // A successful result needs no data intent, because the recording's path is fixed at
        // .Recordings/RecordedAudio.mp3 in appDir. That path becomes music 2, and the echo screen
        // opens with it under "path".
        shadowOf(main).receiveResult(record.intent, Activity.RESULT_OK, null);
        String recording = new File(appDir, ".Recordings/RecordedAudio.mp3").getPath();
        assertEquals(recording, MainActivity.music2Path);
        Intent echo = next(main);
        assertEquals(RecordedAudioActivity.class.getName(), echo.getComponent().getClassName());
        assertEquals(recording, echo.getStringExtra("path"));
    }

    @Test
    public void textToSpeechRefusesEmptyTextAndSpeaksWithoutEcho() {
        TextToSpeechActivity speech = Robolectric.buildActivity(TextToSpeechActivity.class).setup().get();
        // No speech engine runs here, so the init success is delivered by hand before any text can
        // be spoken.
        shadowOf(speech.textToSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        EditText text = speech.findViewById(R.id.speech_text);

        // Text made only of spaces counts as empty.
        text.setText("  ");
        speech.findViewById(R.id.speakbtn).performClick();
        assertEquals(app.getString(R.string.error_text), text.getError());
        assertNull(shadowOf(speech.textToSpeech).getLastSpokenText());

        // With the echo switch off, speaking needs no ffmpeg and the text goes straight to the
        // engine.
        speech.echoswitch.setChecked(false);
        text.setText("Hello Ann");
        speech.findViewById(R.id.speakbtn).performClick();
        assertEquals("Hello Ann", shadowOf(speech.textToSpeech).getLastSpokenText());
    }

    @Test
    public void textToSpeechWithEchoIsPlayedThenHandedOnAsMusicTwo() throws Exception {
        // The property is set only for this test and cleared in finally, so later tests see the
        // default.
        System.setProperty("robolectric.enableShadowTtsSynthesisToFileWriteToFileSuppression", "true");
        try {
            File dir = new File(appDir, ".TextToSpeech");
            // The speech file is prepared here as a two-second tone.
            TestSupport.tone(new File(dir, "SpeechAudio.mp3"), 2);
            File echoed = new File(dir, "EchoTextToSpeech.mp3");
            TestSupport.know(echoed.getPath(), 2000);
            final TextToSpeechActivity speech = Robolectric.buildActivity(TextToSpeechActivity.class).setup().get();
            shadowOf(speech.textToSpeech).simulateSynthesizeToFileResult(TextToSpeech.SUCCESS);
            ((EditText) speech.findViewById(R.id.speech_text)).setText("Hello Ann");

            speech.findViewById(R.id.speakbtn).performClick();
            // The player starts only after the echoed file has been written, and that file is
            // checked to be longer than 1.5 seconds.
            TestSupport.waitFor(() -> speech.mediaPlayer.isPlaying());
            assertTrue(TestSupport.duration(echoed) > 1.5);

            // Next hands the echoed file over as music 2 and closes the screen.
            speech.findViewById(R.id.nextTV).performClick();
            TestSupport.waitFor(speech::isFinishing);
            assertEquals(echoed.getPath(), MainActivity.music2Path);
            assertEquals("EchoTextToSpeech.mp3", MainActivity.music2FileName);
        } finally {
            System.clearProperty("robolectric.enableShadowTtsSynthesisToFileWriteToFileSuppression");
        }
    }

    @Test
    public void textToSpeechWithoutFfmpegOrAfterAFailedSynthesisDoesNotHang() {
        TextToSpeechActivity speech = Robolectric.buildActivity(TextToSpeechActivity.class).setup().get();
        // A null ffmpeg stands for a device that does not support it.
        speech.ffmpeg = null;
        shadowOf(speech.textToSpeech).simulateSynthesizeToFileResult(TextToSpeech.SUCCESS);
        ((EditText) speech.findViewById(R.id.speech_text)).setText("Hello Ann");
        speech.findViewById(R.id.speakbtn).performClick();
        assertEquals("Hello Ann", shadowOf(speech.textToSpeech).getLastSpokenText());
        speech.findViewById(R.id.nextTV).performClick();
        assertTrue(speech.isFinishing());
        // Without ffmpeg, next hands over the plain speech file.
        assertEquals("SpeechAudio.mp3", MainActivity.music2FileName);

        speech = Robolectric.buildActivity(TextToSpeechActivity.class).setup().get();
        // After a failed synthesis the loading dialog must be closed rather than left up.
        shadowOf(speech.textToSpeech).simulateSynthesizeToFileResult(TextToSpeech.ERROR);
        ((EditText) speech.findViewById(R.id.speech_text)).setText("Hello Ann");
        speech.findViewById(R.id.speakbtn).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void echoSettingsAreStoredAndAppliedToTheRecording() throws Exception {
        // pp 4 opens the decay list.
        Intent decay = new Intent(app, EchoParamActivity.class).putExtra("pp", 4);
        EchoParamActivity param = Robolectric.buildActivity(EchoParamActivity.class, decay).setup().get();
        RecyclerView values = param.findViewById(R.id.recyclerView);
        // Row 4 is ticked because setUp left the decay at "0.5".
        assertEquals(View.VISIBLE, values.getChildAt(4).findViewById(R.id.ticked).getVisibility());
        // Row 2 holds "0.3". A tap stores it in Const.decays and closes the list.
        values.getChildAt(2).findViewById(R.id.rel).performClick();
        assertEquals("0.3", Const.decays);
        assertTrue(param.isFinishing());

        File recording = TestSupport.tone(new File(appDir, ".Recordings/RecordedAudio.mp3"), 2);
        File echoed = new File(appDir, ".Recordings/EchoRecordedAudio.mp3");
        TestSupport.know(echoed.getPath(), 2000);
        Intent open = new Intent(app, RecordedAudioActivity.class).putExtra("path", recording.getPath());
        final RecordedAudioActivity echo = Robolectric.buildActivity(RecordedAudioActivity.class, open).setup().get();
        // onResume has copied the new value into the label.
        assertEquals("0.3", ((TextView) echo.findViewById(R.id.decays)).getText().toString());
        int[] rows = {R.id.inGainLay, R.id.outGainLay, R.id.delayLay, R.id.decayLay};
        for (int i = 0; i < rows.length; i++) {
            echo.findViewById(rows[i]).performClick();
            // The rows send pp 1 to 4 in order, and next takes each intent off the queue as the
            // loop goes.
            assertEquals(i + 1, next(echo).getIntExtra("pp", -1));
        }

        // Play runs ffmpeg and then plays the result.
        echo.findViewById(R.id.play).performClick();
        TestSupport.waitFor(() -> echo.mediaPlayer.isPlaying());
        assertTrue(TestSupport.duration(echoed) > 1.5);

        // Next hands the same echoed file over as music 2.
        echo.findViewById(R.id.nextTV).performClick();
        TestSupport.waitFor(echo::isFinishing);
        assertEquals(echoed.getPath(), MainActivity.music2Path);
    }

    @Test
    public void previewChainsMusicTwoWithTheSilenceAndSaveNeedsBothTracks() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With neither track chosen, save shows an alert with music_path_empty instead of the name
        // dialog.
        main.findViewById(R.id.save).performClick();
        assertEquals(app.getString(R.string.music_path_empty), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        MainActivity.music1Path = new File(appDir, "m1.mp3").getPath();
        MainActivity.music2Path = new File(appDir, "m2.mp3").getPath();
        TestSupport.know(MainActivity.music1Path, 6000);
        TestSupport.know(MainActivity.music2Path, 2000);
        TestSupport.know(MainActivity.silencePath, 2000);
        // Play starts music 1 and music 2 together and holds back the silence.
        main.findViewById(R.id.play).performClick();
        assertTrue(main.music1MP.isPlaying());
        assertTrue(main.music2MP.isPlaying());
        assertFalse(main.silenceMP.isPlaying());

        // After 2100 ms the silence has started, and 2000 ms later music 2 is playing again, so
        // music 2 and the silence take turns while music 1 runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(main.silenceMP.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(main.music2MP.isPlaying());
    }

    @Test
    public void saveMixesTheRepeatedShorterTrackOverTheLongerOne() throws Exception {
        // Music 1 of 10 s and music 2 of 3 s give a mix of 10 s, within half a second.
        assertEquals(10, save(10, 3), 0.5);
    }

    @Test
    public void saveRepeatsMusicOneWhenMusicTwoIsLonger() throws Exception {
        // Music 1 of 2 s and music 2 of 7 s give 7 s, the length of music 2.
        assertEquals(7, save(2, 7), 0.5);
    }

    @Test
    public void saveMixesOnceWhenOneCopyOfTheShorterTrackIsEnough() throws Exception {
        // Music 1 of 5 s and music 2 of 6 s give 5 s, the length of music 1.
        assertEquals(5, save(5, 6), 0.5);
    }

    @Test
    public void saveRefusesATakenNameAndReportsAFailedMix() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.music1Path = TestSupport.tone(new File(appDir, "m1.mp3"), 5).getPath();
        File broken = new File(appDir, "m2.mp3");
        // Music 2 holds plain text, which ffmpeg cannot decode, so the mix fails.
        Files.write(broken.toPath(), "not audio".getBytes());
        MainActivity.music2Path = broken.getPath();
        TestSupport.know(MainActivity.music2Path, 2000);
        TestSupport.know(MainActivity.silencePath, 2000);
        // A mix named "mix" already exists, and it holds one byte.
        File taken = new File(appDir, "Merged/mix.mp3");
        taken.getParentFile().mkdirs();
        Files.write(taken.toPath(), new byte[]{1});
        main.findViewById(R.id.save).performClick();

        Dialog name = ShadowDialog.getLatestDialog();
        // A name that is already taken sets an error on the field and keeps the dialog open.
        assertEquals(app.getString(R.string.error_name_exists), enter(name, "mix").getError());
        assertTrue(name.isShowing());

        enter(name, "mix2");
        // After a free name is entered, the latest dialog is the progress dialog, and the test
        // waits for it to close.
        final Dialog progress = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> !progress.isShowing());
        // A failed mix keeps the mixer open, shows error_audio, and leaves the existing file's
        // byte unchanged.
        assertFalse(main.isFinishing());
        assertEquals(app.getString(R.string.error_audio), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new byte[]{1}, Files.readAllBytes(taken.toPath()));
    }

    /**
     * Saves a mix of real tones through the name dialog and returns the length of the result.
     */
    private double save(int music1Seconds, int music2Seconds) throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.music1Path = TestSupport.tone(new File(appDir, "m1.mp3"), music1Seconds).getPath();
        MainActivity.music2Path = TestSupport.tone(new File(appDir, "m2.mp3"), music2Seconds).getPath();
        TestSupport.know(MainActivity.silencePath, 2000);
        main.findViewById(R.id.save).performClick();

        Dialog name = ShadowDialog.getLatestDialog();
        // A single space counts as an empty name, so the error is shown and the dialog stays open.
        assertEquals(app.getString(R.string.error_name), enter(name, " ").getError());
        assertTrue(name.isShowing());

        enter(name, "mix");
        // Saved mixes go to Merged in appDir and are named after the dialog text.
        final File mix = new File(appDir, "Merged/mix.mp3");
        TestSupport.waitFor(main::isFinishing);
        // The start of My creation is read from the application's shadow, not from the mixer's.
        assertEquals(FirstActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        return TestSupport.duration(mix);
    }

    /**
     * Types a name into the save dialog and presses OK.
     */
    private static EditText enter(Dialog name, String text) {
        // The dialog's text field and OK button are found inside the dialog itself.
        EditText editText = name.findViewById(R.id.editText);
        editText.setText(text);
        name.findViewById(R.id.okay).performClick();
        return editText;
    }

    @Test
    public void myCreationListsPlaysSharesAndDeletesTheMixes() throws Exception {
        ActivityController<FirstActivity> controller = Robolectric.buildActivity(FirstActivity.class).setup();
        FirstActivity first = controller.get();
        // With no Merged files, the empty view is shown.
        assertEquals(View.VISIBLE, first.findViewById(R.id.emptyView).getVisibility());

        File merged = new File(appDir, "Merged");
        merged.mkdirs();
        File old = new File(merged, "old.mp3");
        File newer = new File(merged, "new.mp3");
        Files.write(old.toPath(), new byte[]{1});
        Files.write(newer.toPath(), new byte[]{2});
        // The newer file gets the later timestamp. Pausing and resuming reloads the list, which
        // puts the newest first with the extension removed: "new", then "old".
        old.setLastModified(1000000);
        newer.setLastModified(2000000);
        controller.pause().resume();
        RecyclerView list = first.findViewById(R.id.recyleToneList);
        assertEquals("new", text(list.getChildAt(0), R.id.pretv));
        assertEquals("old", text(list.getChildAt(1), R.id.pretv));
        assertEquals(View.GONE, first.findViewById(R.id.emptyView).getVisibility());

        list.getChildAt(0).findViewById(R.id.rel).performClick();
        Intent play = next(first);
        // Tapping a row opens a view intent whose content Uri carries the provider authority
        // checked here and ends with the file's path under Merged.
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("com.sjhdjmix.mynamerington.provider", play.getData().getAuthority());
        assertTrue(play.getData().getPath().endsWith("/Merged/new.mp3"));

        // The row's more button opens a dialog with share and delete.
        list.getChildAt(0).findViewById(R.id.more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.shareRingtone).performClick();
        Intent share = next(first);
        // Share wraps the send intent in a chooser, and its stream extra points at the same file.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Uri stream = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.getPath().endsWith("/Merged/new.mp3"));

        list.getChildAt(1).findViewById(R.id.more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteRingtone).performClick();
        // Delete asks first, and the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the posted list update run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(old.exists());
        assertTrue(newer.exists());
        // Only the other row is left, and its file is untouched.
        assertEquals(1, list.getChildCount());
        assertEquals("new", text(list.getChildAt(0), R.id.pretv));
    }

    private static Intent next(Activity activity) {
        // Takes the next started intent off the shadow's queue.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Reads the text of the TextView with the given id inside the parent view.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
