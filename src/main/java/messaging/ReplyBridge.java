/*
 * Decodes a ByteBuffer reply with the encoder in the hub's cache before passing it on.
 */
package messaging;

import app.channels.ChannelHub;
import java.nio.ByteBuffer;

public record ReplyBridge(ChannelHub hub, Reply reply) implements Reply {
	public void reply(Object reply) {
		this.reply.reply(((MessageEncoder) hub.cache).decode((ByteBuffer) reply));
	}
}
