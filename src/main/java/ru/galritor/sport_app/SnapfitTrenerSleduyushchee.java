/*
 * Renders a trainer's next-session card. The session that SessionTimes.earliestUpcoming picks from
 * today's list takes precedence over the "dalee" object, and only when neither exists does it show
 * an empty state. The chosen session drives the time, subtitle, badge, name or fallback label,
 * avatar, description and the click target from buildTrainerUrl. Palette colours and the summary
 * line are applied before the branch, so both paths get them.
 */
package ru.galritor.sport_app;

import colors.ColorRef;

import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import java.util.List;

import org.json.JSONObject;

import text.TextConcat;

import app.bridge2.SessionTimes;
import app.bridge2.SnapfitWidgetProvider;
import app.bridge2.ThemePalette;

/**
 * Виджет тренера «Следующее»: ближайшее занятие на сегодня, иначе следующее из «dalee».
 *
 * JSON: zanyatiya [...] / dalee {vremya, imya, chel, gruppa, onlayn} /
 *       dalee_den / itog / segodnya_itog
 */
public final class SnapfitTrenerSleduyushchee extends SnapfitWidgetProvider {
    /**
     * Set once in the constructor and returned by getLayoutId.
     */
    public final int layoutId;

    public SnapfitTrenerSleduyushchee() {
        layoutId = R.layout.growth_trener_sleduyushchee;
    }

    @Override
    public final int getLayoutId() {
        return layoutId;
    }

    @Override
    public final void drawContent(Context context, RemoteViews views, JSONObject data,
                                  ThemePalette palette, long now) {
        List<JSONObject> zanyatiya = parseObjectList(data.optJSONArray("zanyatiya"));
        JSONObject active = SessionTimes.earliestUpcoming(now, zanyatiya); // ближайшее занятие на сегодня
        JSONObject nextDay = data.optJSONObject("dalee");

        // Цвета из палитры
        ColorRef t = palette.textColors;
        ColorRef subT = palette.signatureColors;
        palette.applyColor(views, R.id.text_time, "setTextColor", t);
        palette.applyColor(views, R.id.text_name, "setTextColor", t);
        palette.applyColor(views, R.id.text_subtitle, "setTextColor", palette.accentColors);
        // The summary line shows segodnya_itog unless "itog" is false; when "itog" is absent it is
        // shown.
        views.setTextViewText(R.id.text_previous_status,
                data.optBoolean("itog", true) ? data.optString("segodnya_itog") : "");
        palette.applyColor(views, R.id.text_previous_status, "setTextColor", subT);
        palette.applyColor(views, R.id.avatar_badge, "setColorFilter", subT);

        // A session from today replaces "dalee", so "dalee" is used only when earliestUpcoming
        // returns null.
        if (active != null) nextDay = active;

        if (nextDay == null) {
            // With nothing to show, an empty list reads as a free day and a non-empty one as all
            // sessions finished. Details become INVISIBLE, keeping their space, while the badge
            // becomes GONE, and the card opens the schedule.
            views.setTextViewText(R.id.text_time, zanyatiya.isEmpty() ? "Нет занятий" : "Готово");
            views.setTextViewText(R.id.text_subtitle,
                    zanyatiya.isEmpty()
                            ? "сегодня свободный день"
                            : "занятия на сегодня закончились");
            views.setViewVisibility(R.id.next_details, View.INVISIBLE);
            views.setViewVisibility(R.id.avatar_badge, View.GONE);
            views.setOnClickPendingIntent(R.id.card_root, snapfitPendingIntent(context, "trener_grafik"));
            return;
        }

        // The subtitle comes from SessionTimes.describeStatus for a session from today and from
        // dalee_den for a next-day one.
        String status = active != null
                ? SessionTimes.describeStatus(active, now)
                : data.optString("dalee_den");
        boolean online = nextDay.optBoolean("onlayn");
        String format = online ? "Онлайн" : "Зал";
        String name = optNonEmptyString(nextDay, "imya");
        String groupName;
        // For groups the chel value becomes a title with its first letter upper-cased, e.g. "йога"
        // becomes "Йога"; non-group sessions get null.
        if (nextDay.optBoolean("gruppa") && (groupName = optNonEmptyString(nextDay, "chel")) != null) {
            if (groupName.length() > 0) {
                groupName = Character.toUpperCase(groupName.charAt(0)) + groupName.substring(1);
            }
        } else {
            groupName = null;
        }
        String childName =
                nextDay.optBoolean("gruppa") ? TextConcat.concat(", ", nextDay.optString("chel")) : "";

        views.setTextViewText(R.id.text_time, nextDay.optString("vremya"));
        views.setTextViewText(R.id.text_subtitle, status);
        views.setImageViewResource(R.id.avatar_badge,
                online ? R.drawable.snapfit_almond_person : R.drawable.snapfit_almond_home);

        views.setViewVisibility(R.id.next_details, View.VISIBLE);
        views.setViewVisibility(R.id.avatar_badge, View.VISIBLE);
        // The name line falls back in order: imya, then the group title, then "Онлайн" or "Зал".
        // The avatar is shown and bound only when imya is present.
        views.setTextViewText(R.id.text_name,
                name != null ? name : (groupName != null ? groupName : format));
        views.setViewVisibility(R.id.avatar_container, name == null ? View.GONE : View.VISIBLE);
        if (name != null) {
            bindAvatar(context, views, nextDay, palette, null);
        }
        // The spoken description joins, in this order, the time, the name if any, the group's chel
        // part, the format and the status.
        views.setContentDescription(R.id.card_root,
                TextConcat.builder("Следующее занятие: ", nextDay.optString("vremya"),
                        ", ", (name == null ? "" : name), childName).append(" ").append(format)
                        .append(", ").append(status).toString());
        views.setOnClickPendingIntent(R.id.card_root,
                snapfitPendingIntent(context, buildTrainerUrl(nextDay)));
    }
}
