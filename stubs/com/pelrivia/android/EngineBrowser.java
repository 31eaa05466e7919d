/*
 * Engine stand-in: the device's browser, another program on the device. Its CustomTabsService is installed on the
 * Robolectric device by install(); when its activity is asked to show a URL (show()) it reports the
 * navigation to the session that sent the view intent.
 */
package com.pelrivia.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsCallback;
import android.support.customtabs.CustomTabsService;
import android.support.customtabs.CustomTabsSessionToken;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

public class EngineBrowser extends CustomTabsService {
	public static final String PACKAGE = "org.standin.browser";

	public static void install (Application application) {
		ShadowPackageManager packages = shadowOf(application.getPackageManager());
		ComponentName activity = new ComponentName(PACKAGE, PACKAGE + ".BrowserActivity");
		ComponentName service = new ComponentName(PACKAGE, EngineBrowser.class.getName());
		IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
		view.addCategory(Intent.CATEGORY_DEFAULT);
		view.addCategory(Intent.CATEGORY_BROWSABLE);
		view.addDataScheme("http");
		view.addDataScheme("https");
		packages.addActivityIfNotPresent(activity);
		packages.addIntentFilterForActivity(activity, view);
		packages.addServiceIfNotPresent(service);
		packages.addIntentFilterForService(service, new IntentFilter(ACTION_CUSTOM_TABS_CONNECTION));
		shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(ACTION_CUSTOM_TABS_CONNECTION).setPackage(PACKAGE), service,
				Robolectric.setupService(EngineBrowser.class).onBind(null));
	}

	/** The browser's activity shows the intent's URL in a tab: the tab shows, then the page loads or fails. */
	public static void show (Intent intent) {
		CustomTabsSessionToken session = CustomTabsSessionToken.getSessionTokenFromIntent(intent);
		if (session == null)
			return;
		String scheme = intent.getData().getScheme();
		boolean loads = "http".equals(scheme) || "https".equals(scheme);
		session.getCallback().onNavigationEvent(CustomTabsCallback.TAB_SHOWN, null);
		session.getCallback().onNavigationEvent(CustomTabsCallback.NAVIGATION_STARTED, null);
		session.getCallback().onNavigationEvent(loads ? CustomTabsCallback.NAVIGATION_FINISHED : CustomTabsCallback.NAVIGATION_FAILED, null);
	}

	/** The user closes the tab that the intent opened. */
	public static void close (Intent intent) {
		CustomTabsSessionToken session = CustomTabsSessionToken.getSessionTokenFromIntent(intent);
		if (session != null)
			session.getCallback().onNavigationEvent(CustomTabsCallback.TAB_HIDDEN, null);
	}

	@Override protected boolean warmup (long flags) { return true; }
	@Override protected boolean newSession (CustomTabsSessionToken session) { return true; }
	@Override protected boolean mayLaunchUrl (CustomTabsSessionToken session, Uri url, Bundle extras, List<Bundle> otherLikelyBundles) { return true; }
	@Override protected Bundle extraCommand (String commandName, Bundle args) { return null; }
	@Override protected boolean updateVisuals (CustomTabsSessionToken session, Bundle bundle) { return false; }
	@Override protected boolean requestPostMessageChannel (CustomTabsSessionToken session, Uri postMessageOrigin) { return false; }
	@Override protected int postMessage (CustomTabsSessionToken session, String message, Bundle extras) { return RESULT_FAILURE_DISALLOWED; }
	@Override protected boolean validateRelationship (CustomTabsSessionToken session, int relation, Uri origin, Bundle extras) { return false; }
}
