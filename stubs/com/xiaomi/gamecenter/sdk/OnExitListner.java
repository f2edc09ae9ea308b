// Stand-in for the Xiaomi game-center SDK's listener (billing and sign-in are not rebuilt).
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
