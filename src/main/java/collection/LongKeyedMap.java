/*
 * Subclasses Android's LongSparseArray without adding or overriding any members.
 */
package collection;

import android.util.LongSparseArray;

public class LongKeyedMap extends LongSparseArray {
}
