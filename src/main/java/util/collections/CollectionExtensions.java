/*
 * An empty public abstract class that inherits everything from CollectionSupport; being abstract,
 * it cannot be instantiated.
 */
package util.collections;

public abstract class CollectionExtensions extends CollectionSupport {

}
