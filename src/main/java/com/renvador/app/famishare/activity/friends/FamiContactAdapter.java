/*
 * Adapts a list of FamiMember contacts to list rows for FamiFriendInvitateFromContactsActivity.
 * getView inflates a row on first use and stores a ContactViewHolder in its tag, then binds the
 * head text, name, phone, a letter header and a selection mark. The head background comes from the
 * activity's getCircleIconRes for the member's phone. The row count follows the size of the list
 * passed in.
 */
package com.renvador.app.famishare.activity.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvador.app.bean.FamiMember;
import com.renvador.app.util.TextUtil;
import com.renvador.app.famishare.R;

import java.util.ArrayList;

class FamiContactAdapter extends BaseAdapter {
    final FamiFriendInvitateFromContactsActivity activity;
    private ArrayList<FamiMember> members;
    private Context context;

    /**
     * The list is kept by reference, so the caller's later changes to it appear once the adapter
     * is told to refresh.
     */
    public FamiContactAdapter(FamiFriendInvitateFromContactsActivity activity, ArrayList<FamiMember> paramArrayList, Context paramContext) {
        this.activity=activity;
    	members = paramArrayList;
        context = paramContext;
    }
    public int getCount() {
        return members.size();
    }

    public Object getItem(int paramInt) {
        return null;
    }

    public long getItemId(int paramInt) {
        return 0L;
    }

    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        ContactViewHolder contactViewHolder;
        // A recycled row reuses the holder saved in its tag, while a new row is inflated without a
        // parent and tagged here.
        if (paramView == null) {
            paramView = LayoutInflater.from(context).inflate(R.layout.item_311_contact, null);
            contactViewHolder = new ContactViewHolder(FamiContactAdapter.this, paramView);
            paramView.setTag(contactViewHolder);
        } else {
            contactViewHolder = (ContactViewHolder) paramView.getTag();
        }
        
        // Show the letter header only at the first contact of each letter group
        String str1 = members.get(paramInt).getFirstLetter();
        String str2 = "";
        // Groups are runs of consecutive rows. With first letters A, A, B, headers show on rows 0
        // and 2. Row 0 compares against "", so it shows its letter unless that letter is empty.
        if (paramInt > 0)
            str2 = ((FamiMember) members.get(paramInt - 1)).getFirstLetter();
        if (str1.equals(str2) || TextUtil.isEmpty(str1)) {
            contactViewHolder.spaceText.setVisibility(View.GONE);
        } else {
            contactViewHolder.spaceText.setVisibility(View.VISIBLE);
            contactViewHolder.spaceText.setText(members.get(paramInt).getFirstLetter());
        }
        contactViewHolder.headText.setText(members.get(paramInt).getHeadText());
        contactViewHolder.nameText.setText(members.get(paramInt).getName());
        // INVISIBLE rather than GONE keeps the local-name space in the row layout.
        contactViewHolder.localNameText.setVisibility(View.INVISIBLE);
        contactViewHolder.numberText.setText(members.get(paramInt).getPhone());
        // Every bind sets the selection icon explicitly, so a recycled row never keeps the
        // previous member's selected state.
        int str3 = R.drawable.select_empty;
        if (((FamiMember) this.members.get(paramInt)).isSelected()) {
            str3 = R.drawable.select_ok;
        }
        contactViewHolder.avatar.setImageResource(str3);
        contactViewHolder.headBg.setBackgroundResource(activity.getCircleIconRes(members.get(paramInt).getPhone()));
       
        return paramView;
    }
}
