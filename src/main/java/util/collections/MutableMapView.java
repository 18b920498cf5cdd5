/*
 * A package-private Map that also carries ReadOnlyMarker and adds a lookup method by key.
 */
package util.collections;

import markers.ReadOnlyMarker;

import java.util.Map;

interface MutableMapView<K, V> extends Map<K, V>, ReadOnlyMarker {
    V lookup(K key);
}
