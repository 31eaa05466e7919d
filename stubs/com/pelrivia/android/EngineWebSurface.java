/* Engine stand-in: the engine's side of WebSurface, whose natives the engine's library implements. */
package com.pelrivia.android;

public class EngineWebSurface extends WebSurface {
	public final NativeCalls calls = new NativeCalls("WebSurface");

	public EngineWebSurface (long peer) {
		super(peer);
	}

	@Override public void CallWebPlayerSendMessage (String object, String method, String message) { calls.record("CallWebPlayerSendMessage", object, method, message); }
	@Override public void DestroySurface () { calls.record("DestroySurface"); }
}
