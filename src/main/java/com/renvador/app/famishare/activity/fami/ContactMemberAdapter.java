/*
 * Adapter for the contact-selection list, which turns each member into a row. A row shows a letter
 * header, an avatar or initials, a nickname with its local contact name, an invite line or mobile
 * number, and a selected mark. Rows whose mobile value is the string "0" keep their layout but
 * hide the contact part, so nothing else is bound for them. The member list and the activity are
 * shared with the screen. The activity supplies the circle background for initials, and whoever
 * changes a member's selection must call notifyDataSetChanged to redraw the mark.
 */
package com.renvador.app.famishare.activity.fami;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.bean.FamiMember;
import com.renvador.app.famishare.R;
import com.renvador.app.lib.ImageLoaderBuilder;
import com.renvador.app.util.TextUtil;

import java.util.ArrayList;

// Referenced classes of package com.renvador.app.famishare.activity.fami:
//            CreateFamiSelectMember

class ContactMemberAdapter extends BaseAdapter
{

    public ContactMemberAdapter(CreateFamiSelectMember createfamiselectmember, ArrayList arraylist, Context context1)
    {
        super();
        members = null;
        context = null;
        fromContactsIcon = null;
        fromWechatIcon = null;
        activity = createfamiselectmember;
        members = arraylist;
        context = context1;
        // Both source icons are loaded once here and reused for every row, so getView only swaps
        // references and does no resource lookup per row.
        fromContactsIcon = context1.getResources().getDrawable(R.drawable.from_contancts);
        fromWechatIcon = context1.getResources().getDrawable(R.drawable.from_wechat);
    }

    @Override
    public int getCount()
    {
        // The count follows the shared list directly, so any change to it must be followed by
        // notifyDataSetChanged before the list is redrawn.
        return members.size();
    }

    @Override
    public Object getItem(int i)
    {
        // Returns null for every position, so callers read rows from the member list rather than
        // through getItem.
        return null;
    }

