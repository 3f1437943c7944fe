/*
 * Fills a language picker with LanguageData rows, giving alternating backgrounds and a filled
 * checkbox on the row whose position matches the saved "Key" preference. Tapping a row's button
 * stores that position and the row's language code in HomeActivity.shareprefkey, then closes the
 * hosting Activity. The adapter copies the given list into its own, so later additions or removals
 * in the caller's list don't show up.
 */
package com.evveto.mynamerington.mynameringtonemaker.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evveto.mynamerington.R;
import com.evveto.mynamerington.mynameringtonemaker.HomeActivity;

import java.util.ArrayList;

public class LanguageRecycleAdapter extends RecyclerView.Adapter<MainViewHolder> {
    ArrayList<LanguageData> lngList = new ArrayList<LanguageData>();
    private LayoutInflater inflater;
    private Context context;


    public LanguageRecycleAdapter(Context context, ArrayList<LanguageData> lngList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.lngList.addAll(lngList);
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.row_lng, viewGroup, false);
        MainViewHolder viewHolder = new MainViewHolder(view, i);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MainViewHolder mainViewHolder, final int position) {
        // Even rows, such as 0 and 2, get list_patti_1, and odd rows, such as 1 and 3, get
        // list_patti_2, which gives the striped look.
        if (position % 2 == 0) {
            mainViewHolder.ll_background.setBackgroundResource(R.drawable.list_patti_1);
        } else {
            mainViewHolder.ll_background.setBackgroundResource(R.drawable.list_patti_2);
        }


        Log.e("", "Key Change" + HomeActivity.shareprefkey.getInt("Key", 0));

        // With no saved "Key" yet, the default 0 ticks the first row.
        if (position == HomeActivity.shareprefkey.getInt("Key", 0)) {
            mainViewHolder.img_set.setBackgroundResource(R.drawable.checkbox_fill);
        } else {
            mainViewHolder.img_set.setBackgroundResource(R.drawable.checkbox_unfill);
        }
        mainViewHolder.txt_language.setText(lngList.get(position).getLanguageName());
        mainViewHolder.img_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("", "lag code"+lngList.get(position).getLanguageCode());

                // Remember the chosen row and its language code, then close the picker
                SharedPreferences.Editor edit = HomeActivity.shareprefkey.edit();
                // The list index is saved, not the code, so the tick follows position: if the list
                // order changed, a different language would show as ticked.
                edit.putInt("Key", position);
                edit.putString("lng", lngList.get(position).getLanguageCode());
                // commit writes the preferences synchronously, so both values are stored before
                // the Activity finishes below.
                edit.commit();
                notifyDataSetChanged();

                // The cast only works if the adapter was built with an Activity as its context;
                // any other Context throws ClassCastException here.
                Activity activity = (Activity) context;
                activity.finish();

            }
        });
    }


    @Override
    public int getItemCount() {
        return lngList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
