/*
 * Binds each FamiMember to a contact row with an optional letter header, an avatar, the nickname
 * and phone-book name, an invite button whose look depends on the last invite time, and a status
 * line. The status line shows the inviter, the mobile number or the last visit time. Rows are
 * recycled through a MemberViewHolder kept in the view tag, and each bind attaches a
 * MemberInviteClickListener for its position.
 */
package com.renvador.app.famishare.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvador.app.bean.FamiMember;
import com.renvador.app.famishare.R;
import com.renvador.app.lib.ImageLoaderBuilder;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.TextUtil;

import java.util.ArrayList;

class FamiMembersAdapter extends BaseAdapter {
    Activity activity;
    /**
     * This is the fragment's own list, stored without copying. getCount and getView read it live,
     * so any change to it needs notifyDataSetChanged before the list redraws.
     */
    ArrayList<FamiMember> members;
    final FamiFriendsInvateFragment owner;
    /**
     * Both icons are loaded once in the constructor and reused on every row whose status line
     * names an inviter.
     */
    private Drawable contactsIcon;
    private Drawable wechatIcon;

    public FamiMembersAdapter(FamiFriendsInvateFragment fragment, ArrayList param, Activity params) {
        this.owner=fragment;
        this.members=param;
        this.activity=params;
        contactsIcon = this.activity.getResources().getDrawable(R.drawable.from_contancts);
        wechatIcon = this.activity.getResources().getDrawable(R.drawable.from_wechat);
    }

    /**
     * Turns a timestamp in seconds, as the currentTime / 1000 calls show, into a short label. It
     * formats month, day and clock, then compares the leading month-day with today's and with the
     * day 24 hours ago. Example: if now is 03月05日 10:00, a time of 03月04日 21:30 gives 昨天 21:30,
     * 03月05日 08:15 gives 今天 08:15, and an older time keeps the full 03月01日 12:00 form.
     */
    public String formatTime(String time) {
        long currentTime = System.currentTimeMillis();
        long timeMillis = TextUtil.parseLongOr(time, 0L) * 1000L;
        String today = TextUtil.formatTimestamp(time, "MM月dd日 HH:mm");
        String nowDay = TextUtil.formatTimestamp(String.valueOf(currentTime / 1000), "MM月dd日");
        String YestDay = TextUtil.formatTimestamp(String.valueOf((currentTime - 24 * 60 * 60 * 1000) / 1000), "MM月dd日");

        // Yesterday is checked first. A replaced label then begins with 昨天, so the today check
        // below cannot match it afterwards.
        if (today.startsWith(YestDay)) {
            today = "昨天 " + TextUtil.formatTimestamp(time, "HH:mm");
        }
        if (today.startsWith(nowDay)) {
            today = "今天 " + TextUtil.formatTimestamp(time, "HH:mm");
        }
        return today;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MemberViewHolder viewHolder;
        // A new row is inflated only when there is nothing to recycle. Its holder goes into the
        // tag so a recycled row skips the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.item_contacts_famifriends, null);
            viewHolder = new MemberViewHolder(this, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MemberViewHolder) convertView.getTag();
        }
        // getFirstLetter() must not return null. A letter header marks only the first member of
        // each letter group. Letters A, A, B show headers on rows 0 and 2. An empty letter or a
        // recommended member never gets a header.
        String curLetter = this.members.get(position).getFirstLetter();
        String lastLetter = position == 0 ? "" : this.members.get(position - 1)
                .getFirstLetter();
        if (curLetter.equals(lastLetter)
                || TextUtil.isEmpty(curLetter)
                || this.members.get(position).isRecommend()) {
            viewHolder.spaceText.setVisibility(View.GONE);
        } else {
            viewHolder.spaceText.setVisibility(View.VISIBLE);
            viewHolder.spaceText.setText(this.members.get(position).getFirstLetter());
        }
        // Rows are recycled, so the avatar parts are reset on every bind before one of the cases
        // below changes them. Without the reset, a row could keep another member's initials badge.
        viewHolder.headBgLayout.setBackgroundColor(Color.TRANSPARENT);
        viewHolder.headName.setVisibility(View.GONE);
        viewHolder.avatar.setVisibility(View.VISIBLE);
        // With an avatar URL, the image is loaded with the default head as placeholder. With no
        // URL but head text, the text shows on a circle background the owner picks from the mobile
        // number. With neither, the default head shows.
        if (TextUtil.isEmpty(this.members.get(position).getAvatar())) {
            if (TextUtil.isEmpty(this.members.get(position).getHeadText())) {
                viewHolder.avatar.setImageResource(R.drawable.default_head);
            } else {
                viewHolder.headBgLayout.setBackgroundResource(this.owner.getCircleIconRes(this.members.get(position).getMobile()));
                viewHolder.headName.setVisibility(View.VISIBLE);
                viewHolder.avatar.setVisibility(View.GONE);
                viewHolder.headName.setText(this.members.get(position).getHeadText());
            }
        } else{
            ImageLoaderBuilder.create(activity)
                    .setUrl(this.members.get(position).getAvatar())
                    .setPlaceholder(R.drawable.default_head)
                    .display(viewHolder.avatar)
            ;
        }

