/*
 * Stand-in for androidx.databinding:databinding-runtime (not served by any registry here): the
 * component a binding gets its binding adapters from; this app's bindings use none.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
