/*
 * A package-private, empty abstract layer over MapFunctions; AbstractMapCore builds on it.
 */
package util.collections;

abstract class AbstractMapBase extends MapFunctions {

}
