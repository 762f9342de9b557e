// Stand-in for the Cocos2d-x engine's GL view: a plain view with no renderer, which only keeps
// whether the engine is paused.
package org.cocos2dx.lib;

import android.content.Context;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {
    private static Cocos2dxGLSurfaceView sInstance;
    private boolean paused;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        sInstance = this;
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return sInstance;
    }

    public boolean isPaused() {
        return paused;
    }

    public void onPause() {
        // Only sets a flag, with no render thread to pause.
        paused = true;
    }

    public void onResume() {
        paused = false;
    }
}
