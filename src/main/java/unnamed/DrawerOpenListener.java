/*
 * A one-method callback that implementers use to react after the drawer has opened.
 */
package unnamed;

/**
 * Told when a MultiDirectionSlidingDrawer has opened.
 */
public interface DrawerOpenListener {

    void onDrawerOpened();
}
