// Stand-in for the Xiaomi game-center SDK's listener (billing and sign-in are not rebuilt).
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
    void finishInitProcess(List<String> list, int code);
}
