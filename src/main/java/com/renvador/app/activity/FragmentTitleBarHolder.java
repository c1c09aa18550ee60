/*
 * Fragment counterpart of the title-bar holder: it looks up the title-bar, tip and log views
 * inside a given view rather than an activity, and reads colours and drawables through the
 * fragment's resources. It offers two looks and applies the white-and-green one in the
 * constructor. Both set the same six properties (border visibility, header background, back
 * drawable, back text colour, title colour and sub-button colour), so either one fully overrides
 * the other.
 */
package com.renvador.app.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvador.app.famishare.R;

public class FragmentTitleBarHolder {
    public TextView headLeftText;
    public TextView tipText;
    public TextView pageNameText;
    public ImageView headRightBtn;
    public TextView logText;
    public TextView subBtn;
    public TextView tipIconText;
    public TextView tipCloseText;
    public ImageView returnBtn;
    public RelativeLayout tipLayout;
    public RelativeLayout headBg;
    public LinearLayout rootLayout;
    public ScrollView logScroll;
    public View border;

    final BaseFragment fragment;

    /**
     * The given view must contain border, rlayout_head_bg, head_left_tv, page_name and sub_btn,
     * because applyRedTheme dereferences them before the constructor returns.
     */
    public FragmentTitleBarHolder(BaseFragment fragment,View view) {
        this.fragment = fragment;
        headLeftText	= (TextView)	 view.findViewById(R.id.head_left_tv);
        returnBtn	    = (ImageView)	 view.findViewById(R.id.return_btn);
        headBg			= (RelativeLayout) view.findViewById(R.id.rlayout_head_bg);
        pageNameText	= (TextView)	 view.findViewById(R.id.page_name);
        headRightBtn	= (ImageView)	 view.findViewById(R.id.head_right_btn);
        subBtn			= (TextView)	 view.findViewById(R.id.sub_btn);
        border			= 			     view.findViewById(R.id.border);
        tipText			= (TextView)	 view.findViewById(R.id.text_tip);
        logText			= (TextView)	 view.findViewById(R.id.text_log);
        tipCloseText	= (TextView)	 view.findViewById(R.id.text_tip_close);
        tipIconText		= (TextView)	 view.findViewById(R.id.text_tip_icon);
        tipLayout     = (RelativeLayout ) view.findViewById(R.id.rlayout_tip);
        rootLayout  	= (LinearLayout	 ) view.findViewById(R.id.llayout_root);
        logScroll  = (ScrollView  ) view.findViewById(R.id.sc_log);
        this.applyRedTheme();
    }



    /**
     * TitleBar使用白底绿色样式
     */
    public void applyRedTheme() {
        // Sets a white background with the border shown, the green back drawable and green colour
        // list on the back text and sub button, and a deep black title.
        border.setVisibility(View.VISIBLE);
        headBg.setBackgroundColor(this.fragment.getResources().getColor(R.color.white));// 设置背景
        Drawable drawable = this.fragment.getResources().getDrawable(R.drawable.back_style_green_deep2light);
        headLeftText.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
                null, null);
        headLeftText.setTextColor(this.fragment.getResources()
                .getColorStateList(R.color.text_color_titlebar_green_deep2light));

        pageNameText.setTextColor(this.fragment.getResources().getColor(
                R.color.deepblacktxt));
        subBtn.setTextColor(this.fragment.getResources().getColorStateList(
                R.color.text_color_titlebar_green_deep2light));
    }


    /**
     * TitleBar使用head_bg背景色和白色标题文字
     */
    public void applyLightTheme() {
        // Hides the border and switches to the head_bg background, with a white title and the
        // selector_back colour list on the back text and sub button.
        border.setVisibility(View.GONE);
        headBg.setBackgroundColor(this.fragment.getResources().getColor(R.color.head_bg));// 设置背景
        Drawable drawable = this.fragment.getResources().getDrawable(R.drawable.return_btn_style_def);
        headLeftText.setCompoundDrawablesWithIntrinsicBounds(drawable, null,null, null);
        headLeftText.setTextColor(this.fragment.getResources().getColorStateList(R.color.text_color_selector_back));
        pageNameText.setTextColor(this.fragment.getResources().getColor(R.color.white));
        subBtn.setTextColor(this.fragment.getResources().getColorStateList(R.color.text_color_selector_back));
    }

    /**
     * Only makes the log scroll visible; nothing in this holder hides it again.
     */
    public void showLog() {
        logScroll.setVisibility(View.VISIBLE);
    }

}
