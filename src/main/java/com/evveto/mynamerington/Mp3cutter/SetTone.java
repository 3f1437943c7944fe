/*
 * Registers a saved file from the app_name1 folder in MediaStore and makes it the default
 * ringtone, notification or alarm sound. For type 100 it instead starts a contact picker, so that
 * Savedmusic can set the file as one contact's ringtone. As an AsyncTask, onPreExecute shows a
 * loading dialog, doInBackground only creates the folder and the File, and onPostExecute does the
 * MediaStore work on the main thread. Each instance can be executed once.
 */
package com.evveto.mynamerington.Mp3cutter;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.widget.Toast;

import com.evveto.mynamerington.CDialog;
import com.evveto.mynamerington.Const;
import com.evveto.mynamerington.R;

import java.io.File;

public class SetTone extends AsyncTask<String, String, String> {

    /**
     * Set in doInBackground and read in onPostExecute.
     */
    File file;
    String fName;
    String dName;
    Context context;
    /**
     * A RingtoneManager type constant, or 100 for the contact path.
     */
    int type;

    public SetTone(String fname, String dname, int type, Context context) {
        this.fName = fname;
        this.dName = dname;
        this.type = type;
        this.context = context;
    }

    @Override
    public void onPreExecute() {
        CDialog.showLoading(context);
    }

    @Override
    public String doInBackground(String... strings) {

        // The folder is app_name1, the one Savedmusic lists. mkdir does nothing if it already
        // exists.
        String dir = Environment.getExternalStorageDirectory() + File.separator + context.getResources().getString(R.string.app_name1);
        new File(dir).mkdir();
        // fName is a bare file name, resolved inside that folder.
        file = new File(dir, fName);
        return null;
    }

    @Override
    public void onPostExecute(String s) {
        CDialog.hideLoading();
        ContentResolver resolver = context.getContentResolver();
        ContentValues contentValues = new ContentValues();
        // The absolute path in _data is also the key used below to find an existing row.
        contentValues.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        contentValues.put(MediaStore.MediaColumns.TITLE, dName);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        // The length is 0 if the file is missing.
        contentValues.put(MediaStore.MediaColumns.SIZE, file.length());
        contentValues.put(MediaStore.Audio.Media.ARTIST, context.getString(R.string.app_name));
        switch (type){
            case RingtoneManager.TYPE_RINGTONE:
                contentValues.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                Toast.makeText(context, dName + context.getString(R.string.ringi_info_setringtoast), Toast.LENGTH_SHORT).show();
                break;
            case RingtoneManager.TYPE_NOTIFICATION:
                contentValues.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                Toast.makeText(context, dName + context.getString(R.string.ringi_info_setnotifitoast), Toast.LENGTH_SHORT).show();
                break;
            case RingtoneManager.TYPE_ALARM:
                contentValues.put(MediaStore.Audio.Media.IS_ALARM, true);
                Toast.makeText(context, dName + context.getString(R.string.ringi_info_setalarmtoast), Toast.LENGTH_SHORT).show();
                break;
            // Any other type, 100 included, is flagged as a ringtone and shows no toast.
            default:
                contentValues.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                break;
        }

        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        // Looks up an existing row by path, so a file set twice updates its row instead of
        // inserting a second one.
        Cursor cursor = resolver.query(uri, new String[]{ MediaStore.MediaColumns._ID }, "_data=?", new String[]{file.getAbsolutePath()}, null);
        Uri newUri;
        // No row found, so insert; if insert returns null, nothing further is set.
        if (cursor == null || cursor.getCount() <= 0) {
            newUri = resolver.insert(uri, contentValues);
            if (cursor != null) cursor.close();
        } else {
            cursor.moveToFirst();
            long id = cursor.getLong(0);
            try {
                // A failed update is ignored, and the existing row's id is still used.
                resolver.update(uri, contentValues, "_data=?", new String[]{file.getAbsolutePath()});
            } catch (Exception e) {
            }
            newUri = ContentUris.withAppendedId(uri, id);
            cursor.close();
        }

        if (newUri != null) {
            // For 100, the URI is stored for onActivityResult and the picker is started with
            // request code 1. This needs context to be a Savedmusic; any other context makes the
            // cast throw, which is caught, so nothing happens.
            if (type == 100){
                try {

                    Const.selUrl = newUri.toString();
                    ((Savedmusic)context).startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1);
                } catch (Throwable th) {
                }
            } else
                RingtoneManager.setActualDefaultRingtoneUri(context, type, newUri);
        }
    }

    @Override
    public void onProgressUpdate(String... values) {

    }
}
