/*
 * A package-private, empty abstract layer over SetSupport with no fields or methods of its own.
 */
package util.collections;

abstract class AbstractSetBase extends SetSupport {

}