    @Override
    public long getItemId(int i)
    {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        int j;
        MemberViewHolder2 memberviewholder2;
        // A recycled row already carries its holder as its tag, so inflation and view lookups
        // happen only for new rows.
        if(view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.item_311_contact, null);
            memberviewholder2 = new MemberViewHolder2(this, view);
            view.setTag(memberviewholder2);
        } else
        {
            memberviewholder2 = (MemberViewHolder2)view.getTag();
        }
        // j is 1 only when the mobile value equals "0". Such rows have their contact layout and
        // header made invisible and skip all the binding below.
        if(members.get(i).getMobile().equals("0"))
            j = 1;
        else
            j = 0;
        RelativeLayout linearlayout = memberviewholder2.contactLayout;
        int k;
        if(j != 0)
            k = 4;
        else
            k = 0;
        linearlayout.setVisibility(k);
        TextView textview = memberviewholder2.spaceView;
        // This starts as View.INVISIBLE and becomes View.VISIBLE for normal rows. The header logic
        // below then overrides it for those rows.
        int l = 4;
        if(j == 0)
            l = 0;
        textview.setVisibility(l);
        if(j == 0)
        {
            String s;
            String s1;
            String s2;
            if(i == 0)
                s = "";
            else
                s = members.get(i - 1).getFirstLetter();
            s1 = members.get(i).getFirstLetter();
            TextView textview1;
            int i1;
            // A header shows only where the first letter differs from the previous row's, is
            // non-empty, and the member is not recommended. For example, with rows "A","B","B",
            // row 1 shows "B" and row 2 hides its header.
            if(!s1.equals(s) && !TextUtil.isEmpty(s1) && !members.get(i).isRecommend())
            {
                memberviewholder2.spaceView.setVisibility(View.VISIBLE);
                memberviewholder2.spaceView.setText(members.get(i).getFirstLetter());
            } else
            {
                memberviewholder2.spaceView.setVisibility(View.GONE);
            }
            // Row 0 always gets a visible header with empty text, which replaces any letter set
            // just above.
            if(i == 0)
            {
                memberviewholder2.spaceView.setVisibility(View.VISIBLE);
                memberviewholder2.spaceView.setText("");
            }
            // These resets are needed because a recycled row may still show initials and a
            // coloured circle from its previous member.
            memberviewholder2.headBgLayout.setBackgroundColor(Color.TRANSPARENT);
            memberviewholder2.headNameView.setVisibility(View.GONE);
            memberviewholder2.avatarView.setVisibility(View.VISIBLE);
            // Avatar choice goes in order: a loaded image from the avatar URL, then initials on a
            // circle chosen from the mobile, then the default head image.
            if(TextUtil.isEmpty(members.get(i).getAvatar()))
            {
                if(TextUtil.isEmpty(members.get(i).getHeadText()))
                {
                    memberviewholder2.avatarView.setImageResource(R.drawable.default_head);
                } else
                {
                    memberviewholder2.headBgLayout.setBackgroundResource(activity.getCircleResource(members.get(i).getMobile()));
                    memberviewholder2.headNameView.setVisibility(View.VISIBLE);
                    memberviewholder2.avatarView.setVisibility(View.GONE);
                    memberviewholder2.headNameView.setText(members.get(i).getHeadText());
                }
            } else
            {
                ImageLoaderBuilder.create(context).setUrl(members.get(i).getAvatar()).setPlaceholder(R.drawable.default_head).display(memberviewholder2.avatarView);
            }
            memberviewholder2.nameView.setText(members.get(i).getNickname());
            // The local name is wrapped in a coloured font tag and parsed as HTML below, so any
            // markup characters in the name are interpreted.
            s2 = "\uFF08\u624B\u673A\u901A\u8BAF\u5F55\uFF1A<font color=\"#586A95\">" + members.get(i).getLocalName() + "</font>\uFF09";
            textview1 = memberviewholder2.localNameView;
            i1 = 8;
            // The local name line is GONE when the name is empty or equals the nickname. It is
            // VISIBLE only when the two differ.
            if(!TextUtil.isEmpty(members.get(i).getLocalName()))
            {
                boolean flag1 = members.get(i).getNickname().equals(members.get(i).getLocalName());
                i1 = 8;
                if(!flag1)
                    i1 = 0;
            }
            textview1.setVisibility(i1);
            memberviewholder2.localNameView.setText(Html.fromHtml(s2));
            // When an inviter nickname is present, the number line shows that name with a suffix,
            // plus an icon: from value 1 gets the contacts icon and any other value the WeChat
            // icon. Otherwise it shows the mobile with no icon.
            if(!TextUtil.isEmpty(members.get(i).getInvite_nickname()))
            {
                String inviteNickname = members.get(i).getInvite_nickname();
                String s3;
                if(members.get(i).getFrom() == 1)
                {
                    memberviewholder2.numberView.setCompoundDrawablesWithIntrinsicBounds(fromContactsIcon, null, null, null);
                    s3 = (new StringBuilder(String.valueOf(inviteNickname))).append(" \u9080\u8BF7\u8FDB\u5165").toString();
                } else
                {
                    memberviewholder2.numberView.setCompoundDrawablesWithIntrinsicBounds(fromWechatIcon, null, null, null);
                    s3 = (new StringBuilder(String.valueOf(inviteNickname))).append(" \u9080\u8BF7\u8FDB\u5165").toString();
                }
                memberviewholder2.numberView.setText(Html.fromHtml(s3));
            } else
            {
                memberviewholder2.numberView.setText(members.get(i).getMobile());
                memberviewholder2.numberView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            // Reads the member's current selected flag, so a toggle elsewhere shows up after
            // notifyDataSetChanged.
            memberviewholder2.selectImage.setImageResource(members.get(i).isSelected() ? R.drawable.select_ok : R.drawable.select_empty);
        }
        return view;
    }

    final CreateFamiSelectMember activity;
    private Context context;
    private Drawable fromContactsIcon;
    private Drawable fromWechatIcon;
    private ArrayList<FamiMember> members;
}
