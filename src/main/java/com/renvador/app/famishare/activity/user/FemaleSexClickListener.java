package com.renvador.app.famishare.activity.user;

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
        activity.femaleText.setVisibility(0);
        activity.maleText.setVisibility(8);
        Intent intent = new Intent();
        intent.putExtra("3", activity.sex);
        activity.setResult(-1, intent);
        activity.onBackPressed();
    }
}
