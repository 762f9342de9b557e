/*
 * Extends the Cocos2d-x activity with AdMob banner, interstitial and rewarded-video ads that the
 * game's native code drives through static methods. initializeGDPR picks the ad unit IDs. Outside
 * the EEA it goes straight to initAdmob; for EEA or unknown locations it goes through loadGDPR,
 * which uses stored consent or shows a consent form before calling initAdmob. The context, ad
 * objects and dialogs are static, so the static show/hide calls work only after onCreate and
 * initAdmob have run. Rewarded-ad outcomes go back to native code through GiveRewards and
 * RewardNotAvailable.
 */
package com.valtario.lib.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.catalystgames.brainteasingriddleschallenges.R;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.valtario.lib.Constant;

import java.net.MalformedURLException;
import java.net.URL;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

public class MTBActivity extends Cocos2dxActivity{
	/**
	 * Set only by initializeGDPR. The setup methods read these IDs, so initializeGDPR must run
	 * before initAdmob.
	 */
	static String ADMOB_REWARDVIDEO_ID;
	static String ADMOB_INTERSTITIAL_ID;
	static String ADMOB_BANNER_ID;

	/**
	 * Assigned in onCreate. Every ad setup and load call runs through it, so none of them may be
	 * called before onCreate.
	 */
	public static Activity context;
	private static InterstitialAd interstitial;
	private static RewardedVideoAd mRewardedVideoAd;

	private static AdView admobBannerAdView;
	public static FrameLayout.LayoutParams bottom_adParams;

	/**
	 * Implemented in native code. GiveRewards fires from onRewarded, and RewardNotAvailable fires
	 * when the player declines or no video is loaded.
	 */
	public native static void GiveRewards();
	public native static void RewardNotAvailable();

