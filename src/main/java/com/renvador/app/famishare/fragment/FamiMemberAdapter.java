/*
 * Builds the rows of the friends list from the same members list the fragment passes in. Each row
 * gets an alphabet header when the first letter changes, a level badge for active members, and
 * either a photo avatar or initials on a coloured circle. Inactive members get a "not home yet"
 * label and an invite button whose state comes from AppPrefs. Every row also gets a last-visit
 * line, and debug details in debug builds. Row views are recycled through an InviteItemViewHolder
 * kept in the view tag, and invite clicks go to an InviteItemClickListener built with the row
 * position.
 */
package com.renvador.app.famishare.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.famishare.R;
import com.renvador.app.lib.ImageLoaderBuilder;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.TextUtil;
import com.renvador.app.view.FamiViewHelper;

import java.util.ArrayList;

class FamiMemberAdapter extends BaseAdapter {
    /**
     * This is the caller's own list object, not a copy. Changes the fragment makes to it appear
     * once notifyDataSetChanged is called, and getCount follows its size.
     */
    ArrayList<FamiMember> members;

    private Drawable contactsIcon;
    private Drawable wechatIcon;

	Activity activity;

	final FamiFriendsFragment fragment;
    /**
     * The activity must not be null, because its resources are read here to load both source icons
     * once.
     */
    public FamiMemberAdapter(FamiFriendsFragment famifriendsfragment, ArrayList items, Activity activity) {
        super();
        fragment = famifriendsfragment;
        this.members = items;
        this.activity = activity;
        this.contactsIcon = activity.getResources().getDrawable(R.drawable.from_contancts);
        this.wechatIcon = activity.getResources().getDrawable(R.drawable.from_wechat);
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row inflates the item layout and stores its holder in the tag, and a recycled row
        // takes the holder back from the tag. Since rows are reused, every field below is set on
        // each bind so that no state from an earlier member remains.
        InviteItemViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_contacts_famifriends, null);
            holder = new InviteItemViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (InviteItemViewHolder) convertView.getTag();
        }
        
        
        // The current letter becomes "" when empty, while the previous row's letter is taken as it
        // is, and row 0 compares against "".
        String firstLetter =  TextUtil.isEmpty(members.get(position).getFirstLetter())? "" : members.get(position).getFirstLetter();
        String preFirstLetter = position == 0? "" : members.get(position - 1).getFirstLetter();
        
        // The header appears only where the letter changes, is not empty, and the member is not
        // recommended. For letters A, A, B, rows 0 and 2 get headers. A null previous letter never
        // equals, so the header shows.
        if(!firstLetter.equals(preFirstLetter) && !TextUtil.isEmpty(firstLetter) && !members.get(position).isRecommend()) {
        	holder.spaceText.setVisibility(View.VISIBLE);
        	holder.spaceText.setText(members.get(position).getFirstLetter());
        } else {
        	holder.spaceText.setVisibility(View.GONE);
        }
        
        // The badge container is cleared on every bind so a recycled row cannot keep another
        // member's level view.
        holder.catLayout.removeAllViews();
        if (members.get(position).isActive()) {
   		 holder.catLayout.addView(FamiViewHelper.createMemberLevelView(activity, members.get(position).getUid()));
   	 }
        
        // The avatar area is first reset to the plain image state. With no avatar URL and no head
        // text the default head is shown. With head text only, the image is swapped for the text
        // on a circle that fragment.getCircleDrawable picks from the mobile number. With a URL,
        // the image loader shows it with default_head as the placeholder.
        holder.headBgLayout.setBackgroundColor(Color.TRANSPARENT);
        holder.headName.setVisibility(View.GONE);
        holder.avatar.setVisibility(View.VISIBLE);
        if(TextUtil.isEmpty(members.get(position).getAvatar())) {
        	//没有自定义头像
        	if(TextUtil.isEmpty(members.get(position).getHeadText())) {
        		holder.avatar.setImageResource(R.drawable.default_head);
        	} else {
        		holder.headBgLayout.setBackgroundResource(fragment.getCircleDrawable(members.get(position).getMobile()));
            	holder.headName.setVisibility(View.VISIBLE);
        		holder.avatar.setVisibility(View.GONE);
            	holder.headName.setText(members.get(position).getHeadText());
        	}
        } else {
        	//有自定义头像
        	 ImageLoaderBuilder.create(activity).setUrl(members.get(position).getAvatar()).setPlaceholder(R.drawable.default_head)
        	 .display(holder.avatar);
        }
        String userName = members.get(position).getNickname();
        holder.nameText.setText(userName);
        // The brand-os-version line is added only when a brand is present. The "[uid][phone]" line
        // is always added.
        if(FamiApplication.debugEnabled) {
        	holder.debugInfoText.setVisibility(View.VISIBLE);
        	String modelName = "";
        	if(!TextUtil.isEmpty(members.get(position).getDevice_brand())) {
        		modelName += members.get(position).getDevice_brand() + "-" + members.get(position).getDevice_os() + "-" + members.get(position).getApp_version();
        	}
        	modelName += "\n[" + members.get(position).getUid() + "][" + members.get(position).getPhone()+ "]";
        	
        	
        	holder.debugInfoText.setText(modelName);
        } else {
        	holder.debugInfoText.setVisibility(View.GONE);
        }
        
        // The invite button is shown only for members who are not active.
        holder.inviteLayout.setVisibility(members.get(position).isActive()? View.GONE : View.VISIBLE);
        
        // An expired invitation, as stored per uid in AppPrefs, shows a clickable green "invite
        // in" button. Otherwise the button becomes a plain grey "invitation sent" text with no
        // icon.
        if(!members.get(position).isActive()) {
        	holder.localNameText.setBackgroundResource(R.drawable.bg_unbackhome);
      	  	holder.localNameText.setText("还没回家");
      	  	holder.localNameText.setTextColor(Color.parseColor("#FFFFFF"));
      	  	holder.localNameText.setVisibility(View.VISIBLE);
       	    boolean isExpired = AppPrefs.isInvitateExpired(activity, members.get(position).getUid());
       	  
       	    if (isExpired) {//邀请可点
       	    	holder.inviteLayout.setBackgroundResource(R.drawable.selector_green_border_stroke_1px);
       	    	holder.inviteImage.setImageResource(R.drawable.selector_fami_member_add);
       	    	holder.inviteText.setText("邀请进入");
       	    	
       	    	holder.inviteText.setTextColor(activity.getResources().getColorStateList(R.color.text_color_green2white_invitate));
       	    } else {//已发送邀请
       	    	holder.inviteLayout.setBackgroundColor(Color.TRANSPARENT);
       	    	holder.inviteImage.setImageBitmap(null);
       	    	holder.inviteText.setText("已发送邀请");
       	    	holder.inviteText.setTextColor(activity.getResources().getColor(R.color.grey2));
       	    }
        } else {
        	holder.localNameText.setVisibility(View.GONE);
        }
        
        // A new listener is set on every bind because it captures position, and a recycled row
        // would otherwise invite the member it showed before.
        holder.inviteLayout.setOnClickListener(new InviteItemClickListener(this, position));

        
        // A last-login time of "0" or empty counts as never logged in. Inactive members get an
        // empty time line in both branches. Active members get "recent visit" followed by a
        // relative date.
        if ("0".equals(members.get(position).getLast_login_time()) || TextUtil.isEmpty(members.get(position).getLast_login_time())) {
       	 if (!members.get(position).isActive()) { //邀请了，但还没回家
            	String modifyTime = TextUtil.formatRelativeDate(members.get(position).getAdd_time());
            	holder.numberText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            	String inviteTimeText = "邀请时间 " + modifyTime;
            	holder.numberText.setText("");
            }else { //激活了，但是没操作过
            	String lastActiveTime = members.get(position).getActive_time();
           	 // When active_time is "0", add_time is used instead. For example, active_time "0"
           	 // means the date shown comes from add_time.
           	 lastActiveTime = "0".equals(lastActiveTime) ? members.get(position).getAdd_time() : lastActiveTime;
           	 String modifyTime = TextUtil.formatRelativeDate(lastActiveTime);
            	holder.numberText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            	holder.numberText.setText("最近访问 " + modifyTime);
            }
        } else { //登录过
        	 if (!members.get(position).isActive()) { //邀请了，但还没回家
             	String modifyTime = TextUtil.formatRelativeDate(members.get(position).getAdd_time());
                holder.numberText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
             	String inviteTimeText = "邀请时间 " + modifyTime;
                holder.numberText.setText("");
             }else {
            	 String lastActiveTime = members.get(position).getLast_login_time();
            	 String modifyTime = TextUtil.formatRelativeDate(lastActiveTime);
                 holder.numberText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                 holder.numberText.setText("最近访问 " + modifyTime);
            }
        }

        return convertView;
    }
}
