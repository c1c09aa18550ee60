/*
 * Sends a broadcast whose action is the event name, with chained string extras.
 */
package com.renvador.app.util;

import android.content.Context;
import android.content.Intent;

import com.renvador.app.activity.FamiApplication;

public class BroadcastBuilder
{
	/**
	 * Captured at construction; if null then, send does nothing.
	 */
	private Context context = FamiApplication.instance;
	private Intent intent;
	
	public BroadcastBuilder(String eventName)
	{
		intent = new Intent(eventName);
	}
	
	public BroadcastBuilder putExtra(String key, String value)
	{
		intent.putExtra(key, value);
		return this;
	}
	
	public void send()
	{
		if (context != null) context.sendBroadcast(intent);
	}
}
