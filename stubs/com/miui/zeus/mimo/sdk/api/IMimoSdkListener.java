// Stand-in for the Mimo ad SDK's start listener (ads are not rebuilt).
package com.miui.zeus.mimo.sdk.api;

public interface IMimoSdkListener {
    void onSdkInitSuccess();

    void onSdkInitFailed();
}
