// Stand-in for the ad service's banner sizes: only the two sizes the screens choose between.
package com.google.ads;

public class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();
	public static final AdSize IAB_BANNER = new AdSize();
}
