/*
 * Handles clicks on the PolitikaZdorovya screen: kind 0 calls activity.loadPolicy(), and every
 * other kind opens a fixed policy web page with an ACTION_VIEW intent.
 */
package app.bridge2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ru.galritor.sport_app.PolitikaZdorovya;

/**
 * Обработчик нажатий на экране политики; действие выбирается по kind.
 */
public final class PolicyClickListener implements View.OnClickListener {
    public final int kind;
    public final PolitikaZdorovya activity;

    public PolicyClickListener(PolitikaZdorovya activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                activity.loadPolicy();
                return;
            }
            default: {
                Uri uri = Uri.parse("https://company.example/dokumenty/politika/");
                // With no app to open the link, startActivity throws, and the click then does
                // nothing.
                try {
                    activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                } catch (Exception e) {
                    // нет приложения, чтобы открыть ссылку
                }
                return;
            }
        }
    }

}
