/*
 * Registers, under its own name, a handler that decodes each call into a List. The handler's
 * result is encoded as a success reply.
 */
package messaging;

import java.nio.ByteBuffer;

public record CallChannel(Messenger messenger, String name, StandardMethodEncoder codec, int kind) {
	public void setCallHandler(MessageHandler handler) {
		messenger.setMessageHandler(name, (message, reply) -> {
			try {
				handler.onMessage(codec.decodeMethodCall((ByteBuffer) message), result -> reply.reply(codec.encodeSuccess(result)));
			} catch (RuntimeException e) {
				reply.reply(codec.encodeError("error", e.getMessage()));
			}
		});
	}
}
