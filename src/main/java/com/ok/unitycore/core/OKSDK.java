package com.ok.unitycore.core;

import android.util.Log;

/**
 * The game's logging and debug switch, shared by every ad SDK adapter.
 */
public class OKSDK {
    private static boolean mIsDebug = false;

    public static void setDebug(boolean isDebug) {
        mIsDebug = isDebug;
    }

    public static boolean isDebug() {
        return mIsDebug;
    }

    /**
     * Formats only when args are given, so that a message such as an SDK's error text is logged
     * as it is, even when it holds a '%'.
     */
    public static void log(String format, Object... args) {
        Log.d("OKSDK", args.length == 0 ? format : String.format(format, args));
    }
}
