/*
 * Runs each Runnable in the list in order, then empties the list; null is ignored.
 */
package support;

import java.util.List;

public final class PendingWork {
	public static void flush(Object pending) {
		if (pending != null) {
			((List<Runnable>) pending).forEach(Runnable::run);
			((List) pending).clear();
		}
	}
}
