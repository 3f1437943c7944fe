/*
 * Lists the audio files kept in a Merged folder under the app's directory on external storage,
 * newest first, and lets the user play, share or delete each one. getRingtones fills the static
 * ringtones list with base names, and RingAdapter binds each name to a row whose tap opens the
 * matching .mp3 in an outside player. A per-row menu dialog offers play, share and a confirmed
 * delete that removes both the file and the list entry. refreshRingAdapter has to run after each
 * list change to toggle the empty-state text. Leaving goes to HomePage, through an interstitial
 * when one is loaded.
 */
package com.evveto.mynamerington;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

public class FirstActivity extends Activity {

    FloatingActionButton fabNew;
    RecyclerView recyclerView;
    /**
     * Static, so every instance and any other class reading it see the same list; it holds names
     * without extension, and each handler rebuilds the file name by appending .mp3 to path.
     */
    public static ArrayList<String> ringtones = new ArrayList<>();
    TextView emptyTxt;
    /**
     * Folder scanned by getRingtones; reset on each call there and reused by the row and menu
     * handlers to rebuild file paths.
     */
    String path;
    /**
     * Adapter position saved when a row's menu opens; the delete confirmation reads it later to
     * pick the file and the list entry to remove.
     */
    int selectedPosition;
    RingAdapter ringAdapter;

    @SuppressLint("StaticFieldLeak") public static LinearLayout recycleRel;

    boolean sameName = false ;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd hh:mm:ss", Locale.getDefault());
    RelativeLayout play, back;
    boolean interstitialCanceled;
    InterstitialAd mInterstitialAd;
    Preference mPreference;
    private ConnectionDetector cd;

    @SuppressLint({"RestrictedApi", "WrongConstant"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_creation);

        // On API levels above 22 the permission activity is started on every create; the listing
        // below still runs at once and shows the empty state if the folder cannot be listed yet.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            RequestPermissionsActivity.startPermissionActivity(FirstActivity.this);
        }

        mPreference = new Preference(this);

        showfbbanner();


        // findViews has to run first, because refreshRingAdapter and the adapter setup below
        // dereference emptyTxt and recyclerView.
        findViews();
        getRingtones();

        ringAdapter = new RingAdapter();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(ringAdapter);

