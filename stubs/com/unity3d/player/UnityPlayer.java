// Stand-in for the Unity engine's player (Unity is not rebuilt): a message to the game is logged as Object.Method(message).
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    private static final String TAG = "UnityPlayer";

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Only logs, whereas Unity delivers the message to the named game object's method.
        Log.i(TAG, gameObject + "." + method + "(" + message + ")");
    }
}
