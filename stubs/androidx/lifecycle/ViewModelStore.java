// Stand-in for androidx.lifecycle.ViewModelStore (not served): the ViewModels of one owner, by key; clear() clears
// each of them and is called when the owner is destroyed.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ViewModelStore {
    private final Map<String, ViewModel> map = new LinkedHashMap<>();

    void put(String key, ViewModel viewModel) {
        // Unlike androidx, a replaced ViewModel is not cleared here.
        map.put(key, viewModel);
    }

    ViewModel get(String key) {
        return map.get(key);
    }

    public final void clear() {
        ArrayList<ViewModel> all = new ArrayList<>(map.values());
        map.clear();
        for (ViewModel viewModel : all) viewModel.clear();
    }
}
