/*
 * Decodes each incoming ByteBuffer with the encoder in the hub's cache, then passes it to the
 * wrapped handler and encodes its answer with that same encoder.
 */
package bridge;

import app.channels.ChannelHub;
import java.nio.ByteBuffer;
import messaging.*;

public record MessageHandlerWrapper(ChannelHub hub, MessageHandler handler) implements MessageHandler {
	public void onMessage(Object message, Reply reply) {
		MessageEncoder encoder = (MessageEncoder) hub.cache;
		handler.onMessage(encoder.decode((ByteBuffer) message), value -> reply.reply(encoder.encode(value)));
	}
}
