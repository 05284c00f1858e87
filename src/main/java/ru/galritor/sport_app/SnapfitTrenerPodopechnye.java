/*
 * Renders a trainer's pupils widget with two sections, a pupil of the day and help cards, shown
 * according to molodec_vidno and pomosh_vidno (both true when absent). In privacy mode, chosen
 * when privatnost equals "cifry", it shows only two counts and returns before any names, avatars
 * or cards are bound. Otherwise it fills in the pupil of the day or a placeholder, and adds one
 * card per help entry through buildHelperView, whose click targets come from buildPupilLink.
 * Throwables are passed on unchanged through rethrow.
 */
package ru.galritor.sport_app;

import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import java.util.List;

import org.json.JSONObject;

import app.bridge2.SnapfitWidgetProvider;
import app.bridge2.ThemePalette;

/**
 * Виджет тренера «Подопечные»: молодец дня и кому нужна помощь.
 *
 * JSON: privatnost / molodcov / pomosh_vsego / molodec {imya, prichina, pid} /
 *       molodec_vidno / pomosh [{imya, prichina, pid}] / pomosh_vidno
 * (privatnost=cifry: показываются только цифры)
 */
public final class SnapfitTrenerPodopechnye extends SnapfitWidgetProvider {
    /**
     * Set once in the constructor and returned by getLayoutId.
     */
    public final int layoutId;

    public SnapfitTrenerPodopechnye() {
        layoutId = R.layout.growth_trener_podopechnye;
    }

    @Override
    public final int getLayoutId() {
        return layoutId;
    }

    @Override
    public final void drawContent(Context context, RemoteViews views, JSONObject data,
                                  ThemePalette palette, long now) {
        try {
            boolean cifry = "cifry".equals(data.optString("privatnost"));

            // Цвета из палитры
            palette.applyColor(views, R.id.cover, "setColorFilter", palette.tileColors);
            for (int id : new int[]{R.id.section_label_molodec, R.id.section_label_pomosh,
                                    R.id.text_molodets_reason}) {
                palette.applyColor(views, id, "setTextColor", palette.signatureColors);
            }
            for (int id : new int[]{R.id.text_molodets_name, R.id.count_num,
                                    R.id.promo_num}) {
                palette.applyColor(views, id, "setTextColor", palette.textColors);
            }

            boolean molodetsVidno = data.optBoolean("molodec_vidno", true);
            boolean pomoshVidno = data.optBoolean("pomosh_vidno", true);
            views.setViewVisibility(R.id.section_molodets, molodetsVidno ? View.VISIBLE : View.GONE);
            views.setViewVisibility(R.id.section_pomosh, pomoshVidno ? View.VISIBLE : View.GONE);

            // Counts and the name and card views exclude each other: the digits appear only in
            // privacy mode, the name and card container only outside it.
            views.setViewVisibility(R.id.count_num, cifry ? View.VISIBLE : View.GONE);
            views.setViewVisibility(R.id.promo_num, cifry ? View.VISIBLE : View.GONE);
            views.setViewVisibility(R.id.molodets_container, cifry ? View.GONE : View.VISIBLE);
            views.setViewVisibility(R.id.text_molodets_name, cifry ? View.GONE : View.VISIBLE);
            // The card container is cleared on every call, privacy mode included, so cards from an
            // earlier non-private render do not remain.
            views.removeAllViews(R.id.molodets_container);

            if (cifry) {
                // Приватный режим: только цифры
                views.setViewVisibility(R.id.avatar_container, View.GONE);
                views.setTextViewText(R.id.count_num, String.valueOf(data.optInt("molodcov")));
                // In privacy mode the reason line carries fixed text rather than a pupil's reason;
                // missing counts show as 0 through optInt.
                views.setTextViewText(R.id.text_molodets_reason, "закрыли 2+ кольца");
                views.setTextViewText(R.id.promo_num, String.valueOf(data.optInt("pomosh_vsego")));
                return;
            }

            JSONObject molodec = data.optJSONObject("molodec");
            views.setViewVisibility(R.id.avatar_container, View.VISIBLE);
            // bindAvatar runs before the null check, so it also receives null when "molodec" is
            // absent.
            bindAvatar(context, views, molodec, palette, null);
            if (molodec != null) {
                views.setTextViewText(R.id.text_molodets_name, molodec.optString("imya"));
                views.setTextViewText(R.id.text_molodets_reason, molodec.optString("prichina"));
                views.setContentDescription(R.id.molodec_root,
                        "Молодец дня: " + molodec.optString("imya") + ", "
                                + molodec.optString("prichina"));
                views.setOnClickPendingIntent(R.id.molodec_root,
                        snapfitPendingIntent(context, buildPupilLink(molodec)));
            } else {
                // With no pupil of the day the section shows fixed placeholder texts and gets no
                // click target or description.
                views.setTextViewText(R.id.text_molodets_name, "пока никого");
                views.setTextViewText(R.id.text_molodets_reason, "кольца ещё впереди");
            }

            // Карточки «нужна помощь»
            List<JSONObject> pomosh = parseObjectList(data.optJSONArray("pomosh"));
            // Cards go into molodets_container, the same container that privacy mode hides.
            for (JSONObject p : pomosh) {
                views.addView(R.id.molodets_container,
                        buildHelperView(context, p, palette));
            }
            // An empty list still yields one card: a placeholder holding only "imya".
            // buildHelperView sees no "prichina" on it, so it gets no avatar, description or click
            // target.
            if (pomosh.isEmpty()) {
                JSONObject empty = new JSONObject().put("imya", "всё в порядке");
                views.addView(R.id.molodets_container,
                        buildHelperView(context, empty, palette));
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static RemoteViews buildHelperView(Context context, JSONObject p,
                                              ThemePalette palette) {
        RemoteViews card = new RemoteViews(context.getPackageName(),
                R.layout.snapfit_pomosh_card);
        // The presence of "prichina" marks a real entry. It alone decides whether the avatar is
        // shown and bound and whether the card gets a description and click target. The reason
        // text is set either way, and is empty when the key is absent.
        boolean has = p.has("prichina");
        card.setViewVisibility(R.id.avatar_container, has ? View.VISIBLE : View.GONE);
        if (has) bindAvatar(context, card, p, palette, null);
        card.setTextViewText(R.id.text_name, p.optString("imya"));
        card.setTextViewText(R.id.text_pomosh_reason, p.optString("prichina"));
        palette.applyColor(card, R.id.text_name, "setTextColor", palette.textColors);
        palette.applyColor(card, R.id.text_pomosh_reason, "setTextColor", palette.redColors);
        if (has) {
            card.setContentDescription(R.id.pomosh_card_root,
                    "Нужна помощь: " + p.optString("imya") + ", " + p.optString("prichina"));
            card.setOnClickPendingIntent(R.id.pomosh_card_root,
                    snapfitPendingIntent(context, buildPupilLink(p)));
        }
        return card;
    }

    /**
     * Ссылка на карточку подопечного; «trener», если pid нет.
     */
    public static String buildPupilLink(JSONObject pupil) {
        // A missing pid and a JSON null pid both fall back to "trener"; otherwise pid 42 gives
        // "trener_podopechnyy?id=42".
        if (!pupil.has("pid") || pupil.isNull("pid")) return "trener";
        return "trener_podopechnyy?id=" + pupil.optLong("pid");
    }

    /**
     * The same erased-cast rethrow as in the day widget, so a throwable caught in drawContent
     * leaves it unchanged.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
