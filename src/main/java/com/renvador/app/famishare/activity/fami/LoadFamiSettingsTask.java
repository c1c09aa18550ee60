/*
 * Fills the settings screen for one circle. The background step picks the circle whose fid equals
 * the activity's famiId out of the activity's circle list. The finish step draws the member
 * avatars, name, member count, the allow-others-to-add switch and its hint text from that circle.
 */
package com.renvador.app.famishare.activity.fami;

import com.renvador.app.activity.FamiAsyncTask;
import com.renvador.app.famishare.R;

class LoadFamiSettingsTask extends FamiAsyncTask {

	private final FamiSettingsActivity activity;

	LoadFamiSettingsTask(FamiSettingsActivity famiSettingsActivity) {
		activity=famiSettingsActivity;
	}

	@Override
	public String runInBackground(String... params) {
		// There is no break, so when several circles share the fid the last match is kept; if none
		// match, famiCircle keeps whatever it held before.
		for (int i = 0; i < activity.getCircles().size(); i++) {
			if (activity.getCircles().get(i).getFid().equals(activity.famiId)) {
				activity.famiCircle = activity.getCircles().get(i);
			}
		}
		return null;
	}

	@Override
	protected void onFinished(String result) {
		super.onFinished(result);
		activity.headerHolder.showAvatars(activity.famiCircle.getUid_list(),
				activity.famiCircle.getLogo(), activity);
		activity.nameText.setText(activity.famiCircle.getName());
		// The count is the size of the circle's uid list, appended to "" to turn it into text.
		activity.numText.setText(activity.famiCircle.getUid_list().size() + "");
		activity.checkText
				.setBackgroundResource(activity.famiCircle.isOtherAddAble() ? R.drawable.ck_open
						: R.drawable.ck_close);
		activity.inviteText.setText("关闭后，将只有您一个人可以邀请亲友到\""
				+ activity.famiCircle.getName() + "\"");
	}
}
