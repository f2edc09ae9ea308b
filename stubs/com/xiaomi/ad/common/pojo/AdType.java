// Stand-in for the Mimo ad SDK's ad types (ads are not rebuilt).
package com.xiaomi.ad.common.pojo;

public enum AdType {
    AD_INTERSTITIAL, AD_REWARDED_VIDEO
}
