// Stand-in for the Cocos2d-x engine's helper: keeps the engine's activity; the engine's sound and
// sensors, which onPause and onResume would stop and restart, are not stood in.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
    private static Activity sActivity;

    static void init(Activity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static void onPause() {
    }

    public static void onResume() {
    }
}
