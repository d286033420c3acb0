/*
 * Answers method calls whose message is a List with the method name first. Kind 1 always fails.
 * Otherwise only the text-processing query is known. It replies with a map from each matching
 * activity's class name to its label, both read through the PackageManager in the hub's secondary
 * field.
 */
package callbacks;

import android.content.Intent;
import android.content.pm.*;
import app.channels.ChannelHub;
import java.util.HashMap;
import java.util.List;
import messaging.*;

public record ChannelCallHandler(ChannelHub hub, int kind) implements MessageHandler {
	public void onMessage(Object message, Reply reply) {
		if (kind == 1) {
			// Thrown exceptions become error replies when this runs under CallChannel, as the
			// tests expect.
			throw new IllegalStateException("No deferred component manager");
		}
		Object method = ((List) message).get(0);
		if (!"ProcessText.queryTextActions".equals(method)) {
			throw new UnsupportedOperationException("Unknown method " + method);
		}
		PackageManager manager = (PackageManager) hub.secondary;
		HashMap actions = new HashMap();
		for (ResolveInfo info : manager.queryIntentActivities(new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"), 0)) {
			// If two activities share a class name, the later one's label overwrites the earlier
			// one.
			actions.put(info.activityInfo.name, info.loadLabel(manager).toString());
		}
		reply.reply(actions);
	}
}
