// Stands in for androidx.databinding.ObservableArrayList (databinding-runtime): an ArrayList that, in
// the library, also tells registered list listeners of changes; no caller registers one, so here it
// is the plain list.
package androidx.databinding;

import java.util.ArrayList;

public class ObservableArrayList<T> extends ArrayList<T> {
}
