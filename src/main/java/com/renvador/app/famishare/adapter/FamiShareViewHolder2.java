/*
 * Holds the views of one family entry in a list and draws a member avatar grid for it. The
 * constructor looks up every view from the row layout once. setData then stores the owner avatar
 * URL and the list of member uids and calls showMembers, which picks one of four layouts with one,
 * two, three or four slots. bindMember fills each slot from a MemberStore lookup, showing a loaded
 * image, a default image or colored initials. The host adapter supplies the activity for image
 * loading and the color for each member.
 */
package com.renvador.app.famishare.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.bean.FamiMember;
import com.renvador.app.famishare.R;
import com.renvador.app.lib.ImageLoaderBuilder;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.TextUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class FamiShareViewHolder2 {
	/**
	 * Owning adapter. Its activity feeds ImageLoaderBuilder, and its colorForUid picks the
	 * background color of initials labels.
	 */
	final FamiCircleAdapter host;
	public ImageView imageRight;
	public TextView familyNameText;
	public TextView newFamiNameText;
	public TextView ownerText;
	public TextView headNameText;
	public TextView membersText;
	public TextView spaceText;
	public RoundedImageView avatarImage;
	public RelativeLayout layout;
	public RelativeLayout headBgLayout;
	public RelativeLayout newFamiLayout;
	public RelativeLayout mineLayout;
	public TextView dotText;
	public ImageView mineImage;
	/**
	 * URL of the owner's avatar. When non-empty it takes precedence over avatarUids and fills the
	 * single slot alone.
	 */
	private String ownerAvatar;
	/**
	 * Member uids to draw. Only the first four are shown, and the list is read only by
	 * showMembers.
	 */
	private ArrayList<String> avatarUids;
	
	/**
	 * Views of the four grid layouts, which showMembers uses for one, two, three, and four or more
	 * members.
	 */
	private RelativeLayout singleLayout;
	private TextView singleNameText;
	private RoundedImageView singleImage;
	private RelativeLayout pairLayout;
	private RoundedImageView pairImage1;
	private RoundedImageView pairImage2;
	private TextView pairName1;
	private TextView pairName2;
	private RelativeLayout tripleLayout;
	private RoundedImageView tripleImage1;
	private RoundedImageView tripleImage2;
	private RoundedImageView tripleImage3;
	private TextView tripleName1;
	private TextView tripleName2;
	private TextView tripleName3;
	private RelativeLayout quadLayout;
	private RoundedImageView quadImage1;
	private RoundedImageView quadImage2;
	private RoundedImageView quadImage3;
	private RoundedImageView quadImage4;
	private TextView quadName1;
	private TextView quadName2;
	private TextView quadName3;
	private TextView quadName4;
	
	public FamiShareViewHolder2(FamiCircleAdapter host,View convertView) {
		this.host = host;
		ownerAvatar = "";
		// Every lookup happens once here, so the row layout passed in must contain each of these
		// ids. findViewById returns null for a missing id, and that field then stays null.
		imageRight = (ImageView) convertView.findViewById(R.id.img_r);
		familyNameText = (TextView) convertView.findViewById(R.id.text_faminame);		
		ownerText = (TextView) convertView.findViewById(R.id.text_owner);
		dotText = (TextView) convertView.findViewById(R.id.text_dot);
		headNameText = (TextView) convertView.findViewById(R.id.text_headname);
		membersText = (TextView) convertView.findViewById(R.id.text_members);
		spaceText = (TextView) convertView.findViewById(R.id.text_space);
		
		newFamiNameText = (TextView) convertView.findViewById(R.id.text_new_faminame);
		avatarImage = (RoundedImageView) convertView.findViewById(R.id.img);
		
		headBgLayout = (RelativeLayout) convertView.findViewById(R.id.rlayout_headbg);
		layout = (RelativeLayout) convertView.findViewById(R.id.rlayout);
		newFamiLayout = (RelativeLayout) convertView.findViewById(R.id.rlayout_new_fami);
		mineLayout = (RelativeLayout) convertView.findViewById(R.id.rlayout_mine);
		mineImage =(ImageView) convertView.findViewById(R.id.img_mine);
		
		singleNameText=(TextView) convertView.findViewById(R.id.text_1_1);
		singleImage=(RoundedImageView) convertView.findViewById(R.id.img_1_1);
		singleLayout = (RelativeLayout) convertView.findViewById(R.id.rlayout_1);
		
		pairImage1=(RoundedImageView) convertView.findViewById(R.id.img_2_1);
		pairImage2=(RoundedImageView) convertView.findViewById(R.id.img_2_2);
		pairName1=(TextView) convertView.findViewById(R.id.text_2_1);
		pairName2=(TextView) convertView.findViewById(R.id.text_2_2);
		pairLayout = (RelativeLayout) convertView.findViewById(R.id.rlayout_2);
		
		tripleImage1=(RoundedImageView) convertView.findViewById(R.id.img_3_1);
		tripleImage2=(RoundedImageView) convertView.findViewById(R.id.img_3_2);
		tripleImage3=(RoundedImageView) convertView.findViewById(R.id.img_3_3);
		tripleName1=(TextView) convertView.findViewById(R.id.text_3_1);
		tripleName2=(TextView) convertView.findViewById(R.id.text_3_2);
		tripleName3=(TextView) convertView.findViewById(R.id.text_3_3);
		tripleLayout = (RelativeLayout) convertView.findViewById(R.id.rlayout_3);
		
		quadImage1=(RoundedImageView) convertView.findViewById(R.id.img_4_1);
		quadImage2=(RoundedImageView) convertView.findViewById(R.id.img_4_2);
		quadImage3=(RoundedImageView) convertView.findViewById(R.id.img_4_3);
		quadImage4=(RoundedImageView) convertView.findViewById(R.id.img_4_4);
		quadName1=(TextView) convertView.findViewById(R.id.text_4_1);
		quadName2=(TextView) convertView.findViewById(R.id.text_4_2);
		quadName3=(TextView) convertView.findViewById(R.id.text_4_3);
		quadName4=(TextView) convertView.findViewById(R.id.text_4_4);
		quadLayout = (RelativeLayout) convertView.findViewById(R.id.rlayout_4);
	}
	
	
	private void showMembers() {
		// All four layouts are hidden first, so a recycled row never keeps a grid from its
		// previous data. At most one layout is made visible below.
		singleLayout.setVisibility(View.GONE);
		pairLayout.setVisibility(View.GONE);
		tripleLayout.setVisibility(View.GONE);
		quadLayout.setVisibility(View.GONE);
		// The owner avatar wins. Only its image shows in the single slot, the name text is hidden,
		// and the uid list is ignored.
		if (!TextUtil.isEmpty(ownerAvatar)) {
			singleLayout.setVisibility(View.VISIBLE);
			singleNameText.setVisibility(View.INVISIBLE);
			singleImage.setVisibility(View.VISIBLE);
			ImageLoaderBuilder.create(host.activity)
			.setUrl(ownerAvatar)
			.setPlaceholder(R.drawable.empty_image)
			.display(singleImage);

		} else if(avatarUids.size() != 0){
			if(avatarUids.size() == 1){
				singleLayout.setVisibility(View.VISIBLE);	
				bindMember(host.activity,MemberStore.findMember(avatarUids.get(0)),singleImage,singleNameText);
			}
			if(avatarUids.size() == 2){
				pairLayout.setVisibility(View.VISIBLE);	
				bindMember(host.activity,MemberStore.findMember(avatarUids.get(0)),pairImage1,pairName1);
				bindMember(host.activity,MemberStore.findMember(avatarUids.get(1)),pairImage2,pairName2);
			}
			if(avatarUids.size() == 3){
				tripleLayout.setVisibility(View.VISIBLE);	
				bindMember(host.activity,MemberStore.findMember(avatarUids.get(0)),tripleImage1,tripleName1);
				bindMember(host.activity,MemberStore.findMember(avatarUids.get(1)),tripleImage2,tripleName2);
				bindMember(host.activity,MemberStore.findMember(avatarUids.get(2)),tripleImage3,tripleName3);
			}
			// Five or more uids also use the four-slot layout, and uids past index 3 are not
			// drawn.
			if(avatarUids.size() >= 4){
				quadLayout.setVisibility(View.VISIBLE);	
				bindMember(host.activity,MemberStore.findMember(avatarUids.get(0)),quadImage1,quadName1);
				bindMember(host.activity,MemberStore.findMember(avatarUids.get(1)),quadImage2,quadName2);
				bindMember(host.activity,MemberStore.findMember(avatarUids.get(2)),quadImage3,quadName3);
				bindMember(host.activity,MemberStore.findMember(avatarUids.get(3)),quadImage4,quadName4);
			}
		}
	}
	
	/**
	 * Fills one avatar slot from a member. An avatar URL loads into the image. Otherwise,
	 * non-empty head text shows as a colored label. Otherwise, the default image shows. A null
	 * member leaves both views unchanged.
	 */
	private void bindMember(Context context, FamiMember member, RoundedImageView imageView,TextView nameText) {
		if (member != null) {
			if (TextUtil.isEmpty(member.getAvatar())) {
				if (TextUtil.isEmpty(member.getHeadText())) {
					nameText.setVisibility(View.INVISIBLE); //默认头像
					imageView.setVisibility(View.VISIBLE);
					imageView.setImageResource(R.drawable.empty_image);
				}else{
					nameText.setVisibility(View.VISIBLE);
					imageView.setVisibility(View.INVISIBLE);
					nameText.setText(member.getHeadText());
					// The label color comes from host.colorForUid, given the member's mobile
					// number. The result must be a string Color.parseColor accepts, or parseColor
					// throws.
					nameText.setBackgroundColor(Color.parseColor(host.colorForUid(member.getMobile()))); 
				}
			}else {
				nameText.setVisibility(View.INVISIBLE);
				imageView.setVisibility(View.VISIBLE);
				ImageLoaderBuilder.create(context)
				.setUrl(member.getAvatar())
				.setPlaceholder(R.drawable.empty_image)
				.display(imageView);
			}
		}
	}
	
	/**
	 * Entry point for drawing: stores both inputs and redraws at once. avatarUids must be non-null
	 * whenever ownerAvatar is empty, because showMembers then reads its size.
	 */
	public void setData(ArrayList<String> avatarUids,String ownerAvatar) {
		this.avatarUids = avatarUids;
		this.ownerAvatar = ownerAvatar;
		showMembers();
	}
	

	
	
}
