// Stand-in for the Flutter engine, not rebuilt here: no Dart handler answers.
package io.flutter.embedding.engine;

import io.flutter.view.AccessibilityBridge.Action;
import java.nio.ByteBuffer;
import messaging.Reply;

public class FlutterJNI {
	public Action lastAction;
	public Object lastArguments;

	public void dispatchSemanticsAction(int nodeId, Action action) {
		dispatchSemanticsAction(nodeId, action, null);
	}

	public void dispatchSemanticsAction(int nodeId, Action action, Object arguments) {
		lastAction = action;
		lastArguments = arguments;
	}

	/**
	 * Replies empty at once, whereas the real FlutterJNI forwards to the engine.
	 */
	public void dispatchPlatformMessage(String channel, ByteBuffer message, Reply reply) {
		if (reply != null) {
			reply.reply(ByteBuffer.allocate(0));
		}
	}
}
