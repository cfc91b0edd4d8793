/*
 * Memoizes the map's hash code in a field and resets it to zero in each overridden mutator before
 * delegating to the superclass. Repeated hashCode calls on an unchanged map therefore compute the
 * hash once.
 */
package unnamed;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.SimpleArrayMap;

public final class CachedHashArrayMap<K, V> extends ArrayMap<K, V> {
    private int cachedHash;

    @Override
    public void clear() {
        this.cachedHash = 0;
        super.clear();
    }

    @Override
    public int hashCode() {
        // Zero doubles as "not computed". A map whose real hash is zero is recomputed on every
        // call, so the result stays correct but is not cached.
        if(this.cachedHash == 0) {
            this.cachedHash = super.hashCode();
        }

        return this.cachedHash;
    }

    @Override
    public V put(K key, V value) {
        // Cleared before delegating, so the next hashCode call reflects the new entry rather than
        // the old cached value.
        this.cachedHash = 0;
        return super.put(key, value);
    }

    @Override
    public void putAll(SimpleArrayMap<? extends K, ? extends V> array) {
        this.cachedHash = 0;
        super.putAll(array);
    }

    @Override
    public V removeAt(int index) {
        this.cachedHash = 0;
        return super.removeAt(index);
    }

    @Override
    public V setValueAt(int index, V value) {
        this.cachedHash = 0;
        return super.setValueAt(index, value);
    }
}
