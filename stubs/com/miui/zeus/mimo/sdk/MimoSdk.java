// Stand-in for the Mimo ad SDK's start (ads are not rebuilt): it starts when given an app id.
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;

public class MimoSdk {
    public static void init(Context context, String appId, String appKey, String appToken, IMimoSdkListener listener) {
        Log.i("MimoSdk", "init app " + appId + ", key " + appKey + ", token " + appToken);
        if (TextUtils.isEmpty(appId)) {
            listener.onSdkInitFailed();
        } else {
            listener.onSdkInitSuccess();
        }
    }
}
