/*
 * Keeps the views of one album row so that FamiCircleAlbumAdapter.getView looks them up only once,
 * at inflation, and then rebinds them when the row is recycled; the adapter fills every field.
 */
package com.renvador.app.famishare.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.lib.ninegrid.NineGridlayoutOther;

public class AlbumOtherViewHolder {
    public ImageView oneImage;
    public NineGridlayoutOther gridLayout;
    LinearLayout listLayout;
    TextView imageCountText;
    TextView timeMonth;
    TextView timeDay;
    TextView contentText;
    TextView contentText2;
    LinearLayout timeLayout;
    RelativeLayout imageLayout;
    RelativeLayout noImageLayout;
}
