/*
 * Opens URLs in a Custom Tabs browser and forwards its navigation events to native callbacks. The
 * constructor binds the service, and isSupported is true only when a provider package exists and
 * the bind call returns true. The session arrives asynchronously in onCustomTabsServiceConnected.
 * Until then, and after a disconnect, Open builds the intent with a null session, so no navigation
 * events reach these callbacks for that tab.
 */
package com.pelrivia.android;

import android.app.Activity;
import android.content.ComponentName;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsCallback;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsIntent;
import android.support.customtabs.CustomTabsServiceConnection;
import android.support.customtabs.CustomTabsSession;

public class PelriviaTabs{
	private boolean isSupported;
	private String currentUrl;
	private final Activity activity;
	private final long peer;
	private CustomTabsSession session;
	public PelriviaTabs(final Activity activity, final long peer) {
		this.activity = activity;
		this.peer = peer;
		BindCustomTabsService();
	}

	public boolean IsTabsSupported() { return isSupported; }

	private void BindCustomTabsService() {
		String packageName = CustomTabsClient.getPackageName(activity, null);
		// The && short-circuits, so binding is attempted only when a provider package was found.
		isSupported = packageName != null && CustomTabsClient.bindCustomTabsService(activity, packageName, new CustomTabsServiceConnection() {
			@Override
			public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
				session = client.newSession(new CustomTabsCallback() {
					@Override
					public void onNavigationEvent(int navigationEvent, Bundle extras) {
						switch (navigationEvent) {
							case TAB_SHOWN:           OnBrowserOpened(); break;
							case TAB_HIDDEN:          OnBrowserClosed(); break;
							// Finished and failed events both name currentUrl, which is the URL
							// from the latest Open, not the page the tab ended on.
							case NAVIGATION_FINISHED: OnBrowserFinishedLoading(currentUrl); break;
							case NAVIGATION_FAILED:   OnReceivedError("Navigation failed: " + currentUrl); break;
						}
					}
				});
			}

			@Override
			public void onServiceDisconnected(ComponentName name) { session = null; }
		});
	}

	/**
	 * currentUrl is stored before launching so that the navigation callbacks report this URL.
	 */
	public void Open(String url) {
		currentUrl = url;
		new CustomTabsIntent.Builder(session).build().launchUrl(activity, Uri.parse(url));
	}

	public native void OnBrowserOpened ();
	public native void OnBrowserClosed ();
	public native void OnReceivedError (String loadResult);
	public native void OnBrowserFinishedLoading (String url);
}
