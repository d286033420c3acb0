/*
 * Receives one message and a Reply used to answer it.
 */
package messaging;

public interface MessageHandler {
	void onMessage(Object message, Reply reply);
}
