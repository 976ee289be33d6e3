/*
 * Integer codes for an interstitial's load state, returned by getAdState and compared by the
 * helper.
 */
package com.mivorio.dev687157.app750126;

/**
 * States of an interstitial ad, as InterstitialHelperBase compares them.
 */
final class AdState {
    static final int INIT = 0;
    static final int LOADING = 1;
    static final int WAITING = 2;
    static final int NO_AD = 3;
}
