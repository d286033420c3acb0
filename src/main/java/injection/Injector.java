/*
 * Enum with a single constant; instance returns that constant.
 */
package injection;

public enum Injector {
	INSTANCE;

	public static Injector instance() {
		return INSTANCE;
	}
}
