/*
 * Click handler for the located-area row set up by AreaCallback. It returns that area to the
 * caller as RESULT_OK and closes the area screen.
 */
package com.renvador.app.famishare.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class AreaResultClickListener implements View.OnClickListener{
    final AreaCallback callback;
    private final String areaId;
    private final String areaName;

    AreaResultClickListener(AreaCallback callback, String areaId, String areaName) {
        this.callback = callback;
        this.areaId = areaId;
        this.areaName = areaName;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        // This uses the same format as a list pick: id, "split", the activity's areaName, a space,
        // then the name, e.g. "7splitA B".
        i.putExtra("5"
                , areaId + "split" + callback.activity.areaName + " " + areaName);
        callback.activity.setResult(Activity.RESULT_OK, i);
        callback.activity.onBackPressed();
    }
}
