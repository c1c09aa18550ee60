/*
 * Screen size and unit conversion helpers. Screen metrics are read once from the first Activity
 * passed in and cached in a static field, while the dp and sp conversions read the given Context's
 * metrics on every call.
 */
package com.renvador.app.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtil {
    private static DisplayMetrics metrics;

    public static float getScreenWidth(Activity activity){
        if (null == metrics){
            metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }
        return metrics.widthPixels;
    }

    public static float getScreenHeight(Activity activity){
        if (null == metrics){
            metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }
        return metrics.heightPixels;
    }

    /**
     * 精确转换
     **/
    public static int dpToPx(Context context,double dp) {
       float density = context.getResources().getDisplayMetrics().density;
       // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
       // + 0.5, so 28 px.
       return (int)(dp*density+0.5);
    }
    
    public static int spToPx(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

}
