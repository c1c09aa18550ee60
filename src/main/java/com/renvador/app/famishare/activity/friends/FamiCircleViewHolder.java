/*
 * Draws the picture area of one circle row, either a single logo or a grid of up to four member
 * pictures. FamiCircleAdapter creates one holder per inflated row, and the constructor looks up
 * all child views once. For each position the adapter calls bind, which stores the uid list and
 * logo, and updateViews then lays them out. Members are looked up in MemberStore, and each slot
 * shows an avatar image, initials on a colour, or a placeholder.
 */
package com.renvador.app.famishare.activity.friends;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.bean.FamiMember;
import com.renvador.app.lib.ImageLoaderBuilder;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.TextUtil;
import com.renvador.app.famishare.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

class FamiCircleViewHolder {

      /**
       * These four views are package-visible because the adapter sets them directly; the other
       * views are changed only in this class.
       */
      ImageView selectImage;
      TextView nameText;
      TextView unaddText;
      TextView managerText;

      /**
       * Root of the inflated row, the view that findView searches.
       */
      private View itemView;
      private RoundedImageView headImage;
      private RelativeLayout headBackground;
      private TextView mText;

      private LinearLayout managerLayout;

      private RelativeLayout contactLayout;

      /**
       * Layouts row1 to row4 hold 1, 2, 3 and 4 pictures. In each slot the image sits with a text
       * view that shows initials when the member has no avatar.
       */
      private RoundedImageView row1Image;
      private TextView row1Text;
      private RelativeLayout row1Layout;

      private RoundedImageView row2Image1;
      private RoundedImageView row2Image2;
      private TextView row2Text1;
      private TextView row2Text2;
      private RelativeLayout row2Layout;

      private RoundedImageView row3Image1;
      private RoundedImageView row3Image2;
      private RoundedImageView row3Image3;
      private TextView row3Text1;
      private TextView row3Text2;
      private TextView row3Text3;
      private RelativeLayout row3Layout;

      private RoundedImageView row4Image1;
      private RoundedImageView row4Image2;
      private RoundedImageView row4Image3;
      private RoundedImageView row4Image4;
      private TextView row4Text1;
      private TextView row4Text2;
      private TextView row4Text3;
      private TextView row4Text4;
      private RelativeLayout row4Layout;

      /**
       * Adapter that created this holder; its context is used to load images.
       */
      final FamiCircleAdapter owner;

      public FamiCircleViewHolder(FamiCircleAdapter owner,View itemView){
          this.owner = owner;
          this.itemView = itemView;
          selectImage = (ImageView) findView(R.id.img_select);
          headImage = (RoundedImageView) findView(R.id.image);
          headBackground = (RelativeLayout) findView(R.id.rlayout_headbg);
          nameText = (TextView) findView(R.id.text_name);
          unaddText = (TextView) findView(R.id.text_unadd);
          mText = (TextView) findView(R.id.text_m);
          managerText = (TextView) findView(R.id.text_manager);
          managerLayout = (LinearLayout) findView(R.id.llayout_manager);
          contactLayout = (RelativeLayout) findView(R.id.rlayout_contanct);

          row1Text = (TextView) findView(R.id.text_1_1);
          row1Image = (RoundedImageView) findView(R.id.img_1_1);
          row1Layout = (RelativeLayout) findView(R.id.rlayout_1);

          row2Image1 = (RoundedImageView) findView(R.id.img_2_1);
          row2Image2 = (RoundedImageView) findView(R.id.img_2_2);
          row2Text1 = (TextView) findView(R.id.text_2_1);
          row2Text2 = (TextView) findView(R.id.text_2_2);
          row2Layout = (RelativeLayout) findView(R.id.rlayout_2);

          row3Image1 = (RoundedImageView) findView(R.id.img_3_1);
          row3Image2 = (RoundedImageView) findView(R.id.img_3_2);
          row3Image3 = (RoundedImageView) findView(R.id.img_3_3);
          row3Text1 = (TextView) findView(R.id.text_3_1);
          row3Text2 = (TextView) findView(R.id.text_3_2);
          row3Text3 = (TextView) findView(R.id.text_3_3);
          row3Layout = (RelativeLayout) findView(R.id.rlayout_3);

          row4Image1 = (RoundedImageView) findView(R.id.img_4_1);
          row4Image2 = (RoundedImageView) findView(R.id.img_4_2);
          row4Image3 = (RoundedImageView) findView(R.id.img_4_3);
          row4Image4 = (RoundedImageView) findView(R.id.img_4_4);
          row4Text1 = (TextView) findView(R.id.text_4_1);
          row4Text2 = (TextView) findView(R.id.text_4_2);
          row4Text3 = (TextView) findView(R.id.text_4_3);
          row4Text4 = (TextView) findView(R.id.text_4_4);
          row4Layout = (RelativeLayout) findView(R.id.rlayout_4);
      }
     private View findView(int id){
         return itemView.findViewById(id);
     }

    //-1官方头像
    private String logo;
    /**
     * Uids of the circle's members in display order; only the first four are drawn.
     */
    private ArrayList<String> uidList;

