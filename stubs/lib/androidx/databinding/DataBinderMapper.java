/*
 * Stand-in for androidx.databinding:databinding-runtime (not served by any registry here): maps a
 * layout id (and the tag of its root view) to the binding class made for that layout.
 */
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    /** The mappers of the libraries whose layouts this one's bindings may use. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
