/*
 * Finishes the activity of the DetailsRequestCallback that posted it, after its fetch-failure
 * toast.
 */
package unnamed;

final class FinishActivityRunnable implements Runnable
{
	FinishActivityRunnable(DetailsRequestCallback owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		this.owner.activity.finish();
	}
	
	final DetailsRequestCallback owner;
}
