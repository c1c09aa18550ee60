/*
 * Header above the invite list of FamiFriendsInvateFragment. It is built lazily like the friends
 * header, but only the contacts and wechat rows are clickable. The refresh tasks call setCountText
 * and then setAvatar to show how many contacts are recommended and who the first one is.
 * findViewById, setAvatar and setCountText all need getView to have run, since that is where the
 * view fields are set.
 */
package com.renvador.app.famishare.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.famishare.R;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.TextUtil;
import com.makeramen.roundedimageview.RoundedImageView;

class InviteChosHeaderHolder {
    TextView dotText;
    private RoundedImageView avatar;
    private TextView numText;
    private RelativeLayout recommendLayout;
    private TextView arrowText;
    private TextView contactsText;
    private RelativeLayout contactsLayout;
    final FamiFriendsInvateFragment fragment;
    private EditText searchEdit;
    private TextView hintText;
    private TextView headName;
    private RelativeLayout searchLayout;
    private RelativeLayout wechatLayout;
    private View rootView;

    InviteChosHeaderHolder(FamiFriendsInvateFragment param) {
        fragment = param;
    }

    public View findViewById(int paramInt) {
        return this.rootView.findViewById(paramInt);
    }

    /**
     * The header is inflated once and cached, and its search row is hidden on that first build.
     */
    public View getView() {
        if (this.rootView != null) {
            return this.rootView;
        }
        rootView = LayoutInflater.from(fragment.getActivity()).inflate(
                R.layout.item_invitation_chos, null);
        searchEdit = ((EditText) findViewById(R.id.edit));
        hintText = ((TextView) findViewById(R.id.text_hint));
        headName = ((TextView) findViewById(R.id.text_headname));
        searchLayout = ((RelativeLayout) findViewById(R.id.rlayout_search));
        contactsText = ((TextView) findViewById(R.id.text_contancts));
        numText = ((TextView) findViewById(R.id.text_num));

        dotText = ((TextView) findViewById(R.id.text_dot));
        avatar = ((RoundedImageView) findViewById(R.id.img));
        recommendLayout = ((RelativeLayout) findViewById(R.id.rlayout_recommond));

        arrowText = ((TextView) findViewById(R.id.text_arrow));
        contactsLayout = ((RelativeLayout) findViewById(R.id.rlayout_contancts));
        wechatLayout = ((RelativeLayout) findViewById(R.id.rlayout_wechat));

        this.searchLayout.setVisibility(View.GONE);

        contactsLayout.setOnClickListener(this.fragment);
        wechatLayout.setOnClickListener(this.fragment);

        return this.rootView;
    }

    /**
     * Picks the face shown for the first recommended contact. A non-empty headName shows that text
     * on a circle background the fragment picks from paramString2 and hides the image. An empty
     * headName with a bitmap shows the bitmap on a transparent background. With neither, the whole
     * recommendation row is hidden, overriding what setCountText set before it.
     */
    public void setAvatar(String headName, String paramString2, Bitmap avatar) {
        if (TextUtil.isEmpty(headName)) {
            if (avatar != null) {
                this.headName.setVisibility(View.GONE);
                this.recommendLayout.setBackgroundColor(Color.TRANSPARENT);
                this.avatar.setImageBitmap(avatar);
            } else {
                this.recommendLayout.setVisibility(View.GONE);
            }

        } else {
            this.recommendLayout.setBackgroundResource(this.fragment
                    .getCircleIconRes(paramString2));
            this.avatar.setVisibility(View.GONE);
            this.headName.setText(headName);
        }

    }

    /**
     * Unparseable text counts as 0. "0" hides the number and the recommendation row, while "4"
     * shows both with 4. The dot changes only while AppPrefs reports a first contacts load: it
     * shows when the count is 0, and the flag is then cleared so later calls leave the dot alone.
     */
    public void setCountText(String countText) {
        this.numText
                .setVisibility(TextUtil.parseIntOr(countText, 0) == 0 ? View.GONE
                        : View.VISIBLE);
        if (AppPrefs.isFirstLoadContacts(fragment.getActivity())) {
            this.dotText.setVisibility(TextUtil.parseIntOr(countText, 0) == 0 ? View.VISIBLE
                    : View.GONE);
            AppPrefs.setFirstLoadContacts(fragment.getActivity(), false);
        }
        this.recommendLayout
                .setVisibility(TextUtil.parseIntOr(countText, 0) == 0 ? View.GONE
                        : View.VISIBLE);
        this.numText.setText(countText);
    }
}
