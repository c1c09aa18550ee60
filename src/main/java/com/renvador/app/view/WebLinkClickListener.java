/*
 * Opens WebActivity from the clicked view's context, with a fixed title and page address passed as
 * the title and url extras.
 */
package com.renvador.app.view;

import android.content.Intent;
import android.view.View;

import com.renvador.app.famishare.activity.WebActivity;

class WebLinkClickListener implements View.OnClickListener {

	@Override
	public void onClick(View view) {
        Intent intent = new Intent(view.getContext(), WebActivity.class);
        intent.putExtra("title", "允许家信读取通讯录联系人");
        intent.putExtra("url", "http://m.app.example/setting/");
        view.getContext().startActivity(intent);
	}
}
