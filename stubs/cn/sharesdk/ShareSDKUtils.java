package cn.sharesdk;

import android.util.Log;

/** Stand-in for ShareSDK's cocos2d-x bridge: no sharing service here; prepare() only logs. */
public class ShareSDKUtils {
    public static void prepare() {
        Log.v("ShareSDK", "prepare");
    }
}
