/*
 * Builds level badges and points popups for circle members. getLevel turns a member's stored
 * growth value into a level. createMemberLevelView wraps that level in an inflated badge, and
 * addLevelIcons fills the badge with icons worth 16, 4 and 1 levels. showPoints shows up to three
 * digit images as a toast view and, when asked, adds a sound and a delayed particle burst.
 */
package com.renvador.app.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.bean.FamiMember;
import com.renvador.app.famishare.R;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.SoundPlayer;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;

/**
 * 
 * 类往圈Cat View帮助类
 * 
 */
public class FamiViewHelper {
    
    /**
     * 获取指定用户在该圈的等级
     * 
     * @param id
     * @return
     */
    public static int getLevel(String id) {
        // 根据整数解二次方程
        int level = 1;

        // A member that is not found, or a growth value of 0, gives level 1.
        FamiMember member = MemberStore.findMember(id);
        if (member == null) {
            return level;
        }
        long expe = TextUtil.parseLongOr(member.getChengzhangzhi(), 0);
        if (expe == 0) {
            return level;
        }
        // Finds the largest i for which i*i + 4i does not exceed the value. A value of 12 matches
        // exactly at i = 2. A value of 20 stops at i = 3, where the sum is 21, and gives 2. A
        // value of 4 stops at i = 1, where the sum is 5, and gives 0, which the return raises to
        // 1.
        for (int i = 0; i < expe; i++) {
            if (i * i + i * 4 == expe) {
                level = i;
                break;
            } else if (i * i + i * 4 > expe) {
                level = i - 1;
                break;
            }
        }
        return level > 0 ? level : 1;
    }
    
    /**
     * 创建Cat LevelView
     * 
     * @param context
     * @param level
     * @return
     */
    private static View createLevelView(Context context, int level) {
        View levelView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.fami_cat, null);
        ((TextView) levelView.findViewById(R.id.text_lv)).setText("Lv." + level);
        addLevelIcons(context, ((LinearLayout) levelView), level);
        return levelView;
    }

    /**
     * 创建指定用户的等级View
     * 
     * @param context
     * @param id
     * @return
     */
    public static View createMemberLevelView(Context context, String id) {
        // An unknown member gets an empty placeholder View instead of a badge, so the caller still
        // receives a view to add.
        FamiMember member = MemberStore.findMember(id);

        return member == null ? new View(context) : createLevelView(context, FamiViewHelper.getLevel(id));
    }

    /**
     * 添加Cat Level Icons
     * 
     * @param context
     * @param levelView
     * @param level
     */
    public static void addLevelIcons(Context context, LinearLayout levelView, int level) {
        // Splits the level greedily into 16s, 4s and 1s. Level 21 gives one 16 icon, one 4 icon
        // and one 1 icon, appended in that order after the badge's existing children.
        int size_16 = 0;
        if (level >= 16) {
            size_16 = level / 16;
        }
        level = level - size_16 * 16;

        int size_4 = 0;
        if (level >= 4) {
            size_4 = level / 4;
        }
        level = level - size_4 * 4;

        int size_1 = level;

        for (int i = 0; i < size_16; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.lv_16);
            levelView.addView(imageView);
        }
        for (int i = 0; i < size_4; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.lv_4);
            levelView.addView(imageView);
        }
        for (int i = 0; i < size_1; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.lv_1);
            levelView.addView(imageView);
        }
    }

    /**
     * 显示获得的猫粮:addSound为true时，伴随音效及粒子效果
     * 
     * @param context
     * @param extraPoint
     * @param addSound
     */
    public static void showPoints(Context context, String extraPoint, boolean addSound) {
        RelativeLayout timeView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_addpoint, null);
        ImageView img_1 = (ImageView) timeView.findViewById(R.id.img_1);
        ImageView img_2 = (ImageView) timeView.findViewById(R.id.img_2);
        ImageView img_3 = (ImageView) timeView.findViewById(R.id.img_3);

        // Only the first three characters are shown. "25" sets two digits and hides the third
        // image, and an empty string leaves all three images as inflated.
        if (extraPoint.length() > 0) {
            img_1.setImageResource(getPointDrawable(extraPoint.substring(0, 1)));
            if (extraPoint.length() > 1) {
                img_2.setImageResource(getPointDrawable(extraPoint.substring(1, 2)));
                if (extraPoint.length() > 2) {
                    img_3.setImageResource(getPointDrawable(extraPoint.substring(2, 3)));
                } else {
                    img_3.setVisibility(View.GONE);
                }
            } else {
                img_2.setVisibility(View.GONE);
                img_3.setVisibility(View.GONE);
            }
        }
        ToastUtil.showView(context, timeView);
        // The sound plays at once and the particle burst follows 300 ms later. new Handler() binds
        // to the calling thread's looper, so this must run on a thread that has one.
        if (addSound) {
            SoundPlayer.playSound(SoundPlayer.soundGold);
            new Handler().postDelayed(new ParticleEffectRunnable(), 300);
        }
    }

    /**
     * 获得猫粮Number图片ID
     * 
     * @param num
     * @return
     */
    private static int getPointDrawable(String num) {
        // Maps one digit character to its image. Anything that is not a single digit falls back to
        // the zero image.
        int result = R.drawable.point_0;
        if ("0".equals(num))
            result = R.drawable.point_0;
        if ("1".equals(num))
            result = R.drawable.point_1;
        if ("2".equals(num))
            result = R.drawable.point_2;
        if ("3".equals(num))
            result = R.drawable.point_3;
        if ("4".equals(num))
            result = R.drawable.point_4;
        if ("5".equals(num))
            result = R.drawable.point_5;
        if ("6".equals(num))
            result = R.drawable.point_6;
        if ("7".equals(num))
            result = R.drawable.point_7;
        if ("8".equals(num))
            result = R.drawable.point_8;
        if ("9".equals(num))
            result = R.drawable.point_9;
        return result;
    }// end:getPointDrawable
}
