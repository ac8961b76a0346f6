// Stand-in for AndroidX arch-core SafeIterableMap (shrunk name c.c.a.b.b_2). The app never puts an
// entry, so its iterator has nothing to give.
package c.c.a.b;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

public class b_2<K, V> {

    /** iteratorWithAdditions */
    public d_2<K, V> b() {
        return new d_2<>();
    }

    public static class d_2<K, V> implements Iterator<Map.Entry<K, V>> {
        @Override
        public boolean hasNext() {
            return false;
        }

        @Override
        public Map.Entry<K, V> next() {
            throw new NoSuchElementException();
        }
    }
}
