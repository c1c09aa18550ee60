/*
 * Each method removes the last element repeatedly until the list holds at most 10 or 20 items. For
 * example, trimming 13 items to 10 drops the final three.
 */
package com.renvador.app.util;

import java.util.ArrayList;

/**
 * Trims lists by dropping items from the end.
 */
public class ShareListUtil {
    public static void trimTo10(ArrayList list) {
        if (list.size() > 10) {
            list.remove(list.size() - 1);
            trimTo10(list);
        }
    }

    public static void processShares(ArrayList list) {
        if (list.size() > 20) {
            list.remove(list.size() - 1);
            processShares(list);
        }
    }
}
