/*
 * Caches the views of one message row, so FamiShareMessageAdapter.getView finds them once per
 * inflated view and reuses them through the view's tag.
 */
package com.renvador.app.famishare.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

public class MessageViewHolder {
    ImageView likeIcon;
    RoundedImageView avatarImage;
    RelativeLayout headBgLayout;
    TextView moreText;
    TextView headNameText;
    ImageView picImage;
    TextView titleText;
    TextView timeText;
    TextView contentText;
    TextView content2Text;
}
