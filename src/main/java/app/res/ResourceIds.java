/*
 * Holds one int constant, resourceId, set in the static initializer when the class loads.
 */
package app.res;

public abstract class ResourceIds {
  public static final int resourceId;

  static {
    resourceId = 2131362918;
  }

}
