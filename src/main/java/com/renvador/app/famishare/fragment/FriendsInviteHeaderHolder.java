/*
 * Builds and updates the header shown above the friends list of FamiFriendsFragment. getView
 * inflates the header layout once, caches its sub-views and makes the fragment the click handler
 * of the contacts, wechat and circles rows; the setters then write counts into those cached views.
 * findViewById and every setter need getView to have run first, because rootView and the view
 * fields are null until then.
 */
package com.renvador.app.famishare.fragment;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.famishare.R;
import com.makeramen.roundedimageview.RoundedImageView;

class FriendsInviteHeaderHolder   {
    TextView dotText;
    private RoundedImageView avatar;
    private  TextView arrowText;
    private  TextView circlesNumText;
    private TextView contactsText;
    private  RelativeLayout contactsLayout;
    private EditText searchEdit;
    private TextView hintText;
    private TextView headName;
    private RelativeLayout searchLayout;


    private TextView numText;
    private RelativeLayout recommendLayout;
    private RelativeLayout circlesLayout;
   final FamiFriendsFragment fragment;

    FriendsInviteHeaderHolder(FamiFriendsFragment param) {
        fragment = param;
    }

    private RelativeLayout wechatLayout;
    private View rootView;

    /**
     * This resolves ids only inside the header's own root, which getView must have inflated
     * already.
     */
    public View findViewById(int paramInt)
    {
        return this.rootView.findViewById(paramInt);
    }

    /**
     * Later calls return the cached root, so the header is inflated only once and keeps the
     * listeners it got on that first build.
     */
    public View getView() {
        if (this.rootView != null) {
            return this.rootView;
        }
        this.rootView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_invitation_chos_inner, null);

        searchEdit = ((EditText)findViewById(R.id.edit));
        hintText = ((TextView)findViewById(R.id.text_hint));
        headName = ((TextView)findViewById(R.id.text_headname));
        searchLayout = ((RelativeLayout)findViewById(R.id.rlayout_search));

        contactsText = ((TextView)findViewById(R.id.text_contancts));
        numText = ((TextView)findViewById(R.id.text_num));
        dotText = ((TextView)findViewById(R.id.text_dot));


        avatar = ((RoundedImageView)findViewById(R.id.img));
        recommendLayout = ((RelativeLayout)findViewById(R.id.rlayout_recommond));

        arrowText = ((TextView)findViewById(R.id.text_arrow));
        circlesNumText = ((TextView)findViewById(R.id.text_circles_num));


        contactsLayout = ((RelativeLayout)findViewById(R.id.rlayout_contancts));
        wechatLayout = ((RelativeLayout)findViewById(R.id.rlayout_wechat));
        circlesLayout = ((RelativeLayout)findViewById(R.id.rlayout_circles));

        // The search row is hidden as soon as the header is built.
        searchLayout.setVisibility(View.GONE);

        // The fragment receives clicks from all three rows through one OnClickListener, so its
        // handler has to tell them apart by the view it is given.
        contactsLayout.setOnClickListener(fragment);
        wechatLayout.setOnClickListener(fragment);
        circlesLayout.setOnClickListener(fragment);

        return this.rootView;
    }

    public void onAvatarUpdate(String paramString1, String paramString2, Bitmap paramBitmap)
    {
    }

    public void onTextUpdate(String paramString)
    {
    }

    /**
     * Number of recommended contacts, shown on the recommendation row.
     */
    public void setFriendCount(String count) {
        this.numText.setText(count);
    }

    /**
     * Number of relatives, shown as the search hint.
     */
    public void setMemberCount(String count) {
        this.hintText.setText("搜索" + count + "位亲友");
    }

    /**
     * The contacts row tells how many relatives are home and how many not yet; the recommendation
     * row shows only while there are recommended contacts.
     */
    public void setCounts(int activeCount, int inactiveCount, int recommendCount) {
        // With 3 active and 2 inactive relatives, the row reads 从手机通讯录邀请（3位已回家，2位还没回家）.
        this.contactsText.setText("从手机通讯录邀请（" + activeCount + "位已回家，" + inactiveCount + "位还没回家）");
        this.recommendLayout.setVisibility(recommendCount == 0 ? View.GONE : View.VISIBLE);
        this.numText.setText(String.valueOf(recommendCount));
    }

    /**
     * Example: "3" gives 您有3个亲友圈.
     */
    public void setCircleCount(String paramString) {
        this.circlesNumText.setText("您有" + paramString + "个亲友圈");
    }
}
