/*
 * Stand-in for the smapps ad SDK (not the real SDK): told when the start or end ad is done.
 */
package smapps;

public interface FullScreenAdsObserver {

	void startMainApp();

	void ExisMainApp();
}
