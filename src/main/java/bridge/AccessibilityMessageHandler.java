/*
 * Forwards each message to the MessageHandler stored in the hub's cache when the message arrives,
 * or replies null while no handler is stored.
 */
package bridge;

import app.channels.ChannelHub;
import messaging.MessageHandler;
import messaging.Reply;

public record AccessibilityMessageHandler(ChannelHub hub) implements MessageHandler {
	public void onMessage(Object message, Reply reply) {
		MessageHandler installed = (MessageHandler) hub.cache;
		if (installed == null) {
			reply.reply(null);
		} else {
			installed.onMessage(message, reply);
		}
	}
}
