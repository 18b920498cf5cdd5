/*
 * An empty public abstract subclass of MapSupport that adds no members, only a public name for
 * that base.
 */
package util.collections;

public abstract class PublicMapCore extends MapSupport {

}
