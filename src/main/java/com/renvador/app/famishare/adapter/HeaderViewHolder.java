/*
 * Holds the two text views of an AreaAdapter header row, looked up once from the inflated view,
 * together with a reference to that adapter.
 */
package com.renvador.app.famishare.adapter;

import android.view.View;
import android.widget.TextView;

import com.renvador.app.famishare.R;

class HeaderViewHolder {
    final AreaAdapter adapter;
    TextView text;
    TextView textAll;

    public HeaderViewHolder(AreaAdapter adapter, View inflate) {
        this.adapter=adapter;
        textAll = (TextView) inflate.findViewById(R.id.text_all);
        text = (TextView) inflate.findViewById(R.id.text);

    }
}
