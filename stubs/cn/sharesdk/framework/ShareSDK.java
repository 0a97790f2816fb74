package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

/** Stand-in for ShareSDK (no sharing service here): it keeps the context it was started with until stopped. */
public class ShareSDK {
    private static Context context = null;

    public static void initSDK(Context c) {
        context = c;
        Log.v("ShareSDK", "initSDK");
    }

    public static void stopSDK(Context c) {
        context = null;
        Log.v("ShareSDK", "stopSDK");
    }
}
