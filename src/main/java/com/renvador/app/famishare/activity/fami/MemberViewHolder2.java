/*
 * Holds the views of one member row for ContactMemberAdapter. They are found once by id when the
 * row is built, so a recycled row can be rebound without fresh lookups.
 */
package com.renvador.app.famishare.activity.fami;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.famishare.R;
import com.makeramen.roundedimageview.RoundedImageView;

class MemberViewHolder2 {
        /**
         * It reads the same view ids as the invite-contact row holder, so any layout it is given
         * must contain all of them; a missing id leaves that field null.
         */
        public MemberViewHolder2(ContactMemberAdapter contactMemberAdapter, View view) {
            this.adapter = contactMemberAdapter;
            this.selectImage = (ImageView) view.findViewById(R.id.img_select);
            this.avatarView = (RoundedImageView) view.findViewById(R.id.img);
            this.headNameView = (TextView) view.findViewById(R.id.text_headname);
            this.nameView = (TextView) view.findViewById(R.id.text_name);
            this.localNameView = (TextView) view.findViewById(R.id.text_local_name);
            this.numberView = (TextView) view.findViewById(R.id.text_number);
            this.spaceView = (TextView) view.findViewById(R.id.text_space);
            this.headBgLayout = (RelativeLayout) view.findViewById(R.id.rlayout_headbg);
            this.contactLayout = (RelativeLayout) view.findViewById(R.id.rlayout_contanct);
        }

        /**
         * Reference to the adapter that built this holder.
         */
        final ContactMemberAdapter adapter;
        RelativeLayout contactLayout;
        RoundedImageView avatarView;
        RelativeLayout headBgLayout;
        TextView headNameView;
        TextView localNameView;
        TextView nameView;
        TextView numberView;
        ImageView selectImage;
        TextView spaceView;
    }
