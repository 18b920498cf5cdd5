/*
 * A package-private, empty abstract layer over WrapperSupport with no members of its own.
 */
package util.collections;

abstract class AbstractWrapperBase extends WrapperSupport {

}