        refreshRingAdapter();
        fabNew.setVisibility(View.GONE);
        recycleRel.setVisibility(View.VISIBLE);



        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The back control goes through the interstitial when one is loaded and otherwise
                // opens HomePage at once; while interstitialCanceled is true the tap does nothing.
                if (!interstitialCanceled) {
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        ContinueIntent();
                    }
                }
            }
        });


    }


    @Override
    public void onResume() {
        super.onResume();

        // Reloads from disk each time the screen returns, so files added or removed elsewhere
        // appear; the adapter is notified after the static list is rebuilt so rows match it.
        getRingtones();
        ringAdapter.notifyDataSetChanged();
        refreshRingAdapter();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void findViews() {

        fabNew  = findViewById(R.id.fabNew);
        recycleRel  = findViewById(R.id.recycleRel);
        recyclerView    = findViewById(R.id.recyleToneList);
        emptyTxt   = findViewById(R.id.emptyView);
    } /* findViews */

    private void getRingtones() {
        try {
            ringtones.clear();
            // The folder is the app_name string as a directory under the external storage root,
            // with a Merged subfolder inside it.
            path= Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+getResources().getString(R.string.app_name)+"/Merged";

            // listFiles returns null when the folder is missing or unreadable; Arrays.sort then
            // throws NullPointerException, which the catch below turns into an empty list.
            File[] files = new File(path).listFiles();
            // Sorts newest first by modification time: files stamped 200 and 100 compare as -1, so
            // the 200 file comes first; equal stamps give 0.
            Arrays.sort(files, new Comparator<File>() {
                public int compare(File f1, File f2) {
                if (f1.lastModified()  > f2.lastModified()){
                   return -1;
                } else if (f1.lastModified()  < f2.lastModified()){
                    return 1;
                }else{
                    return 0;
                }
            }
            });

            for (File file : files)
            {
                // Stores the name passed through Const.removeExtension; the handlers append .mp3
                // again to rebuild the path.
                ringtones.add(Const.removeExtension(file.getName()));
            }

        }catch (NullPointerException e){
            // folder missing or unreadable: list stays empty
        }
    }

    @SuppressLint("WrongConstant")
    public void refreshRingAdapter() {
        // Only toggles the empty-state text; callers notify the adapter themselves around this
        // call.
        if(ringtones.size() == 0) {
            emptyTxt.setVisibility(View.VISIBLE);
        }else {

            emptyTxt.setVisibility(View.GONE);
        }
    }



    @Override
    public void onBackPressed()
    {
        if (!interstitialCanceled)
        {
            if (mInterstitialAd != null && mInterstitialAd.isLoaded())
            {
                mInterstitialAd.show();
            }
            else
            {
                ContinueIntent();
            }
        }
    }

    /**
     * Starts HomePage on top of this activity without finishing it.
     */
    private void ContinueIntent()
    {
        Intent intent = new Intent(FirstActivity.this, HomePage.class);
        startActivity(intent);
    }

    /**
     * Adds a 50-high banner from the com.facebook.ads library, using the FacebookBanner placement
     * id, to banner_container and starts loading it.
     */
    private void showfbbanner() {
        adView = new com.facebook.ads.AdView(this, getString(R.string.FacebookBanner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) findViewById(R.id.banner_container)).addView(adView);
        adView.loadAd();
    }
    private AdView adView;



    private class RingAdapter extends RecyclerView.Adapter<RingAdapter.ItemRowHolder> {

        @NonNull
        @Override
        public ItemRowHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            LayoutInflater mView = LayoutInflater.from(viewGroup.getContext());
            View v = mView.inflate(R.layout.ring_item,null);
            ItemRowHolder mh = new ItemRowHolder(v);
            return mh;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onBindViewHolder(@NonNull FirstActivity.RingAdapter.ItemRowHolder itemRowHolder, @SuppressLint("RecyclerView") final int position) {
            // Rows are recycled, so each bind resets playPause, ticked and more to a fixed state
            // instead of relying on what the previous row left.
            itemRowHolder.tv.setText(ringtones.get(position));
            itemRowHolder.playPause.setVisibility(View.VISIBLE);
            itemRowHolder.ticked.setVisibility(View.GONE);
            itemRowHolder.more.setVisibility(View.VISIBLE);

            // Alternates row colours: position 0 is white, 1 is tinted AquaGreenTrans, 2 is white
            // again, and so on.
            if(position%2 == 1) {
                itemRowHolder.tvLay.setBackgroundColor(getResources().getColor(R.color.AquaGreenTrans));

            }else {
                itemRowHolder.tvLay.setBackgroundColor(getResources().getColor(R.color.white));

            }

            // Tapping the row opens the file in an outside app; position is the index captured by
            // the final parameter when this row was bound.
            itemRowHolder.tvLay.setOnClickListener(new View.OnClickListener()
            {
                @SuppressLint("WrongConstant")
                @Override
                public void onClick(View view)
                {
                    // myUri is only written to the log; the intent data is built from file below.
                    Uri myUri = Uri.parse("file://" + path + "/" + ringtones.get(position) + ".mp3");
                    Log.d("iiiiiiiiiiiiiiiiii", "" + myUri);
                    File file = new File(path + "/" +  ringtones.get(position) + ".mp3");
                    Intent intentPlay = new Intent(android.content.Intent.ACTION_VIEW);
                    intentPlay.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // From API 22 up the file is handed over as a FileProvider content URI under
                    // the hard-coded authority; older levels pass a plain file URI. The read-grant
                    // flag lets the receiving player open the content URI.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        intentPlay.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), "com.sjhdjmix.mynamerington.provider", file), "audio/mp3");
                    } else {
                        intentPlay.setDataAndType(Uri.fromFile(file), "audio/mp3");
                    }
                    intentPlay.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intentPlay);

                }
            });
            itemRowHolder.more.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onClick(View view) {

                    // Saved for the delete confirmation, which runs later from another listener
                    // and reads this field rather than position.
                    selectedPosition = position;
                    Dialog dialog = new Dialog(FirstActivity.this);
                    // Must precede setContentView, as the platform rejects window feature requests
                    // once content is set.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.custom);

                    TextView ringtoneName = dialog.findViewById(R.id.ringtoneName);
                    RelativeLayout deleteRingtone = dialog.findViewById(R.id.deleteRingtone);
                    RelativeLayout playRingtone = dialog.findViewById(R.id.play);
                    RelativeLayout shareRingtone = dialog.findViewById(R.id.shareRingtone);

                    shareRingtone.setOnClickListener(new View.OnClickListener()
                    {
                        public void onClick(View v)
                        {
                            // myUri holds the plain path with no scheme; its string form is used
                            // to build the File shared below.
                            Uri myUri = Uri.parse(path + "/" + ringtones.get(position) + ".mp3");
                            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                            shareIntent.setType("audio/*");
                            // Same API split as playback: a FileProvider content URI from API 22
                            // up, a file URI before; the chooser lets the user pick the receiving
                            // app.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "com.sjhdjmix.djmixernew.provider", new File(String.valueOf(myUri))));
                            } else {
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(myUri.toString())));
                            }
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            FirstActivity.this.startActivity(Intent.createChooser(shareIntent, "Share audio File"));
                            dialog.dismiss();
                        }
                    });
                    deleteRingtone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Deletion asks for confirmation first; the menu dialog is dismissed
                            // as soon as the confirmation appears, so cancelling returns to the
                            // plain list.
                            AlertDialog.Builder dltBuilder = new AlertDialog.Builder(FirstActivity.this);
                            dltBuilder.setTitle(getResources().getString(R.string.dlg_confm_title));
                            dltBuilder.setMessage(getResources().getString(R.string.dlg_delete_msg));
                            dltBuilder.setPositiveButton(getResources().getString(R.string.okay), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    // Rebuilds the same folder as path from the storage root and
                                    // app_name, then names the file from the entry at
                                    // selectedPosition.
                                    File root = android.os.Environment.getExternalStorageDirectory();
                                    String path = root.getAbsolutePath();
                                    String app_name= getResources().getString(R.string.app_name);
                                    String title = ringtones.get(selectedPosition);
                                    File file = new File(path+"/"+app_name+"/"+"Merged"+"/" + title + ".mp3");
                                    file.delete();
                                    Const.deleteFile(FirstActivity.this,file,"audio/*");

                                    ringtones.remove(selectedPosition);
                                    Toast.makeText(FirstActivity.this, getResources().getString(R.string.success_file_delete), Toast.LENGTH_SHORT).show();
                                    notifyDataSetChanged();
                                    refreshRingAdapter();

                                }
                            });
                            dltBuilder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Do nothing
                                }
                            });

                            AlertDialog alert = dltBuilder.create();
                            alert.show();
                            dialog.dismiss();
                            notifyDataSetChanged();

                        }
                    });




                    // Plays like a row tap but takes the FileProvider authority from
                    // R.string.authority and closes the menu afterwards.
                    playRingtone.setOnClickListener(new View.OnClickListener() {


                        @Override
                        public void onClick(View v)
                        {
                            Uri myUri = Uri.parse("file://" + path + "/" + ringtones.get(position) + ".mp3");
                            Log.d("iiiiiiiiiiiiiiiiii", "" + myUri);
                            File file = new File(path + "/" +  ringtones.get(position) + ".mp3");
                            Intent intentPlay = new Intent(android.content.Intent.ACTION_VIEW);
                            intentPlay.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                intentPlay.setDataAndType(FileProvider.getUriForFile(getApplicationContext(),FirstActivity.this.getString(R.string.authority), file), "audio/mp3");
                            } else {
                                intentPlay.setDataAndType(Uri.fromFile(file), "audio/mp3");
                            }
                            intentPlay.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            FirstActivity.this.startActivity(intentPlay);
                            dialog.dismiss();

                        }
                    });

                    dialog.show();

                }
            });

        }

        @Override
        public int getItemCount() {
            // Row count follows the shared static list, so that list should change only together
            // with a notify call to keep RecyclerView consistent.
            return ringtones.size();
        }

        /**
         * Caches the row's child views once per inflated row so each bind skips repeated
         * findViewById lookups.
         */
        public class ItemRowHolder extends RecyclerView.ViewHolder {
            RelativeLayout tvLay,more;
            RelativeLayout playPause;
            TextView tv;
            ImageView ticked;

            ItemRowHolder(View view) {
                super(view);

                tvLay =  view.findViewById(R.id.rel);
                playPause =  view.findViewById(R.id.playPause);
                tv =  view.findViewById(R.id.pretv);
                ticked =  view.findViewById(R.id.ticked);
                more =  view.findViewById(R.id.more);

            }
        }
    }

}
