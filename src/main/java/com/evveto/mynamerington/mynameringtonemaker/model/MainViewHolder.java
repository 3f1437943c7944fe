/*
 * Looks up the row views of R.layout.row_lng once per holder, so the adapter can reuse them when
 * binding. The fields are package-private so the adapter can set them directly.
 */
package com.evveto.mynamerington.mynameringtonemaker.model;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evveto.mynamerington.R;

public class MainViewHolder extends RecyclerView.ViewHolder {
    TextView txt_language;
    ImageButton img_set;
    LinearLayout ll_background;
    CheckBox checkb;

    public MainViewHolder(View itemView, int viewType) {
        super(itemView);
        // findViewById returns null if row_lng lacks the id, so a layout change only fails later,
        // when the adapter uses that field.
        txt_language = (TextView) itemView.findViewById(R.id.txt_language);
        img_set = (ImageButton) itemView.findViewById(R.id.img_set);
        ll_background = (LinearLayout) itemView.findViewById(R.id.ll_background);
        checkb = (CheckBox) itemView.findViewById(R.id.checkb);


    }
}
