/*
 * Chooses between reloading the newest shares and appending older ones.
 */
package com.renvador.app.util;

public enum LoadType {
    /**
     * 刷新
     */
    REFRESH,
    /**
     * 加载更多
     */
    LOADMORE
}
