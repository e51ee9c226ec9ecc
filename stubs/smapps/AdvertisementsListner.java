/*
 * Stand-in for the smapps ad SDK (not the real SDK): the callbacks a screen showing ads gives it.
 */
package smapps;

public interface AdvertisementsListner {

	void advertisementsCallBack(int code);

	void doRepaint();
}
