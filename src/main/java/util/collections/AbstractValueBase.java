/*
 * An empty public abstract class that exposes ValueSupport under this name and adds nothing.
 */
package util.collections;

public abstract class AbstractValueBase extends ValueSupport {

}
