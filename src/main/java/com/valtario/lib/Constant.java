/*
 * Global mutable switches shared as static fields. MTBActivity reads the consent and ad-enable
 * flags before it requests or shows ads, and its consent flow writes IS_NON_PERSONALIZED.
 */
package com.valtario.lib;

public class Constant {
	
	/**
	 * Each ad request adds the non-personalized extra when this is true, so it must be set before
	 * initAdmob builds the first requests.
	 */
	public static boolean IS_NON_PERSONALIZED = false;
	public static boolean IS_COPPA = false;
	
	public static boolean IS_CUSTOM_FULL_AD_READY = false;
	public static int CUSTOM_AD_INTERVAL = 10;
	
	public static boolean ADMOB_FULLADS_ENABLE_FROM_SERVICE = true;
	public static boolean ADMOB_BANNER_ENABLE_FROM_SERVICE = true;
	public static boolean ENABLE_REWARD_ADS = true;
	
	public static boolean SHOULD_SHOW_EXIT_ADS = false;
	public static boolean SHOULD_SHOW_MORE_APPS = false;
	
	public static boolean SHOULD_SHOW_CUSTOM_FULL_ADS = false;
	public static boolean SHOULD_SHOW_PROMOTION_DIALOG = false;
	
	
}
