/*
 * Lets the user pick one echo setting from a list and stores it as text in Const. The "pp" extra
 * picks the setting: 1 is in gain, 2 out gain, 3 delay, and any other value, including a missing
 * extra, is decay. Delay rows come from a list of 100 to 1900 in steps of 10, and the other
 * settings use the in_out_gain string array. The row whose text equals the stored value shows a
 * tick, and a tap stores that row's text and closes the screen.
 */
package com.evveto.mynamerington;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class EchoParamActivity extends Activity {

    RecyclerView recyclerView;
    EchoParamsAdapter echoParamsAdapter;
    /**
     * Delay choices as text, filled in onCreate before the adapter is attached.
     */
    ArrayList<String> delays=new ArrayList<>();
    /**
     * Which setting is being chosen; -1 until it is read from the intent.
     */
    int param=-1;
    TextView headingMain;

    RelativeLayout back;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.echo_parameter);
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        back=(RelativeLayout)findViewById(R.id.back);
        headingMain=(TextView)findViewById(R.id.headingMain);
        // 100 to 1900 inclusive in steps of 10 gives 181 entries: 100, 110, 120 and so on up to
        // 1900.
        for (int i = 100; i <=1900; i+=10) {
            delays.add(i+"");
        }
        // A missing extra yields -1, which falls through to the decay heading and the decay field.
        param=getIntent().getIntExtra("pp",-1);
        if(param==1){
            headingMain.setText(getString(R.string.in_gain));
        }else if(param==2){
            headingMain.setText(getString(R.string.out_gain));
        }else if(param==3){
            headingMain.setText(getString(R.string.delay));
        }else{
            headingMain.setText(getString(R.string.decay));
        }
        echoParamsAdapter=new EchoParamsAdapter();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(echoParamsAdapter);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private class EchoParamsAdapter extends RecyclerView.Adapter<EchoParamsAdapter.ItemRowHolder> {

        @NonNull
        @Override
        public ItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_items, null);
            ItemRowHolder itemRowHolder = new ItemRowHolder(inflate);

            return itemRowHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull final ItemRowHolder holder, @SuppressLint("RecyclerView") final int position) {

            // Odd rows get the tinted background and even rows white.
            if (position % 2 == 1) {

                holder.tvLay.setBackgroundColor(getResources().getColor(R.color.AquaGreenTrans));
            } else {
                holder.tvLay.setBackgroundColor(getResources().getColor(R.color.white));
            }
            // Gain and decay rows come from the in_out_gain array, while param 3 uses the delay
            // list. getItemCount must follow the same split, or positions go out of range.
            if(param!=3){
                holder.tv.setText(getResources().getStringArray(R.array.in_out_gain)[position]);
            }else {
                holder.tv.setText(delays.get(position));
            }

            // Ticks compare exact strings, so a stored value is marked only when it matches a
            // row's text character for character.
            if(param==1){
                if (Const.inGain.equals(holder.tv.getText().toString())) {
                    holder.ticked.setVisibility(View.VISIBLE);
                } else {
                    holder.ticked.setVisibility(View.GONE);
                }
            }else if(param==2){
                if (Const.outGain.equals(holder.tv.getText().toString())) {
                    holder.ticked.setVisibility(View.VISIBLE);
                } else {
                    holder.ticked.setVisibility(View.GONE);
                }
            }else if(param==3){
                if (Const.delays.equals(holder.tv.getText().toString())) {
                    holder.ticked.setVisibility(View.VISIBLE);
                } else {
                    holder.ticked.setVisibility(View.GONE);
                }
            }else{
                if (Const.decays.equals(holder.tv.getText().toString())) {
                    holder.ticked.setVisibility(View.VISIBLE);
                } else {
                    holder.ticked.setVisibility(View.GONE);
                }
            }



            // The tapped row's shown text becomes the stored value, so the value keeps the same
            // format as the list.
            holder.tvLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(param==1){
                        Const.inGain=holder.tv.getText().toString();
                        finish();
                    }else if(param==2){
                        Const.outGain=holder.tv.getText().toString();
                        finish();
                    }else if(param==3){
                        Const.delays=holder.tv.getText().toString();
                        finish();
                    }else{
                        Const.decays=holder.tv.getText().toString();
                        finish();

                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // Reads the string array on each call; the delay list has 181 entries.
            if(param!=3){
                return getResources().getStringArray(R.array.in_out_gain).length;
            }else {
                return delays.size();
            }

        }


        public class ItemRowHolder extends RecyclerView.ViewHolder {
            TextView tv;
            ImageView img, ticked;
            RelativeLayout tvLay, playPause;

            ItemRowHolder(View view) {
                super(view);

                tvLay = (RelativeLayout) view.findViewById(R.id.rel);
                playPause = (RelativeLayout) view.findViewById(R.id.playPause);
                tv = (TextView) view.findViewById(R.id.pretv);
                ticked = (ImageView) view.findViewById(R.id.ticked);
                img = (ImageView) view.findViewById(R.id.img);
                // Rows show text only, so the image is hidden.
                img.setVisibility(View.GONE);

            }

        }
    }

}
