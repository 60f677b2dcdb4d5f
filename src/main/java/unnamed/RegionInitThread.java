/*
 * Background thread started by ClassroomDbHelper's constructor; its only job is to run
 * initDefaultRegions on the helper that made it, so the region tables are seeded without blocking
 * the caller.
 */
package unnamed;

final class RegionInitThread extends Thread {

    /**************************************************************************
     * Members (Fields)
     */

    final ClassroomDbHelper owner;

    /**************************************************************************
     * Ctors
     */

    RegionInitThread(ClassroomDbHelper owner) {
        super();
        this.owner = owner;
    }

    /**************************************************************************
     * Implements, overrides
     */

    @Override
    public final void run() {
        owner.initDefaultRegions();
    }
}
