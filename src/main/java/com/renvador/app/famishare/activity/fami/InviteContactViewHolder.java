/*
 * Holds the views of one invite-contact row. Each view is looked up once by id when the row is
 * inflated, so the adapter can rebind recycled rows without repeated findViewById calls.
 */
package com.renvador.app.famishare.activity.fami;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.famishare.R;
import com.makeramen.roundedimageview.RoundedImageView;

class InviteContactViewHolder {
        /**
         * Each lookup expects the inflated row layout to contain that id; a missing id leaves the
         * field null for the adapter to use later.
         */
        public InviteContactViewHolder(InviteContactsAdapter invite, View view) {
            this.adapter = invite;
            this.selectImage = (ImageView) view.findViewById(R.id.img_select);
            this.avatarView = (RoundedImageView) view.findViewById(R.id.img);
            this.headNameView = (TextView) view.findViewById(R.id.text_headname);
            this.localNameView = (TextView) view.findViewById(R.id.text_local_name);
            this.nameView = (TextView) view.findViewById(R.id.text_name);
            this.numberView = (TextView) view.findViewById(R.id.text_number);
            this.spaceView = (TextView) view.findViewById(R.id.text_space);
            this.headBgLayout = (RelativeLayout) view.findViewById(R.id.rlayout_headbg);
            this.contactLayout = (RelativeLayout) view.findViewById(R.id.rlayout_contanct);
        }

        final InviteContactsAdapter adapter;
        RelativeLayout contactLayout;
        RoundedImageView avatarView;
        RelativeLayout headBgLayout;
        TextView headNameView;
        /**
         * The adapter sets this view invisible on every row that has a real phone number.
         */
        TextView localNameView;
        TextView nameView;
        TextView numberView;
        ImageView selectImage;
        /**
         * Carries the alphabetic section label above a row, or a blank label on the first row.
         */
        TextView spaceView;
    }
