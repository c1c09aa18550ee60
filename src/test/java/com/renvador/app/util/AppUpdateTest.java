/*
 * Checks the upgrade prompt that a heartbeat response's android_release_apk_upgrade item triggers.
 * A newer version published on the test server is offered, downloaded and handed to the installer
 * as an ACTION_VIEW intent on the saved file. An item naming the installed version changes
 * nothing. ApiRequest.upgradeReleasePrompted is static, so each test clears it before the
 * heartbeat's response is handled.
 */
package com.renvador.app.util;

import static com.renvador.app.TestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.setting.SettingsActivity;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.service.FamiBackgroundService;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The heartbeat's upgrade item offers a newer version from the stand-in, downloads it and prompts the install. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

	@Test
	public void heartbeatOffersANewerVersionAndPromptsItsInstall() throws Exception {
		signIn(user("Ann"));
		// The bytes 7, 8, 9 are compared at the end with the file the install intent points to,
		// proving that file is the downloaded APK.
		server().publishVersion(2016082402, "2.170116", new byte[] {7, 8, 9});
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ApiRequest.upgradeReleasePrompted = false;
		Activity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		Robolectric.buildService(FamiBackgroundService.class).create();
		// on mobile data the open screen asks before downloading
		assertTrue(waitFor(5, () -> dialogShows("发现新版本，是否更新？")));
		// The first dialog asks "new version found, update?"; after its cancel button the test
		// still expects the install prompt, "update available, please install".
		dialog(R.id.text_cancel);
		assertTrue(waitFor(5, () -> dialogShows("有更新,请安装")));
		dialog(R.id.text_ok);
		// The install intent is recorded on the settings screen, which is the activity that
		// started it.
		Intent install = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertArrayEquals(new byte[] {7, 8, 9}, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void upgradeItemOfTheSameVersionIsIgnored() {
		signIn(user("Ann"));
		ApiRequest.upgradeReleasePrompted = false;
		Robolectric.buildActivity(SettingsActivity.class).setup();
		// The version name is read from the app itself, so this item always names the installed
		// version.
		String body = "{\"errorcode\":0,\"data\":{\"data\":[{\"type\":\"android_release_apk_upgrade\",\"data\":{\"version\":\""
				+ AppUpdater.getVersionName(app())
				+ "\",\"url\":\"apk/1.apk\"}}]}}";
		// onResponse is fed the response directly, with no network involved, and the request URL
		// is the heartbeat's.
		new ApiRequest().onResponse(new Response.Builder().protocol(Protocol.HTTP_1_1).code(200)
				.request(new Request.Builder().url("https://hbt.app.example/hbt.php/hbt/index?").build())
				.body(ResponseBody.create(MediaType.parse("application/json"), body)).build());
		StartApp.idle(1000);
		assertFalse(ApiRequest.upgradeReleasePrompted);
		assertNull(ShadowDialog.getLatestDialog());
	}
}
