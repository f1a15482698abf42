// Stand-in for android.databinding.DataBinderMapper (normally generated into the app by the data binding
// compiler). Library 1.3.1's DataBindingUtil creates it with `new DataBinderMapper()`: that root instance merges
// the app's generated com.renvelor.brc.DataBinderMapperImpl and the mappers it depends on. Subclasses (the
// generated mappers) override the lookups. The app mapper is loaded by name, so this compiles apart from the app.
package android.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapper {
    /** The app's minSdkVersion; ViewDataBinding keeps its tag under R.id.dataBinding from 14 on. */
    public static final int TARGET_MIN_SDK = 21;

    private final List<DataBinderMapper> mappers = new ArrayList<>();

    public DataBinderMapper() {
        if (getClass() != DataBinderMapper.class) return;
        try {
            add((DataBinderMapper) Class.forName("com.renvelor.brc.DataBinderMapperImpl").getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No generated data binding mapper", e);
        }
    }

    private void add(DataBinderMapper mapper) {
        for (DataBinderMapper m : mappers) {
            if (m.getClass() == mapper.getClass()) return;
        }
        mappers.add(mapper);
        for (DataBinderMapper dep : mapper.collectDependencies()) add(dep);
    }

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        for (DataBinderMapper m : mappers) {
            ViewDataBinding b = m.getDataBinder(component, view, layoutId);
            if (b != null) return b;
        }
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        for (DataBinderMapper m : mappers) {
            ViewDataBinding b = m.getDataBinder(component, views, layoutId);
            if (b != null) return b;
        }
        return null;
    }

    public int getLayoutId(String tag) {
        for (DataBinderMapper m : mappers) {
            int id = m.getLayoutId(tag);
            if (id != 0) return id;
        }
        return 0;
    }

    public String convertBrIdToString(int localId) {
        for (DataBinderMapper m : mappers) {
            String s = m.convertBrIdToString(localId);
            if (s != null) return s;
        }
        return null;
    }

    public List<DataBinderMapper> collectDependencies() {
        return new ArrayList<>();
    }
}
