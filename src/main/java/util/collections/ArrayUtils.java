/*
 * An empty public abstract class that inherits everything from ArraySupport; being abstract, it
 * cannot be instantiated.
 */
package util.collections;

public abstract class ArrayUtils extends ArraySupport {

}
