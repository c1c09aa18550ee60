/*
 * Robolectric tests of the page that explains the app, and of two web screens. The page's
 * WebViewClient is driven directly with asset URLs, to check that its links start native screens
 * instead of loading. The two WebActivity classes, in different packages, are checked to load a
 * url and raw html respectively. No login is needed.
 */
package com.renvador.app.famishare.activity.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.WebActivity;
import com.renvador.app.famishare.activity.fami.CreateFamiSelectMember;
import com.renvador.app.famishare.activity.friends.FamiCircleSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The "what is it" page and its links, and the two web page screens. */
@RunWith(RobolectricTestRunner.class)
public class WhatIsFamiShareTest {

	@Test
	public void whatIsPageOpensItsLinks() {
		WhatIsFamiShareActivity page = Robolectric.buildActivity(WhatIsFamiShareActivity.class).setup().get();
		ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.web));
		assertEquals("file:///android_asset/what/index.html", web.getLastLoadedUrl());
		// Calling the client's shouldOverrideUrlLoading is how a tapped link reaches the activity.
		// create_2 must start the member picker for a new circle, and invitate_wechat must start
		// the circle chooser for a result.
		web.getWebViewClient().shouldOverrideUrlLoading(page.webView, "file:///android_asset/what/create_2");
		assertEquals(CreateFamiSelectMember.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		web.getWebViewClient().shouldOverrideUrlLoading(page.webView, "file:///android_asset/what/invitate_wechat");
		assertEquals(FamiCircleSelectActivity.class.getName(), shadowOf(page).getNextStartedActivityForResult().intent.getComponent().getClassName());
		// The text_invitate button only closes the page.
		page.findViewById(R.id.text_invitate).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void webPagesLoadTheirUrlOrHtml() {
		WebActivity web = Robolectric.buildActivity(WebActivity.class,
				new Intent().putExtra("title", "Help").putExtra("url", "https://www.app.example/help")).setup().get();
		assertEquals("Help", ((TextView) web.findViewById(R.id.page_name)).getText().toString());
		assertEquals("https://www.app.example/help", shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
		// The other WebActivity takes page_name and html extras and loads the markup as data with
		// a base URL, not as a url.
		com.renvador.app.activity.WebActivity html = Robolectric.buildActivity(com.renvador.app.activity.WebActivity.class,
				new Intent().putExtra("page_name", "News").putExtra("html", "<p>hello</p>")).setup().get();
		assertEquals("News", ((TextView) html.findViewById(R.id.page_name)).getText().toString());
		assertEquals("<p>hello</p>", shadowOf((WebView) html.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data);
	}
}
