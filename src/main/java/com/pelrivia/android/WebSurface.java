package com.pelrivia.android;

/** @brief The engine's surface that shows a PelriviaWebView and takes its messages to the engine's web player. */

public class WebSurface {
	private long peer;

	public WebSurface (long peer) {
		this.peer = peer;
	}

	public native void CallWebPlayerSendMessage ( String object, String method, String message );
	public native void DestroySurface ();
}
