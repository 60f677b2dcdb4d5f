/*
 * Keeps the crop window's coordinates as mutable fields on the enum constants, read and written
 * through set, get and offset, with width and height taken from opposite edges.
 */
package com.daltevan.android.common.widget.cropper.cropwindow.edge;

/**
 * The four edges of the crop window. Each holds its coordinate in the view's pixels; there is one
 * crop window at a time, so the coordinates are shared.
 */
public enum Edge {

    LEFT, TOP, RIGHT, BOTTOM;

    /** The crop window is never made narrower or shorter than this, in pixels. */
    public static final int MIN_CROP_LENGTH_PX = 40;

    /**
     * Starts at 0 and has no synchronization; CropOverlayView reads and writes it from its touch
     * and drawing methods.
     */
    private float coordinate;

    public void setCoordinate(float coordinate) {
        this.coordinate = coordinate;
    }

    public float getCoordinate() {
        return coordinate;
    }

    public void offset(float distance) {
        coordinate += distance;
    }

    public static float getWidth() {
        return RIGHT.getCoordinate() - LEFT.getCoordinate();
    }

    public static float getHeight() {
        return BOTTOM.getCoordinate() - TOP.getCoordinate();
    }
}
