// Stand-in for Google Mobile Ads' AdMob adapter, named only as the key of a request's extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
