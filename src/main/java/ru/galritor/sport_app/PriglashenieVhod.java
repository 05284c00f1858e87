/*
 * Forwards an incoming link to MainActivity. The launching intent's data string is attached as
 * snapfit_priglashenie_ssylka only when it has at most 300 characters. Longer or missing data
 * still opens MainActivity, just without the extra, and this activity then finishes.
 */
package ru.galritor.sport_app;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public final class PriglashenieVhod extends Activity {
    @Override
    public final void onCreate(Bundle bundle) {
        String dataString;
        super.onCreate(bundle);
        Intent intent = getIntent();
        if (intent != null) {
            dataString = intent.getDataString();
        } else {
            dataString = null;
        }
        Intent addFlags = new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Intrinsics.checkNotNullExpressionValue(addFlags, "addFlags(...)");
        if (dataString != null && dataString.length() <= 300) {
            addFlags.putExtra("snapfit_priglashenie_ssylka", dataString);
        }
        startActivity(addFlags);
        finish();
    }
}
