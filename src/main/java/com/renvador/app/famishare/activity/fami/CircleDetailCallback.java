/*
 * Handles a successful family-circle response for FamilyDetailActivity. It parses the JSON into a
 * FamiCircle, stamps it with the activity's family id and hands it to the adapter. It then writes
 * it to the local cache under the current member's uid.
 */
package com.renvador.app.famishare.activity.fami;

import android.view.View;

import com.renvador.app.bean.FamiCircle;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.GsonHolder;

import org.json.JSONException;
import org.json.JSONObject;

class CircleDetailCallback extends ApiRequest {
    final FamilyDetailActivity activity;

    CircleDetailCallback(FamilyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) throws JSONException {
        super.onSuccess(data);
        activity.famiCircle = GsonHolder.getGson().fromJson(data, FamiCircle.class);
        activity.famiCircle.setFid(activity.famiId);
        activity.adapter.setCircle(activity.famiCircle);
        activity.adapter.notifyDataSetChanged();
        // The header right button is hidden when the circle's uid equals the current member's uid,
        // and shown for anyone else.
        activity.logBar.headRightBtn.setVisibility(activity.famiCircle.getUid().equals(activity.getCurrentMember().getUid()) ? View.INVISIBLE : View.VISIBLE);
        FamiCacheDao.getInstance(activity).updateFamilyDetail(new JSONObject(GsonHolder.getGson().toJson(activity.famiCircle)), activity.getCurrentMember().getUid());
    }
}
