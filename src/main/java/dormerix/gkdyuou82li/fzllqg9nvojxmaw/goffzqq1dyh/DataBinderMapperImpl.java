/*
 * Data binding mapper for this module that binds none of its own layouts: it hands other lookups
 * to two dependency mappers, resolves no layout tags, and knows a single binding id name.
 */
package dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import apkmanager.stringen.v1.Hd47efa63;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Empty, so get returns SparseIntArray's default 0 for any layout id; neither getDataBinder
     * check ever throws, and both return null.
     */
    private static final SparseIntArray requiredBrIds = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Layouts and ids not handled here are looked up in these mappers, from the base adapters
        // library and the chat UI kit module.
        ArrayList<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chat.uikit.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Only id 0 has a name; SparseArray.get returns null for any other id.
        return BrIdNames.brIdNameMap.get(id);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
                                         int layoutId) {
        if (requiredBrIds.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException(Hd47efa63._se_v1("").intern());
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
                                         int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        if (requiredBrIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException(Hd47efa63._se_v1("").intern());
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // The map is empty, so every non-null tag also yields 0.
        Integer tmpVal = LayoutIds.layoutIdMap.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Holder classes: their static maps are built on first use through class initialization, not
     * when this mapper loads.
     */
    private static abstract class LayoutIds {
        static final HashMap<String, Integer> layoutIdMap = new HashMap<>(0);
    }

    private static abstract class BrIdNames {
        static final SparseArray<String> brIdNameMap = new SparseArray<>(1);

        static {
            brIdNameMap.put(0, Hd47efa63._se_v1("").intern());
        }
    }
}
