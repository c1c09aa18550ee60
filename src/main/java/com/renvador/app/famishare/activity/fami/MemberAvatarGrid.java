/*
 * Fills the member avatar block of FamiSettingsActivity, which has four prebuilt rows holding one,
 * two, three or four avatar slots. showAvatars hides every row, then shows either a single image
 * from a URL or the row matching the number of member mobiles, binding each slot through
 * bindMember. bindMember looks the member up by mobile and shows their avatar image, their head
 * text on a color picked from their mobile's last digit, or a default image. The views are found
 * once in the constructor, so it must run after the activity's content view is set.
 */
package com.renvador.app.famishare.activity.fami;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.bean.FamiMember;
import com.renvador.app.famishare.R;
import com.renvador.app.lib.ImageLoaderBuilder;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.TextUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

class MemberAvatarGrid {
    final FamiSettingsActivity activity;
    RoundedImageView avatar1;
    RelativeLayout headCircle;


    /**
     * Each slot pairs an image view with a text view; only one of the two is made visible,
     * depending on what the member has.
     */
    private RelativeLayout row1;
    private TextView nameText1;

    private RelativeLayout row2;
    private RoundedImageView avatar2a;
    private RoundedImageView avatar2b;
    private TextView nameText2a;
    private TextView nameText2b;

    private RelativeLayout row3;
    private RoundedImageView avatar3a;
    private RoundedImageView avatar3b;
    private RoundedImageView avatar3c;
    private TextView nameText3a;
    private TextView nameText3b;
    private TextView nameText3c;

    private RelativeLayout row4;
    private RoundedImageView avatar4a;
    private RoundedImageView avatar4b;
    private RoundedImageView avatar4c;
    private RoundedImageView avatar4d;
    private TextView nameText4a;
    private TextView nameText4b;
    private TextView nameText4c;
    private TextView nameText4d;

    /**
     * View ids follow row and slot, for example img_3_2 is the second image in the three-slot row.
     */
    public MemberAvatarGrid(FamiSettingsActivity activity) {
        this.activity = activity;
        nameText1 = ((TextView) activity.findViewById(R.id.text_1_1));
        avatar1 = ((RoundedImageView) activity.findViewById(R.id.img_1_1));
        row1 = ((RelativeLayout) activity.findViewById(R.id.rlayout_1));
        headCircle = ((RelativeLayout) activity.findViewById(R.id.rlayout_head_alphacircle));
        avatar2a = ((RoundedImageView) activity.findViewById(R.id.img_2_1));
        avatar2b = ((RoundedImageView) activity.findViewById(R.id.img_2_2));
        nameText2a = ((TextView) activity.findViewById(R.id.text_2_1));
        nameText2b = ((TextView) activity.findViewById(R.id.text_2_2));
        row2 = ((RelativeLayout) activity.findViewById(R.id.rlayout_2));
        avatar3a = ((RoundedImageView) activity.findViewById(R.id.img_3_1));
        avatar3b = ((RoundedImageView) activity.findViewById(R.id.img_3_2));
        avatar3c = ((RoundedImageView) activity.findViewById(R.id.img_3_3));
        nameText3a = ((TextView) activity.findViewById(R.id.text_3_1));
        nameText3b = ((TextView) activity.findViewById(R.id.text_3_2));
        nameText3c = ((TextView) activity.findViewById(R.id.text_3_3));
        row3 = ((RelativeLayout) activity.findViewById(R.id.rlayout_3));

        avatar4a = ((RoundedImageView) activity.findViewById(R.id.img_4_1));
        avatar4b = ((RoundedImageView) activity.findViewById(R.id.img_4_2));
        avatar4c = ((RoundedImageView) activity.findViewById(R.id.img_4_3));
        avatar4d = ((RoundedImageView) activity.findViewById(R.id.img_4_4));
        nameText4a = ((TextView) activity.findViewById(R.id.text_4_1));
        nameText4b = ((TextView) activity.findViewById(R.id.text_4_2));
        nameText4c = ((TextView) activity.findViewById(R.id.text_4_3));
        nameText4d = ((TextView) activity.findViewById(R.id.text_4_4));
        row4 = ((RelativeLayout) activity.findViewById(R.id.rlayout_4));
    }


