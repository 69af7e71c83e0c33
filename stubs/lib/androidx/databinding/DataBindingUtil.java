/*
 * Stand-in for androidx.databinding:databinding-runtime (not served by any registry here):
 * inflates a layout and makes its binding through the app's DataBinderMapperImpl (the class
 * "<application package>.DataBinderMapperImpl", with the mappers it depends on), as the mapper
 * the data-binding compiler writes into the app would.
 */
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class DataBindingUtil {
    private static List<DataBinderMapper> mappers;

    private DataBindingUtil() {
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (parent != null && attachToParent) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        // A null component is passed where the library passes its default component. With
        // attachToParent, the library binds every view the inflation added, while this stub binds
        // only the parent's last child.
        return bind(null, view, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
        for (DataBinderMapper mapper : mappers(root)) {
            ViewDataBinding binding = mapper.getDataBinder(component, root, layoutId);
            if (binding != null) {
                return (T) binding;
            }
        }
        return null;
    }

    private static synchronized List<DataBinderMapper> mappers(View root) {
        if (mappers == null) {
            mappers = new ArrayList<>();
            String appMapper = root.getContext().getPackageName() + ".DataBinderMapperImpl";
            try {
                add((DataBinderMapper) Class.forName(appMapper).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no data-binding mapper " + appMapper, e);
            }
        }
        return mappers;
    }

    private static void add(DataBinderMapper mapper) {
        for (DataBinderMapper known : mappers) {
            if (known.getClass() == mapper.getClass()) {
                return;
            }
        }
        mappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            add(dependency);
        }
    }
}
