package com.tradplus.ads.base.bean;

/**
 * Stand-in for the ad mediation SDK's load or show error.
 */
public class TPAdError {
}
