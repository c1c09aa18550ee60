/*
 * Keeps one photo row's views: a spacer text and, for each of the three columns, the image, the
 * overlay that PhotoRowAdapter gives a click listener, and the take layout shown for a "TAIL"
 * entry. Each view is looked up once from the inflated item_photo view; the adapter sets their
 * heights and content.
 */
package com.renvador.app.famishare.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.famishare.R;

class PhotoRowViewHolder {
    final PhotoRowAdapter adapter;
    TextView spaceText;
    ImageView photo1;
    ImageView photo2;
    ImageView photo3;

    ImageView photo1Overlay;
    ImageView photo2Overlay;
    ImageView photo3Overlay;

    RelativeLayout take1Layout;
    RelativeLayout take2Layout;
    RelativeLayout take3Layout;
    public PhotoRowViewHolder(PhotoRowAdapter adapter, View inflate) {
        this.adapter=adapter;
        spaceText = (TextView) inflate.findViewById(R.id.text_space);
        photo1 = (ImageView) inflate.findViewById(R.id.iv_1);
        photo2 = (ImageView) inflate.findViewById(R.id.iv_2);
        photo3 = (ImageView) inflate.findViewById(R.id.iv_3);

        // The overlays iv_1_c to iv_3_c, in left-to-right column order, are the views that receive
        // the row's taps.
        photo1Overlay = inflate.findViewById(R.id.iv_1_c);
        photo2Overlay = inflate.findViewById(R.id.iv_2_c);
        photo3Overlay = inflate.findViewById(R.id.iv_3_c);

        take1Layout = (RelativeLayout) inflate.findViewById(R.id.iv_1_take);
        take2Layout = (RelativeLayout) inflate.findViewById(R.id.iv_2_take);
        take3Layout = (RelativeLayout) inflate.findViewById(R.id.iv_3_take);
    }
}
