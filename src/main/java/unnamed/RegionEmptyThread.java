/*
 * Thread created by CitySelectListener after a city is picked; its run body does nothing.
 */
package unnamed;

final class RegionEmptyThread extends Thread {
	RegionEmptyThread(CitySelectListener citySelectListener)
	{
		parent = citySelectListener;
	}
	
	@Override
	public final void run(){
	}
	
	final CitySelectListener parent;
}
