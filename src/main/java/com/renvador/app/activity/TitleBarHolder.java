/*
 * Gathers the title-bar, tip and log views of an activity's current layout into public fields and
 * switches the bar between three looks. The constructor looks every view up on the activity and
 * then applies the white-and-green look as the default. Each theme method sets the same six
 * properties (border visibility, header background, back drawable, back text colour, title colour
 * and sub-button colour), so calling any one fully replaces the previous look.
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

public class TitleBarHolder {
    public TextView headLeftText;
    public TextView tipText;
    public TextView tipIconText;
    public TextView tipCloseText;
    public TextView pageNameText;
    public ImageView headRightBtn;
    public ImageView returnBtn;
    public TextView subBtn;
    public TextView logText;
    public RelativeLayout tipLayout;
    public RelativeLayout fadeLayout;
    public RelativeLayout headBg;
    public LinearLayout rootLayout;
    public ScrollView logScroll;
    public View border;
    
    
    /**
     * The owning activity supplies both the view lookups and the resources for colours and
     * drawables.
     */
    final BaseActivity activity;
    /**
     * Must be built after the activity has set its content view; border, rlayout_head_bg,
     * head_left_tv, page_name and sub_btn must be present because applyGreenTheme dereferences
     * them at once.
     */
    public TitleBarHolder(BaseActivity activity) {
        this.activity = activity;
        headBg			= (RelativeLayout) this.activity.findViewById(R.id.rlayout_head_bg);
        fadeLayout		= (RelativeLayout) this.activity.findViewById(R.id.rlayout_fade);
        headLeftText	= (TextView		 ) this.activity.findViewById(R.id.head_left_tv);
        returnBtn	    = (ImageView	 ) this.activity.findViewById(R.id.return_btn);
        rootLayout  	= (LinearLayout	 ) this.activity.findViewById(R.id.llayout_root);
        pageNameText	= (TextView		 ) this.activity.findViewById(R.id.page_name);
        headRightBtn	= (ImageView	 ) this.activity.findViewById(R.id.head_right_btn);
        subBtn			= (TextView		 ) this.activity.findViewById(R.id.sub_btn);
        logText			= (TextView	     ) this.activity.findViewById(R.id.text_log);
        border			= 			       this.activity.findViewById(R.id.border);
        tipText			= (TextView		 ) this.activity.findViewById(R.id.text_tip);
        tipCloseText	= (TextView		 ) this.activity.findViewById(R.id.text_tip_close);
        tipIconText		= (TextView		 ) this.activity.findViewById(R.id.text_tip_icon);
        tipLayout     = (RelativeLayout ) this.activity.findViewById(R.id.rlayout_tip);
        logScroll  = (ScrollView  ) this.activity.findViewById(R.id.sc_log);//日志滚动框

        this.applyGreenTheme();
    }



    /**
     * Only reveals the log scroll view; nothing in this holder hides it again.
     */
    public void showLog() {
        logScroll.setVisibility(View.VISIBLE);
    }

    /**
     * TitleBar使用head_bg背景色和白色标题文字
     */
    public void applyLightTheme() {
        // The light and red looks hide the bottom border; only the green look shows it.
        border.setVisibility(View.GONE);
        headBg.setBackgroundColor(this.activity
                .getResources().getColor(R.color.head_bg));// 设置背景
        Drawable drawable = this.activity.getResources().getDrawable(
                R.drawable.return_btn_style_def);
        headLeftText.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
                null, null);

        headLeftText.setTextColor(this.activity.getResources()
                .getColorStateList(R.color.text_color_selector_back));

        pageNameText.setTextColor(this.activity.getResources().getColor(
                R.color.white));
        subBtn.setTextColor(this.activity.getResources().getColorStateList(
                R.color.text_color_selector_back));
    }

    /**
     * TitleBar改为红色样式
     */
    public void applyRedTheme() {
        border.setVisibility(View.GONE);
        // Same as the light look except for the head_bg_red background and the text_color_red_back
        // list on both the back text and the sub button.
        headBg.setBackgroundColor(this.activity.getResources().getColor(R.color.head_bg_red));// 设置背景
        Drawable drawable = this.activity.getResources().getDrawable(R.drawable.return_btn_style_def);
        headLeftText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        headLeftText.setTextColor(this.activity.getResources()
                .getColorStateList(R.color.text_color_red_back));

        pageNameText.setTextColor(this.activity.getResources().getColor(R.color.white));
        subBtn.setTextColor(this.activity.getResources().getColorStateList(R.color.text_color_red_back));
    }

    /**
     * TitleBar改为白底绿色样式
     */
    public void applyGreenTheme() {
        // Default look, applied by the constructor: white background with the border shown, green
        // back drawable and colours, and a deep black title.
        border.setVisibility(View.VISIBLE);
        headBg.setBackgroundColor(this.activity.getResources().getColor(R.color.white));// 设置背景
        Drawable drawable = this.activity.getResources().getDrawable(R.drawable.back_style_green_deep2light);
        headLeftText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        headLeftText.setTextColor(this.activity.getResources()
                .getColorStateList(R.color.text_color_titlebar_green_deep2light));

        pageNameText.setTextColor(this.activity.getResources().getColor(R.color.deepblacktxt));
        subBtn.setTextColor(this.activity.getResources().getColorStateList(R.color.text_color_titlebar_green_deep2light));
    } 

}
