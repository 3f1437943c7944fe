/*
 * Drives the name-ringtone app end to end under Robolectric by clicking real views, then checks
 * what the Android shadows recorded: requested permissions, toasts, spoken and synthesized text,
 * content inserts, started intents and files under external storage. Each step to a new screen
 * goes through next(), which builds the target with the very intent the app sent. Time moves only
 * when idle or idleFor runs the main looper, so delays and posted callbacks happen at points the
 * test picks.
 */
package com.evveto.mynamerington.mynameringtonemaker;

import static android.Manifest.permission.*;
import static android.provider.MediaStore.MediaColumns.DATA;
import static android.provider.MediaStore.MediaColumns.SIZE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.*;
import android.media.*;
import android.net.Uri;
import android.os.*;
import android.speech.tts.TextToSpeech;
import android.view.*;
import android.widget.*;

import com.evveto.mynamerington.HomePage;
import com.evveto.mynamerington.R;
import com.evveto.mynamerington.TestSupport;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Locale;

/** The name-ringtone maker, driven through its screens. */
@RunWith(RobolectricTestRunner.class)
public class RingtoneMakerTest {
    /**
     * Where the app keeps ringtones: it saves new ones here and lists, renames and deletes the
     * files found here.
     */
    private File folder;

    @Before
    public void reset() {
        // The app keeps language, name and save path in static fields, which can carry over
        // between tests run in the same JVM, so they are cleared first.
        MyRingtone_Language_utils.languageCode = 0;
        MyRingtone_Language_utils.audionamed = null;
        MyRingtone_Language_utils.savedPath = null;
        HomeActivity.shareprefkey = null;
        folder = new File(Environment.getExternalStorageDirectory(), "My Name Ringtone");
    }

