/*
 * Single-method callback; position is the tapped item's index within that list.
 */
package unnamed;

import android.view.View;

/**
 * Told which item of a class note's thumbnail or attachment list was tapped; view is the item's
 * own view, a direct child of the list.
 */
public interface OnThumbnailClickListener {

    void onThumbnailClick(View view, int position);
}
