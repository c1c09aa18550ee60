/*
 * Fills an avatar slot made of a background layout, a letter TextView and, in two of the three
 * forms, an image view. Each form chooses between a loaded picture, the default_head drawable, or
 * a letter on a coloured circle. The circle colour comes from the last character of a separate
 * string, read as a digit and mapped to one of ten circle drawables. Pictures are loaded through
 * ImageLoaderBuilder, with default_head as the placeholder.
 */
package com.renvador.app.util;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.famishare.R;
import com.renvador.app.lib.ImageLoaderBuilder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;

public class AvatarLoader {
	/**
	 * Maps the last character of nickname to a drawable. Digit d selects circle_(d+1) for 0–8, and
	 * 9 selects circle_0, so "user7" gives circle_8. An empty nickname, or a last character that
	 * parseIntOr cannot read, falls back to 0 and so to circle_1.
	 */
	private static int getCircleBackground(String nickname) {
		int id;
		if (TextUtil.isEmpty(nickname)) {
			id = 0;
		} else {
			String backgroundId = "0";
			if (nickname.length() == 0) {
				backgroundId = "0";
			} else {
				backgroundId = nickname.substring(nickname.length() - 1, nickname.length());
			}
			id = TextUtil.parseIntOr(backgroundId, 0);
		}
		int resID = id;
		switch (id) {
		case 0:
			resID = R.drawable.circle_1;
			break;
		case 1:
			resID = R.drawable.circle_2;
			break;
		case 2:
			resID = R.drawable.circle_3;
			break;
		case 3:
			resID = R.drawable.circle_4;
			break;
		case 4:
			resID = R.drawable.circle_5;
			break;
		case 5:
			resID = R.drawable.circle_6;
			break;
		case 6:
			resID = R.drawable.circle_7;
			break;
		case 7:
			resID = R.drawable.circle_8;
			break;
		case 8:
			resID = R.drawable.circle_9;
			break;
		case 9:
			resID = R.drawable.circle_0;
			break;
		}
		return resID;
	}

	/**
	 * A file that exists wins over the letter. With no usable file, an empty letter shows
	 * default_head; otherwise the letter sits on the coloured circle and the image view is hidden.
	 */
	public static void showAvatar(String circleBackground, String nicknameLetter, File file, RelativeLayout nameAndImgBg, TextView nameTv, RoundedImageView imgView) {
		if (file != null && file.exists()) {
			nameAndImgBg.setBackgroundColor(Color.TRANSPARENT);
			nameTv.setVisibility(View.INVISIBLE);
			imgView.setVisibility(View.VISIBLE);
			ImageLoaderBuilder.create(nameAndImgBg.getContext())
							  .setFile(file)
							  .setPlaceholder(R.drawable.default_head)
							  .display(imgView);
		} else if (TextUtil.isEmpty(nicknameLetter)) {
			nameAndImgBg.setBackgroundColor(Color.TRANSPARENT);
			nameTv.setVisibility(View.INVISIBLE);
			imgView.setVisibility(View.VISIBLE);
			imgView.setImageResource(R.drawable.default_head);
		} else {
			nameAndImgBg.setBackgroundResource(getCircleBackground(circleBackground));
			nameTv.setVisibility(View.VISIBLE);
			imgView.setVisibility(View.INVISIBLE);
			nameTv.setText(nicknameLetter);
		}
	}
	
	/**
	 * Letter-only form that never touches an image view. With a non-empty url, or an empty letter,
	 * it only clears the background and hides the letter.
	 */
	public static void showAvatar(String circleBackground, String nicknameLetter, String url, RelativeLayout nameAndImgBg, TextView nameTv){
		if(TextUtil.isEmpty(url)){
			if (TextUtil.isEmpty(nicknameLetter)) {
				nameAndImgBg.setBackgroundColor(Color.TRANSPARENT);
				nameTv.setVisibility(View.INVISIBLE);
			}else{
				nameAndImgBg.setBackgroundResource(getCircleBackground(circleBackground));
				nameTv.setVisibility(View.VISIBLE);
				nameTv.setText(nicknameLetter);
			}
		}else{
			nameAndImgBg.setBackgroundColor(Color.TRANSPARENT);
			nameTv.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Same three states as the File form of showAvatar, but the image is loaded from url.
	 */
	public static void showAvatar(String circleBackground, String nicknameLetter, String url, RelativeLayout nameAndImgBg, TextView nameTv, RoundedImageView imgView) {
		// Only an empty url falls back to the letter-or-default choice. A non-empty url always
		// shows the image view, whatever the letter is.
		if (TextUtil.isEmpty(url)) {
			if (TextUtil.isEmpty(nicknameLetter)) {
				nameAndImgBg.setBackgroundColor(Color.TRANSPARENT);
				nameTv.setVisibility(View.INVISIBLE);
				imgView.setVisibility(View.VISIBLE);
				imgView.setImageResource(R.drawable.default_head);
			} else {
				nameAndImgBg.setBackgroundResource(getCircleBackground(circleBackground));
				nameTv.setVisibility(View.VISIBLE);
				imgView.setVisibility(View.INVISIBLE);
				nameTv.setText(nicknameLetter);
			}
		} else {
			nameAndImgBg.setBackgroundColor(Color.TRANSPARENT);
			nameTv.setVisibility(View.INVISIBLE);
			imgView.setVisibility(View.VISIBLE);
			ImageLoaderBuilder.create(nameAndImgBg.getContext())
							  .setUrl(url)
							  .setPlaceholder(R.drawable.default_head)
							  .display(imgView);
		}
	}
}
