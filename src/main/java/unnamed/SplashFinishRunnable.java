/*
 * Finishes the splash activity; SplashStartRunnable posts it one second after starting the login
 * screen.
 */
package unnamed;

final class SplashFinishRunnable implements Runnable {

    final SplashStartRunnable owner;

    SplashFinishRunnable(SplashStartRunnable splashStartRunnable) {
        this.owner = splashStartRunnable;
    }

    @Override
    public final void run() {
        owner.activity.finish();
    }

}
