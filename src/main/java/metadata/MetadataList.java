/*
 * Reads fields of one flatbuffer table that starts at position. offset locates a field through the
 * vtable, and vector turns a field into the absolute start of its vector.
 */
package metadata;

import java.nio.ByteBuffer;

public class MetadataList {
	public final ByteBuffer buffer;
	public final int position;

	public MetadataList(ByteBuffer buffer, int position) {
		this.buffer = buffer;
		this.position = position;
	}

	public int offset(int field) {
		int vtable = position - buffer.getInt(position);
		// field is a byte index into the vtable, so 4 is the first field and 6 the second. The
		// vtable's first short is its size, and any field past it is absent and gives 0.
		return field < buffer.getShort(vtable) ? buffer.getShort(vtable + field) : 0;
	}

	public int vector(int field) {
		int fieldPos = offset(field);
		// The vector start is the field's absolute position plus the uoffset stored there; 0 still
		// means absent.
		return fieldPos == 0 ? 0 : fieldPos + position + buffer.getInt(fieldPos + position);
	}
}
