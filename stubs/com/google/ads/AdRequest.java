// Stand-in for the ad service's ad request: it carries nothing, as nothing is loaded.
package com.google.ads;

public class AdRequest {
}
