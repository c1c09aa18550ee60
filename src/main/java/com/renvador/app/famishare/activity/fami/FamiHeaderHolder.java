/*
 * View holder for the family detail header: the family name, state, member rows, invite buttons
 * and a group portrait. The portrait shows either one cover image or up to four member avatars.
 * setData stores a member key list and a cover URL, then refreshLayout picks one of four grids
 * (one to four cells) and fills each cell through bindAvatar. bindAvatar resolves a key in
 * MemberStore and shows an image, coloured initials or a placeholder. The rest of the views are
 * exposed for the adapter to bind.
 */
package com.renvador.app.famishare.activity.fami;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.famishare.R;
import com.renvador.app.lib.ImageLoaderBuilder;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.TextUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

// Referenced classes of package com.renvador.app.famishare.activity.fami:
//            FamiDetailAdapter

class FamiHeaderHolder extends RecyclerView.ViewHolder
{

    /**
     * All lookups happen here once. avatarUrls stays null until setData runs, so refreshLayout
     * must not be reached before that unless a cover URL is set.
     */
    public FamiHeaderHolder(FamiDetailAdapter famidetailadapter, View view)
    {
        super(view);
        avatarUrls = null;
        memberLayouts = new ArrayList<LinearLayout>();
        coverUrl = "";
        adapter = famidetailadapter;
        inviteLayout = (LinearLayout)view.findViewById(R.id.llayout_invitate);
        famiStateText = (TextView)view.findViewById(R.id.text_famistate);
        rdotText = (TextView)view.findViewById(R.id.text_rdot);
        managerLayout = (RelativeLayout)view.findViewById(R.id.rlayout_manager);
        portraitImage = (ImageView)view.findViewById(R.id.family_protrait);
        headLayout = (LinearLayout)view.findViewById(R.id.llayout_head);
        nameLayout1 = (LinearLayout)view.findViewById(R.id.llayout_1);
        nameLayout2 = (LinearLayout)view.findViewById(R.id.llayout_2);
        famiNameText = (TextView)view.findViewById(R.id.text_faminame);
        nameText = (TextView)view.findViewById(R.id.text_name);
        famiMemberText = (TextView)view.findViewById(R.id.text_famimember);
        memberText = (TextView)view.findViewById(R.id.text_member);
        famiNameLayout = (LinearLayout)view.findViewById(R.id.llayout_faminame);
        inviteContactsLayout = (LinearLayout)view.findViewById(R.id.llayout_invitate_contacts);
        inviteWechatLayout = (LinearLayout)view.findViewById(R.id.llayout_invitate_weichat);
        memberLayout1 = (LinearLayout)view.findViewById(R.id.llyouat_m1);
        memberLayout2 = (LinearLayout)view.findViewById(R.id.llyouat_m2);
        memberLayout3 = (LinearLayout)view.findViewById(R.id.llyouat_m3);
        memberLayout4 = (LinearLayout)view.findViewById(R.id.llyouat_m4);
        memberLayout5 = (LinearLayout)view.findViewById(R.id.llyouat_m5);
        memberLayout6 = (LinearLayout)view.findViewById(R.id.llyouat_m6);
        // Only the first five member rows go into memberLayouts. memberLayout6 and memberLayout7
        // are reachable only through their own fields.
        memberLayouts.add(memberLayout1);
        memberLayouts.add(memberLayout2);
        memberLayouts.add(memberLayout3);
        memberLayouts.add(memberLayout4);
        memberLayouts.add(memberLayout5);
        m1Text = (TextView)view.findViewById(R.id.text_m1);
        memberLayout7 = (LinearLayout)view.findViewById(R.id.llyouat_m7);
        membersLayout = (LinearLayout)view.findViewById(R.id.llayout_members);
        text11 = (TextView)view.findViewById(R.id.text_1_1);
        img11 = (RoundedImageView)view.findViewById(R.id.img_1_1);
        rlayout1 = (RelativeLayout)view.findViewById(R.id.rlayout_1);
        headAlphaCircle = (RelativeLayout)view.findViewById(R.id.rlayout_head_alphacircle);
        img21 = (RoundedImageView)view.findViewById(R.id.img_2_1);
        img22 = (RoundedImageView)view.findViewById(R.id.img_2_2);
        text21 = (TextView)view.findViewById(R.id.text_2_1);
        text22 = (TextView)view.findViewById(R.id.text_2_2);
        rlayout2 = (RelativeLayout)view.findViewById(R.id.rlayout_2);
        img31 = (RoundedImageView)view.findViewById(R.id.img_3_1);
        img32 = (RoundedImageView)view.findViewById(R.id.img_3_2);
        img33 = (RoundedImageView)view.findViewById(R.id.img_3_3);
        text31 = (TextView)view.findViewById(R.id.text_3_1);
        text32 = (TextView)view.findViewById(R.id.text_3_2);
        text33 = (TextView)view.findViewById(R.id.text_3_3);
        rlayout3 = (RelativeLayout)view.findViewById(R.id.rlayout_3);
        img41 = (RoundedImageView)view.findViewById(R.id.img_4_1);
        img42 = (RoundedImageView)view.findViewById(R.id.img_4_2);
        img43 = (RoundedImageView)view.findViewById(R.id.img_4_3);
        img44 = (RoundedImageView)view.findViewById(R.id.img_4_4);
        text41 = (TextView)view.findViewById(R.id.text_4_1);
        text42 = (TextView)view.findViewById(R.id.text_4_2);
        text43 = (TextView)view.findViewById(R.id.text_4_3);
        text44 = (TextView)view.findViewById(R.id.text_4_4);
        rlayout4 = (RelativeLayout)view.findViewById(R.id.rlayout_4);
    }

