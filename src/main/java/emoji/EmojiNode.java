/*
 * Builds a trie keyed by codepoint, with an entry stored at the node where its sequence ends.
 */
package emoji;

import android.util.SparseArray;

public final class EmojiNode {
	public final SparseArray<EmojiNode> children;
	public EmojiEntry entry;

	public EmojiNode(int capacity) {
		this.children = new SparseArray<>(capacity);
	}

	public void put(EmojiEntry entry, int start, int end) {
		int codepoint = entry.getCodepointAt(start);
		EmojiNode node = children.get(codepoint);
		if (node == null) {
			node = new EmojiNode(1);
			children.put(codepoint, node);
		}
		// Here end is the inclusive index of the last codepoint. For {9728, 8205}, put(e, 0, 1)
		// makes child 9728 and then its child 8205, and e is stored there. A repeated sequence
		// replaces the earlier entry.
		if (end > start) {
			node.put(entry, start + 1, end);
		} else {
			node.entry = entry;
		}
	}
}