    /**
     * Picks the initials background from the last character of the mobile number, so the same
     * number always gets the same colour. For example, a number ending in 7 gives #02B6E9.
     */
    private String avatarColor(String mobile) {
        String s = mobile.substring(mobile.length() - 1, mobile.length());
        int num = TextUtil.parseIntOr(s, 0);
        switch (num) {
            // The default branch shares case 0, so any parsed value outside 0 to 9 gets the first
            // colour, #FC6A6A.
            default:
            case 0:
                return "#FC6A6A";
            case 1:
                return "#FFB400";
            case 2:
                return "#6398E8";
            case 3:
                return "#DF64FD";
            case 4:
                return "#72C141";
            case 5:
                return "#5CD8D0";
            case 6:
                return "#FF6D00";
            case 7:
                return "#02B6E9";
            case 8:
                return "#EE6FBC";
            case 9:
                return "#CC9A8F";
        }
    }

    private void updateViews() {
        // All four layouts are hidden first because the holder is reused across rows; without this
        // step a row could keep a layout from the position it showed before.
        row1Layout.setVisibility(View.GONE);
        row2Layout.setVisibility(View.GONE);
        row3Layout.setVisibility(View.GONE);
        row4Layout.setVisibility(View.GONE);

        // The logo value "-1" is checked before the member list, so it shows the app icon even for
        // a circle with no members.
        if("-1".equals(logo)){
            row1Layout.setVisibility(View.VISIBLE);
            row1Text.setVisibility(View.INVISIBLE);
            row1Image.setVisibility(View.VISIBLE);
            row1Image.setImageResource(R.drawable.ic_launcher);
        } else if (uidList != null && uidList.size() != 0) {
            // Any other non-empty logo is loaded as a URL into the single-picture slot in place of
            // the member grid, but only when the member list is non-empty. When the list is null
            // or empty and the logo is not "-1", every layout stays hidden.
            if(!TextUtil.isEmpty(logo)){
                row1Layout.setVisibility(View.VISIBLE);
                row1Text.setVisibility(View.INVISIBLE);
                row1Image.setVisibility(View.VISIBLE);
                ImageLoaderBuilder.create(owner.context).setUrl(logo).setPlaceholder(R.drawable.empty_image).display(row1Image);
            }else{
                // With no logo the layout follows the member count: 1, 2 or 3 members fill the
                // layout of that size, and 4 or more fill the four-picture layout from the first
                // four uids, so a circle of 6 shows the members at indexes 0 to 3.
                if (uidList.size() == 1) {
                    row1Layout.setVisibility(View.VISIBLE);
                    bindMember(owner.context, MemberStore.findMember(uidList.get(0)), row1Image, row1Text);
                }
                if (uidList.size() == 2) {
                    row2Layout.setVisibility(View.VISIBLE);
                    bindMember(owner.context, MemberStore.findMember(uidList.get(0)), row2Image1, row2Text1);
                    bindMember(owner.context, MemberStore.findMember(uidList.get(1)), row2Image2, row2Text2);
                }
                if (uidList.size() == 3) {
                    row3Layout.setVisibility(View.VISIBLE);
                    bindMember(owner.context, MemberStore.findMember(uidList.get(0)), row3Image1, row3Text1);
                    bindMember(owner.context, MemberStore.findMember(uidList.get(1)), row3Image2, row3Text2);
                    bindMember(owner.context, MemberStore.findMember(uidList.get(2)), row3Image3, row3Text3);
                }
                if (uidList.size() >= 4) {
                    row4Layout.setVisibility(View.VISIBLE);
                    bindMember(owner.context, MemberStore.findMember(uidList.get(0)), row4Image1, row4Text1);
                    bindMember(owner.context, MemberStore.findMember(uidList.get(1)), row4Image2, row4Text2);
                    bindMember(owner.context, MemberStore.findMember(uidList.get(2)), row4Image3, row4Text3);
                    bindMember(owner.context, MemberStore.findMember(uidList.get(3)), row4Image4, row4Text4);
                }
            }
        }
    }

    /**
     * Fills one slot from a member. An avatar URL is loaded into the image with a placeholder.
     * Without an avatar, non-empty head text is shown in the label on a colour chosen from the
     * mobile number. With neither, the image shows the empty placeholder. A null member, which the
     * adapter allows findMember to return, changes nothing in the slot.
     */
    private void bindMember(Context context, FamiMember member, RoundedImageView image, TextView label) {
        if (member != null) {
            if (TextUtil.isEmpty(member.getAvatar())) {
                if (TextUtil.isEmpty(member.getHeadText())) {
                    // Image and label share one slot, so each branch makes exactly one of them
                    // visible and hides the other with INVISIBLE.
                    label.setVisibility(View.INVISIBLE);
                    image.setVisibility(View.VISIBLE);
                    image.setImageResource(R.drawable.empty_image);
                } else {
                    label.setVisibility(View.VISIBLE);
                    image.setVisibility(View.INVISIBLE);
                    label.setText(member.getHeadText());
                    label.setBackgroundColor(Color.parseColor(avatarColor(member.getMobile())));
                }
            } else {
                label.setVisibility(View.INVISIBLE);
                image.setVisibility(View.VISIBLE);
                ImageLoaderBuilder.create(context).setUrl(member.getAvatar()).setPlaceholder(R.drawable.empty_image).display(image);
            }
        }
    }
    /**
     * Called by the adapter for each row. Both values are replaced on every call before the views
     * are redrawn.
     */
    public void bind(ArrayList<String> uidList, String logo) {

        this.uidList = uidList;
        this.logo = logo;
        updateViews();
    }
}
