// Stand-in for AppLovin MAX MaxError, passed to load-failure callbacks.
package com.applovin.mediation;

public interface MaxError {
}
