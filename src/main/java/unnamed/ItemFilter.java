/*
 * Accepts or rejects one tree node for the list.
 */
package unnamed;

/**
 * Decides which nodes of a tree the list shows.
 */
public interface ItemFilter {
    boolean accept(SelectableItem item);
}
