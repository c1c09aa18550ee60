/*
 * Finishes creating a circle from the server's JSON reply. The background step parses the circle
 * and adds its fid to the current user's circle list. It then saves the user and flags the circle
 * as newly created. The finish step opens the circle's detail screen and closes the creating
 * screen, so circle must be set in the background step before onFinished runs.
 */
package com.renvador.app.famishare.activity.fami;

import android.content.Intent;

import com.renvador.app.activity.FamiAsyncTask;
import com.renvador.app.bean.FamiCircle;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.GsonHolder;

class CreateFamiCircleTask extends FamiAsyncTask {

	final CreateFamiCallback callback;
	FamiCircle circle;

	CreateFamiCircleTask(CreateFamiCallback createFamiCallback) {
		callback=createFamiCallback;
	}

	@Override
	public String runInBackground(String... params) {

		// params[0] must hold the circle JSON; the parsed circle is kept in a field because
		// onFinished needs its fid.
		circle = GsonHolder.getGson().fromJson(params[0],
				FamiCircle.class);
		FamiMember user = callback.owner.getCurrentMember();
		user.getFid_list().add(circle.getFid());
		AppPrefs.setUser(callback.owner, user);
		AppPrefs.setNewCreateCircle(callback.owner,
				circle.getFid(), true);
		return null;
	}

	@Override
	protected void onFinished(String result) {
		super.onFinished(result);
		// The new screen is started before finish() so the user lands on the circle detail instead
		// of the screen below the creator.
		callback.owner.startActivity(
				new Intent(callback.owner, FamilyDetailActivity.class).putExtra(
						"fid", circle.getFid()));
		callback.owner.finish();
	}
}
