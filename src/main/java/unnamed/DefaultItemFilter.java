/*
 * An ItemFilter whose accept returns true for every item, including null.
 */
package unnamed;

/**
 * Shows every node.
 */
public final class DefaultItemFilter implements ItemFilter {
    @Override
    public final boolean accept(SelectableItem item) {
        return true;
    }
}
