/*
 * Holds two int layout resource identifiers, each assigned once in the static initializer.
 */
package app.resources2;

public abstract class LayoutIds {
  public static final int primary;
  public static final int secondary;

  static {
    primary = 2131558528;
    secondary = 2131558531;
  }
}
