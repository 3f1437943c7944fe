/*
 * Robolectric tests that drive the cutter screens through taps, delivered activity results and
 * fake content-resolver data, then check files on disk, the rows shown and the resolver's recorded
 * inserts and updates. Each test starts screens with start or reaches them with follow, which
 * consumes the launch intent recorded by next. Rows are read through row, name and text, and row
 * menus are tapped through menu, ok and rename. setUp resets the shared static selections and the
 * list of ringtones before every test, because the screens read and write them.
 */
package com.evveto.mynamerington.Mp3cutter;

import static android.Manifest.permission.*;
import static android.app.Activity.RESULT_OK;
import static android.app.AppOpsManager.*;
import static android.content.Intent.*;
import static android.media.RingtoneManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.Uri;
import android.os.*;
import android.os.Process;
import android.provider.*;
import android.provider.ContactsContract.Contacts;
import android.view.*;
import android.widget.*;

import com.evveto.mynamerington.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class CutterTest {
    /**
     * Parallel to ITEMS: index i pairs a ringtone type with the menu item that should set it, so
     * the loops below check all three kinds the same way.
     */
    private static final int[] TYPES = {TYPE_RINGTONE, TYPE_NOTIFICATION, TYPE_ALARM};
    private static final int[] ITEMS = {R.id.set_as_ringtone, R.id.set_as_notification, R.id.set_as_alarm};
    private Application app;
    private File dir;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The external folder the cutter saves into and the lists read from; tests create their
        // tones directly inside it.
        dir = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name1));
        // These static fields hold state between screens, so they are cleared to keep one test's
        // picks from reaching the next.
        Mp3_Cutter_Mycreation.ringtones.clear();
        Const.selFile = Const.selTone = Const.selUrl = null;
        Const.selType = 0;
        // Granted up front so the storage and recording permissions never prompt; the contacts
        // permissions are left out for the permission flow tested later.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, RECORD_AUDIO);
    }

    @Test
    public void cutWritesTheChosenStretchAndSavedmusicListsIt() throws Exception {
        File song = TestSupport.tone(new File(app.getCacheDir(), "song.mp3"), 6);
        var home = start(HomePage.class, null);
        home.findViewById(R.id.btnMPCutter).performClick();
        var cutter = follow(home, MainActivity.class);
        cutter.findViewById(R.id.cut).performClick();
        // Cutting before any file is picked must show the no-file error.
        assertEquals(app.getString(R.string.error_no_file), error(cutter));

        cutter.findViewById(R.id.select).performClick();
        Intent pick = next(cutter).intent;
        assertEquals(ACTION_GET_CONTENT, pick.getAction());
        assertEquals("audio/*", pick.getType());
        Uri picked = Uri.parse("content://media/external/audio/media/5");
        // The activity resolves the picked URI through this one-row cursor, whose _data column
        // holds the real file path.
        shadowOf(app.getContentResolver()).setCursor(picked, cursor(new String[]{"_data"}, song.getPath()));
        shadowOf(cutter).receiveResult(pick, RESULT_OK, new Intent().setData(picked));
        assertEquals("song.mp3", text(cutter.getWindow().getDecorView(), R.id.fileName));

        // A start after the end, 4 to 2, is rejected with the range error, and the assertion below
        // checks that the save folder was not created.
        cut(cutter, "4", "2");
        assertEquals(app.getString(R.string.error_cut_range), error(cutter));
        assertFalse(dir.exists());
        cut(cutter, "1", "4");
        // The cut finishes asynchronously, so the test waits until the next screen has been
        // launched.
        TestSupport.waitFor(() -> shadowOf(cutter).peekNextStartedActivity() != null);
        File cut = new File(dir, "cut.mp3");
        double seconds = TestSupport.duration(cut);
        // A 6-second source cut from 1 to 4 should last about 3 seconds, within 0.2.
        assertEquals(3.0, seconds, 0.2);
        TestSupport.know(cut.getPath(), (int) (seconds * 1000));
        View row = row(follow(cutter, Savedmusic.class), 0);
        assertEquals("cut.mp3", text(row, R.id.saved_row_title));
        // Size is shown in kilobytes with two decimals, so a 3072-byte file reads "3.00 KB".
        assertEquals(String.format("%.2f KB", cut.length() / 1024.0), text(row, R.id.size));
        assertEquals("00:03", text(row, R.id.time));
    }

    @Test
    public void myCreationListsOpensSetsSharesAndDeletes() throws Exception {
        File older = TestSupport.tone(new File(dir, "older.mp3"), 1);
        File newer = TestSupport.tone(new File(dir, "newer.mp3"), 1);
        // The later timestamp must sort first, so the list is expected newest first.
        older.setLastModified(1_000_000_000_000L);
        newer.setLastModified(1_500_000_000_000L);
        var cutter = start(MainActivity.class, null);
        cutter.findViewById(R.id.myCreation).performClick();
        var list = follow(cutter, Mp3_Cutter_Mycreation.class);
        View empty = list.findViewById(R.id.emptyView);
        assertEquals("newer", name(list, 0));
        assertEquals("older", name(list, 1));
        assertFalse(empty.isShown());

        row(list, 0).performClick();
        Intent open = next(list).intent;
        assertEquals(ACTION_VIEW, open.getAction());
        assertEquals("com.sjhdjmix.mynamerington.provider", open.getData().getAuthority());
        assertTrue(open.getData().getPath().endsWith(newer.getPath()));
        var resolver = shadowOf(app.getContentResolver());
        // Insert ids are appended to this table URI to form the expected default-tone URI.
        String table = MediaStore.Audio.Media.getContentUriForPath(newer.getPath()) + "/";
        for (int i = 0; i < 3; i++) {
            // The resolver adds one before using this value, so pass i = 2 seeds 20 and expects
            // row 21.
            resolver.setNextDatabaseIdForInserts(10 * i);
            menu(list, ITEMS[i]);
            int type = TYPES[i];
            // Setting the tone happens in the background, so the check waits for the default URI
            // to appear.
            TestSupport.waitFor(() -> getActualDefaultRingtoneUri(app, type) != null);
            assertEquals(Uri.parse(table + (10 * i + 1)), getActualDefaultRingtoneUri(app, type));
            // The most recent insert must carry the chosen file's path, which shows the row was
            // made for that file.
            assertEquals(newer.getPath(), last(resolver.getInsertStatements()).getContentValues().get("_data"));
        }
        menu(list, R.id.share);
        assertChooser(next(list).intent, ACTION_SEND);

        // Deleting asks for confirmation; after the positive button the row disappears and the
        // next file moves up to index 0.
        menu(list, R.id.deleteRingtone);
        ok();
        assertFalse(newer.exists());
        assertEquals("older", name(list, 0));
        // row returns null past the last child, which is how an emptied list is detected.
        assertNull(row(list, 1));
        menu(list, R.id.deleteRingtone);
        ok();
        assertFalse(older.exists());
        assertNull(row(list, 0));
        assertTrue(empty.isShown());
    }

    @Test
    public void savedmusicPlaysSharesRenamesAndSetsTones() throws Exception {
        File song = TestSupport.tone(new File(dir, "song.mp3"), 2);
        var saved = start(Savedmusic.class, null);
        var resolver = shadowOf(saved.getContentResolver());
        row(saved, 0).performClick();
        // Playing goes through a chooser whose inner view intent must grant read access to the
        // provider URI.
        Intent play = assertChooser(next(saved).intent, ACTION_VIEW);
        assertEquals("com.example.ringtonemaker.provider", play.getData().getAuthority());
        assertTrue(play.getData().getPath().endsWith(song.getPath()));
        assertTrue((play.getFlags() & FLAG_GRANT_READ_URI_PERMISSION) != 0);
        menu(saved, R.id.share);
        assertChooser(next(saved).intent, ACTION_SEND);

        File tune = new File(dir, "tune.mp3");
        // The measured length in milliseconds, here 2000, is passed for the renamed path.
        TestSupport.know(tune.getPath(), 2000);
        rename(saved, "tune.mp3");
        assertTrue(tune.exists() && !song.exists());
        assertEquals("tune.mp3", name(saved, 0));

        String table = MediaStore.Audio.Media.getContentUriForPath(tune.getPath()) + "/";
        for (int i = 0; i < 3; i++) {
            // With write-settings denied, each tone item first shows a dialog whose confirmation
            // opens the system settings screen under request code 3.
            canWrite(false);
            menu(saved, ITEMS[i]);
            ok();
            var settings = next(saved);
            assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.intent.getAction());
            assertEquals(3, settings.requestCode);
            // Write access is allowed before the result is delivered, so the pending tone set can
            // go ahead on return.
            canWrite(true);
            resolver.setNextDatabaseIdForInserts(10 * i);
            shadowOf(saved).receiveResult(settings.intent, RESULT_OK, null);
            int type = TYPES[i];
            TestSupport.waitFor(() -> getActualDefaultRingtoneUri(app, type) != null);
            assertEquals(Uri.parse(table + (10 * i + 1)), getActualDefaultRingtoneUri(app, type));
            assertEquals(tune.getPath(), last(resolver.getInsertStatements()).getContentValues().get("_data"));
        }

        menu(saved, R.id.set_as_contact);
        String[] asked = shadowOf(saved).getLastRequestedPermission().requestedPermissions;
        // Setting a contact tone asks for read and write contacts together, in that order.
        assertEquals(List.of(READ_CONTACTS, WRITE_CONTACTS), Arrays.asList(asked));
        shadowOf(app).grantPermissions(READ_CONTACTS, WRITE_CONTACTS);
        // The seed 40 makes the contact's tone point at media row 41.
        resolver.setNextDatabaseIdForInserts(40);
        // Request code 1 with both permissions granted leads to a contact picker launched for a
        // result.
        saved.onRequestPermissionsResult(1, asked, new int[]{0, 0});
        TestSupport.waitFor(() -> shadowOf(saved).peekNextStartedActivityForResult() != null);
        var contacts = next(saved);
        assertEquals(ACTION_PICK, contacts.intent.getAction());
        assertEquals(Contacts.CONTENT_URI, contacts.intent.getData());
        assertEquals(1, contacts.requestCode);
        Uri ann = Uri.withAppendedPath(Contacts.CONTENT_URI, "7");
        // The picked contact row has id 7, which must be the selection argument of the update
        // below.
        resolver.setCursor(ann, cursor(new String[]{"_id", "display_name"}, "7", "Ann"));
        shadowOf(saved).receiveResult(contacts.intent, RESULT_OK, new Intent().setData(ann));
        var update = last(resolver.getUpdateStatements());
        assertEquals(Contacts.CONTENT_URI, update.getUri());
        assertEquals("7", update.getSelectionArgs()[0]);
        assertEquals(table + "41", update.getContentValues().get("custom_ringtone"));
    }

    @Test
    public void renameRefusesTheNameOfAnotherFile() throws Exception {
        File a = TestSupport.tone(new File(dir, "a.mp3"), 1);
        File b = TestSupport.tone(new File(dir, "b.mp3"), 1);
        var saved = start(Savedmusic.class, null);
        String first = name(saved, 0);
        // Listing order between a and b is not fixed, so the test renames the first row to the
        // other file's name; the field must show an error and nothing may move.
        assertNotNull(rename(saved, first.equals("a.mp3") ? "b.mp3" : "a.mp3").getError());
        assertTrue(a.exists() && b.exists());
        assertEquals(first, name(saved, 0));
    }

    @Test
    public void savedmusicBearsAFolderANameWithoutDotAndContactsDeniedForGood() throws Exception {
        File sub = new File(dir, "sub");
        sub.mkdirs();
        // A subfolder still gets a row, with time 00:00.
        assertEquals("00:00", text(row(start(Savedmusic.class, null), 0), R.id.time));
        sub.delete();
        TestSupport.tone(new File(dir, "song.mp3"), 1);
        var saved = start(Savedmusic.class, null);
        // A name without a dot is accepted, and the media row's title becomes exactly "tune".
        rename(saved, "tune");
        menu(saved, R.id.set_as_ringtone);
        TestSupport.waitFor(() -> getActualDefaultRingtoneUri(app, TYPE_RINGTONE) != null);
        assertEquals("tune", last(shadowOf(app.getContentResolver()).getInsertStatements()).getContentValues().get("title"));
        // A denied contacts result, -1 for both, must not lead to another permission request.
        saved.onRequestPermissionsResult(1, new String[]{READ_CONTACTS, WRITE_CONTACTS}, new int[]{-1, -1});
        assertNull(shadowOf(saved).getLastRequestedPermission());
    }

    @Test
    public void setToneReusesTheFilesMediaStoreRowAndNamesTheApp() throws Exception {
        Uri table = MediaStore.Audio.Media.getContentUriForPath(new File(dir, "tune.mp3").getPath());
        var resolver = shadowOf(app.getContentResolver());
        // A cursor on the audio table returning id 9 makes SetTone reuse that row, so the alarm
        // URI ends in /9 rather than coming from an insert.
        resolver.setCursor(table, cursor(new String[]{"_id"}, 9L));
        new SetTone("tune.mp3", "tune", TYPE_ALARM, app).execute("");
        TestSupport.waitFor(() -> getActualDefaultRingtoneUri(app, TYPE_ALARM) != null);
        assertEquals(Uri.parse(table + "/9"), getActualDefaultRingtoneUri(app, TYPE_ALARM));
        // The reused row is updated with the app's name as its artist.
        assertEquals(app.getString(R.string.app_name), last(resolver.getUpdateStatements()).getContentValues().get("artist"));
    }

    /**
     * Fills start, end and the output name "cut", then taps cut; callers pick the times.
     */
    private static void cut(MainActivity cutter, String start, String end) {
        ((EditText) cutter.findViewById(R.id.startTime)).setText(start);
        ((EditText) cutter.findViewById(R.id.endTime)).setText(end);
        ((EditText) cutter.findViewById(R.id.name)).setText("cut");
        cutter.findViewById(R.id.cut).performClick();
    }

    /**
     * Returns null when the error view is hidden, so a null result means no error was shown.
     */
    private static String error(MainActivity cutter) {
        TextView error = cutter.findViewById(R.id.errorText);
        return error.isShown() ? error.getText().toString() : null;
    }

    /**
     * Returns the dialog's text field so callers can check the error it shows after a refused
     * name.
     */
    private static EditText rename(Savedmusic saved, String name) {
        menu(saved, R.id.rename);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.editText);
        field.setText(name);
        dialog.findViewById(R.id.okay).performClick();
        return field;
    }

    /** Taps an item of the first row's menu. */
    private static void menu(Activity screen, int item) {
        // Saved music rows open their menu through R.id.menu, while the creation list uses
        // R.id.more.
        row(screen, 0).findViewById(screen instanceof Savedmusic ? R.id.menu : R.id.more).performClick();
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
    }

    /** The button's handler runs on the main looper. */
    private static void ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void canWrite(boolean allowed) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(OPSTR_WRITE_SETTINGS, Process.myUid(),
                app.getPackageName(), allowed ? MODE_ALLOWED : MODE_ERRORED);
    }

    /** Robolectric records startActivity in both lists. */
    private static IntentForResult next(Activity activity) {
        // Draining the plain list too keeps both queues in step, so each call consumes exactly one
        // launch.
        shadowOf(activity).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * Fails unless the launched intent targets the expected class, then builds that screen with
     * the same intent and its extras.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = next(from).intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup runs the activity through creation up to being resumed and visible, so its views
        // and lists are filled.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Checks that the intent is a chooser, then returns the wrapped intent so callers can assert
     * on its data and flags.
     */
    private static Intent assertChooser(Intent chooser, String action) {
        assertEquals(ACTION_CHOOSER, chooser.getAction());
        Intent inner = chooser.getParcelableExtra(EXTRA_INTENT);
        assertEquals(action, inner.getAction());
        return inner;
    }

    private static View row(Activity screen, int index) {
        // Saved music and the creation list use different recycler ids.
        int list = screen instanceof Savedmusic ? R.id.recyclerViewRecordings : R.id.recyleToneList;
        return ((ViewGroup) screen.findViewById(list)).getChildAt(index);
    }

    private static String name(Activity screen, int index) {
        return text(row(screen, index), screen instanceof Savedmusic ? R.id.saved_row_title : R.id.pretv);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Builds a one-row cursor; values in row line up with columns by position.
     */
    private static RoboCursor cursor(String[] columns, Object... row) {
        var cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(columns));
        cursor.setResults(new Object[][]{row});
        return cursor;
    }

    private static <T> T last(List<T> items) {
        // Throws if nothing was recorded, so callers must first trigger an insert or update.
        return items.get(items.size() - 1);
    }
}
