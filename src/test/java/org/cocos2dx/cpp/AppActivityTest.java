/*
 * Tests AppActivity's own behaviour. A start outside the EEA must record the activity, attach a
 * bottom-centred banner to the content view, build untagged requests, and log one load per ad
 * after idle(). Back must start exactly one ExitDialog. The dialog's No must close only itself,
 * and its landscape Yes must finish the game and exit the process. The exit tests build ExitDialog
 * from the intent the game recorded, as the system would launch it.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.catalystgames.brainteasingriddleschallenges.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.valtario.lib.ads.GameTest;
import com.valtario.lib.ads.MTBActivity;
import com.valtario.lib.dialog.ExitDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.util.Arrays;

public class AppActivityTest extends GameTest {

    @Test
    public void startingTheGameStartsItsAdsOutsideTheEea() {
        start();
        assertSame(game, AppActivity.me);
        assertSame(game, MTBActivity.context);
        // No dialog means no consent form, since the default test locale's country is not in
        // ConsentInformation's EEA list.
        assertNull(ShadowDialog.getLatestDialog());
        assertSame(game.findViewById(android.R.id.content), banner().getParent());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((FrameLayout.LayoutParams) banner().getLayoutParams()).gravity);
        for (AdRequest request : requests()) {
            assertFalse(request.isTaggedForChildDirectedTreatment());
            assertNull(request.getNetworkExtrasBundle(AdMobAdapter.class));
        }
        // The three loads were only posted during start(); they complete here.
        idle();
        assertEquals(Arrays.asList("Loaded"), logs("Banner"));
        assertEquals(Arrays.asList("Loaded"), logs("Interstitial"));
        assertEquals(Arrays.asList("Reward Ad onRewardedVideoAdLoaded"), logs("Reward"));
    }

    @Test
    public void backOpensOneExitDialog() {
        start();
        // The second back comes before any ExitDialog exists to clear the flag, so only one start
        // is recorded and the queue is empty afterwards.
        game.onBackPressed();
        game.onBackPressed();
        assertEquals(ExitDialog.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    private ActivityController<ExitDialog> openExitDialog() {
        start();
        game.onBackPressed();
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(ExitDialog.class, intent).setup();
    }

    @Test
    public void exitDialogNoClosesOnlyTheDialog() {
        ActivityController<ExitDialog> exit = openExitDialog();
        ExitDialog dialog = exit.get();
        assertEquals(View.GONE, dialog.findViewById(R.id.adview).getVisibility());
        exit.pause();
        assertTrue(enginePaused());
        // Pausing and resuming the dialog must also pause and resume the engine view.
        exit.resume();
        assertFalse(enginePaused());

        dialog.findViewById(R.id.btnno_p).performClick();
        assertTrue(dialog.isFinishing());
        assertFalse(game.isFinishing());
        // The full pause, stop and destroy chain is driven because the flag is expected to be
        // clear only once the dialog is destroyed.
        exit.pause().stop().destroy();
        assertFalse(AppActivity.isActiveExitDialog);
    }

    @Test
    @Config(qualifiers = "land")
    public void exitDialogYesEndsTheGameInLandscape() {
        ExitDialog dialog = openExitDialog().get();
        assertEquals(View.GONE, dialog.findViewById(R.id.adview).getVisibility());
        // System.exit would end the test JVM, so a temporary SecurityManager turns it into a
        // SecurityException carrying the status; checkPermission allows everything else, including
        // putting the old manager back in finally.
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // btnyes_l exists in the landscape layout, which the land qualifier selects.
            dialog.findViewById(R.id.btnyes_l).performClick();
            fail("System.exit was not called");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
        // Checked after the intercepted exit, so the Yes handler must finish the game before
        // calling System.exit(0), since nothing after exit runs.
        assertTrue(game.isFinishing());
    }
}
