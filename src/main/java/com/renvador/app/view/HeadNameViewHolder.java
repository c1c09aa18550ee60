/*
 * Keeps a grid cell's head text, name text and background layout, looked up once when the cell is
 * inflated so that reused cells skip findViewById.
 */
package com.renvador.app.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.famishare.R;

class HeadNameViewHolder {

    final HeadNameAdapter adapter;
    
    TextView headNameText;
    TextView nameText;
    RelativeLayout headBg;

    public HeadNameViewHolder(HeadNameAdapter headNameAdapter, View view) {
        adapter = headNameAdapter;
        
        headNameText = (TextView) view.findViewById(R.id.text_headname);
        nameText = (TextView) view.findViewById(R.id.text_name);
        headBg = (RelativeLayout) view.findViewById(R.id.rlayout_headbg);
    }
}
