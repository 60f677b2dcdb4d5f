/*
 * Single-method callback; implementers read the clicked row's item from the passed view's tag.
 */
package unnamed;

import android.view.View;

/**
 * Told when the check box of a tree row is clicked; the box's tag holds the row's item.
 */
public interface NodeClickListener {
    void onNodeClick(View view);
}