    /**
     * Picks one of ten fixed color strings from the last character of the mobile. For example a
     * mobile ending in 7 gets the case-7 color. Any value outside 0 to 9 keeps the initial string,
     * which equals the case-0 color.
     */
    private String colorForMobile(String mobile) {
        // Only the final character is parsed, so the result is a single digit or the fallback 0.
        int last = TextUtil.parseIntOr(mobile.substring(mobile.length() - 1, mobile.length()), 0);
        String color = "#FC6A6A";
        switch (last) {
            case 0:
                color = "#FC6A6A";
                break;
            case 1:
                color = "#FFB400";
                break;
            case 2:
                color = "#6398E8";
                break;
            case 3:
                color = "#DF64FD";
                break;
            case 4:
                color = "#72C141";
                break;
            case 5:
                color = "#5CD8D0";
                break;
            case 6:
                color = "#FF6D00";
                break;
            case 7:
                color = "#02B6E9";
                break;
            case 8:
                color = "#EE6FBC";
                break;
            case 9:
                color = "#CC9A8F";
                break;
            default:
                break;
        }
        return color;
    }

    /**
     * Returns without touching the views when mobile is empty or no member matches, so that slot
     * keeps whatever it showed before.
     */
    private void bindMember(Context context, String mobile, RoundedImageView avatarView, TextView nameView) {

        if (TextUtil.isEmpty(mobile))
            return;
        FamiMember member = MemberStore.findMember(mobile);
        if (member == null)
            return;
        if (TextUtil.isEmpty(member.getAvatar())) {
            // With no avatar and no head text, the default image is shown and the text view is
            // hidden.
            if (TextUtil.isEmpty(member.getHeadText())) {
                nameView.setVisibility(View.INVISIBLE);
                avatarView.setVisibility(View.VISIBLE);
                avatarView.setImageResource(R.drawable.empty_image);
            } else {
                // With head text but no avatar, the text covers the slot on a background color
                // derived from the member's mobile.
                nameView.setVisibility(View.VISIBLE);
                avatarView.setVisibility(View.INVISIBLE);
                nameView.setText(member.getHeadText());
                nameView.setBackgroundColor(Color.parseColor(colorForMobile(member.getMobile())));
            }
        } else {
            // With an avatar URL, the image is loaded with the default image as placeholder while
            // it downloads.
            nameView.setVisibility(View.INVISIBLE);
            avatarView.setVisibility(View.VISIBLE);
            ImageLoaderBuilder.create(context)
                    .setUrl(member.getAvatar())
                    .setPlaceholder(R.drawable.empty_image)
                    .display(avatarView);
        }
    }


    /**
     * Shows only the one-slot row and hides the others, leaving that slot's content as it was.
     */
    public void showEmptyLayout() {
        row1.setVisibility(View.VISIBLE);
        row2.setVisibility(View.GONE);
        row3.setVisibility(View.GONE);
        row4.setVisibility(View.GONE);
    }

    /**
     * avatars holds member mobiles rather than image URLs, since each entry is passed to
     * bindMember as a mobile.
     */
    public void showAvatars(final ArrayList<String> avatars, String imgUrl, Context context) {
        // All rows are hidden first, so only the row chosen below ends up visible; with no mobiles
        // and no URL the block stays fully hidden.
        row1.setVisibility(View.GONE);
        row2.setVisibility(View.GONE);
        row3.setVisibility(View.GONE);
        row4.setVisibility(View.GONE);
        if (0 == avatars.size() && TextUtil.isEmpty(imgUrl)) return;

        // A non-empty imgUrl takes precedence over the list and fills the single slot directly.
        if (!TextUtil.isEmpty(imgUrl)) {
            row1.setVisibility(View.VISIBLE);
            nameText1.setVisibility(View.INVISIBLE);
            avatar1.setVisibility(View.VISIBLE);
            ImageLoaderBuilder.create(context).setUrl(imgUrl).build().display(avatar1);
        } else {
            // The size checks are disjoint (1, 2, 3, 4 or more), so exactly one row is shown.
            if (avatars.size() == 1) {
                row1.setVisibility(View.VISIBLE);
                bindMember(context, avatars.get(0), avatar1, nameText1);
            }
            if (avatars.size() == 2) {
                row2.setVisibility(View.VISIBLE);
                bindMember(context, avatars.get(0), avatar2a, nameText2a);
                bindMember(context, avatars.get(1), avatar2b, nameText2b);
            }
            if (avatars.size() == 3) {
                row3.setVisibility(View.VISIBLE);
                bindMember(context, avatars.get(0), avatar3a, nameText3a);
                bindMember(context, avatars.get(1), avatar3b, nameText3b);
                bindMember(context, avatars.get(2), avatar3c, nameText3c);
            }
            // Lists longer than four show only their first four entries; for example six mobiles
            // fill the four-slot row with entries 0 to 3.
            if (avatars.size() >= 4) {
                row4.setVisibility(View.VISIBLE);
                bindMember(context, avatars.get(0), avatar4a, nameText4a);
                bindMember(context, avatars.get(1), avatar4b, nameText4b);
                bindMember(context, avatars.get(2), avatar4c, nameText4c);
                bindMember(context, avatars.get(3), avatar4d, nameText4d);
            }
        }
    }
}
