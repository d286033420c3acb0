/*
 * Reads a table at the given position exactly as MetadataList does.
 */
package metadata;

import java.nio.ByteBuffer;

public class MetadataItem extends MetadataList {
	public MetadataItem(ByteBuffer buffer, int position) {
		super(buffer, position);
	}
}
