// Stand-in for the Mimo ad SDK's ad worker (ads are not rebuilt).
package com.miui.zeus.mimo.sdk.ad;

public interface IAdWorker {
    void load(String adId);

    boolean isReady();

    void show();

    void recycle();
}
