/*
 * Connects the game's Unity activity to the game-center payment SDK and to the Mimo ad SDK. It
 * exposes public methods for purchases (StartPay), quitting (QuiteGame) and ads (GameADprestrain,
 * showInters, showVideo), and sends results back to the Unity object "Game" through
 * UnitySendMessage. onCreate stores the activity in static fields, starts login and asks for
 * runtime permissions, and most later calls go through those statics. A successful login sets the
 * session, which decides which exit path QuiteGame takes. Interstitial and rewarded-video workers
 * live in static fields, are reloaded after a failure or a show, and are recycled in onDestroy.
 */
package com.zalvazo.kphcr.mi;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.xiaomi.ad.common.pojo.AdType;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class MainActivity extends UnityPlayerActivity {
    public static final String TAG = "MISDK-MainActivity";
    public static final String TOAST_PREFIX = "【DEMO】";

    /**
     * Set in onCreate; pay, QuiteGame, MainADinit, showInters and showVideo's toast all go through
     * these, so they need onCreate to have run first.
     */
    public static Activity mActivity = null;
    public static Context mContext = null;
    /**
     * startTime is when the interstitial was last loaded, in milliseconds; 0 means it was never
     * loaded or was reset after a failure. endTime is when MainADinit was last called.
     */
    public static long startTime = 0L;
    public static long endTime = 0L;
    /**
     * 1-based purchase point. pay reads mPayMoneyInfo[mPayId - 1], so it must be 1..7 or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public static int mPayId = 1;
    protected static IAdWorker mInterstitialAdWorker;
    protected static final String INTERSTITIAL_AD_ID = Constans.MI_INTERSTIAL_ID;
    public static String videoType;
    static final String VIDEO_AD_ID = Constans.MI_VIDEO_ID;
    protected static IRewardVideoAdWorker mVideoAdWorker;



    public Handler handler = new Handler();

    private static String session;//小米登陆账户唯一的Session(重要数据)
    /**
     * Set only on a successful login; otherwise it stays null.
     */
    private static MiAccountInfo accountInfo;

    /**
     * Only code 0 stores the account and its session id. Any other code leaves session as it was,
     * so QuiteGame then uses its own confirm dialog.
     */
    private OnLoginProcessListener OnLoginListener = new OnLoginProcessListener() {
        @Override
        public void finishLoginProcess(int code, MiAccountInfo arg) {
            if (code == 0) {
                accountInfo = arg;
                session = arg.getSessionId();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        // Login starts before the permission check and does not wait for the permission result.
        MiCommplatform.getInstance().miLogin(this, OnLoginListener);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If any one of the three permissions is missing, all three are requested together
            // with request code 0.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {

                String[] permissions = {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.INTERNET};

                ActivityCompat.requestPermissions(this, permissions, 0);
            }
        }

    }

    //计费点(Gem Name)
    private int mPayType = 1;
    /**
     * Labels indexed by payId - 1, kept parallel to mPayMoneyInfo, whose codes are what pay
     * actually sends.
     */
    private String[] mPayBillingInfo = {
            "购买100金币",   //payId=1
            "购买588金币",   //payId=2
            "购买1288金币",  //payId=3
            "购买4288金币",  //payId=4
            "购买7388金币",  //payId=5
            "购买18888金币", //payId=6
            "解锁关卡城市",
    };


    //计费代码(Gem的商品编码)
    private String[] mPayMoneyInfo = {
            "J01",
            "J02",
            "J03",
            "J04",
            "J05",
            "J06",
            "G01",
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each recycle has its own try, so a null worker (an ad type never loaded) or a failing
        // recycle does not skip the other one.
        try {
            mInterstitialAdWorker.recycle();
        } catch (Exception e) {
        }
        try {
            mVideoAdWorker.recycle();
        } catch (Exception e) {
        }
    }


    /*
    * 选择指定计费点
    */
    public void StartPay(int PayID) {
        // Example: StartPay(3) sets mPayId to 3. pay sends product code "J03", and on success "3"
        // goes to Game.BuySuccess.
        mPayId = PayID;
        pay();
    }


    /**
     * 支付方法
     */
    private void pay() {
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        // A random UUID gives each attempt its own order id, so a retry is a separate order.
        miBuyInfo.setCpOrderId(UUID.randomUUID().toString()); //订单号, 每次随机生成
        miBuyInfo.setProductCode(mPayMoneyInfo[mPayId - 1]); //该项为计费点
        miBuyInfo.setCount(1); //指定购买商品的数量
        // Only code 0 reaches the game; other codes are dropped. The callback reads the static
        // mPayId when it fires, so a later StartPay before it returns changes the id that is
        // reported.
        MiCommplatform.getInstance().miUniPay(mActivity, miBuyInfo, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int code) {
                switch (code) {
                    case 0:
                        //购买成功，通知游戏
                        UnityPlayer.UnitySendMessage("Game", "BuySuccess", mPayId + "");
                        break;
                }
            }
        });
    }

   /*
   * 退出游戏方法
   * */
   public void QuiteGame() {
       // A non-empty session means login succeeded, so the SDK exit screen is used and the process
       // ends only when it reports 10001. Otherwise a local dialog asks instead.
       if (!TextUtils.isEmpty(session)) {
           MiCommplatform.getInstance().miAppExit(mActivity, new OnExitListner() {
               @Override
               public void onExit(int i) {
                   if (i == 10001) {//小米退出界面确认退出
                       System.exit(0);             //确认退出游戏
                   }
               }
           });
       } else {
           // Posted to the UI thread because the AlertDialog must be built and shown there.
           mActivity.runOnUiThread(new Runnable() {
               @Override
               public void run() {
                   AlertDialog.Builder b = new AlertDialog.Builder(mContext);
                   b.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(DialogInterface dialog, int which) {
                           dialog.dismiss();
                       }
                   });
                   b.setMessage("是否退出游戏？");
                   b.setNeutralButton("确定", new DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(DialogInterface dialog, int which) {
                           // Ends the process at once without finishing the activity, so onDestroy
                           // need not run.
                           System.exit(0);
                       }
                   });
                   b.create().show();
               }
           });
       }
   }



    /*插屏中间函数---------------------------------------------start*/
    private MimoAdListener mMimoInterstitialAdListener = new MimoAdListener() {

        @Override
        public void onAdPresent() {
        }

        @Override
        public void onAdClick() {
        }

        @Override
        public void onAdDismissed() {
        }

        @Override
        public void onAdFailed(String s) {
            //重置加载时间并重新加载
            startTime = 0;
            // Because startTime is now 0, the interval check passes and a new load starts at once,
            // with no 60-second wait, for as long as loads keep failing.
            MainADinit();
        }

        @Override
        public void onAdLoaded(int i) {
        }

        @Override
        public void onStimulateSuccess() {
        }
    };


    /**
     * Starts loading both ad types; showInters and showVideo only show an ad that has already
     * loaded.
     */
    public void GameADprestrain() {
        MainADinit();
        //预加载激励视频
        preLoadVideo();
    }

    private void MainADinit() {

        //插屏是否需要重新加载 -- 距上次加载超过60秒，或首次调用（startTime为0）
        endTime = System.currentTimeMillis();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Example: with startTime 10000, a call at 50000 gives 40000 < 60000 and does
                    // nothing; a call at 75000 gives 65000 and creates and loads a new worker,
                    // with startTime becoming about 75000.
                    if ((endTime - startTime >= 1000 * 60) || (startTime == 0)) {
                        startTime = System.currentTimeMillis();
                        // Attached to the window's decor view so the interstitial covers the whole
                        // screen; the listener above drives reloads after a failure.
                        mInterstitialAdWorker = AdWorkerFactory.getAdWorker(mContext,
                                (ViewGroup) mActivity.getWindow().getDecorView(),
                                mMimoInterstitialAdListener,
                                AdType.AD_INTERSTITIAL);
                        mInterstitialAdWorker.load(INTERSTITIAL_AD_ID);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    public void showInters() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Shows only an ad that has loaded and does not start a load itself;
                    // exceptions, such as a still-null worker, are swallowed.
                    if (mInterstitialAdWorker.isReady()) {
                        mInterstitialAdWorker.show();
                    }
                } catch (Exception e) {
                }
            }
        });
    }
    /*插屏中间函数---------------------------------------------end*/
    /*视屏中间函数---------------------------------------------start*/

    void preLoadVideo() {
        try {
            // Cleared before the new worker is created, so showVideo reports no ad until this
            // worker's onAdLoaded sets the flag.
            hasVideo = false;
            mVideoAdWorker = AdWorkerFactory.getRewardVideoAdWorker(this, VIDEO_AD_ID, AdType.AD_REWARDED_VIDEO);
            // The listener keeps this worker so onAdDismissed recycles the worker that was shown,
            // even after mVideoAdWorker has been replaced.
            mVideoAdWorker.setListener(new RewardVideoListener(mVideoAdWorker));
            if (!mVideoAdWorker.isReady()) {
                mVideoAdWorker.load();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //视频播放
    public void showVideo(String type) {
        videoType = type;
        try {
            if (hasVideo) {
                // Right after show, preLoadVideo replaces mVideoAdWorker and clears hasVideo; the
                // shown worker stays reachable through its listener.
                mVideoAdWorker.show();//显示视频
                preLoadVideo();//准备下一次视频播放
            } else {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mActivity, "暂无视频广告", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by the listener callbacks and read by showVideo; true only between a worker's onAdLoaded
     * and the next preLoadVideo or onAdFailed.
     */
    boolean hasVideo = false;

    private class RewardVideoListener implements MimoRewardVideoListener {

        private IRewardVideoAdWorker mAdWorker;

        public RewardVideoListener(IRewardVideoAdWorker mAdWorker) {
            this.mAdWorker = mAdWorker;
        }

        @Override
        public void onStimulateSuccess() {
            Log.i(TAG, "onStimulateSuccess");
        }

        @Override
        public void onAdLoaded(int size) {
            Log.i(TAG, "onAdLoaded : " + size);
            hasVideo = true;
        }

        @Override
        public void onAdFailed(String s) {
            Log.e(TAG, "onAdFailed : " + s);
            hasVideo = false;
        }

        @Override
        public void onAdClick() {
            Log.i(TAG, "onAdClick");
        }

        @Override
        public void onAdDismissed() {
            Log.i(TAG, "onAdDismissed");
            mAdWorker.recycle();
            // The game gets "close" on every dismissal, whether or not playback finished;
            // onVideoComplete and onStimulateSuccess only log.
            UnityPlayer.UnitySendMessage("Game", "IsAddCoins", "close");
        }

        @Override
        public void onAdPresent() {
            Log.i(TAG, "onAdPresent");
        }

        @Override
        public void onVideoStart() {
            Log.i(TAG, "onVideoStart");
        }

        @Override
        public void onVideoPause() {
            Log.i(TAG, "onVideoPause");
        }

        @Override
        public void onVideoComplete() {
            Log.i(TAG, "onVideoComplete");
        }
    }
    /*视屏中间函数---------------------------------------------end*/
}
