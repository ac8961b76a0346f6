// Stand-in for AppLovin MAX MaxAd (a loaded ad); the stand-in SDK never loads one.
package com.applovin.mediation;

public interface MaxAd {
}
