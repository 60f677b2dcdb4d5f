/*
 * A one-method callback that implementers use to react after the drawer has closed.
 */
package unnamed;

/**
 * Told when a MultiDirectionSlidingDrawer has closed.
 */
public interface DrawerCloseListener {

    void onDrawerClosed();
}
