/*
 * Stand-in for androidx.databinding.DataBindingComponent (data binding runtime, not served here):
 * the component passed to bindings; the app defines no instance adapters, so it is empty.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