    /**
     * Fills one portrait cell from the member whose key is s, using MemberStore. If no member is
     * found, the cell is left untouched and keeps whatever it showed before.
     */
    private void bindAvatar(Context context, String s, RoundedImageView roundedimageview, TextView textview)
    {
        if(MemberStore.findMember(s) != null)
        {
            // Priority goes avatar URL first, then initials, then the empty_image placeholder. The
            // image and text views are toggled so that only one of them shows in the cell.
            if(!TextUtil.isEmpty(MemberStore.findMember(s).getAvatar()))
            {
                textview.setVisibility(View.INVISIBLE);
                roundedimageview.setVisibility(View.VISIBLE);
                ImageLoaderBuilder.create(context).setUrl(MemberStore.findMember(s).getAvatar()).setPlaceholder(R.drawable.empty_image).display(roundedimageview);
            } else
            if(!TextUtil.isEmpty(MemberStore.findMember(s).getHeadText()))
            {
                textview.setVisibility(View.VISIBLE);
                roundedimageview.setVisibility(View.INVISIBLE);
                textview.setText(MemberStore.findMember(s).getHeadText());
                // The initials background comes from colorForMobile, so the same mobile always
                // gets the same colour.
                textview.setBackgroundColor(Color.parseColor(colorForMobile(MemberStore.findMember(s).getMobile())));
            } else
            {
                textview.setVisibility(View.INVISIBLE);
                roundedimageview.setVisibility(View.VISIBLE);
                roundedimageview.setImageResource(R.drawable.empty_image);
            }
        }
    }

    // Picks a background colour from the last digit of the mobile number
    private String colorForMobile(String s)
    {
        // This default covers a last character that is not a digit, since parseIntOr then yields
        // 0, which maps to the same colour.
        String s1 = "#FC6A6A";
        // Only the final character is parsed. For "5551234" it reads "4", giving "#72C141". An
        // empty string makes substring fail, so the mobile must be non-empty.
        switch(TextUtil.parseIntOr(s.substring(-1 + s.length(), s.length()), 0))
        {
        case 0:
            s1 = "#FC6A6A";
            break;
        case 1:
            s1 = "#FFB400";
            break;
        case 2:
            s1 = "#6398E8";
            break;
        case 3:
            s1 = "#DF64FD";
            break;
        case 4:
            s1 = "#72C141";
            break;
        case 5:
            s1 = "#5CD8D0";
            break;
        case 6:
            s1 = "#FF6D00";
            break;
        case 7:
            s1 = "#02B6E9";
            break;
        case 8:
            s1 = "#EE6FBC";
            break;
        case 9:
            s1 = "#CC9A8F";
            break;
        default:
            break;
        }
        return s1;
    }

