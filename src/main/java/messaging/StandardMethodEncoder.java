/*
 * Frames method calls and replies as Lists on top of StandardEncoder. A call decodes to a list
 * whose first element is the method name. Success is the one-element list [result], and an error
 * is [code, message].
 */
package messaging;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

public final class StandardMethodEncoder {
	public static final StandardMethodEncoder INSTANCE = new StandardMethodEncoder();

	public List decodeMethodCall(ByteBuffer call) {
		return (List) StandardEncoder.INSTANCE.decode(call);
	}

	public ByteBuffer encodeSuccess(Object result) {
		// With one argument of static type Object, asList wraps it as a single element, so a null
		// result gives [null].
		return StandardEncoder.INSTANCE.encode(Arrays.asList(result));
	}

	public ByteBuffer encodeError(String code, String message) {
		return StandardEncoder.INSTANCE.encode(Arrays.asList(code, message));
	}
}
