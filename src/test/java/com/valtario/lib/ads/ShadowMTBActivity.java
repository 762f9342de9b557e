/*
 * Counts MTBActivity's two static native calls instead of running them; the counters are static
 * and shared by every test, so GameTest zeroes them before each one.
 */
package com.valtario.lib.ads;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Stand-in for the game's native (C++) side, which implements MTBActivity's native calls: it
 * counts them.
 */
@Implements(MTBActivity.class)
public class ShadowMTBActivity extends ShadowActivity {
    public static int rewards;
    public static int rewardsNotAvailable;

    @Implementation
    protected static void GiveRewards() {
        rewards++;
    }

    @Implementation
    protected static void RewardNotAvailable() {
        rewardsNotAvailable++;
    }
}
