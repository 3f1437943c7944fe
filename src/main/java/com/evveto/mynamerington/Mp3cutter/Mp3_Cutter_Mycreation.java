/*
 * Lists the files in an app-named folder on external storage, newest first, and offers actions on
 * each one. onCreate may start the permission screen, loads a banner, finds the views and fills
 * the static ringtones list through getRingtones before attaching RingAdapter; onResume rebuilds
 * that list each time the screen returns. The adapter reads the shared ringtones list and the path
 * field: tapping a row opens the file in a player, and its menu button opens a dialog to play, set
 * as ringtone, notification or alarm through SetTone, share or delete. The back view and the
 * system back button both go through the interstitial check before finishing.
 */
package com.evveto.mynamerington.Mp3cutter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.evveto.mynamerington.ConnectionDetector;
import com.evveto.mynamerington.Const;
import com.evveto.mynamerington.MainActivity;
import com.evveto.mynamerington.Preference;
import com.evveto.mynamerington.R;
import com.evveto.mynamerington.RequestPermissionsActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

/**
 * Handles clicks for views registered with this listener; in findViews only fabNew is registered
 * this way.
 */
public class Mp3_Cutter_Mycreation extends Activity implements View.OnClickListener {
    public LinearLayout recycleRel;
    /**
     * Names of the listed files, after Const.removeExtension, where index i is adapter position i.
     * Being static, it outlives any one instance of the activity, and getRingtones clears it
     * before every reload.
     */
    public static ArrayList<String> ringtones = new ArrayList<>();
    boolean sameName = false;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd hh:mm:ss", Locale.getDefault());

    FloatingActionButton fabNew;
    TextView emptyTxt;
    RecyclerView recyclerView;
    RingAdapter ringAdapter;
    RelativeLayout play;
    /**
     * Folder set by getRingtones. The row handlers rebuild each file as path + "/" + name +
     * ".mp3", so it must be set before any row can be clicked.
     */
    String path;

    /**
     * Row whose menu was opened last; the delete confirmation reads it when the user confirms.
     */
    int selectedIndex;
    private RelativeLayout back;

    private AdView adView;

