// Stand-in for the Mimo ad SDK's workers (ads are not rebuilt): a load is ready at once and answered on the
// main looper; showing logs the ad id, and a rewarded video plays through to its close. A recycled worker loads no more.
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {
    /**
     * The context and container are ignored, and load fetches nothing: the real Mimo SDK loads ads
     * over the network, while this stub only marks the worker ready.
     */
    public static IAdWorker getAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType type) {
        return new Worker(type, null, listener);
    }

    public static IRewardVideoAdWorker getRewardVideoAdWorker(Context context, String adId, AdType type) {
        return new Worker(type, adId, null);
    }

    private static class Worker implements IAdWorker, IRewardVideoAdWorker {
        private final AdType type;
        private String adId;
        private MimoAdListener listener;
        private boolean ready;
        private boolean recycled;

        Worker(AdType type, String adId, MimoAdListener listener) {
            this.type = type;
            this.adId = adId;
            this.listener = listener;
        }

        @Override
        public void setListener(MimoRewardVideoListener listener) {
            this.listener = listener;
        }

        @Override
        public void load() {
            load(adId);
        }

        @Override
        public void load(String adId) {
            if (recycled) {
                return;
            }
            this.adId = adId;
            ready = true;
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(1));
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void show() {
            if (!ready) {
                return;
            }
            ready = false;
            Log.i("AdWorker", "showing " + type + " " + adId);
            listener.onAdPresent();
            if (listener instanceof MimoRewardVideoListener) {
                MimoRewardVideoListener video = (MimoRewardVideoListener) listener;
                video.onVideoStart();
                video.onVideoComplete();
                video.onStimulateSuccess();
                video.onAdDismissed();
            }
        }

        @Override
        public void recycle() {
            ready = false;
            recycled = true;
        }
    }
}
