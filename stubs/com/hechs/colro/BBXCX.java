// Stand-in for an outside SDK that can't be had: it only logs that it was started, and with which key.
package com.hechs.colro;

import android.content.Context;
import android.util.Log;

public class BBXCX {
    public static void conjpstart(Context context, String key) {
        Log.i("BBXCX", "started with key " + key);
    }
}
