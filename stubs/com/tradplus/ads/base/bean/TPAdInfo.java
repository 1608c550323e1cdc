package com.tradplus.ads.base.bean;

/**
 * Stand-in for the ad mediation SDK's description of one ad.
 */
public class TPAdInfo {
}
