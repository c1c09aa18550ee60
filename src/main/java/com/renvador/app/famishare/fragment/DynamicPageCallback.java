/*
 * Handles the dynamics API response for one request type. On error it clears the loading flag and
 * stops the list's refresh or load-more animation. A failed refresh with no dynamics held also
 * shows the empty layout. On success the raw response goes to RefreshDynamicTask through the
 * fragment's runTask.
 */
package com.renvador.app.famishare.fragment;

import android.view.View;

import com.renvador.app.net.ApiRequest;

import org.json.JSONException;

/**
 * 动态页面回调
 */
class DynamicPageCallback extends ApiRequest {
    final FamiDynamicFragment fragment;

    /**
     * The value 0 takes the refresh error path; any other value takes the listView.setLoadMoreSuccess() path.
     */
    private final int requestType;

    DynamicPageCallback(FamiDynamicFragment fragment, int requestType) {
        this.fragment = fragment;
        this.requestType = requestType;
    }

    @Override
    public void onError(int code, int subCode, String ret_message) {
        super.onError(code, subCode, ret_message);
        fragment.loadingView.setVisibility(View.GONE);
        // Cleared here so that the next refresh or load-more is not turned away as already
        // running.
        fragment.loading = false;
        if (requestType == 0) {
            fragment.listView.setRefreshSuccess("");
            if (fragment.dynamics == null || fragment.dynamics.size() == 0) {
                fragment.listView.setVisibility(View.GONE);
                fragment.emptyLayout.setVisibility(View.VISIBLE);
            }
        } else
            fragment.listView.setLoadMoreSuccess();
    }

    @Override
    public void onSuccess(final String response) throws JSONException {
        super.onSuccess(response);
        fragment.runTask(new RefreshDynamicTask(this, requestType).setParam(response));
    }
}
