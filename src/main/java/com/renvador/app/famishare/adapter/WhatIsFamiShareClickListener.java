/*
 * Opens WhatIsFamiShareActivity for a result with request code 3. The adapter's context must be an
 * Activity, because any other Context fails the cast at tap time.
 */
package com.renvador.app.famishare.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvador.app.famishare.activity.share.WhatIsFamiShareActivity;

class WhatIsFamiShareClickListener implements View.OnClickListener {
    final FamiShareAdapter adapter;

    WhatIsFamiShareClickListener(FamiShareAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ((Activity) adapter.context).startActivityForResult(new Intent(
                adapter.context, WhatIsFamiShareActivity.class), 3);
    }
}
