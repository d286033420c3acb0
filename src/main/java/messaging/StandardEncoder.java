/*
 * Serializes any single value through an Android Parcel, both ways. Each Parcel is obtained and
 * recycled within one call.
 */
package messaging;

import android.os.Parcel;
import java.nio.ByteBuffer;

public final class StandardEncoder implements MessageEncoder {
	public static final StandardEncoder INSTANCE = new StandardEncoder();

	public ByteBuffer encode(Object message) {
		Parcel parcel = Parcel.obtain();
		parcel.writeValue(message);
		ByteBuffer encoded = ByteBuffer.wrap(parcel.marshall());
		// marshall returns its own byte array, so the wrapped buffer stays valid after recycling.
		parcel.recycle();
		return encoded;
	}

	public Object decode(ByteBuffer message) {
		// A null or empty buffer decodes to null; this is how EngineExecutor's empty reply reaches
		// tests as null.
		if (message == null || !message.hasRemaining()) {
			return null;
		}
		byte[] bytes = new byte[message.remaining()];
		// Reading moves the buffer's position to its limit, so the same buffer decodes to null on
		// a second call unless rewound.
		message.get(bytes);
		Parcel parcel = Parcel.obtain();
		parcel.unmarshall(bytes, 0, bytes.length);
		// unmarshall leaves the read position at the end, so it must be rewound before readValue.
		parcel.setDataPosition(0);
		Object decoded = parcel.readValue(null);
		parcel.recycle();
		return decoded;
	}
}
