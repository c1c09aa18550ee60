/*
 * Confirms a multi-select of circles and returns the choice to the caller. A tap collects the fid
 * of every selected circle in list order. With none selected it shows a toast asking for one or
 * more circles and stays open. Otherwise it sets RESULT_OK with the fids as a JSON string under
 * "data" and finishes.
 */
package com.renvador.app.famishare.activity.friends;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvador.app.bean.FamiCircle;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.ToastUtil;

import java.util.ArrayList;

class ConfirmSelectClickListener implements View.OnClickListener{
    final Activity activity;
    /** The screen's circle list (shownCircles of the select screen and of select-or-new). */
    final ArrayList<FamiCircle> circles;

    ConfirmSelectClickListener(Activity activity, ArrayList<FamiCircle> circles){
        this.activity = activity;
        this.circles = circles;
    }

    @Override
    public void onClick(View view) {

        ArrayList<String> list = new ArrayList<>();
        int selected = 0;
        for (FamiCircle circle : circles) {
            if (circle.isSelected()) {
                selected++;
                list.add(circle.getFid());
            }
        }
        if (selected == 0) {
            ToastUtil.showText(activity, "请选择一个或多个亲友圈");
        } else {
            Intent intent = new Intent();
            // For example, circles A, B and C with A and C selected give ["fidA","fidC"], because
            // Gson writes the list as a JSON array of strings.
            intent.putExtra("data", GsonHolder.getGson().toJson(list));
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
