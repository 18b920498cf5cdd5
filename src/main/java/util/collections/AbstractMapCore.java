/*
 * A package-private, empty abstract class that extends AbstractMapBase without adding any members.
 */
package util.collections;

abstract class AbstractMapCore extends AbstractMapBase {

}
