// Stand-in for androidx.recyclerview.widget.DiffUtil (not served): the item callback, and a diff of two lists that tells an adapter which rows were removed, inserted or changed.
package androidx.recyclerview.widget;

import java.util.List;

public class DiffUtil {
    private DiffUtil() {
    }

    public abstract static class ItemCallback<T> {
        public abstract boolean areItemsTheSame(T oldItem, T newItem);

        public abstract boolean areContentsTheSame(T oldItem, T newItem);
    }

    /**
     * Finds the longest run of items kept in order (same by areItemsTheSame) and notifies the
     * adapter of each removal, insertion and content change, in positions valid at the time of
     * each notification.
     */
    static <T> void dispatchDiff(List<T> oldList, List<T> newList, ItemCallback<T> callback,
            RecyclerView.Adapter<?> adapter) {
        int n = oldList.size();
        int m = newList.size();
        // lcs[i][j]: length of the longest common subsequence of old[i..] and new[j..].
        int[][] lcs = new int[n + 1][m + 1];
        for (int i = n - 1; i >= 0; i--) {
            for (int j = m - 1; j >= 0; j--) {
                if (callback.areItemsTheSame(oldList.get(i), newList.get(j))) {
                    lcs[i][j] = lcs[i + 1][j + 1] + 1;
                } else {
                    lcs[i][j] = Math.max(lcs[i + 1][j], lcs[i][j + 1]);
                }
            }
        }
        // Walking forward, the adapter's list is new[0..j) followed by old[i..], so position j is
        // where the next edit lands.
        int i = 0;
        int j = 0;
        while (i < n || j < m) {
            if (i < n && j < m && lcs[i][j] == lcs[i + 1][j + 1] + 1
                    && callback.areItemsTheSame(oldList.get(i), newList.get(j))) {
                if (!callback.areContentsTheSame(oldList.get(i), newList.get(j))) {
                    adapter.notifyItemChanged(j);
                }
                i++;
                j++;
            } else if (j >= m || (i < n && lcs[i + 1][j] >= lcs[i][j + 1])) {
                // A moved row comes out as a removal and an insertion here; androidx's ListAdapter
                // reports it as a move.
                adapter.notifyItemRemoved(j);
                i++;
            } else {
                adapter.notifyItemInserted(j);
                j++;
            }
        }
    }
}
