/*
 * Wraps one item of the metadata list held in a hub's primary field and reads the item's codepoint
 * vector from vtable offset 6.
 */
package emoji;

import app.channels.ChannelHub;
import metadata.MetadataItem;
import metadata.MetadataList;

public final class EmojiEntry {
	private final MetadataItem item;

	public EmojiEntry(ChannelHub repo, int index) {
		MetadataList list = (MetadataList) repo.primary;
		// The vector begins with a 4-byte length and the elements follow. For example, index 1 is
		// read at the vector start plus 8.
		int slot = list.vector(6) + 4 + index * 4;
		// Table references inside a flatbuffer vector are relative to their own slot, so the
		// item's position is the slot plus the stored int.
		this.item = new MetadataItem(list.buffer, slot + list.buffer.getInt(slot));
	}

	public MetadataItem getItem() {
		return item;
	}

	public int getCodepointCount() {
		int vector = item.vector(6);
		// An absent field makes vector return 0, so the count is 0.
		return vector == 0 ? 0 : item.buffer.getInt(vector);
	}

	public int getCodepointAt(int i) {
		return item.buffer.getInt(item.vector(6) + 4 + i * 4);
	}
}
