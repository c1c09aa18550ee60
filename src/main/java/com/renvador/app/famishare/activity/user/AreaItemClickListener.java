/*
 * Handles a pick in the area list. When the activity's areaCode is "0", it opens another
 * ChangeUAreaActivity for request 5 with the picked entry. Otherwise it returns the picked entry
 * as RESULT_OK and closes the screen.
 */
package com.renvador.app.famishare.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;

class AreaItemClickListener implements AdapterView.OnItemClickListener {
    final ChangeUAreaActivity activity;

    AreaItemClickListener(ChangeUAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.areaCode.equals("0")) {
            try {
                Intent i = new Intent(activity,ChangeUAreaActivity.class);
                // The child screen gets extra "5" as areaid + "split" + name, e.g. id "7" and name
                // "B" give "7splitB".
                i.putExtra("5"
                        , activity.areaArray.getJSONObject(position).getString("areaid") + "split" + activity.areaArray.getJSONObject(position).getString("name"));
                activity.startActivityForResult(i, 5);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                String areaId = activity.areaArray.getJSONObject(position).getString("areaid");
                String areaName = activity.areaArray.getJSONObject(position).getString("name");
                Intent i = new Intent();
                // The result joins the id, the activity's areaName and the picked name: id "7",
                // areaName "A" and name "B" give "7splitA B", which UserInfoActivity splits on
                // "split".
                i.putExtra("5"
                        , areaId + "split" + activity.areaName + " " + areaName);
                activity.setResult(Activity.RESULT_OK, i);
                activity.onBackPressed();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
