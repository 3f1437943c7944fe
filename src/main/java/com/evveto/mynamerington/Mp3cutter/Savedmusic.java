/*
 * Lists the files in the folder named by the app_name1 string resource on external storage, and
 * lets the user play, share or rename one, or set it as ringtone, notification, alarm or a
 * contact's ringtone. fetchMusicfile builds Savedlist entries and hands that same list to a new
 * SavedlistAdapter, whose rows open a menu dialog for each file. Setting a tone goes through
 * setdefault or the contact path into SetTone. When a permission prompt or the write-settings
 * screen interrupts, the choice is parked in Const.selFile, selTone and selType and resumed in
 * onRequestPermissionsResult or onActivityResult. The fields recording and recordingUri are shared
 * by the adapter's listeners and are reloaded from the row's position when a row or its menu is
 * clicked.
 */
package com.evveto.mynamerington.Mp3cutter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evveto.mynamerington.Const;
import com.evveto.mynamerington.R;

import java.io.File;
import java.util.ArrayList;

public class Savedmusic extends AppCompatActivity {
    /**
     * Row most recently bound or clicked. setUpData overwrites it on every bind, so the row and
     * menu click listeners reload it from their own position, and the menu's options then read
     * that value.
     */
    Savedlist recording;
    /**
     * Passed to the adapter by reference, so the adapter reads whatever this list holds;
     * fetchMusicfile only appends, so callers clear it before refetching.
     */
    private ArrayList<Savedlist> recordingArraylist;
    private RecyclerView recyclerViewlist;
   /**
    * File name of the row whose menu was opened last.
    */
   String dialogname;
   /**
    * Absolute path text of the file whose menu was opened last; the share and rename actions build
    * their File from it. Being static, it is one value for all instances.
    */
   static String recordingUri;
   /**
    * Set on each rename attempt. It is true when a file of the typed name already exists.
    */
   boolean sameName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.savedmusic);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recordingArraylist = new ArrayList<>();
        recyclerViewlist = findViewById(R.id.recyclerViewRecordings);
        recyclerViewlist.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerViewlist.setHasFixedSize(true);
        recyclerViewlist.addItemDecoration(new SimpleDividerItemDecoration(this));
        // Called last because it attaches the adapter to recyclerViewlist, which has to be found
        // and set up by then.
        fetchMusicfile();
    }



    /**
     * Reads the folder directly with listFiles, so every entry in it, any subfolder included,
     * becomes a row. Entries are appended without clearing the list, so a second call on a filled
     * list would add each row twice; the rename path clears it first.
     */
    private void fetchMusicfile() {
        File externalStoragepath = Environment.getExternalStorageDirectory();
        File directory = new File(externalStoragepath.getAbsolutePath() +"/"+ getString(R.string.app_name1));

        // listFiles returns null when the folder does not exist or cannot be read; the list then
        // stays empty and the empty view is shown.
        File[] files = directory.listFiles();

        if(files != null) {
            for (File file : files) {
                String name = file.getName();
                // Same text as the folder path plus "/" plus the entry name.
                String path = externalStoragepath.getAbsolutePath()  +"/"+ getString(R.string.app_name1)+"/"+name;

                // The third Savedlist argument is false for every entry added here.
                recordingArraylist.add(new Savedlist(path,name,false));
                Log.d("Files", "Size: "+ path);
            }
        }
        // Toggled on every call, so the empty view hides again once a refetch finds files.
        TextView emptyView = findViewById(R.id.tv_empty);
        if (recordingArraylist.isEmpty()){
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        // A fresh adapter is installed on each call.
        setAdaptertoRecyclerView();
    }

    private void setAdaptertoRecyclerView() {

        // The adapter keeps this list object, not a copy, so a later clear and refill of
        // recordingArraylist is what it shows.
        SavedlistAdapter savedlistAdapter = new SavedlistAdapter(this,recordingArraylist);
        recyclerViewlist.setAdapter(savedlistAdapter);


    }

    /**
     * The display name is the file name up to the last '.', or the whole name when it has no dot.
     */
    private void setAsDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.set_as_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final LinearLayout notification_layout = dialog.findViewById(R.id.set_as_notification);
        final LinearLayout alarm_layout = dialog.findViewById(R.id.set_as_alarm);
        final LinearLayout contact_layout = dialog.findViewById(R.id.set_as_contact);
      final   LinearLayout ringtone_layout = dialog.findViewById(R.id.set_as_ringtone);
        ringtone_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                setdefault(recording.getFileName(), Const.removeExtension(recording.getFileName()), RingtoneManager.TYPE_RINGTONE, Savedmusic.this);
                dialog.dismiss();
            }
        });
        notification_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                setdefault(recording.getFileName(), Const.removeExtension(recording.getFileName()), RingtoneManager.TYPE_NOTIFICATION, Savedmusic.this);
                dialog.dismiss();
            }
        });
        alarm_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                setdefault(recording.getFileName(), Const.removeExtension(recording.getFileName()), RingtoneManager.TYPE_ALARM, Savedmusic.this);
                dialog.dismiss();
            }
        });
        contact_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Stored before the permission check so onRequestPermissionsResult can resume with
                // the same file and name after the system prompt returns.
                Const.selFile = recording.getFileName();
                Const.selTone = Const.removeExtension(recording.getFileName());
                if (checkContactPermission()) {
                    new SetTone(Const.selFile, Const.selTone, 100, Savedmusic.this).execute("");
                } else requestContactPermission();
            }
        });
        dialog.show();

    }

    /**
     * Makes fname the default sound for the given RingtoneManager type. From Android M on, writing
     * system settings needs WRITE_SETTINGS, which the user grants on a separate screen; without it
     * the user is asked first and nothing is set yet. Otherwise SetTone runs straight away.
     */
    public void setdefault(String fname,String dname,int type, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context)) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle(context.getString(R.string.sys_permission));
            alertDialog.setMessage(context.getString(R.string.permission_msg));
            alertDialog.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Parked in Const because the work resumes in onActivityResult, request code
                    // 3, after the settings screen returns, and these fields are all it has there.
                    Const.selFile = fname;
                    Const.selTone = dname;
                    Const.selType = type;
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                    // Request code 3 is the one onActivityResult matches for this screen.
                    startActivityForResult(intent, 3);
                }
            });
            // Cancel only closes the dialog; no tone is set.
            alertDialog.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertDialog.create().show();
        } else {
            new SetTone(fname, dname, type, context).execute("");

        }
    }

    /**
     * True only when both read and write contacts are granted, since the contact path reads the
     * picked contact and writes its CUSTOM_RINGTONE.
     */
    public boolean checkContactPermission() {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED);
    }

    public void requestContactPermission() {
        // The order of this array fixes grantResults[0] as read and grantResults[1] as write in
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS,Manifest.permission.WRITE_CONTACTS,}, 1);
    }

    /**
     * Request code 1 matches requestContactPermission. If either permission is refused, the
     * request is repeated straight away unless the user chose not to be asked again. An empty
     * grantResults array means the request was cancelled and nothing is done.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Integer readContacts_Ok = null;
        Integer writeContacts_Ok = null;
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0) {
                    // Indexes 0 and 1 follow the permission order in requestContactPermission.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        readContacts_Ok = 1;
                    }
                    if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        writeContacts_Ok = 1;
                    }
                    if (readContacts_Ok == null || writeContacts_Ok == null) {
                        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS) || shouldShowRequestPermissionRationale(Manifest.permission.WRITE_CONTACTS))
                            requestContactPermission();
                        return;
                    } else {
                        // Both granted: resume with the stored selFile and selTone; type 100 makes
                        // SetTone open the contact picker.
                        new SetTone(Const.selFile, Const.selTone, 100, this).execute("");
                        return;
                    }
                }
                return;
            default:
                // Any other request code goes to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    @SuppressLint("NewApi")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                try {
                    // Reads the picked contact's id and display name from the URI the picker
                    // returned.
                    Cursor c = getContentResolver().query(data.getData(), new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
                    c.moveToFirst();
                    String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                    String name = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                    c.close();
                    ContentValues values = new ContentValues();
                    // Const.selUrl holds the MediaStore URI that SetTone stored before starting
                    // the picker.
                    values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, Const.selUrl);
                    // The where clause limits the update to the one contact row with the picked
                    // _id.
                    getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, "_id = ?", new String[]{id});
                    Toast.makeText(this,Const.selTone+" "+getString(R.string.success_contact_ring)+" "+name,Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                  // A failure anywhere in the query or update is shown as a toast with the
                  // exception's message, and nothing else changes.
                  Toast.makeText(this,e.getMessage(),Toast.LENGTH_LONG).show();
                }
            }
        } else if (requestCode == 3 && Settings.System.canWrite(this)) {
            // Runs only if the user granted the permission on that screen; otherwise the stored
            // choice is left unused.
            new SetTone(Const.selFile, Const.selTone, Const.selType, this).execute("");
        }
    }



   /**
    * Binds each Savedlist to a saved_music_list row and wires that row's play, menu, share, rename
    * and set-as actions. It reads and writes the outer activity's fields and calls its methods
    * directly.
    */
   public class  SavedlistAdapter extends RecyclerView.Adapter<SavedlistAdapter.ViewHolder> {


        private Context context;
        private ArrayList<Savedlist> recordingArrayList;

        public SavedlistAdapter(Context context, ArrayList<Savedlist> recordingArrayList) {
            this.context = context;
            this.recordingArrayList = recordingArrayList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View itemView = inflater.inflate(R.layout.saved_music_list,viewGroup,false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            // All binding work, listeners included, is done in setUpData.
            setUpData(viewHolder,i);

            }

        @Override
        public int getItemCount() {
            // The count follows the shared list, so it changes as soon as that list is cleared or
            // refilled.
            return recordingArrayList.size();
        }

        @SuppressLint({"DefaultLocale", "SetTextI18n", "ResourceType"})
        private void setUpData(final ViewHolder viewHolder, final int position) {

            // Overwrites the activity's recording on every bind, not only on clicks.
            recording = recordingArrayList.get(position);
            viewHolder.textViewName.setText(recording.getFileName());
            final File externalStoragePath = Environment.getExternalStorageDirectory();
            String fname = recording.getFileName();
            // The path is rebuilt from the folder and the file name, not taken from the stored
            // Savedlist path.
            File tempNameOfaudioFile = new File(externalStoragePath.getAbsolutePath() + "/" + getString(R.string.app_name1) + "/" + fname);
            double d1 = getFileSizeKiloBytes(tempNameOfaudioFile);
            // Two decimals in the default locale; for example 1536 bytes gives 1.5, shown as "1.50
            // KB".
            String size = String.format("%.2f", d1);
            viewHolder.size.setText(size + " KB");

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            // duration in seconds, shown as mm:ss; a folder or a file the retriever can't read
            // shows 00:00
            long duration = 0;
            try {
                retriever.setDataSource(tempNameOfaudioFile.getAbsolutePath());
                // The duration metadata is milliseconds as text, cut to whole seconds: 125400 ms
                // gives 125. A null value makes parseLong throw, which the catch turns into the
                // 00:00 case.
                duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
            } catch (RuntimeException e) {
            }
            // The retriever goes to Const.release whether or not reading succeeded.
            Const.release(retriever);
            long hours = duration / 3600;
            long hourSeconds = hours * 3600;
            long afterHours = duration - hourSeconds;
            // Minutes come from the remainder after whole hours, and the text holds minutes and
            // seconds only. 125 s gives hours 0, minutes 2, seconds 5, shown as 02:05; 3725 s
            // gives hours 1 and afterHours 125, also shown as 02:05.
            long minutes = (afterHours) / 60;
            long seconds = duration - (hourSeconds + (minutes * 60));
            String time = (minutes < 10 ? "0" : "") + minutes + ":" + (seconds < 10 ? "0" : "") + seconds;
            viewHolder.time.setText(time);

            viewHolder.main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Reloaded from this row's position because recording may hold another row by
                    // the time of the click.
                    recording = recordingArrayList.get(position);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String fname = recording.getFileName();
                    File tempNameOfaudioFile = new File(externalStoragePath.getAbsolutePath() + "/" + getString(R.string.app_name1) + "/" + fname);
                    // A content URI from FileProvider; the read-grant flag below lets the chosen
                    // player open it.
                    Uri recordingUri = FileProvider.getUriForFile(getApplicationContext(), "com.example.ringtonemaker.provider", tempNameOfaudioFile);
                    intent.setDataAndType(recordingUri, "audio/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The chooser is given no title.
                    startActivity(Intent.createChooser(intent, null));

                }
            });

            viewHolder.menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    recording = recordingArrayList.get(position);
                    dialogname = recording.getFileName();
                    final File externalStoragePath = Environment.getExternalStorageDirectory();
                    String fname = recording.getFileName();
                    // Stored for the share and rename actions of the dialog opened below.
                    recordingUri = externalStoragePath.getAbsolutePath() + "/" + getString(R.string.app_name1) + "/" + fname;

                    final Dialog dialog = new Dialog(Savedmusic.this);
                    dialog.setContentView(R.layout.menu_dialog);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    final LinearLayout rename_layout = dialog.findViewById(R.id.rename);
                    final LinearLayout ringtone_layout = dialog.findViewById(R.id.set_as_ringtone);
                    final LinearLayout notification_layout = dialog.findViewById(R.id.set_as_notification);
                    final LinearLayout alarm_layout = dialog.findViewById(R.id.set_as_alarm);
                    final LinearLayout contact_layout = dialog.findViewById(R.id.set_as_contact);
                    final LinearLayout share_layout = dialog.findViewById(R.id.share);



                    share_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Uri.parse of a plain path; file + "" turns it back into the same
                            // path text for the File below.
                            Uri file = Uri.parse(recordingUri);

                            Intent shareintent = new Intent(Intent.ACTION_SEND);
                            shareintent.setType("audio/*");

                            // API 22 and above pass a FileProvider content URI; older builds pass
                            // a file URI.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {

                             Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), "com.example.ringtonemaker.provider", new File(file + ""));

                                shareintent.putExtra(Intent.EXTRA_STREAM, contentUri);
                            } else
                                shareintent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(file + "")));



                            // Lets the receiving app read the content URI.
                            shareintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


                            startActivity(Intent.createChooser(shareintent, "Share audio File"));

                            dialog.dismiss();
                        }
                    });


                    rename_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final Dialog rename_dialog = new Dialog(Savedmusic.this);
                            rename_dialog.setContentView(R.layout.rename_d);
                            rename_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            final EditText editText = rename_dialog.findViewById(R.id.editText);
                            Button done_rename  = rename_dialog.findViewById(R.id.okay);
                            Button cancel_rename = rename_dialog.findViewById(R.id.cancel);
                            // Prefilled with the current name, extension included; the new name is
                            // used exactly as typed, so deleting the extension renames the file
                            // without one.
                            editText.setText(recording.getFileName());
                            done_rename.setOnClickListener(new View.OnClickListener() {
                                @SuppressLint("NewApi")
                                @Override
                                public void onClick(View v) {
                                    String name_input = editText.getText().toString();

                                    // Only an empty entry or exactly one space is rejected here.
                                    if (name_input.equals("")||name_input.equals(" ")){
                                        editText.setError("Please Enter Name");
                                        return;
                                    }
                                    // A file of the typed name in the folder is not overwritten.
                                    if (new File(externalStoragePath.getAbsolutePath() + "/" + getString(R.string.app_name1) + "/" + name_input).exists()){
                                        editText.setError("Filename already exists.");
                                        // Leaves the dialog open with the error shown. Keeping the
                                        // current name unchanged also lands here, since that file
                                        // exists.
                                        sameName = true;
                                    }else sameName = false;
                                    if (!sameName) {
                                        // The source is the path stored when the menu was opened.
                                        File oldFile = new File(recordingUri);
                                        File newFile = new File(externalStoragePath.getAbsolutePath() + "/" + getString(R.string.app_name1) + "/" + name_input);
                                        // When renameTo returns false, the error is shown, the
                                        // dialog stays open and the list is not touched.
                                        if (!oldFile.renameTo(newFile)) {
                                            editText.setError("Rename failed.");
                                            return;
                                        }
                                        // Both the old and the new path are scanned, and only
                                        // after a successful rename.
                                        Const.scanMedia(Savedmusic.this, oldFile.getPath());
                                        Const.scanMedia(Savedmusic.this, newFile.getPath());
                                        // Cleared first because fetchMusicfile appends to this
                                        // same shared list.
                                        recordingArrayList.clear();
                                        fetchMusicfile();

                                        // Called on this adapter, while fetchMusicfile has by then
                                        // installed a new adapter on the view.
                                        notifyDataSetChanged();
                                        rename_dialog.dismiss();
                                    }
                                }
                            });
                            cancel_rename.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    rename_dialog.dismiss();
                                }
                            });
                            rename_dialog.show();
                            // The menu closes as the rename dialog opens, so only the rename
                            // dialog stays on screen.
                            dialog.dismiss();
                        }
                    });

                    ringtone_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            setdefault(recording.getFileName(), Const.removeExtension(recording.getFileName()), RingtoneManager.TYPE_RINGTONE, Savedmusic.this);
                            dialog.dismiss();
                        }
                    });
                    notification_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            setdefault(recording.getFileName(), Const.removeExtension(recording.getFileName()), RingtoneManager.TYPE_NOTIFICATION, Savedmusic.this);
                            dialog.dismiss();
                        }
                    });
                    alarm_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            setdefault(recording.getFileName(), Const.removeExtension(recording.getFileName()), RingtoneManager.TYPE_ALARM, Savedmusic.this);
                            dialog.dismiss();
                        }
                    });
                    contact_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Stored before the permission check so onRequestPermissionsResult can
                            // resume with the same choice.
                            Const.selFile = recording.getFileName();
                            Const.selTone = Const.removeExtension(recording.getFileName());
                            if (checkContactPermission()) {
                                new SetTone(Const.selFile, Const.selTone, 100, Savedmusic.this).execute("");
                            } else requestContactPermission();
                        }
                    });
                    dialog.show();
                }
            });

        }

        /**
         * Converts the byte length to KB by dividing by 1024. For example, 51200 bytes gives
         * 50.00. A missing file has length 0.
         */
        private double getFileSizeKiloBytes(File tempNameOfaudioFile) {
            return tempNameOfaudioFile.length() / 1024.0d;
        }

        /**
         * Looks up the row's views once for each inflated row, so later binds reuse them.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            TextView textViewName,time,size;
            ImageView menu;
            RelativeLayout main;



            ViewHolder(@NonNull View itemView) {
                super(itemView);
                textViewName = itemView.findViewById(R.id.saved_row_title);
                menu =  itemView.findViewById(R.id.menu);
                time = itemView.findViewById(R.id.time);
                size = itemView.findViewById(R.id.size);
                main = itemView.findViewById(R.id.main);
            }
        }
    }
}
