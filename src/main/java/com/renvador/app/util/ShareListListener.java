/*
 * Receives feed loading results from ShareLoader, ShareListCallback and ShareListTask; which
 * method fires depends on the load type and on what the server returns.
 */
package com.renvador.app.util;

import com.renvador.app.bean.FamiShare;

import java.util.ArrayList;

public interface ShareListListener {

    void onRefreshed(ArrayList<FamiShare> shares);

    void onLoadedMore(ArrayList<FamiShare> shares);

    void onLoadFinished();

    /**
     * 下拉刷新无服务器返回结果回调
     */
    void onRefreshFailed();

    /**
     * 空列表，服务器返回0条记录回调
     */
    void onEmpty();

    /**
     * 已加载所有数据
     */
    void onNoMore();
}
