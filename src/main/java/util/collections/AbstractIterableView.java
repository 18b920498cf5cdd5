/*
 * A public, empty subclass that makes the package-private AbstractIterableBase chain usable
 * outside this package.
 */
package util.collections;

public abstract class AbstractIterableView extends AbstractIterableBase {

}
