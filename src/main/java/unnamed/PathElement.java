package unnamed;

import java.io.Serializable;

/**
 * One step of a TreePath (com.daltevan.android.common.atree): the path compares, hashes and
 * prints its elements, and is serialized with them.
 */
public interface PathElement extends Serializable {
}
