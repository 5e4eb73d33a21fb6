// Stand-in for the AndroidX data-binding runtime (androidx.databinding:databinding-runtime), not served here.
package androidx.databinding;

/** Holder of binding-adapter instances; the app's layouts use none, so it has no members. */
public interface DataBindingComponent {
}
