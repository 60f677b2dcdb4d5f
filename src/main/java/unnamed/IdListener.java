/*
 * Callback contract that receives one selected id as a long.
 */
package unnamed;

public abstract interface IdListener {
	public abstract void onIdSelected(long id);
}
