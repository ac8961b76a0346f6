// Stand-in for AndroidX arch-core SafeIterableMap. The app never puts an entry, so its iterator has
// nothing to give.
package androidx.arch.core.internal;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

public class SafeIterableMap<K, V> {

    public IteratorWithAdditions iteratorWithAdditions() {
        return new IteratorWithAdditions();
    }

    public class IteratorWithAdditions implements Iterator<Map.Entry<K, V>> {
        @Override
        public boolean hasNext() {
            // Always false here, where AndroidX walks the map's entries.
            return false;
        }

        @Override
        public Map.Entry<K, V> next() {
            throw new NoSuchElementException();
        }
    }
}
