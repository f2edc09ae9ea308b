/*
 * Sets up the payment and ad SDKs once per process when the application starts, before any
 * activity is created. It fills a MiAppInfo with the pay id and key from Constans and passes it to
 * MiCommplatform.Init, which the login and payment calls in MainActivity use. It then starts
 * MimoSdk with the ad id, key and token, and calls BBXCX.conjpstart. Both init callbacks have
 * empty bodies, so a failed init has no effect on anything that follows.
 */
package com.zalvazo.kphcr.mi;

import android.app.Application;

import com.hechs.colro.BBXCX;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

public class MyPayApplication extends Application {
    /**
     * Static, so it stays reachable for the life of the process after onCreate sets it.
     */
    public static MiAppInfo appInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        appInfo = new MiAppInfo();
        appInfo.setAppId(Constans.MI_PAY_APPID); //填入你的小米AppID
        appInfo.setAppKey(Constans.MI_PAY_APPKEY); //填入你的小米AppKey
        //小米计费点SDK初始化
        MiCommplatform.Init(this, appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> list, int i) {

            }
        });
        MimoSdk.init(this, Constans.MI_AD_APPID, Constans.MI_AD_APP_KEY, Constans.MI_AD_APP_TOKEN, new IMimoSdkListener() {

            @Override
            public void onSdkInitSuccess() {
                //sdk初始化成功时回调
            }

            @Override
            public void onSdkInitFailed() {
                //sdk初始化失败时回调
            }
        });
        BBXCX.conjpstart(this, "ACD603");

    }
}
