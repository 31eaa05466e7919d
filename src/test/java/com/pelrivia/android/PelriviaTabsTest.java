/*
 * Checks the Custom Tabs helper and the store overlay under Robolectric. Without a browser that
 * offers a Custom Tabs service, tabs are not supported and Open still sends a plain VIEW intent.
 * EngineBrowser.install adds such a browser; then the intent carries a session, and
 * EngineBrowser's show and close drive the navigation callbacks whose engine calls EngineTabs
 * records in calls. The store test makes unresolved activities fail so that the overlay's error
 * path runs.
 */
package com.pelrivia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.customtabs.CustomTabsIntent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PelriviaTabsTest {
	private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * The browser must be installed before the helper is built, and idle lets the service
	 * connection finish on the main looper before the helper is used.
	 */
	private EngineTabs tabsWithBrowser () {
		EngineBrowser.install(game.getApplication());
		EngineTabs tabs = new EngineTabs(game, 5L);
		shadowOf(Looper.getMainLooper()).idle();
		return tabs;
	}

	@Test
	public void tabsAreSupportedOnlyWithACustomTabsBrowser () {
		// This helper is built before any browser is installed, so it has no Custom Tabs service
		// to bind to.
		assertFalse(new EngineTabs(game, 5L).IsTabsSupported());
		assertTrue(tabsWithBrowser().IsTabsSupported());
	}

	@Test
	public void openSendsTheViewIntentWithTheSession () {
		new EngineTabs(game, 5L).Open("https://advertiser.example/a");
		Intent plain = shadowOf(game).getNextStartedActivity();
		assertEquals(Uri.parse("https://advertiser.example/a"), plain.getData());
		// With no session the intent still has extras, and only the session binder is absent.
		assertNull(plain.getExtras().getBinder(CustomTabsIntent.EXTRA_SESSION));
		tabsWithBrowser().Open("https://advertiser.example/b");
		Intent tab = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, tab.getAction());
		assertNotNull(tab.getExtras().getBinder(CustomTabsIntent.EXTRA_SESSION));
	}

	@Test
	public void browserNavigationReachesTheEngine () {
		EngineTabs tabs = tabsWithBrowser();
		tabs.Open("https://advertiser.example/b");
		Intent tab = shadowOf(game).getNextStartedActivity();
		// show reports the tab shown, navigation started and then finished for http(s); close
		// reports the tab hidden. Navigation started gives no recorded call.
		EngineBrowser.show(tab);
		EngineBrowser.close(tab);
		// idle delivers whatever the callbacks posted to the main looper before the list is read.
		shadowOf(Looper.getMainLooper()).idle();
		// An ftp URL makes EngineBrowser report a failed navigation, which the helper turns into
		// OnReceivedError with the URL after "Navigation failed: ".
		tabs.Open("ftp://advertiser.example/c");
		EngineBrowser.show(shadowOf(game).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("OnBrowserOpened()", "OnBrowserFinishedLoading(https://advertiser.example/b)", "OnBrowserClosed()",
				"OnBrowserOpened()", "OnReceivedError(Navigation failed: ftp://advertiser.example/c)"), tabs.calls);
	}

	@Test
	public void storeOverlayOpensTheStorePageOrReportsThatNothingCan () {
		EngineStoreOverlay store = new EngineStoreOverlay(game, 6L);
		store.Show("market://details?id=com.priviren.game.vivo");
		assertEquals(Uri.parse("market://details?id=com.priviren.game.vivo"), shadowOf(game).getNextStartedActivity().getData());
		// From here startActivity throws when no activity resolves the intent, so the second Show
		// records an error whose message is the intent's action.
		shadowOf(game.getApplication()).checkActivities(true);
		store.Show("market://details?id=com.priviren.game.vivo");
		assertEquals(List.of("OnReceivedError(android.intent.action.VIEW)"), store.calls);
	}
}
