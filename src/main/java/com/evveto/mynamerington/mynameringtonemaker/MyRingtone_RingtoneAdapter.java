/*
 * Backs a list of ringtone files that are given as path strings. Each row shows the file name, and
 * tapping the row's action view opens a full-screen dialog to delete, share, rename or set that
 * file as the phone ringtone. Delete and a successful-path rename change the file on disk and then
 * finish the hosting list activity. Share hands the file to other apps through a FileProvider URI,
 * and Set_Ringtone records the file in the media store as a ringtone and makes that entry the
 * default. The dialog handlers read working state from fields such as file and pathstr, which
 * getView and the dialog set before them.
 */
package com.evveto.mynamerington.mynameringtonemaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.evveto.mynamerington.R;

import java.io.File;
import java.util.ArrayList;

public class MyRingtone_RingtoneAdapter extends BaseAdapter {

    final int THUMBSIZE = 110;
    View renameDialogView, dialogView;
    File file;
    AssetManager asset;
    String name, name1, renamestr, pathstr, applicationname;
    /**
     * Static, so it holds the list passed to the most recently built two-argument adapter and is
     * reachable without an instance; it is the same list object as files, not a copy.
     */
    static ArrayList<String> sharedFiles = new ArrayList<String>();
    /**
     * Paths shown by the list, one per row in row order; the row position indexes this list
     * directly.
     */
    ArrayList<String> files = new ArrayList<String>();
    Context mcontext;
    SimpleCursorAdapter mAdapter;
    LayoutInflater inf, inflater;
    File[] listFile;

    MyRingtone_MyRingtoneList ringtone_act;

    /**
     * Leaves inflater null and files empty, so getCount is 0 and a list using this instance never
     * asks for a row; Set_Ringtone still works with the stored context.
     */
    public MyRingtone_RingtoneAdapter(Context context) {
        mcontext = context;
    }

    /**
     * The context must be a MyRingtone_MyRingtoneList, because delete and rename cast it to that
     * class to finish it, and share casts it to Activity.
     */
    @SuppressLint("WrongConstant")
    public MyRingtone_RingtoneAdapter(Context context, ArrayList<String> array) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mcontext = context;
        files = array;
        sharedFiles = array;
        asset = context.getAssets();
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public String getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so an id stays tied to a path only while the list is
        // unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;


        ViewHolder holder = new ViewHolder();
        // A recycled row is labelled again below and gets this position's click handler.
        if (vi == null) {
            vi = inflater.inflate(R.layout.item_ring_list, null);
        }
        // The shown name is the last path segment, e.g. "/sdcard/Tones/abc.mp3" shows "abc.mp3".
        file = new File(files.get(position));
        name = file.getName();

        holder.textview = (TextView) vi.findViewById(R.id.text1);
        holder.textview.setText(name);
        holder.diolog = vi.findViewById(R.id.diolog);

