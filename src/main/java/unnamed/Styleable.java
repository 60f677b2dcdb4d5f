/*
 * Holds static attribute-id arrays for styled-attribute lookups, and the private constructor keeps
 * the class from being instantiated. Readers fetch each value by its position in the array, so
 * moving an entry changes what every later index returns. A reader must use the same array it
 * passed to the lookup, or its indexes point at the wrong attributes.
 */
package unnamed;

/**
 * Attribute arrays for obtainStyledAttributes, built from the ids in AttrIds. Each array is in
 * ascending id order, and its index order is the one its readers use.
 */
public final class Styleable {

    /** 0 text, 1 textColor, 2 textSize, 3 barColor, 4 rimColor, 5 rimWidth, 6 spinSpeed,
     * 7 delayMillis, 8 circleColor, 9 radius, 10 barWidth, 11 barLength. */
    public static final int[] ProgressWheel = { AttrIds.text, AttrIds.textColor, AttrIds.textSize,
            AttrIds.barColor, AttrIds.rimColor, AttrIds.rimWidth, AttrIds.spinSpeed,
            AttrIds.delayMillis, AttrIds.circleColor, AttrIds.radius, AttrIds.barWidth,
            AttrIds.barLength };

    /** 0 guidelines, 1 fixAspectRatio, 2 aspectRatioX, 3 aspectRatioY, 4 imageResource. */
    public static final int[] CropImageView = { AttrIds.guidelines, AttrIds.fixAspectRatio,
            AttrIds.aspectRatioX, AttrIds.aspectRatioY, AttrIds.imageResource };

    private Styleable() {
    }
}
