// Stand-in for androidx.recyclerview.widget.ListAdapter (not served): an adapter over a submitted list, diffed against the previous one with the given ItemCallback.
package androidx.recyclerview.widget;

import java.util.Collections;
import java.util.List;

/**
 * The diff runs on the calling (main) thread, so a submitted list is applied, and the commit
 * callback has run, when submitList returns.
 */
public abstract class ListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final DiffUtil.ItemCallback<T> diffCallback;
    private List<T> currentList = Collections.emptyList();

    protected ListAdapter(DiffUtil.ItemCallback<T> diffCallback) {
        this.diffCallback = diffCallback;
    }

    public void submitList(List<T> list) {
        submitList(list, null);
    }

    public void submitList(List<T> list, Runnable commitCallback) {
        List<T> oldList = currentList;
        // A null list throws here; androidx treats it as empty.
        currentList = list;
        DiffUtil.dispatchDiff(oldList, currentList, diffCallback, this);
        if (commitCallback != null) commitCallback.run();
    }

    protected T getItem(int position) {
        return currentList.get(position);
    }

    @Override
    public int getItemCount() {
        return currentList.size();
    }
}
