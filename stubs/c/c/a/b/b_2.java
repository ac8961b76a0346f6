// Stand-in for AndroidX arch-core SafeIterableMap (shrunk name c.c.a.b.b_2): entries in insertion order,
// iterated by position so that entries added meanwhile are still reached.
package c.c.a.b;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class b_2<K, V> {

    private final ArrayList<Map.Entry<K, V>> entries = new ArrayList<>();

    /** iteratorWithAdditions */
    public d_2<K, V> b() {
        return new d_2<>(entries);
    }

    public static class d_2<K, V> implements Iterator<Map.Entry<K, V>> {
        private final ArrayList<Map.Entry<K, V>> entries;
        private int next;

        d_2(ArrayList<Map.Entry<K, V>> entries) {
            this.entries = entries;
        }

        @Override
        public boolean hasNext() {
            return next < entries.size();
        }

        @Override
        public Map.Entry<K, V> next() {
            return entries.get(next++);
        }
    }
}
