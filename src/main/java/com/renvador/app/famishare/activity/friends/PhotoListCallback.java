/*
 * Parses a photo list reply and hands it to the friend info screen. The body is read as an
 * ArrayList of FamiShare.Photo through PhotoListTypeToken, because a generic list type cannot be
 * given to Gson as a plain class. Errors get only the base ApiRequest handling.
 */
package com.renvador.app.famishare.activity.friends;

import com.renvador.app.bean.FamiShare;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.GsonHolder;

import java.util.ArrayList;

import org.json.JSONException;

/**照片列表回调*/
class PhotoListCallback extends ApiRequest {
    final FamiUserInfoActivity activity;
    PhotoListCallback(FamiUserInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(String t) throws JSONException {
        super.onSuccess(t);
        ArrayList<FamiShare.Photo> photos = GsonHolder.getGson().fromJson(t, new PhotoListTypeToken(this).getType());
        activity.showPhotos(photos);
    }
}
