/*
 * Holds an object array together with an int kind; the second constructor allocates an empty array
 * of the given size.
 */
package app.channels;

public record Pool(Object[] pool, int kind) {
	public Pool(int maxPoolSize, int kind) {
		this(new Object[maxPoolSize], kind);
	}
}
