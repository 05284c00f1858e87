/*
 * A Worker whose c method returns a new t_2 without doing any work. MainActivity enqueues it as a
 * unique job with a 3650-day delay.
 */
package ru.galritor.sport_app;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import l4.t_2;

public final class SnapfitPustayaRabota extends Worker {
    public SnapfitPustayaRabota(Context context, WorkerParameters params) {
        super(context, params);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(params, "params");
    }

    @Override
    public final t_2 c() {
        return new t_2();
    }
}
