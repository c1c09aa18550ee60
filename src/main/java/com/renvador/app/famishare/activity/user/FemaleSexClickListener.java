/*
 * On click, records female by setting sex to "2" and shows only the female marker. It returns the
 * value under the extra key "3" with RESULT_OK, then closes the screen through onBackPressed.
 * setResult runs first so the result is in place when the activity finishes.
 */
package com.renvador.app.famishare.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class FemaleSexClickListener implements View.OnClickListener {
    final ChangeUSexActivity activity;

    FemaleSexClickListener(ChangeUSexActivity changeusexactivity)
    {
        activity = changeusexactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.sex = "2";
        activity.femaleText.setVisibility(View.VISIBLE);
        activity.maleText.setVisibility(View.GONE);
        Intent intent = new Intent();
        intent.putExtra("3", activity.sex);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.onBackPressed();
    }
}