    /**
     * While true, both back paths do nothing at all.
     */
    boolean interstitialCanceled;
    InterstitialAd mInterstitialAd;
    Preference mPreference;
    private ConnectionDetector cd;
    @Override
    @SuppressLint({"RestrictedApi", "WrongConstant"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_creation);

        // LOLLIPOP_MR1 is API 22, so the permission screen is started only on API 23 and above.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            RequestPermissionsActivity.startPermissionActivity(this);
        }
        // Runs after setContentView because showfbbanner looks up banner_container in this layout.
        showfbbanner();
        mPreference = new Preference(this);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a loaded interstitial the ad is shown and the activity stays open; with a
                // null or not-yet-loaded one, ContinueIntent finishes the activity.
                if (!interstitialCanceled)

                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {

                        ContinueIntent();
                    }

            }
        });
        // findViews must come first: refreshRingAdapter uses emptyTxt, and the adapter setup uses
        // recyclerView.
        findViews();
        // The list is filled before the adapter is attached, so the first getItemCount already
        // sees the files.
        getRingtones();
        ringAdapter = new RingAdapter();
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(ringAdapter);
        refreshRingAdapter();
        // With the button GONE, its branch in onClick cannot be reached from the screen.
        fabNew.setVisibility(View.GONE);
        recycleRel.setVisibility(View.VISIBLE);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the folder so that files added or removed while the screen was away are shown.
        // On a first start this repeats the load onCreate just did. The whole list is rebuilt, so
        // the adapter is told that all of its data changed.
        getRingtones();
        ringAdapter.notifyDataSetChanged();
        refreshRingAdapter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    @SuppressLint("RestrictedApi")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onClick(View v) {
        switch (v.getId()) {
            // Nothing happens here; the back view has its own listener, set in onCreate.
            case R.id.back:
                break;
            case R.id.fabNew:
                Intent cutInt = new Intent(getApplicationContext(), MainActivity.class);
                // Request code 11. onActivityResult only passes the result on to super.
                startActivityForResult(cutInt, 11);
                break;
        }
    }

    private void findViews() {
        fabNew = findViewById(R.id.fabNew);
        recycleRel = findViewById(R.id.recycleRel);
        recyclerView = findViewById(R.id.recyleToneList);
        emptyTxt = findViewById(R.id.emptyView);
        fabNew.setOnClickListener(this);
    }

    private void getRingtones() {
        try {
            ringtones.clear();
            // Folder is the external storage root joined with the app_name1 string resource.
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name1);

            File directory = new File(path);

            // listFiles returns null when the folder is missing or unreadable. Arrays.sort then
            // throws NullPointerException, which the catch below absorbs, leaving ringtones empty
            // because it was already cleared.
            File[] files = directory.listFiles();
            // Newest files first
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    // Example: if A was modified at 2000 and B at 1000, compare(A, B) returns -1,
                    // so A is placed before B.
                    if (o1.lastModified() > o2.lastModified()) {
                        return -1;
                    } else if (o1.lastModified() < o2.lastModified()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
            // Every entry the folder lists is added. The handlers append ".mp3" again when they
            // rebuild a file path.
            for (File file : files) {
                ringtones.add(Const.removeExtension(file.getName()));
            }

        } catch (NullPointerException e) {

        }
    }

    @SuppressLint("WrongConstant")
    public void refreshRingAdapter() {
        // Shows the empty-state text whenever the list is empty, for example after the last file
        // is deleted.
        if (ringtones.size() == 0) {
            emptyTxt.setVisibility(View.VISIBLE);
        } else {
            emptyTxt.setVisibility(View.GONE);
        }
    }

    private class RingAdapter extends RecyclerView.Adapter<RingAdapter.ItemRowHolder> {
        @NonNull
        @Override
        public ItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ring_item, null));
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onBindViewHolder(@NonNull ItemRowHolder holder, @SuppressLint("RecyclerView") final int position) {

            holder.tv.setText(ringtones.get(position));
            // Visibility is set on every bind because holders are recycled between rows.
            holder.playPause.setVisibility(View.VISIBLE);
            holder.ticked.setVisibility(View.GONE);
            holder.more.setVisibility(View.VISIBLE);

            holder.tvLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("iiiiiiiiiiiiiiiiii", "" + Uri.parse("file://" + path + "/" + ringtones.get(position) + ".mp3"));
                    String fileName = ringtones.get(position);
                    File file = new File(path + "/" + fileName + ".mp3");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // NEW_TASK together with CLEAR_TOP is needed because the intent also runs from
                    // a click on the row.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // From API 22 on the file is passed as a FileProvider content Uri; below that,
                    // as a plain file Uri. The read-grant flag below lets the receiving player
                    // open the content Uri.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1){
                        Uri audioUri = FileProvider.getUriForFile(getApplicationContext(), "com.sjhdjmix.mynamerington.provider",file);
                        intent.setDataAndType(audioUri, "audio/mp3");

                    }else{
                        intent.setDataAndType(Uri.fromFile(file), "audio/mp3");
                    }
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);


                }
            });
            holder.more.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onClick(View v) {
                    selectedIndex = position;
                    // A fresh menu dialog is built every time the button is tapped; each action
                    // below dismisses it.
                    Dialog dialog = new Dialog(Mp3_Cutter_Mycreation.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.menu_dialog);

                    LinearLayout deleteRingtone = (LinearLayout) dialog.findViewById(R.id.deleteRingtone);
                    LinearLayout play = (LinearLayout) dialog.findViewById(R.id.play);
                    LinearLayout set_as_ringtone = (LinearLayout) dialog.findViewById(R.id.set_as_ringtone);
                    LinearLayout set_as_notification = (LinearLayout) dialog.findViewById(R.id.set_as_notification);
                    LinearLayout set_as_alarm = (LinearLayout) dialog.findViewById(R.id.set_as_alarm);
                    LinearLayout rename = (LinearLayout) dialog.findViewById(R.id.rename);
                    LinearLayout share = (LinearLayout) dialog.findViewById(R.id.share);
                    set_as_ringtone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // If the grant is missing the handler stops here and the menu stays
                            // open, so the user must tap again after granting.
                            if (!canWriteSettings()) return;
                            // SetTone finds or inserts the file's MediaStore row and makes that
                            // row's content Uri the default. The shareIntent in these handlers is
                            // built but never started.
                            Intent shareIntent = new Intent();
                            shareIntent.setType("audio/*");
                            shareIntent.setAction(Intent.ACTION_SEND);
                            new SetTone(ringtones.get(position) + ".mp3", ringtones.get(position), RingtoneManager.TYPE_RINGTONE, Mp3_Cutter_Mycreation.this).execute("");
                            // The toast appears as soon as the task is started, before SetTone has
                            // finished its work.
                            Toast.makeText(getApplicationContext(), "set As Ringtone Succesfully",Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    });
                    set_as_notification.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!canWriteSettings()) return;
                            Intent shareIntent = new Intent();
                            shareIntent.setType("audio/*");
                            shareIntent.setAction(Intent.ACTION_SEND);
                            // Same flow as the ringtone action, with the notification type.
                            new SetTone(ringtones.get(position) + ".mp3", ringtones.get(position), RingtoneManager.TYPE_NOTIFICATION, Mp3_Cutter_Mycreation.this).execute("");
                            Toast.makeText(getApplicationContext(), "set As Notification Succesfully",Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    });
                    set_as_alarm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!canWriteSettings()) return;
                            Intent shareIntent = new Intent();
                            shareIntent.setType("audio/*");
                            shareIntent.setAction(Intent.ACTION_SEND);
                            // Same flow again, with the alarm type.
                            new SetTone(ringtones.get(position) + ".mp3", ringtones.get(position), RingtoneManager.TYPE_ALARM, Mp3_Cutter_Mycreation.this).execute("");
                            Toast.makeText(getApplicationContext(), "set As Alarm Succesfully",Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                            }
                    });
                    share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // newUri holds the plain file path with no scheme; both branches turn
                            // it back into a File through its string form.
                            Uri newUri = Uri.parse(path+ "/"+ringtones.get(position)+".mp3");
                            Intent shareIntent = new Intent();
                            shareIntent.setType("audio/*");
                            shareIntent.setAction(Intent.ACTION_SEND);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1){
                                shareIntent.putExtra(Intent.EXTRA_STREAM,FileProvider.getUriForFile(getApplicationContext(),"com.sjhdjmix.djmixernew.provider",new File(String.valueOf(newUri))));
                            }else{
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(newUri.toString())));
                            }

                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // The chooser lets the user pick the app that receives the
                            // EXTRA_STREAM audio.
                            startActivity(Intent.createChooser(shareIntent,"Share audio File"));
                            dialog.dismiss();
                        }
                    });
                    deleteRingtone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The file is deleted only from the positive button of this
                            // confirmation; the negative button does nothing.
                            final AlertDialog.Builder dlg = new AlertDialog.Builder(Mp3_Cutter_Mycreation.this);
                            dlg.setTitle(getResources().getString(R.string.dlg_confm_title));
                            dlg.setMessage(getResources().getString(R.string.dlg_delete_msg));
                            dlg.setPositiveButton(getResources().getString(R.string.okay), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    String sdDir = Environment.getExternalStorageDirectory().getAbsolutePath();
                                    String appName = getResources().getString(R.string.app_name1);
                                    // Reads the row from selectedIndex, which the menu click set,
                                    // rather than from the binding position. The path is the
                                    // list's folder, as the other actions use.
                                    String selectedRingtone = ringtones.get(selectedIndex);
                                    final File file = new File(sdDir + "/" + appName + "/" + selectedRingtone + ".mp3");
                                    file.delete();
                                    Const.deleteFile(Mp3_Cutter_Mycreation.this, file, "audio/*");
                                    // The name is removed from the list before the adapter and
                                    // empty text are refreshed, so the row disappears and the
                                    // empty text shows once the list has no items.
                                    ringtones.remove(selectedIndex);
                                    Toast.makeText(Mp3_Cutter_Mycreation.this, getResources().getString(R.string.success_file_delete), Toast.LENGTH_SHORT).show();
                                    ringAdapter.notifyDataSetChanged();
                                    refreshRingAdapter();
                                }
                            });
                            dlg.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            dlg.show();
                            // The menu closes as soon as the confirmation appears, and this
                            // refresh runs before the user answers it.
                            dialog.dismiss();
                            ringAdapter.notifyDataSetChanged();

                        }
                    });
                    play.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same player launch as tapping the row, and it also closes the menu.
                            Log.d("iiiiiiiiiiiiiiiiii", "" + Uri.parse("file://" + path + "/" + ringtones.get(position) + ".mp3"));
                            String fileName = ringtones.get(position);
                            File file = new File(path + "/" + fileName + ".mp3");
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1){
                                Uri audioUri = FileProvider.getUriForFile(getApplicationContext(), "com.sjhdjmix.mynamerington.provider",file);
                                intent.setDataAndType(audioUri, "audio/mp3");

                            }else{
                                intent.setDataAndType(Uri.fromFile(file), "audio/mp3");
                            }
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();


                }
            });

        }

        @Override
        public int getItemCount() {
            // The count comes from the shared list, so any change to it must be followed by a
            // notify call.
            return ringtones.size();
        }

        public class ItemRowHolder extends RecyclerView.ViewHolder {
            RelativeLayout tvLay,playPause,more;
            TextView tv;
            ImageView ticked;

            /**
             * The row views are looked up once here and reused on every bind.
             */
            ItemRowHolder(View itemView) {
                super(itemView);
                tvLay = itemView.findViewById(R.id.rel);
                playPause = itemView.findViewById(R.id.playPause);
                tv = itemView.findViewById(R.id.pretv);
                ticked = itemView.findViewById(R.id.ticked);
                more = itemView.findViewById(R.id.more);
            }
        }
    }




    @Override
    public void onBackPressed() {
        // Same rule as the back view: a loaded interstitial is shown, otherwise the activity
        // finishes, and while interstitialCanceled is true nothing happens.
        if (!interstitialCanceled)
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                ContinueIntent();
            }
    }



    /**
     * From Android 6.0 (M) on, changing a default sound needs the WRITE_SETTINGS grant. Without it
     * the system screen that grants it is opened and false is returned.
     */
    private boolean canWriteSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
            // The "package:" Uri opens the write-settings page for this app.
            startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())));
            return false;
        }
        return true;
    }

    private void ContinueIntent() {
        // Closes the activity and returns to whatever screen started it.
        finish();
    }

    private void showfbbanner() {

        // The placement ID comes from the FacebookBanner string resource, with a 50 dp banner
        // height. The view is added to the container first, and loadAd then requests the ad.
        adView = new AdView(this, getString(R.string.FacebookBanner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();
    }
}