	/**
	 * Kept static so the form listener can show it once its content has loaded.
	 */
	public static ConsentForm concentForm = null;
	/**
	 * Does nothing when full-screen ads are disabled or no interstitial has finished loading.
	 * Otherwise it shows a spinner, pauses the engine, waits 2000 ms, resumes the engine and then
	 * shows the ad. The next ad is requested by the interstitial's close listener.
	 */
	public static void showInterstitialAd() {
		if(!Constant.ADMOB_FULLADS_ENABLE_FROM_SERVICE)
			return;


		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (interstitial != null && interstitial.isLoaded() ) {
						progressBar.show();
						Cocos2dxHelper.onPause();
						Cocos2dxGLSurfaceView.getInstance().onPause();
						// Created inside runOnUiThread, so this Handler binds to the main looper
						// and the delayed block also runs on the UI thread.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								progressBar.dismiss();
								Cocos2dxHelper.onResume();
								Cocos2dxGLSurfaceView.getInstance().onResume();
								interstitial.show();
							}
						}, 2000);
				}
			}
		});
	}

	public static AlertDialog VideoalertDialog;
	/**
	 * Shows the loaded video. Otherwise it shows a toast and reports RewardNotAvailable right
	 * away. The reward itself arrives later through the listener's onRewarded callback, not from
	 * this method.
	 */
	public static void showReward() {
		if(!Constant.ADMOB_FULLADS_ENABLE_FROM_SERVICE)
			return;

		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mRewardedVideoAd!= null && mRewardedVideoAd.isLoaded()) {
						mRewardedVideoAd.show();
				}
				else {
					Toast.makeText(getContext(), "Video not available try after sometime.", Toast.LENGTH_SHORT).show();
					RewardNotAvailable();
				}
			}
		});
	}
	/**
	 * Asks the player first. "No", back or a touch outside reports RewardNotAvailable, the same
	 * signal as a missing ad.
	 */
	public static void showVideoAd() {

		// Both flags must be on. If either is off, the call returns silently and native code gets
		// no callback at all.
		if(!Constant.ENABLE_REWARD_ADS)
			return;


		if(!Constant.ADMOB_FULLADS_ENABLE_FROM_SERVICE)
			return;

		// Builds the dialog on the main looper because it can only be created and shown on the UI
		// thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(AppActivity.me);
					builder.setMessage("Watch a video ad to show hint");

					builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

							showReward();
						}
					});
					builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							RewardNotAvailable();
							// VideoalertDialog is assigned before show, so this dismisses the
							// dialog that is currently open.
							VideoalertDialog.dismiss();
							// User cancelled the dialog
						}
					});
					builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							RewardNotAvailable();
						}
					});
					// Stored statically so the "No" handler can reach the dialog after creation.
					VideoalertDialog = builder.create();
					VideoalertDialog.show();

			}
		});
	}


	/**
	 * Created in onCreate and shown by showInterstitialAd during its 2000 ms wait.
	 */
	private static ProgressDialog progressBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		context = this;


		// Not cancelable, so the player cannot dismiss the spinner during the pause before an
		// interstitial.
		progressBar = new ProgressDialog(this);
		progressBar.setCancelable(false);
		progressBar.setMessage("Please Wait ...");
		progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressBar.setProgress(0);
		progressBar.setMax(100);


	}
	/**
	 * In a debuggable build the three passed IDs are ignored and fixed IDs are used instead.
	 * Either way, the IDs are stored before any ad object is created.
	 */
	public void initializeGDPR(String Banner, String Interstitial, String RewardedVideo)
	{
		// App is in Debug Mode
		if (0 != (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
			ADMOB_BANNER_ID = "ca-app-pub-3940256099942544/6300978111";
			ADMOB_INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";
			ADMOB_REWARDVIDEO_ID = "ca-app-pub-3940256099942544/5224354917";
		}
		else{
			ADMOB_BANNER_ID = Banner;
			ADMOB_INTERSTITIAL_ID = Interstitial;
			ADMOB_REWARDVIDEO_ID = RewardedVideo;
		}

		// An EEA or unknown location needs consent first. Anywhere else, ads start with
		// IS_NON_PERSONALIZED at its current value.
		if(ConsentInformation.getInstance(getContext()).isRequestLocationInEeaOrUnknown())
		{
			loadGDPR();
		}
		else
		{
			initAdmob();
		}
	}
	/**
	 * Creates and loads the banner and interstitial on each call, and the rewarded video only when
	 * ENABLE_REWARD_ADS is set.
	 */
	public static void initAdmob()
	{
		setupGoogleAdmobBanner();
		setupGoogleAdmobInterstital();
		if(Constant.ENABLE_REWARD_ADS)
			setupGoogleVideoAd();

	}
	/**
	 * Reloads after every close or load failure so a video is ready for the next showReward. A
	 * failure triggers another load immediately, with no delay.
	 */
	static void setupGoogleVideoAd(){
		// Use an activity context to get the rewarded video instance.
		mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
		mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
			@Override
			public void onRewarded(RewardItem reward) {
				GiveRewards();
				Log.e("Reward", "Reward Ad onRewarded");
			}

			@Override
			public void onRewardedVideoAdLeftApplication() {
				Log.e("Reward", "Reward Ad onRewardedVideoAdLeftApplication");
			}

			@Override
			public void onRewardedVideoAdClosed() {
				Log.e("Reward", "Reward Ad onRewardedVideoAdClosed");
				loadRewardedVideoAd();
			}

			@Override
			public void onRewardedVideoAdFailedToLoad(int errorCode) {
				Log.e("Reward", "Reward Ad onRewardedVideoAdFailedToLoad");
				loadRewardedVideoAd();
			}

			@Override
			public void onRewardedVideoAdLoaded() {
				Log.e("Reward", "Reward Ad onRewardedVideoAdLoaded");
			}

			@Override
			public void onRewardedVideoAdOpened() {
				Log.e("Reward", "Reward Ad onRewardedVideoAdOpened");
			}

			@Override
			public void onRewardedVideoStarted() {
				Log.e("Reward", "Reward Ad onRewardedVideoStarted");
			}

			@Override
			public void onRewardedVideoCompleted() {
			}
		});
		loadRewardedVideoAd();
	}
	/**
	 * Builds the request off the UI thread from the current consent flags, then posts loadAd to
	 * the UI thread. It needs setupGoogleVideoAd to have created mRewardedVideoAd first.
	 */
	public static void loadRewardedVideoAd() {
		if(!Constant.ENABLE_REWARD_ADS)
			return;


		AdRequest.Builder builder = new AdRequest.Builder();
		// Child-directed tags are added when COPPA mode is on. The same block appears in all three
		// request builders.
		if (Constant.IS_COPPA) {
			builder.setIsDesignedForFamilies(true);
			builder.tagForChildDirectedTreatment(true);
		}
		if (Constant.IS_NON_PERSONALIZED) {
			Bundle extras = new Bundle();
			// The "npa" = "1" network extra tells AdMob to serve non-personalized ads.
			extras.putString("npa", "1");
			builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
		}

		final AdRequest adRequest = builder.build();
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mRewardedVideoAd.loadAd(ADMOB_REWARDVIDEO_ID,
						adRequest);
			}
		});
	}

	/**
	 * Exceptions are printed and swallowed, so a failure here leaves the banner missing or half
	 * set up while interstitial setup still runs.
	 */
	static void setupGoogleAdmobBanner(){
		try {
			admobBannerAdView = new AdView(context);
			admobBannerAdView.setAdSize(AdSize.BANNER);
			admobBannerAdView.setAdUnitId(ADMOB_BANNER_ID);

			AdRequest.Builder builder = new AdRequest.Builder();
			if (Constant.IS_COPPA) {
				builder.setIsDesignedForFamilies(true);
				builder.tagForChildDirectedTreatment(true);
			}
			if (Constant.IS_NON_PERSONALIZED) {
				Log.d("BannerDebug", "setupGoogleAdmobBanner: EEA");
				Bundle extras = new Bundle();
				extras.putString("npa", "1");
				builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
			}
			AdRequest adRequest = builder.build();

			// A wrap-content banner anchored to the bottom center, laid over the game's content
			// view by addContentView.
			bottom_adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT,
					Gravity.BOTTOM|Gravity.CENTER);
			admobBannerAdView.setBackgroundColor(Color.BLACK);
			admobBannerAdView.setBackgroundColor(Color.TRANSPARENT);
			context.addContentView(admobBannerAdView, bottom_adParams);

			admobBannerAdView.loadAd(adRequest);

			// The listener only logs load results. Banner visibility is controlled through
			// showAdmobBanner and hideAdmobBanner.
			admobBannerAdView.setAdListener(new AdListener(){
				@Override
				public void onAdClicked() {
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
					Log.e("Banner", "Fail Loading");
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					Log.e("Banner", "Loaded");
				}
			});

		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Creates the interstitial and starts its first load. The listener requests a fresh ad after
	 * each close and each failed load, so one is normally ready for showInterstitialAd.
	 */
	static void setupGoogleAdmobInterstital(){

		try {
			interstitial = new InterstitialAd(context);
			interstitial.setAdUnitId(ADMOB_INTERSTITIAL_ID);



			loadInterstitialAd();

			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdClicked() {
				}

				@Override
				public void onAdClosed() {
					super.onAdClosed();
					Log.e("Interstitial", "Closed");
					// Load the next interstitial.
					loadInterstitialAd();
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
					Log.e("Interstitial", "Failed");
					loadInterstitialAd();
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					Log.e("Interstitial", "Loaded");
				}
			});

		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Builds and sends the request on the UI thread, using the current consent flags at the moment
	 * of the call. It needs interstitial to be non-null.
	 */
	public static void loadInterstitialAd()
	{

		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdRequest.Builder builder = new AdRequest.Builder();
				if (Constant.IS_COPPA) {
					builder.setIsDesignedForFamilies(true);
					builder.tagForChildDirectedTreatment(true);
				}
				if (Constant.IS_NON_PERSONALIZED) {
					Bundle extras = new Bundle();
					extras.putString("npa", "1");
					builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
				}
				final AdRequest adRequest = builder.build();
				interstitial.loadAd(adRequest);

			}
		});



	}

	@Override
	protected void onPause() {
		super.onPause();
		// The engine is paused or resumed here only once a banner exists, so before initAdmob
		// these lifecycle callbacks only call super.
		if(admobBannerAdView!=null){
			admobBannerAdView.pause();
			Cocos2dxHelper.onPause();
			Cocos2dxGLSurfaceView.getInstance().onPause();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		if(admobBannerAdView!=null){
			admobBannerAdView.resume();
			Cocos2dxHelper.onResume();
			Cocos2dxGLSurfaceView.getInstance().onResume();
		}
		// Each resume hides the banner again while the banner flag is off.
		if(!Constant.ADMOB_BANNER_ENABLE_FROM_SERVICE) {
			hideAdmobBanner();
		}

	}

	@Override
	protected void onDestroy() {
		if(admobBannerAdView!=null)
			admobBannerAdView.destroy();
		super.onDestroy();
	}

	/**
	 * INVISIBLE keeps the banner's layout space. A call made before the banner exists does
	 * nothing.
	 */
	public static void hideAdmobBanner() {

		AppActivity.me.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (admobBannerAdView != null) {
					admobBannerAdView.setVisibility(View.INVISIBLE);
				}
			}
		});

	}

	/**
	 * Returns early while banners are disabled, so the banner cannot be shown when the flag is
	 * off.
	 */
	public static void showAdmobBanner() {

		if(!Constant.ADMOB_BANNER_ENABLE_FROM_SERVICE)
			return;


		AppActivity.me.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (admobBannerAdView != null) {
					admobBannerAdView.setVisibility(View.VISIBLE);
				}
			}
		});

	}

	/**
	 * A stored PERSONALIZED or NON_PERSONALIZED status sets the flag and starts ads at once. Any
	 * other status builds a consent form offering both options and loads it. When loading finishes
	 * and consent is still unknown, the form is shown while the engine is paused. Closing the form
	 * records the choice and starts ads.
	 */
	public static void loadGDPR(){
		if(ConsentInformation.getInstance(AppActivity.getContext()).getConsentStatus()==ConsentStatus.NON_PERSONALIZED) {
			Constant.IS_NON_PERSONALIZED = true;
			initAdmob();
		}
		else if(ConsentInformation.getInstance(AppActivity.getContext()).getConsentStatus()==ConsentStatus.PERSONALIZED) {
			Constant.IS_NON_PERSONALIZED = false;
			initAdmob();
		}
		else{
		String[] publisherIds = {"pub-0000000000000000"};
		ConsentInformation.getInstance(AppActivity.getContext()).requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
			@Override
			public void onConsentInfoUpdated(ConsentStatus consentStatus) {
			}

			@Override
			public void onFailedToUpdateConsentInfo(String errorDescription) {
			}
		});

		// If the resource string is not a valid URL, privacyUrl stays null and is passed to the
		// form builder as null.
		URL privacyUrl = null;
		try {
			privacyUrl = new URL(AppActivity.me.getResources().getString(R.string.privacyUrl));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		concentForm = new ConsentForm.Builder(AppActivity.getContext(), privacyUrl)
				.withListener(new ConsentFormListener() {
					@Override
					public void onConsentFormLoaded() {
						// The form is shown only while the stored status is still UNKNOWN.
						if(ConsentInformation.getInstance(AppActivity.getContext()).getConsentStatus()== ConsentStatus.UNKNOWN)
						{
							concentForm.show();
							Cocos2dxHelper.onPause();
							Cocos2dxGLSurfaceView.getInstance().onPause();
						}
					}

					@Override
					public void onConsentFormOpened() {
						// Consent form was displayed.
					}

					@Override
					public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
						// Any other closing status, for example UNKNOWN, leaves
						// IS_NON_PERSONALIZED at its previous value.
						if(consentStatus==ConsentStatus.PERSONALIZED) {
							Constant.IS_NON_PERSONALIZED = false;
						}
						else if(consentStatus==ConsentStatus.NON_PERSONALIZED)
						{
							Constant.IS_NON_PERSONALIZED = true;
						}
						// Ads start whatever choice was made, then the engine paused by
						// onConsentFormLoaded resumes.
						initAdmob();

						Cocos2dxHelper.onResume();
						Cocos2dxGLSurfaceView.getInstance().onResume();
						// Consent form was closed.
					}

					@Override
					public void onConsentFormError(String errorDescription) {
						// Consent form error.
						Log.e("onConsentFormError", errorDescription.toString());
					}
				})
				.withPersonalizedAdsOption()
				.withNonPersonalizedAdsOption()
				.build();

			// Loading is asynchronous; the form is shown from onConsentFormLoaded, not here.
			concentForm.load();
		}

	}

}
