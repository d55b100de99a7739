package org.cocos2dx.lib;

import eu.obdenia.bussystem.AppActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Stand-in for the game engine's native side, which AppActivity's two native methods call into.
 * Installed as a Robolectric shadow (robolectric.properties); it keeps each value that reaches the
 * game, in order, and prints it.
 */
@Implements(AppActivity.class)
public class Cocos2dxNative extends ShadowActivity {
    public static final List<String> barcodeResults = new ArrayList<>();
    public static final List<String> transactionResults = new ArrayList<>();

    @Implementation
    public void barcodeResult(String s) {
        barcodeResults.add(s);
        System.out.println("[game] barcodeResult: " + s);
    }

    @Implementation
    public void smartconnectTransactionResult(String transResult) {
        transactionResults.add(transResult);
        System.out.println("[game] smartconnectTransactionResult: " + transResult);
    }

    /** Forgets what was received, as a new game run would. */
    public static void reset() {
        barcodeResults.clear();
        transactionResults.clear();
    }
}
