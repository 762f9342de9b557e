/*
 * Checks MTBActivity's ad handling as AppActivity inherits it: debug ad units, banner visibility,
 * the interstitial's spinner, the video question with the native reward calls that
 * ShadowMTBActivity counts, and how COPPA, non-personalized and EEA consent shape the three
 * requests. Ad loads finish only when the main looper runs, so where a test calls idle() decides
 * whether an ad is loaded at that moment.
 */
package com.valtario.lib.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.valtario.lib.Constant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

public class MTBActivityTest extends GameTest {

    @Test
    public void debugBuildsUseTheTestAdUnits() {
        // Set on the application before start(), so it is in place while the activity starts; the
        // expected ids are the ad service's published test units.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        start();
        assertEquals("ca-app-pub-3940256099942544/6300978111", MTBActivity.ADMOB_BANNER_ID);
        assertEquals("ca-app-pub-3940256099942544/1033173712", MTBActivity.ADMOB_INTERSTITIAL_ID);
        assertEquals("ca-app-pub-3940256099942544/5224354917", MTBActivity.ADMOB_REWARDVIDEO_ID);
    }

    @Test
    public void bannerShowsHidesAndStaysHiddenWhileDisabled() {
        start();
        MTBActivity.hideAdmobBanner();
        assertEquals(View.INVISIBLE, banner().getVisibility());
        MTBActivity.showAdmobBanner();
        assertEquals(View.VISIBLE, banner().getVisibility());

        // With the switch off, a pause and resume cycle must leave the banner hidden, and
        // showAdmobBanner must change nothing; the same cycle checks that the engine view pauses
        // and resumes with the activity.
        Constant.ADMOB_BANNER_ENABLE_FROM_SERVICE = false;
        controller.pause();
        assertTrue(enginePaused());
        controller.resume();
        assertFalse(enginePaused());
        assertEquals(View.INVISIBLE, banner().getVisibility());
        MTBActivity.showAdmobBanner();
        assertEquals(View.INVISIBLE, banner().getVisibility());
    }

    @Test
    public void interstitialShowsAfterTheSpinnerAndTheNextOneLoads() {
        start();
        idle();
        MTBActivity.showInterstitialAd();
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        assertTrue(enginePaused());
        // Advancing 2000 ms of looper time must dismiss the spinner, show the ad and resume the
        // engine; the reload logged after Closed also finishes within this advance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(spinner.isShowing());
        assertFalse(enginePaused());
        assertEquals(Arrays.asList("Loaded", "Closed", "Loaded"), logs("Interstitial"));

        Constant.ADMOB_FULLADS_ENABLE_FROM_SERVICE = false;
        MTBActivity.showInterstitialAd();
        assertFalse(spinner.isShowing());
    }

    /**
     * Asks for a video, idles so the question shows, presses the given AlertDialog button, then
     * idles again so whatever the answer posted gets to run.
     */
    private static void answerVideoQuestion(int button) {
        MTBActivity.showVideoAd();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void videoYesPlaysTheVideoAndGivesTheReward() {
        start();
        idle();
        // The earlier idle() loaded the video, so Yes plays it; RewardedVideoAd plays and rewards
        // synchronously within show(), and the reload completes in the helper's second idle.
        answerVideoQuestion(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, ShadowMTBActivity.rewards);
        assertEquals(0, ShadowMTBActivity.rewardsNotAvailable);
        assertEquals(Arrays.asList("Reward Ad onRewardedVideoAdLoaded", "Reward Ad onRewardedVideoAdOpened",
                "Reward Ad onRewardedVideoStarted", "Reward Ad onRewarded", "Reward Ad onRewardedVideoAdClosed",
                "Reward Ad onRewardedVideoAdLoaded"), logs("Reward"));
    }

    @Test
    public void videoWithoutAVideoOrWithNoTellsTheGameNoReward() {
        // Reward ads are off through start() and the first request, which must show no dialog;
        // once they are back on, Yes is expected to find no loaded video.
        Constant.ENABLE_REWARD_ADS = false;
        start();
        MTBActivity.showVideoAd();
        idle();
        assertNull(ShadowDialog.getLatestDialog());

        Constant.ENABLE_REWARD_ADS = true;
        answerVideoQuestion(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Video not available try after sometime.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowMTBActivity.rewardsNotAvailable);
        answerVideoQuestion(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, ShadowMTBActivity.rewardsNotAvailable);
        MTBActivity.showVideoAd();
        idle();
        // Cancelling the question counts as refusing too.
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertEquals(3, ShadowMTBActivity.rewardsNotAvailable);
        assertEquals(0, ShadowMTBActivity.rewards);
    }

    @Test
    public void coppaAndNonPersonalizedReachAllThreeRequests() {
        Constant.IS_COPPA = true;
        Constant.IS_NON_PERSONALIZED = true;
        start();
        for (AdRequest request : requests()) {
            assertTrue(request.isDesignedForFamilies());
            assertTrue(request.isTaggedForChildDirectedTreatment());
            assertEquals("1", request.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        }
    }

    /**
     * The German locale's country is in ConsentInformation's EEA list, and with no stored status
     * the form opens during start(), so no banner exists yet and the engine stays paused.
     */
    @Test
    @Config(qualifiers = "de-rDE")
    public void inTheEeaTheConsentChoiceStartsTheAds() {
        start();
        assertNull(banner());
        assertTrue(enginePaused());
        MTBActivity.showInterstitialAd();
        // The test expects item 1 to be the non-personalized option; choosing it must store that
        // status, set IS_NON_PERSONALIZED, resume the engine and start all three ads with npa set
        // to 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(Constant.IS_NON_PERSONALIZED);
        assertFalse(enginePaused());
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(game).getConsentStatus());
        for (AdRequest request : requests()) {
            assertEquals("1", request.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        }
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void inTheEeaAStoredConsentStartsTheAdsWithoutTheForm() {
        // Stored through the application context before start(), in the same preferences the
        // activity reads; it must both skip the form and override the preset IS_NON_PERSONALIZED.
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.PERSONALIZED);
        Constant.IS_NON_PERSONALIZED = true;
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(Constant.IS_NON_PERSONALIZED);
        assertNotNull(banner());
    }
}