        // Each getView call replaces this listener, so a reused row view acts on the position it
        // currently shows.
        holder.diolog.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(mcontext, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                inf = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                dialogView = inf.inflate(R.layout.ringtonelistdiolog, null);

                LinearLayout delete = dialogView.findViewById(R.id.delete1);
                LinearLayout share = dialogView.findViewById(R.id.share1);
                LinearLayout rename = dialogView.findViewById(R.id.rename1);
                LinearLayout setringtone = dialogView.findViewById(R.id.defoultring1);

                TextView del = dialogView.findViewById(R.id.delete);
                TextView top = dialogView.findViewById(R.id.topbar);
                TextView modify = dialogView.findViewById(R.id.share);
                TextView rename1 = dialogView.findViewById(R.id.rename);
                TextView setring = dialogView.findViewById(R.id.defoultring);
                // Resets the shared field to this row's file; the delete, share and set-ringtone
                // handlers read it when they are clicked.
                file = new File(files.get(position));

                name1 = file.getName();
                top.setText(name1);

                dialog.setContentView(dialogView);
                dialog.show();

                delete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        pathstr = file.getPath();
                        Toast.makeText(mcontext, pathstr, 2000).show();

                        File file = new File(pathstr);

                        // If the file is already gone nothing is done and the dialog stays open.
                        if (file.exists()) {
                            file.delete();
                            try {

                                // getContentUriForPath picks the internal or external audio table
                                // from the path, and the row whose DATA column equals the path is
                                // removed so the file stops appearing as audio; any failure here
                                // is ignored.
                                Uri mnewuri = MediaStore.Audio.Media.getContentUriForPath(pathstr);
                                Log.e("", "=====Enter ====" + mnewuri);
                                mcontext.getContentResolver().delete(mnewuri, MediaStore.MediaColumns.DATA + "=?", new String[]{pathstr});

                            } catch (Exception e) {
                            }
                            // The file is gone even when the store refused, so the list is
                            // closed to show it.
                            dialog.dismiss();
                            ((MyRingtone_MyRingtoneList) mcontext).finish();


                        }

                    }
                });

                share.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // getUriForFile throws IllegalArgumentException when the file lies outside
                        // the paths configured for that authority, and the click then fails before
                        // the chooser opens.
                        pathstr = file.getPath();
                        // Shared through the FileProvider, with the read grant, so the receiver
                        // can open the file.
                        Uri uri1 = FileProvider.getUriForFile(mcontext, "com.example.ringtonemaker.provider", new File(pathstr));

                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("audio/*");

                        share.putExtra(Intent.EXTRA_STREAM, uri1);
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        ((Activity) mcontext).startActivity(Intent.createChooser(share, "Share File"));
                        dialog.dismiss();
                    }
                });

                rename.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Rename takes the path again from files by position instead of relying on
                        // the shared file field.
                        file = new File(files.get(position));
                        renamestr = file.getName();

                        final Dialog renameDialog = new Dialog(
                                mcontext,
                                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                        inf = (LayoutInflater) mcontext
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        renameDialogView = inf.inflate(R.layout.rename_diolog,
                                null);

                        TextView okbutton = (TextView) renameDialogView
                                .findViewById(R.id.butt);
                        TextView cancelbutton = (TextView) renameDialogView
                                .findViewById(R.id.button2);
                        final EditText editext = renameDialogView
                                .findViewById(R.id.editText1);

                        // The current name, extension included, is prefilled; whatever the user
                        // types becomes the whole new name, so removing the extension removes it
                        // from the file.
                        editext.setText(renamestr);
                        renameDialog.setContentView(renameDialogView);
                        renameDialog.show();

                        okbutton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                // Rename inside the same folder, keeping the entered name as is
                                File f1 = new File(files.get(position));
                                // The new path is the old folder plus the typed name, e.g.
                                // "/sdcard/Tones/abc.mp3" with "xyz.mp3" gives
                                // "/sdcard/Tones/xyz.mp3"; the path must contain a slash. Typing
                                // the unchanged name makes f2 equal to f1, which passes the check
                                // below.
                                File f2 = new File(files.get(position).substring(0, files.get(position).lastIndexOf("/"))
                                        + "/" + editext.getText().toString());

                                // Another file of the entered name is not overwritten.
                                if (f2.exists() && !f2.equals(f1)) {
                                    editext.setError(mcontext.getString(R.string.error_name_exists));
                                    return;
                                }
                                f1.renameTo(f2);

                                ((MyRingtone_MyRingtoneList) mcontext).finish();

                                renameDialog.dismiss();

                                dialog.dismiss();
                            }

                        });

                        cancelbutton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                renameDialog.dismiss();
                            }
                        });

                    }
                });

                setringtone.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Uses the file that was chosen when the dialog opened.
                        pathstr = file.getPath();

                        Set_Ringtone(pathstr);
                        dialog.dismiss();
                    }
                });

            }
        });


        vi.setTag(holder);

        return vi;
    }

    @SuppressLint("WrongConstant")
    public void Set_Ringtone(String filepath) {
        // The values describe the file as a ringtone only, not a notification, alarm or music
        // track, with the app name as artist; the size comes from the file on disk and is 0 if the
        // file is missing.
        ContentValues cValues = new ContentValues();
        cValues.put(MediaStore.MediaColumns.DATA, filepath);
        cValues.put(MediaStore.MediaColumns.SIZE, new File(filepath).length());
        cValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        cValues.put(MediaStore.Audio.Media.ARTIST, mcontext.getString(R.string.app_name));
        cValues.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        cValues.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        cValues.put(MediaStore.Audio.Media.IS_ALARM, false);
        cValues.put(MediaStore.Audio.Media.IS_MUSIC, false);

        try {
            Uri mnewuri = MediaStore.Audio.Media.getContentUriForPath(filepath);
            // Any earlier row for the same path is removed first, so the insert leaves one entry
            // for the file instead of a duplicate.
            mcontext.getContentResolver().delete(mnewuri, MediaStore.MediaColumns.DATA + "=?", new String[]{filepath});
            Uri uri = mcontext.getContentResolver().insert(mnewuri, cValues);

            Log.e("", "=====Enter ====" + uri);

            // A null insert result is a failure; it must not clear the default ringtone.
            if (uri == null) throw new IllegalStateException("Media store insert failed");
            // Makes the new media store entry the phone's default ringtone; this needs permission
            // to write system settings, and a refusal lands in the catch.
            RingtoneManager.setActualDefaultRingtoneUri(
                    mcontext, RingtoneManager.TYPE_RINGTONE, uri);

            Toast.makeText(mcontext, "Changed default ringtone", Toast.LENGTH_SHORT).show();

        } catch (Exception err) {
            // A failure from delete, insert or setting the default ends here with a short message;
            // the rows already deleted or inserted stay as they are.
            Log.e("", "Error" + err.getMessage());
            Toast.makeText(mcontext, "Ringtone not set", Toast.LENGTH_SHORT).show();
        }


    }




    class ViewHolder {
        TextView textview;
        LinearLayout diolog;
    }


}
