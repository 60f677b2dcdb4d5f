package unnamed;

/**
 * Listener that a SectionedListAdapter holds for its sections.
 */
public interface SectionListener {
}