    @Test
    public void splashAsksForPermissionsAndOpensHomeAfterSixSeconds() {
        // Read before setup() so the six-second deadline counts from before onCreate; if setup()
        // moved the clock 40 ms, the next idleFor advances 5959 ms to land on start + 5999.
        long start = SystemClock.uptimeMillis();
        Activity splash = Robolectric.buildActivity(MyRingtone_RingtoneSplashActivity.class).setup().get();
        assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE, WRITE_CONTACTS, READ_CONTACTS},
                shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        // 6 s after onCreate; setup() itself moves the clock a little.
        idleFor(start + 5999 - SystemClock.uptimeMillis());
        assertFalse(splash.isFinishing());
        // The 6000th millisecond is the first at which HomeActivity is started and the splash
        // finishes.
        idleFor(1);
        next(splash, HomeActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void createSpeaksPrefixNameAndPostfixAndSetsVolume() {
        Activity create = create(openHome().get());
        // Item 1 of the prefix list and item 3 of the postfix list, which the spoken sentence
        // below shows to be "Hey" and "your phone is ringing".
        pick(create, 1, 3);

        TextToSpeech tts = tts();
        // With the name still empty, Speak only shows a toast and nothing reaches the engine.
        click(create, R.id.btnSpeak);
        assertEquals("Please Enter the name !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(tts).getLastSpokenText());
        typeName(create, "Ann");
        click(create, R.id.btnSpeak);
        assertEquals("Hey Ann your phone is ringing", shadowOf(tts).getLastSpokenText());

        // "None" leaves the prefix out; a typed postfix replaces the chosen one.
        click(create, R.id.btn_prefix);
        ((ListView) dialog().findViewById(R.id.listView1)).performItemClick(null, 0, 0);
        assertEquals("", text(create.findViewById(R.id.prefix)));
        click(create, R.id.set_postfix);
        dialog().findViewById(R.id.writepostfix).performClick();
        ((EditText) dialog().findViewById(R.id.editText1)).setText("please answer");
        dialog().findViewById(R.id.okk).performClick();
        click(create, R.id.btnSpeak);
        assertEquals("Ann please answer", shadowOf(tts).getLastSpokenText());

        ((SeekBar) create.findViewById(R.id.seekBar1)).setProgress(60);
        // Moving the seek bar sets the music stream's volume; the app turns progress 60 into 9.
        assertEquals(9, create.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void saveWritesRingtoneAndPlayerPlaysIt() {
        Activity create = create(openHome().get());
        TextToSpeech first = tts();
        pick(create, 1, 3);
        typeName(create, "Ann");
        click(create, R.id.save);
        idle();
        // A slow engine: the file is not reported done yet.
        System.setProperty("robolectric.enableShadowTtsSynthesisToFileCallbackSuppression", "true");
        TextToSpeech engine = saveEngine(first);
        System.clearProperty("robolectric.enableShadowTtsSynthesisToFileCallbackSuppression");
        // The file is already on disk before onDone, named after the typed name plus one to three
        // digits.
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Ann\\d{1,3}\\.mp3"));
        String path = saved[0].getAbsolutePath();
        assertEquals("Hey Ann your phone is ringing", shadowOf(engine).getLastSynthesizeToFileText());

        // Ten seconds pass with no player started, so the app waits for onDone rather than a
        // timer.
        idleFor(10000);
        assertNull(shadowOf(create).getNextStartedActivity());
        shadowOf(engine).getUtteranceProgressListener().onDone("Hey Ann your phone is ringing");
        // Registers a 1.5 s duration for the path before the player is built, so its MediaPlayer
        // can load and prepare it.
        TestSupport.know(path, 1500);
        MyRingtone_Player player = next(create, MyRingtone_Player.class).get();
        assertTrue(create.isFinishing());
        assertEquals(DataSource.toDataSource(path), shadowOf(player.mediaPlayer).getDataSource());
        assertTrue(player.mediaPlayer.isPlaying());
        // Play toggles: the first click pauses the playback that started on its own, the second
        // resumes it.
        click(player, R.id.btnPlay);
        assertFalse(player.mediaPlayer.isPlaying());
        click(player, R.id.btnPlay);
        // After the registered 1500 ms, playback completes, the player stops and the button's
        // label returns to play; a further click starts it again.
        idleFor(1500);
        assertFalse(player.mediaPlayer.isPlaying());
        assertEquals(player.getString(R.string.play), text(player.findViewById(R.id.btnPlay)));
        click(player, R.id.btnPlay);
        assertTrue(player.mediaPlayer.isPlaying());
    }

    @Test
    public void myRingtonesSetsSharesRenamesAndDeletes() throws Exception {
        File ann = TestSupport.tone(new File(folder, "Ann.mp3"), 1);
        File bob = TestSupport.tone(new File(folder, "Bob.mp3"), 1);
        var home = openHome();
        click(home.get(), R.id.btnMyRingtones);
        Activity list = next(home.get(), MyRingtone_MyRingtoneList.class).get();

        options(list, "Ann.mp3", R.id.defoultring1);
        // The first insert is the one made by setting Ann as ringtone; its DATA column is the file
        // path.
        ShadowContentResolver.InsertStatement insert = shadowOf(list.getContentResolver()).getInsertStatements().get(0);
        assertEquals(ann.getPath(), insert.getContentValues().getAsString(DATA));
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(list, RingtoneManager.TYPE_RINGTONE);
        // The default ringtone must be a row under the very Uri the app inserted into, so the id
        // is taken from the setting and rebuilt on the insert's Uri.
        assertEquals(ContentUris.withAppendedId(insert.getUri(), ContentUris.parseId(ringtone)), ringtone);

        options(list, "Ann.mp3", R.id.share1);
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.example.ringtonemaker.provider", stream.getAuthority());
        // The stream Uri carries the file's absolute path after the provider prefix, and the read
        // grant lets the receiving app open it.
        assertTrue(stream.getPath().endsWith(ann.getPath()));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        options(list, "Bob.mp3", R.id.rename1);
        EditText newName = dialog().findViewById(R.id.editText1);
        assertEquals("Bob.mp3", text(newName));
        // Renaming onto an existing file name is refused, so Bob stays where it is.
        newName.setText("Ann.mp3");
        dialog().findViewById(R.id.butt).performClick();
        assertTrue(bob.exists());
        newName.setText("Rob.mp3");
        dialog().findViewById(R.id.butt).performClick();
        assertFalse(bob.exists());
        assertTrue(new File(folder, "Rob.mp3").exists());
        // A successful rename finishes the list, so it is opened again from home before deleting.
        assertTrue(list.isFinishing());

        click(home.get(), R.id.btnMyRingtones);
        list = next(home.get(), MyRingtone_MyRingtoneList.class).get();
        options(list, "Ann.mp3", R.id.delete1);
        assertFalse(ann.exists());
        assertTrue(list.isFinishing());
    }

    @Test
    public void chosenLanguageIsUsedToSpeakAndSave() {
        var home = openHome();
        click(home.get(), R.id.btnLanguage);
        Activity language = next(home.get(), MyRingtone_LanguageActivity.class).get();
        // Home is paused and stopped while the language screen covers it and later restarted and
        // resumed, as Android would, so home's return path runs after the choice.
        home.pause().stop();
        // The third row of the list, which the stored values below show to be French.
        View french = ((ViewGroup) language.findViewById(R.id.recyclerView)).getChildAt(2);
        french.findViewById(R.id.img_set).performClick();
        assertTrue(language.isFinishing());
        assertEquals(2, HomeActivity.shareprefkey.getInt("Key", -1));
        assertEquals("fr_FR", HomeActivity.shareprefkey.getString("lng", null));
        home.restart().resume();

        Activity create = create(home.get());
        TextToSpeech first = tts();
        // onInit is fired by hand so the app applies the stored locale to this engine.
        shadowOf(first).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(Locale.FRANCE, shadowOf(first).getCurrentLanguage());
        typeName(create, "Ann");
        click(create, R.id.save);
        idle();
        assertEquals(Locale.FRANCE, shadowOf(saveEngine(first)).getCurrentLanguage());
        assertEquals(1, folder.listFiles().length);
    }

    /** Rows scrolled into view show and set their own file, with its byte size. */
    @Test
    public void rowsPastTheFirstScreenShowAndSetTheirOwnFile() throws Exception {
        folder.mkdirs();
        // Twenty files N10 to N29 of 1000 to 2900 bytes, so each row's file has its own size to
        // check.
        for (int i = 10; i < 30; i++) {
            Files.write(new File(folder, "N" + i + ".mp3").toPath(), new byte[i * 100]);
        }
        Activity list = Robolectric.buildActivity(MyRingtone_MyRingtoneList.class).setup().get();
        ListView rows = list.findViewById(R.id.listView);
        // Scrolling moves rows off the top and reuses their views for later items, which is where
        // a row could keep showing or acting on its old file.
        rows.scrollListBy(300);
        idle();
        String path = null;
        // Ends with path set to the last visible row's item; it stays null if no rows are shown.
        for (int i = 0; i < rows.getChildCount(); i++) {
            path = (String) rows.getItemAtPosition(rows.getFirstVisiblePosition() + i);
            assertEquals(new File(path).getName(), text(rows.getChildAt(i).findViewById(R.id.text1)));
        }
        options(list, new File(path).getName(), R.id.defoultring1);
        ContentValues values = shadowOf(list.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(path, values.getAsString(DATA));
        // The SIZE the app stores must be that file's own byte count, not another row's.
        assertEquals(new File(path).length(), (long) values.getAsLong(SIZE));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the main looper's clock forward, running each task that falls due on the way.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each started activity can be
     * followed only once; building with that intent passes its extras to the target.
     */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** HomePage's btnDJRington opens HomeActivity when the Facebook interstitial fails. */
    private static ActivityController<HomeActivity> openHome() {
        HomePage page = Robolectric.buildActivity(HomePage.class).setup().get();
        click(page, R.id.btnDJRington);
        // Runs the callbacks posted to the main looper so the started activity is recorded before
        // next() looks for it.
        idle();
        return next(page, HomeActivity.class);
    }

    private static MyRingtone_CreateRingtone create(HomeActivity home) {
        click(home, R.id.btnCreate);
        return next(home, MyRingtone_CreateRingtone.class).get();
    }

    /** save() starts a new engine; its onInit writes the file. */
    private static TextToSpeech saveEngine(TextToSpeech first) {
        TextToSpeech engine = tts();
        assertNotSame(first, engine);
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return engine;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static Dialog dialog() {
        // Latest shown dialog, so it must be read right after the click that opens it.
        return ShadowDialog.getLatestDialog();
    }

    private static TextToSpeech tts() {
        return ShadowTextToSpeech.getLastTextToSpeechInstance();
    }

    /**
     * Only rows currently attached to the list are searched; a row scrolled out of view counts as
     * not listed.
     */
    private static void options(Activity list, String name, int button) {
        ListView rows = list.findViewById(R.id.listView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (text(row.findViewById(R.id.text1)).equals(name)) {
                row.findViewById(R.id.diolog).performClick();
                dialog().findViewById(button).performClick();
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /** Picks a prefix and a postfix from their lists. */
    private static void pick(Activity create, int prefix, int postfix) {
        click(create, R.id.btn_prefix);
        ((ListView) dialog().findViewById(R.id.listView1)).performItemClick(null, prefix, prefix);
        click(create, R.id.set_postfix);
        ((ListView) dialog().findViewById(R.id.listView2)).performItemClick(null, postfix, postfix);
    }

    private static void typeName(Activity create, String name) {
        ((EditText) create.findViewById(R.id.wordToSpeak)).setText(name);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
