/*
 * Subclasses HashMap without adding or overriding any members.
 */
package collection;

import java.util.HashMap;

public class KeyedMap extends HashMap {
}
