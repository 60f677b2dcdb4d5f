/*
 * Two argument-free notifications, visible only inside this package.
 */
package unnamed;

/**
 * What a pay-plugin download tells its caller: attached (the plugin package is there) or
 * detached (it is not).
 */
interface ActionCallback {

	void onAttach();

	void onDetach();
}
