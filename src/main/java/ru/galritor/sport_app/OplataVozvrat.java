/*
 * Relays a payment return by starting MainActivity with snapfit_oplata_vozvrat set to true, then
 * finishes itself so it does not stay on the back stack.
 */
package ru.galritor.sport_app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public final class OplataVozvrat extends Activity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // An existing MainActivity gets onNewIntent.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("snapfit_oplata_vozvrat", true));
        finish();
    }
}
