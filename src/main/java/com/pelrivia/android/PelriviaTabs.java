package com.pelrivia.android;

import android.app.Activity;

public class PelriviaTabs{
	private boolean isSupported;
	private String currentUrl;
	public PelriviaTabs(final Activity activity, final long peer) {  }

	public boolean IsTabsSupported() { return isSupported; }

	private void BindCustomTabsService() {  }

	public void Open(String url) {
	}

	public native void OnBrowserOpened ();
	public native void OnBrowserClosed ();
	public native void OnReceivedError (String loadResult);
	public native void OnBrowserFinishedLoading (String url);
}
