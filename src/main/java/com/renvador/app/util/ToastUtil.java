/*
 * Shows short toasts through two reused Toast instances kept in static fields. showText and
 * showTextWithIcon share one centered toast built from the common_toast layout, whose text view is
 * kept as well and given new text on each call; showView reuses a second, top-aligned toast whose
 * view is swapped each time. The first context passed builds each toast, and later calls reuse it.
 * Icons are loaded once and kept.
 */
package com.renvador.app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renvador.app.famishare.R;

/**
 * 自定义Toast工具类
 *
 */

public class ToastUtil {

    /**
     * Shared by showText and showTextWithIcon; it is the only toast that cancelToast() cancels.
     */
    private static Toast cancelToast;
    private static Toast customToast;
    /**
     * Set only together with cancelToast, so whenever cancelToast exists this view exists too.
     */
    private static TextView toastText;
    private static Drawable okIcon;
    private static Drawable reportIcon;


    public static void cancelToast() {
        if (cancelToast != null) {
            cancelToast.cancel();
        }
    }

    /**
     * Each drawable is loaded on the first call and kept for later calls.
     */
    private static void loadIcons(Context context) {
        if (okIcon == null) {
            okIcon = context.getResources().getDrawable(R.drawable.toast_ok);
        }
        if (reportIcon == null) {
            reportIcon = context.getResources().getDrawable(R.drawable.tools_jubao);
        }
    }

    /**
     * Resolves resId to a string and shows it through showText; a null context does nothing.
     */
    public static void showToast(Context context, int resId) {
        if (context != null) {
            showText(context, context.getResources().getString(resId));
        }
    }


    /**
     * The view is replaced on every call, so the toast shows the most recent view; it sits at the
     * top with a short duration.
     */
    public static void showView(Context context, View view) {
        if (context != null) {
            if (customToast == null) {
                customToast = new Toast(context);
                customToast.setGravity(Gravity.TOP, 0, 0);
                customToast.setDuration(Toast.LENGTH_SHORT);
                customToast.setView(view);
            } else {
                customToast.setView(view);
            }
            customToast.show();
        }

    }

    public static void showText(Context context, String text) {
        if (context != null) {
            loadIcons(context);
            // The first call inflates the layout and builds the toast; later calls only change the
            // text of the kept view.
            if (cancelToast == null) {
                View view = LayoutInflater.from(context).inflate(R.layout.common_toast, null);
                toastText = (TextView) view.findViewById(R.id.toast_text);
                toastText.setText(text);
                cancelToast = new Toast(context);
                cancelToast.setGravity(Gravity.CENTER, 0, 0);
                cancelToast.setDuration(Toast.LENGTH_SHORT);
                cancelToast.setView(view);
            } else {
                toastText.setText(text);
            }
            // The same text view may still show an icon from showTextWithIcon, so icons are
            // cleared for plain text.
            toastText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            cancelToast.show();
        }
    }

    public static void showTextWithIcon(Context context, String text, boolean isOk) {
        if (context != null) {
            loadIcons(context);
            if (cancelToast == null) {
                View view = LayoutInflater.from(context).inflate(R.layout.common_toast, null);
                toastText = (TextView) view.findViewById(R.id.toast_text);
                toastText.setText(text);
                cancelToast = new Toast(context);
                cancelToast.setGravity(Gravity.CENTER, 0, 0);
                cancelToast.setDuration(Toast.LENGTH_SHORT);
                cancelToast.setView(view);
            } else {
                toastText.setText(text);
            }
            // The icon goes above the text: the ok icon when isOk is true, otherwise the report
            // icon.
            toastText.setCompoundDrawablesWithIntrinsicBounds(null, isOk ? okIcon : reportIcon, null, null);
            cancelToast.show();
        }
    }

}
