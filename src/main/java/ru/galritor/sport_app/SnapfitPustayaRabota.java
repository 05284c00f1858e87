package ru.galritor.sport_app;

import I8.j;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import l4.t_2;

/**
 * A worker with an empty body; MainActivity enqueues it once with a long delay.
 */
public final class SnapfitPustayaRabota extends Worker {
    public SnapfitPustayaRabota(Context context, WorkerParameters params) {
        super(context, params);
        j.e("context", context);
        j.e("params", params);
    }

    @Override
    public final t_2 c() {
        return new t_2();
    }
}
