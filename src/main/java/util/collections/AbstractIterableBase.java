/*
 * A package-private, empty layer over IterableSupport that adds no members and only sits in the
 * inheritance chain.
 */
package util.collections;

abstract class AbstractIterableBase extends IterableSupport {

}
