/*
 * Calls the hub's flushPending for every message and returns true, marking the message handled.
 */
package dispatch;

import android.os.Handler;
import android.os.Message;
import app.channels.ChannelHub;

public record MainThreadCallback(ChannelHub hub) implements Handler.Callback {
	public boolean handleMessage(Message message) {
		hub.flushPending();
		return true;
	}
}
