/*
 * Base of the Robolectric tests. Statics outlive each test's activity, so before every test the
 * Constant flags, the exit dialog flag, MTBActivity's three static ads and the shadow's counters
 * are set back. A test then calls start() and reads the ads through helpers that reach
 * MTBActivity's private statics by reflection. Ad loads are posted to the main looper and finish
 * only when idle() runs it.
 */
package com.valtario.lib.ads;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.valtario.lib.Constant;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** Starts the game as its launcher does; the statics of earlier tests are set back first. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected ActivityController<AppActivity> controller;
    protected AppActivity game;

    @Before
    public void setStaticsBack() {
        Constant.IS_NON_PERSONALIZED = false;
        Constant.IS_COPPA = false;
        Constant.ADMOB_FULLADS_ENABLE_FROM_SERVICE = true;
        Constant.ADMOB_BANNER_ENABLE_FROM_SERVICE = true;
        Constant.ENABLE_REWARD_ADS = true;
        AppActivity.isActiveExitDialog = false;
        // Nulling these means a test sees only ads its own start() created; the EEA tests expect
        // the banner to stay null until consent is given.
        ReflectionHelpers.setStaticField(MTBActivity.class, "admobBannerAdView", null);
        ReflectionHelpers.setStaticField(MTBActivity.class, "mRewardedVideoAd", null);
        ReflectionHelpers.setStaticField(MTBActivity.class, "interstitial", null);
        ShadowMTBActivity.rewards = 0;
        ShadowMTBActivity.rewardsNotAvailable = 0;
    }

    protected AppActivity start() {
        // setup() runs create, start, postCreate, resume and visible, so the ads or the consent
        // form exist once it returns.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        return game = controller.get();
    }

    protected static void idle() {
        // Runs only tasks that are due now; tasks posted with a delay stay queued and need
        // idleFor, as the interstitial test uses.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static boolean enginePaused() {
        return Cocos2dxGLSurfaceView.getInstance().isPaused();
    }

    protected static AdView banner() {
        return ReflectionHelpers.getStaticField(MTBActivity.class, "admobBannerAdView");
    }

    /** The latest requests of the banner, the interstitial and the rewarded video. */
    protected static List<AdRequest> requests() {
        InterstitialAd interstitial = ReflectionHelpers.getStaticField(MTBActivity.class, "interstitial");
        RewardedVideoAd video = ReflectionHelpers.getStaticField(MTBActivity.class, "mRewardedVideoAd");
        // Fails with NullPointerException if any of the three ads has not been created yet.
        return Arrays.asList(banner().getAdRequest(), interstitial.getAdRequest(), video.getAdRequest());
    }

    protected static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
