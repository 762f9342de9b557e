// Stand-in for the ad service's adapter: the key of its network extras in a request.
package com.google.ads.mediation.admob;

/**
 * An empty class, used only as a key.
 */
public class AdMobAdapter {
}
