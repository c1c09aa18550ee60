/*
 * Reports an event to Baidu StatService with its id and label, and passes only the id to LogUtil.
 */
package com.renvador.app.util;

import android.content.Context;

import com.baidu.mobstat.StatService;

public class EventLogger {
    
    public static void logEvent(Context context, String eventId, String eventLabel) {
        StatService.onEvent(context, eventId, eventLabel);
        LogUtil.log(context, eventId);
    }

}
