/*
 * Holds the child views of one contact row, looked up once when the row is inflated, so
 * FamiContactAdapter can rebind recycled rows without calling findViewById again.
 */
package com.renvador.app.famishare.activity.friends;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.famishare.R;

class ContactViewHolder
{
    final FamiContactAdapter adapter;
    ImageView avatar;
    TextView headText;
    TextView nameText;
    TextView localNameText;
    TextView numberText;
    TextView spaceText;
    RelativeLayout headBg;
    RelativeLayout contactLayout;

    /**
     * Each id must resolve to a view of the type it is cast to, otherwise construction throws
     * ClassCastException. The adapter reference is kept alongside the views.
     */
    public ContactViewHolder(FamiContactAdapter paramContactAdapter, View paramView)
    {
        adapter=paramContactAdapter;
        avatar=((ImageView)paramView.findViewById(R.id.img_select));
        headText=((TextView)paramView.findViewById(R.id.text_headname));
        nameText=((TextView)paramView.findViewById(R.id.text_name));
        localNameText=((TextView)paramView.findViewById(R.id.text_local_name));
        numberText=((TextView)paramView.findViewById(R.id.text_number));
        spaceText=((TextView)paramView.findViewById(R.id.text_space));
        headBg=((RelativeLayout)paramView.findViewById(R.id.rlayout_headbg));
        contactLayout=((RelativeLayout)paramView.findViewById(R.id.rlayout_contanct));
    }
}
