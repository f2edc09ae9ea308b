// Stand-in for the Xiaomi game-center SDK (billing and sign-in are not rebuilt): it answers unpaid and
// not signed in; only a test's own call may set paysForTest or signsInForTest.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.UUID;

public class MiCommplatform {
    private static final String TAG = "MiCommplatform";
    public static boolean paysForTest;
    public static boolean signsInForTest;
    private static MiCommplatform instance;
    private final MiAppInfo appInfo;

    private MiCommplatform(MiAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        instance = new MiCommplatform(appInfo);
        boolean ok = !TextUtils.isEmpty(appInfo.getAppId()) && !TextUtils.isEmpty(appInfo.getAppKey());
        Log.i(TAG, "init app " + appInfo.getAppId() + (ok ? ": ok" : ": no app id or key"));
        listener.finishInitProcess(new ArrayList<String>(), ok ? 0 : -1);
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        if (signsInForTest) {
            listener.finishLoginProcess(0, new MiAccountInfo(UUID.randomUUID().toString()));
        } else {
            listener.finishLoginProcess(-1, null);
        }
    }

    /**
     * Answers at once with no payment screen and without looking at the order; the real
     * game-center SDK opens its own payment screen before answering.
     */
    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        Log.i(TAG, "app " + appInfo.getAppId() + " asks to pay " + buyInfo + (paysForTest ? ": paid" : ": unpaid"));
        listener.finishPayProcess(paysForTest ? 0 : -1);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(10001);
    }
}
