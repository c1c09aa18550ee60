/*
 * Exercises the app's push handling end to end. push builds a JSON payload and hands it to the
 * Getui PushManager stub's deliverMessage. It then runs GeTuiPushIntentService on the returned
 * intent itself, because Robolectric only records startService. Each test then checks what the
 * handling left: notifications in the shadow NotificationManager, broadcasts recorded on the
 * application, PushManager's feedback receipts, preferences and the share cache. push relies on
 * the app having registered its intent service first; otherwise deliverMessage gives null and the
 * service starts with no intent, so nothing is handled.
 */
package com.renvador.app.service;

import static com.renvador.app.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.loginv2.FamiLoginActivity;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.ShareCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Payloads delivered through the push stand-in reach the app's push service and act. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	/** Delivers one payload the way the push SDK does and runs the app for a while. */
	static void push(String controller, String model, String data) {
		// data is spliced in as raw JSON and controller and model go in unescaped, so callers pass
		// valid JSON and plain names; e.g. push("user", "force_logout", "{\"uid\":\"7\"}") yields
		// {"push_id":"p1","controller":"user","model":"force_logout","timestamp":<seconds>,"data":{"uid":"7"}}.
		String payload = "{\"push_id\":\"p1\",\"controller\":\"" + controller + "\",\"model\":\"" + model
				+ "\",\"timestamp\":" + System.currentTimeMillis() / 1000 + ",\"data\":" + data + "}";
		// Task id t1 and message id m1 come back in the receipt t1/m1/<action id> that
		// newCommentNotifiesAndRefreshesTheFeed checks.
		Intent intent = PushManager.getInstance().deliverMessage(app(), "t1", "m1", payload.getBytes());
		Robolectric.buildService(GeTuiPushIntentService.class, intent).create().startCommand(0, 1);
		StartApp.idle(3000);
	}

	static List<Notification> notifications() {
		return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	static boolean broadcast(String action) {
		// Matches any broadcast recorded so far, whatever its order or extras.
		for (Intent i : shadowOf(app()).getBroadcastIntents()) {
			if (action.equals(i.getAction())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void newCommentNotifiesAndRefreshesTheFeed() {
		String me = signIn(user("Ann")), bob = user("Bob");
		circle(me, "Home", bob);
		String mid = post(me, "Garden");
		// Bob's comment is stored on the server before the push announces it, so the refresh the
		// push starts can find it for the final ShareCache check.
		call(bob, "message/add_message_comment", "mid", mid, "content", "Lovely");
		Robolectric.buildService(FamiCacheRefreshService.class).create();
		StartApp.idle(1000);

		push("message", "add_message_comment", "{\"mid\":\"" + mid + "\",\"uid\":\"" + bob + "\",\"view_uid\":\"" + me
				+ "\",\"reply_uid\":\"0\",\"content\":\"Lovely\",\"apn\":\"Bob: Lovely\"}");
		assertTrue(PushManager.getInstance().feedbacks.contains("t1/m1/90001"));
		assertEquals("Bob: Lovely", shadowOf(notifications().get(0)).getContentText());
		// A raw-resource sound URI carries the resource id as its path, so the path reads "/"
		// followed by the id.
		assertEquals("/" + R.raw.notifycation, notifications().get(0).sound.getPath());
		assertTrue(broadcast("com.renvador.app.famishare.refresh_news"));
		assertEquals("Lovely", ShareCache.findShare(mid, ShareCache.placeholderMid).getComment_list().get(0).getContent());
	}

	@Test
	public void forceLogoutLogsTheUserOut() {
		String me = signIn(user("Ann"));
		push("user", "force_logout", "{\"uid\":\"" + me + "\"}");
		assertEquals("", AppPrefs.getUser(app()));
		assertEquals(FamiLoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void unknownControllerBecomesASystemMessage() {
		signIn(user("Ann"));
		push("shop", "sale", "{\"apn\":\"Half price\"}");
		assertEquals("Half price", shadowOf(notifications().get(0)).getContentText());
		assertTrue(broadcast("hasnewsystemmsg"));
		assertFalse(broadcast("com.renvador.app.famishare.refresh_news"));
		assertTrue(AppPrefs.hasNewSystemMessage(app()));
	}
}
