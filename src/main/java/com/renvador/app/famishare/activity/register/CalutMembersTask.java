/*
 * Walks through the activity's member list in the background, showing each member's nickname and
 * mobile in dataText one after another, then opens the recommended-invite screen with the whole
 * list. runInBackground pauses two seconds, then publishes one index every half second;
 * publishProgress routes each index through onProgressUpdate to updateProgress on the UI side.
 * With 4 members the pass takes about 2 + 4 × 0.5 = 4 seconds before onFinished runs.
 */
package com.renvador.app.famishare.activity.register;

import android.content.Intent;

import com.renvador.app.activity.FamiAsyncTask;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.HeartBeatReporter;

class CalutMembersTask extends FamiAsyncTask {
    final RegisterCalutActivity activity;

    CalutMembersTask(RegisterCalutActivity activity) {
        this.activity = activity;
    }

    @Override
    public String runInBackground(String... params) {
        try {
            Thread.sleep(2000);
        } catch (Exception e) {

        }
        int index = 0;
        while (index < activity.members.size()) {
            try {
                publishProgress(new Integer[]{index});
                Thread.sleep(500);
            } catch (Exception e) {
                HeartBeatReporter.reportException(e);
            }
            index++;
        }
        return null;
    }

    @Override
    protected void onFinished(String result) {
        super.onFinished(result);
        // The members are serialized with the shared Gson instance under "data", next to "uid",
        // and this screen is finished so back navigation does not return to it.
        activity.startActivity(new Intent(activity, RegisterRecommendInvitateActivity.class)
                .putExtra("uid", activity.uid)
                .putExtra("data", GsonHolder.getGson().toJson(activity.members)));
        activity.finish();
    }

    public void updateProgress(Integer[] params) {
        super.onProgressUpdate(params);
        int index = params[0];
        activity.dataText.setText(new StringBuilder(String.valueOf(((FamiMember) activity.members.get(index)).getNicknameReal())).append(" ")
                .append(((FamiMember) activity.members.get(index)).getMobile()).toString());
    }

    @Override
    public void onProgressUpdate(Object[] params) {
        // The cast holds because runInBackground always publishes an Integer[] holding a single
        // index.
        updateProgress((Integer[]) params);
    }
}
