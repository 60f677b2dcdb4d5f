/*
 * Flattens a tree of SelectableItems into list rows and their indent levels. notifyDataSetChanged
 * clears both lists and walks from the root, adding each child the filter accepts at level 1 and
 * going into a child's children only while it is expanded. setRootNode and setItemFilter do not
 * rebuild the rows; refresh or notifyDataSetChanged must follow them. Each row draws itself
 * through its own getView, given its level.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a tree of items as a list: the children of the (hidden) root at level 1, and the
 * children of every expanded row below it, one level deeper.
 */
public final class KnowledgeTreeAdapter extends BaseAdapter implements SelectableItem.Tree {
    private SelectableItem root;
    private ItemFilter itemFilter = new DefaultItemFilter();
    /**
     * Rows and levels are parallel lists: the level of rows[i] is levels[i].
     */
    private final List<SelectableItem> rows = new ArrayList<SelectableItem>();
    private final List<Integer> levels = new ArrayList<Integer>();

    public void setRootNode(SelectableItem root) {
        this.root = root;
    }

    public void setRoot(SelectableItem root) {
        setRootNode(root);
    }

    public void setItemFilter(ItemFilter itemFilter) {
        this.itemFilter = itemFilter;
    }

    public void setKnowledgeSource(ItemFilter itemFilter) {
        setItemFilter(itemFilter);
    }

    /** Lays the tree out again and redraws the list. */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        rows.clear();
        levels.clear();
        if (root != null) {
            // With a root holding A (expanded, with A1 and A2) and B, the rows are A/1, A1/2,
            // A2/2, B/1.
            addRows(root, 1);
        }
        super.notifyDataSetChanged();
    }

    private void addRows(SelectableItem parent, int level) {
        for (SelectableItem child : parent.getChildren()) {
            // A null filter shows every node; a rejected node hides its whole subtree as well.
            if (itemFilter == null || itemFilter.accept(child)) {
                // Every shown node is told which tree lists it, on each rebuild.
                child.setTree(this);
                rows.add(child);
                levels.add(level);
                // Collapsed nodes add no children, so expanding a node only shows once the rows
                // are rebuilt.
                if (child.expanded) {
                    addRows(child, level + 1);
                }
            }
        }
    }

    public SelectableItem getNode(int position) {
        return rows.get(position);
    }

    @Override
    public int getNodeCount() {
        return rows.size();
    }

    @Override
    public int getSelectedIndex() {
        // Returns the first selected row among the shown rows, or -1 when none is shown; a
        // selected node inside a collapsed parent does not count.
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).selected) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever nodes expand or collapse.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return rows.get(position).getView(position, convertView, parent, levels.get(position));
    }
}
