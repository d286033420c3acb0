/*
 * Sends messages to named channels and registers one handler per channel. The two-argument form
 * passes no task queue, so EngineExecutor runs the handler directly.
 */
package messaging;

import java.nio.ByteBuffer;
import queue.TaskQueueHandle;

public interface Messenger {
	void send(String channel, ByteBuffer message, Reply callback);

	default void setMessageHandler(String channel, MessageHandler handler) {
		setMessageHandler(channel, handler, null);
	}

	void setMessageHandler(String channel, MessageHandler handler, TaskQueueHandle taskQueue);
}