        viewHolder.nameText.setText(this.members.get(position).getNickname());

        // The invite button shows only for inactive members. If AppPrefs reports the last invite
        // as expired, it is a green 邀请进入 button; otherwise it becomes grey 已发送邀请 text with no
        // image and no border.
        viewHolder.inviteLayout
                .setVisibility(this.members.get(
                        position).isActive() ? View.GONE : View.VISIBLE);
        if (!this.members.get(position).isActive()) {

            if (AppPrefs.isInvitateExpired(activity,
                    this.members.get(position).getUid())) {

                viewHolder.inviteLayout
                        .setBackgroundResource(R.drawable.selector_green_border_stroke_1px);
                viewHolder.inviteImage
                        .setImageResource(R.drawable.selector_fami_member_add);
                viewHolder.inviteText.setText("邀请进入");
                viewHolder.inviteText.setTextColor(activity.getResources()
                        .getColorStateList(
                                R.color.text_color_green2white_invitate));
            } else {
                viewHolder.inviteLayout.setBackgroundColor(Color.TRANSPARENT);
                viewHolder.inviteImage.setImageBitmap(null);
                viewHolder.inviteText.setText("已发送邀请");
                viewHolder.inviteText.setTextColor(activity.getResources()
                        .getColor(R.color.grey2));
            }
        }

        // Each bind creates a fresh listener that captures this row's position, so a recycled row
        // never acts on the member it showed before.
        viewHolder.inviteLayout
                .setOnClickListener(new MemberInviteClickListener(this, position));
        // The phone-book name shows only when it is non-empty and differs from the nickname. The
        // text below is set even while the line is hidden.
        viewHolder.localNameText
                .setVisibility(TextUtil
                        .isEmpty(this.members.get(position)
                                .getLocalName())
                        || this.members.get(position).getNickname()
                        .equals(this.members.get(position).getLocalName()) ? View.GONE
                        : View.VISIBLE);
        String disableColor = "</font>";
        String localNameHtml = "（"
                        + "手机通讯录："
                        + "<font color=\"#586A95\">"
                        + this.members.get(position).getLocalName()
                        + disableColor + "）";
        viewHolder.localNameText
                .setText(Html.fromHtml(localNameHtml));
        // A last login of "0" or empty means the member has not logged in. In that case the status
        // line shows who invited them or, failing that, their mobile number; otherwise it shows
        // the last visit through formatTime.
        if ("0".equals((this.members.get(position)
                .getLast_login_time()))
                || TextUtil.isEmpty(this.members.get(
                position).getLast_login_time())) {

            if (!TextUtil.isEmpty(this.members.get(position)
                    .getInvite_nickname())) {

                String name = this.members.get(position)
                        .getInvite_nickname();

                // A from value of 1 puts contactsIcon before the inviter's name; every other value
                // gets wechatIcon.
                if (this.members.get(position).getFrom() == 1) {
                    viewHolder.numberText
                            .setCompoundDrawablesWithIntrinsicBounds(
                                    contactsIcon, null,
                                    null, null);

                    viewHolder.numberText.setText(Html.fromHtml(name +" 邀请进入"));
                } else {
                    viewHolder.numberText
                            .setCompoundDrawablesWithIntrinsicBounds(
                                    wechatIcon, null,
                                    null, null);
                    viewHolder.numberText.setText(Html.fromHtml(name + " 邀请进入"));
                }
            } else {
                // Icons are cleared here and in the visit branch because a recycled row may still
                // carry an inviter icon.
                viewHolder.numberText
                        .setText(this.members.get(position)
                                .getMobile());

                viewHolder.numberText
                        .setCompoundDrawablesWithIntrinsicBounds(
                                null, null, null, null);
            }
        } else {
            viewHolder.numberText
                    .setCompoundDrawablesWithIntrinsicBounds(
                            null, null, null, null);
            String visit = "最近访问 "
                    + formatTime(this.members.get(position)
                    .getLast_login_time());
            viewHolder.numberText.setText(visit);
        }

        return convertView;
    }
}