    private void refreshLayout()
    {
        // All four grids are hidden first, so a previous layout never stays visible next to the
        // new one.
        rlayout1.setVisibility(View.GONE);
        rlayout2.setVisibility(View.GONE);
        rlayout3.setVisibility(View.GONE);
        rlayout4.setVisibility(View.GONE);
        // A non-empty cover URL takes priority and ignores the member list entirely. Only the
        // single-cell grid shows the cover.
        if(!TextUtil.isEmpty(coverUrl))
        {
            rlayout1.setVisibility(View.VISIBLE);
            text11.setVisibility(View.INVISIBLE);
            img11.setVisibility(View.VISIBLE);
            // The listener receives this holder but adds no behaviour beyond the default loading
            // callbacks.
            ImageLoaderBuilder.create(adapter.context).setUrl(coverUrl).setPlaceholder(R.drawable.empty_image).displayWithListener(img11, new HeadImageLoadingListener(this));
        } else
        if(avatarUrls.size() != 0)
        {
            if(avatarUrls.size() == 1)
            {
                rlayout1.setVisibility(View.VISIBLE);
                bindAvatar(adapter.context, avatarUrls.get(0), img11, text11);
            }
            if(avatarUrls.size() == 2)
            {
                rlayout2.setVisibility(View.VISIBLE);
                bindAvatar(adapter.context, avatarUrls.get(0), img21, text21);
                bindAvatar(adapter.context, avatarUrls.get(1), img22, text22);
            }
            if(avatarUrls.size() == 3)
            {
                rlayout3.setVisibility(View.VISIBLE);
                bindAvatar(adapter.context, avatarUrls.get(0), img31, text31);
                bindAvatar(adapter.context, avatarUrls.get(1), img32, text32);
                bindAvatar(adapter.context, avatarUrls.get(2), img33, text33);
            }
            if(avatarUrls.size() >= 4)
            {
                rlayout4.setVisibility(View.VISIBLE);
                bindAvatar(adapter.context, avatarUrls.get(0), img41, text41);
                bindAvatar(adapter.context, avatarUrls.get(1), img42, text42);
                bindAvatar(adapter.context, avatarUrls.get(2), img43, text43);
                bindAvatar(adapter.context, avatarUrls.get(3), img44, text44);
                return;
            }
        }
    }

    /**
     * Both values are stored before refreshLayout runs, because it reads the fields rather than
     * parameters. A null list with an empty cover would fail on size().
     */
    public void setData(ArrayList<String> arraylist, String s)
    {
        avatarUrls = arraylist;
        coverUrl = s;
        refreshLayout();
    }

    final FamiDetailAdapter adapter;
    /**
     * These are keys passed to MemberStore.findMember, not image URLs, despite the field name.
     */
    private ArrayList<String> avatarUrls;
    RelativeLayout headAlphaCircle;
    LinearLayout headLayout;
    private RoundedImageView img11;
    private RoundedImageView img21;
    private RoundedImageView img22;
    private RoundedImageView img31;
    private RoundedImageView img32;
    private RoundedImageView img33;
    private RoundedImageView img41;
    private RoundedImageView img42;
    private RoundedImageView img43;
    private RoundedImageView img44;
    LinearLayout inviteContactsLayout;
    LinearLayout inviteLayout;
    LinearLayout inviteWechatLayout;
    TextView famiNameText;
    TextView famiStateText;
    LinearLayout famiNameLayout;
    TextView famiMemberText;
    RelativeLayout managerLayout;
    TextView m1Text;
    ArrayList<LinearLayout> memberLayouts;
    LinearLayout memberLayout1;
    LinearLayout memberLayout2;
    LinearLayout memberLayout3;
    LinearLayout memberLayout4;
    LinearLayout memberLayout5;
    LinearLayout memberLayout6;
    LinearLayout memberLayout7;
    LinearLayout membersLayout;
    TextView memberText;
    TextView nameText;
    LinearLayout nameLayout1;
    LinearLayout nameLayout2;
    private String coverUrl;
    ImageView portraitImage;
    private RelativeLayout rlayout4;
    private RelativeLayout rlayout1;
    private RelativeLayout rlayout2;
    private RelativeLayout rlayout3;
    TextView rdotText;
    private TextView text11;
    private TextView text21;
    private TextView text22;
    private TextView text31;
    private TextView text32;
    private TextView text33;
    private TextView text41;
    private TextView text42;
    private TextView text43;
    private TextView text44;
}
