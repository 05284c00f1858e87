/*
 * Extends e_2 with fields only: a static LinkedHashMap D and a static i_2 E shared by all
 * instances, plus a per-instance Handler C on the main looper.
 */
package ru.rustore.flutter_rustore_push;

import A9.i_2;

import android.os.Handler;
import android.os.Looper;

import ba.e_2;

import java.util.LinkedHashMap;

public final class FlutterRustorePushService extends e_2 {
    public static final LinkedHashMap D = new LinkedHashMap();
    public static i_2 E;
    public final Handler C = new Handler(Looper.getMainLooper());
}
