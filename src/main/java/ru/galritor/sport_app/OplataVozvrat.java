package ru.galritor.sport_app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public final class OplataVozvrat extends Activity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 872415232 is NEW_TASK | CLEAR_TOP | SINGLE_TOP, so an existing MainActivity gets
        // onNewIntent.
        startActivity(new Intent(this, MainActivity.class).addFlags(872415232).putExtra("snapfit_oplata_vozvrat", true));
        finish();
    }
}
