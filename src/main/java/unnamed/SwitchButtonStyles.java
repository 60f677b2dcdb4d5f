/*
 * Static attribute-id arrays for styled-attribute lookups; the class cannot be instantiated.
 * Readers fetch values by position, so changing the order of entries here changes what each index
 * returns.
 */
package unnamed;

/**
 * Attribute sets read by the custom widgets through obtainStyledAttributes. Each array is sorted
 * by id, as obtainStyledAttributes requires; the widgets read the values by index.
 */
public final class SwitchButtonStyles {
	/** UISwitchButton: index 0 is the width, index 1 the height set in the layout. */
	public static final int[] SwitchButton = { android.R.attr.layout_width, android.R.attr.layout_height };
	/** EditTextWithDel: index 0 and 1 both give the clear icon, from drawableRight or drawableEnd. */
	public static final int[] EditTextWithDel = { android.R.attr.drawableRight, android.R.attr.drawableEnd };

	private SwitchButtonStyles() {
	}
}
