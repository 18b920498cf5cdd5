/*
 * A package-private Map that also carries ReadOnlyMarker and adds a lookup method by key.
 */
package util.collections;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Map;

interface MutableMapView<K, V> extends Map<K, V>, KMappedMarker {
    V lookup(K key);
}
