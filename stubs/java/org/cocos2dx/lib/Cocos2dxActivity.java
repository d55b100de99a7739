package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the Cocos2d-x engine's activity. The engine itself (its GL surface, renderer and
 * game loop) is not rebuilt: this keeps the running activity for the engine's static calls, and
 * the two native calls back into the game reach Cocos2dxNative.
 */
public class Cocos2dxActivity extends Activity {
    private static Context sContext = null;

    public static Context getContext() {
        return sContext;
    }

    /**
     * The engine shows or hides the system's navigation buttons over its surface; there is no
     * engine surface here, so nothing changes.
     */
    public void setEnableVirtualButton(boolean value) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }
}
