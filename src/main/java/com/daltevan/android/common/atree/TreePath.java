/*
 * Holds an immutable sequence of path elements and gives it value semantics for comparison,
 * hashing and printing. The public constructor copies the caller's array, so later changes to that
 * array do not affect the path. Element lookup walks a parent chain, and equality, hashing and
 * printing all read elements through that lookup. No shown code sets a parent, so every lookup
 * ends at the path's own array.
 */
package com.daltevan.android.common.atree;

import java.io.Serializable;

import unnamed.PathElement;

public class TreePath implements Serializable {
	private static final long serialVersionUID = -1742251589038569560L;
    /**
     * Filled once by a constructor; `length` always equals this array's length.
     */
    private PathElement[] elements; 
    private final int length;
    private TreePath parentPath;

    public TreePath(PathElement[] path) {
        length = path.length;
        elements = new PathElement[length];
        System.arraycopy(path, 0, elements, 0, length);
        parentPath = null;
    }

    protected TreePath() {
        elements = new PathElement[] {  null };
        length = 1;
        parentPath = null;
    }

    @Override
    public final boolean equals(Object o) {
    	// Paths are equal only when their lengths match and every element is equal in order. The
    	// first differing position returns false at once.
    	boolean equal = false;
        if (o instanceof TreePath) {
            TreePath path = (TreePath)o;
            int i = length;
            if (path.length == i) {
                for (int j = 0; j < i; j++) {
                    if (!path.getElement(j).equals(getElement(j))) {
                        return equal;
                    }
                }
                equal = true;
            }
        }
        return equal;
    }

    private PathElement lastElement() {
        return elements[elements.length -1];
    }

    /**
     * Checks the index against each path's length before using it. With no parent, the element
     * comes from the local array. With a parent, an index below the last position moves on to the
     * parent, and the last position is this path's final element.
     */
    private PathElement getElement(int i) {
        for (TreePath treepath = this; ; treepath = treepath.parentPath) {
            int j = treepath.length;
            if (i < 0 || i >= j) {
                throw new IllegalArgumentException("element index out of bounds");
            }
            if (treepath.parentPath == null) {
                return treepath.elements[i];
            }
            if (i < --j) {
                continue;
            }
            return treepath.lastElement();
        }
    }

    @Override
    public final int hashCode() {
        // Equal paths share their last element, so hashing only that element keeps `hashCode`
        // consistent with `equals`.
        return lastElement().hashCode();
    }

    @Override
    public final String toString() {
        String s = null;
        int i = length;
        for (int j = 0; j < i; j++) {
            // Joins elements with ", ", so elements a and b print as "[a, b]".
            s = ((s != null) ? (s + ", ") : "") + getElement(j);
        }
        return "["+s+"]";
    }
}
