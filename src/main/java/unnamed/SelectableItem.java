/*
 * Base class for tree nodes. Subclasses supply the row view, and the public flags start false and
 * are set from outside.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a tree shown as a list: it holds its children, whether it is expanded (its children
 * show) and whether it is selected, and draws its own row. The adapter that shows the tree is the
 * node's Tree, set when the adapter lays the nodes out.
 */
public abstract class SelectableItem {

    /** The list that shows a tree of these nodes. */
    public interface Tree {
        /** How many rows the list shows. */
        int getNodeCount();

        /** The row that is selected, or -1. */
        int getSelectedIndex();
    }

    public boolean expanded = false;
    public boolean selected = false;

    /**
     * Children keep insertion order, and duplicates and null are accepted as given.
     */
    private final List<SelectableItem> children = new ArrayList<SelectableItem>();
    private Tree tree;

    public void addChild(SelectableItem child) {
        children.add(child);
    }

    /**
     * Returns the live list, so changes made by the caller change the node's children.
     */
    public List<SelectableItem> getChildren() {
        return children;
    }

    /**
     * A node is a leaf exactly when it is not expandable. Both tests read only whether children
     * exist, not the expanded flag.
     */
    public boolean isLeaf() {
        return children.isEmpty();
    }

    public boolean isExpandable() {
        return !children.isEmpty();
    }

    public Tree getTree() {
        return tree;
    }

    public void setTree(Tree tree) {
        this.tree = tree;
    }

    /**
     * The row of this node at position in the list; level is its depth in the tree.
     */
    public abstract View getView(int position, View convertView, ViewGroup parent, int level);
}
