/*
 * Routes messages between Dart and Java. Outgoing sends go straight to FlutterJNI. Incoming
 * messages are looked up by channel name in a map of registered handlers. A channel without a
 * handler is answered with an empty buffer, which StandardEncoder decodes to null.
 */
package dart;

import io.flutter.embedding.engine.FlutterJNI;
import java.nio.ByteBuffer;
import java.util.HashMap;
import messaging.*;
import queue.TaskQueueHandle;

public final class EngineExecutor implements Messenger {
	private final FlutterJNI flutterJNI;
	private final HashMap<String, MessageHandler> handlers = new HashMap<>();

	public EngineExecutor(FlutterJNI flutterJNI) {
		this.flutterJNI = flutterJNI;
	}

	public void send(String channel, ByteBuffer message, Reply callback) {
		flutterJNI.dispatchPlatformMessage(channel, message, callback);
	}

	public void setMessageHandler(String channel, MessageHandler handler, TaskQueueHandle taskQueue) {
		// A second registration replaces the first one. A null handler is stored as null, so the
		// channel falls back to the empty reply. With a queue, each message is only posted to it
		// and runs when the queue runs the task.
		handlers.put(channel, handler == null || taskQueue == null ? handler : (message, reply) -> taskQueue.dispatch(() -> handler.onMessage(message, reply)));
	}

	public void handleMessageFromDart(String channel, ByteBuffer message, Reply reply) {
		MessageHandler handler = handlers.get(channel);
		if (handler == null) {
			reply.reply(ByteBuffer.allocate(0));
		} else {
			handler.onMessage(message, reply);
		}
	}
}
