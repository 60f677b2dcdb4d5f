package unnamed;

/**
 * Listener that a question page adapter keeps beside its time and answer listeners; the adapter
 * only holds it, so it has no methods.
 */
public interface QuestionEmptyListener {
}
