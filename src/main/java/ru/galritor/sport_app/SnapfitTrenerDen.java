/*
 * Renders a trainer's day widget from a JSON payload by clearing and refilling a grid of up to
 * four session slots, an overflow tile and a row of chips. drawContent uses one sort to pick the
 * slots and another to order them. It then derives each slot's label and colour from its status
 * and SessionTimes relative to now, and attaches a click target built from the session. Ended
 * sessions whose status is not among the finished ones are counted into a synthetic chip appended
 * after the server-supplied chips. Any throwable raised while drawing is passed on unchanged
 * through rethrow.
 */
package ru.galritor.sport_app;

import app.function.SwitchFunction;

import colors.ColorRef;

import kotlin.NoWhenBranchMatchedException;

import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import app.bridge.TimeKeyFunction;

import java.util.List;

import org.json.JSONObject;

import app.util.Helpers;

import kotlin.collections.CollectionsKt;

import app.bridge2.ColorScheme;
import app.bridge2.SessionTimes;
import app.bridge2.SnapfitWidgetProvider;
import app.bridge2.ThemePalette;

import kotlin.Pair;


/**
 * Виджет тренера «День»: занятия на сегодня со статусами и фишки.
 *
 * JSON: fishki / fishki_spisok [{tekst, kuda}] /
 *       zanyatiya [{ vremya, status, onlayn, trenirovka, gruppa, uchastnikov, imya, chel }]
 */
public final class SnapfitTrenerDen extends SnapfitWidgetProvider {
    /**
     * Set once in the constructor and returned by getLayoutId.
     */
    public final int layoutId;

    public SnapfitTrenerDen() {
        layoutId = R.layout.growth_trener_den;
    }

    @Override
    public final int getLayoutId() {
        return layoutId;
    }

    @Override
    public final void drawContent(Context context, RemoteViews views, JSONObject data,
                                  ThemePalette palette, long now) {
        try {
            ColorRef t = palette.accentColors;
            ColorRef subT = palette.signatureColors;

            List<JSONObject> zanyatiya = parseObjectList(data.optJSONArray("zanyatiya"));

            // Both containers are emptied before any addView so they hold only the children added
            // by this call, not those from an earlier update.
            views.removeAllViews(R.id.grid_day);
            views.removeAllViews(R.id.fishki_container);
            // An empty session list hides the grid and shows the fixed "no sessions today" text
            // instead; the chip row is decided separately below.
            views.setViewVisibility(R.id.grid_day, zanyatiya.isEmpty() ? View.GONE : View.VISIBLE);
            views.setViewVisibility(R.id.text_empty, zanyatiya.isEmpty() ? View.VISIBLE : View.GONE);
            palette.applyColor(views, R.id.text_empty, "setTextColor", subT);
            views.setTextViewText(R.id.text_empty, "Сегодня занятий нет");

            // Сетка: не больше 4 занятий, остальные — плиткой «ещё»
            List<JSONObject> grid = CollectionsKt.take(
                    CollectionsKt.sortedWith(zanyatiya, Helpers.compareBy(
                            new TimeKeyFunction(now, 2), new SwitchFunction(21), new SwitchFunction(22))),
                    4);
            // The first sort picks the four slots, this second one only puts them
            // in order of start and id.
            grid = CollectionsKt.sortedWith(grid, Helpers.compareBy(new SwitchFunction(23), new SwitchFunction(24)));
            for (JSONObject z : grid) {
                RemoteViews slice = new RemoteViews(context.getPackageName(),
                        R.layout.snapfit_grid_trener_slot);
                // Online sessions get the person badge, all others the home badge.
                int badge = z.optBoolean("onlayn")
                        ? R.drawable.snapfit_almond_person : R.drawable.snapfit_almond_home;
                bindAvatar(context, slice, z, palette, badge);

                Pair<String, ColorScheme> status;
                // The first matching branch wins, so order matters. A "provedeno" session counts
                // as done only once its end has passed; before that it falls through to the time
                // checks. "propusk" wins at any time. An ended session with another status is
                // amber "не отмечено", and a started one is blue. One starting within 60 shows,
                // for a value of 45, "через 45 мин". Anything later shows group size, "онлайн" or
                // "зал" in caption colour.
                if ("provedeno".equals(z.optString("status")) && now >= SessionTimes.getEnd(z)) {
                    status = new Pair<>("прошло", ColorScheme.ZELENYY);
                } else if ("propusk".equals(z.optString("status"))) {
                    status = new Pair<>("не пришёл", ColorScheme.KRASNYY);
                } else if (now >= SessionTimes.getEnd(z)) {
                    status = new Pair<>("не отмечено", ColorScheme.YANTAR);
                } else if (now >= SessionTimes.getStart(z)) {
                    String label = z.optBoolean("trenirovka") && now >= SessionTimes.getStart(z)
                            && now < SessionTimes.getEnd(z)
                            ? "тренировка"
                            : "идёт";
                    status = new Pair<>(label, ColorScheme.SINIY);
                } else if (SessionTimes.minutesUntilStart(z, now) <= 60L) {
                    String label = "через " + SessionTimes.minutesUntilStart(z, now) + " мин";
                    status = new Pair<>(label, ColorScheme.AKCENT);
                } else {
                    boolean gruppa = z.optBoolean("gruppa");
                    ColorScheme caption = ColorScheme.PODPIS;
                    if (gruppa) {
                        // A group with uchastnikov 8 shows "8 чел."; zero or a missing count falls
                        // back to "группа".
                        int uchastnikov = z.optInt("uchastnikov");
                        String label = uchastnikov > 0 ? uchastnikov + " чел." : "группа";
                        status = new Pair<>(label, caption);
                    } else if (z.optBoolean("onlayn")) {
                        status = new Pair<>("онлайн", caption);
                    } else {
                        status = new Pair<>("зал", caption);
                    }
                }
                String statusLabel = status.getFirst();
                ColorScheme statusKind = status.getSecond();

                slice.setTextViewText(R.id.text_time, z.optString("vremya"));
                slice.setTextViewText(R.id.text_status, statusLabel);
                palette.applyColor(slice, R.id.text_time, "setTextColor", palette.textColors);
                ColorRef statusColor;
                // Colours are picked by the enum's ordinal, so reordering ColorScheme's constants
                // changes the colours; any ordinal past 5 throws NoWhenBranchMatchedException.
                switch (statusKind.ordinal()) {
                    case 0:
                        statusColor = palette.greenColors;
                        break;
                    case 1:
                        statusColor = palette.redColors;
                        break;
                    case 2:
                        statusColor = palette.amberColors;
                        break;
                    case 3:
                        statusColor = palette.blueColors;
                        break;
                    case 4:
                        statusColor = t;
                        break;
                    case 5:
                        statusColor = subT;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                palette.applyColor(slice, R.id.text_status, "setTextColor", statusColor);

                // The spoken description is time, optional name, the chel value for groups only,
                // then the status label. For example, a marked, finished non-group session at
                // 10:00 with no imya reads "10:00, прошло".
                String name = optNonEmptyString(z, "imya");
                String namePart = name != null ? name.concat(", ") : "";
                String childPart = "";
                if (z.optBoolean("gruppa")) {
                    String child = optNonEmptyString(z, "chel");
                    if (child != null) {
                        childPart = child.concat(", ");
                    }
                }
                slice.setContentDescription(R.id.slot_root,
                        z.optString("vremya") + ", " + namePart + childPart + statusLabel);
                // Tapping the slot opens the target that buildTrainerUrl builds from this session.
                slice.setOnClickPendingIntent(R.id.slot_root,
                        snapfitPendingIntent(context, buildTrainerUrl(z)));
                views.addView(R.id.grid_day, slice);
            }
            // Sessions beyond the four shown are summarised in one extra tile. Seven sessions give
            // four slots plus a tile labelled "+3" that opens the schedule.
            if (zanyatiya.size() > 4) {
                int more = zanyatiya.size() - 4;
                RemoteViews slice = new RemoteViews(context.getPackageName(),
                        R.layout.snapfit_grid_trener_slot);
                // The tile reuses the slot layout but binds a synthetic object carrying only
                // "bukva", with no badge and an empty time.
                JSONObject overflow = new JSONObject().put("bukva", "+" + more);
                bindAvatar(context, slice, overflow, palette, null);
                slice.setTextViewText(R.id.text_time, "");
                slice.setTextViewText(R.id.text_status, "ещё");
                palette.applyColor(slice, R.id.text_status, "setTextColor", subT);
                slice.setContentDescription(R.id.slot_root, "Ещё занятий: " + more);
                slice.setOnClickPendingIntent(R.id.slot_root,
                        snapfitPendingIntent(context, "trener_grafik"));
                views.addView(R.id.grid_day, slice);
            }

            // Сколько закончившихся занятий ещё ждут отметки
            int waiting = 0;
            // Counts sessions past their end whose status is not in SessionTimes.finishedStatuses.
            // It walks the full list, not just the grid, so sessions hidden behind the overflow
            // tile count too.
            for (JSONObject z : zanyatiya) {
                if (!SessionTimes.finishedStatuses.contains(z.optString("status"))
                        && now >= SessionTimes.getEnd(z)) {
                    waiting++;
                }
            }
            // Chips are on when "fishki" is absent. When it is false, neither the listed chips nor
            // the waiting chip are drawn and the container is hidden. Otherwise the waiting chip
            // goes after the listed ones and links to the schedule.
            boolean fishkiOn = data.optBoolean("fishki", true);
            List<JSONObject> fishki = fishkiOn
                    ? (List<JSONObject>) CollectionsKt.plus(
                            parseObjectList(data.optJSONArray("fishki_spisok")),
                            waiting > 0
                                    ? CollectionsKt.listOf(
                                          new JSONObject()
                                               .put("tekst", "Ждут отметки " + waiting)
                                               .put("kuda", "trener_grafik"))
                                    : CollectionsKt.emptyList())
                    : CollectionsKt.emptyList();
            views.setViewVisibility(R.id.fishki_container, fishki.isEmpty() ? View.GONE : View.VISIBLE);
            for (JSONObject f : fishki) {
                RemoteViews chipView = new RemoteViews(context.getPackageName(),
                        R.layout.snapfit_fishka_row);
                palette.applyColor(chipView, R.id.fishka_point, "setColorFilter", palette.accentColors);
                palette.applyColor(chipView, R.id.fishka_text, "setTextColor", t);
                chipView.setTextViewText(R.id.fishka_text, f.optString("tekst"));
                chipView.setContentDescription(R.id.fishka_root, f.optString("tekst"));
                chipView.setOnClickPendingIntent(R.id.fishka_root,
                        snapfitPendingIntent(context, f.optString("kuda", "trener")));
                views.addView(R.id.fishki_container, chipView);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The cast to T is unchecked and erased at runtime, so the original throwable, checked or not,
     * is thrown as is without wrapping. The RuntimeException return type only lets callers write
     * throw rethrow(...) so the compiler sees that the branch ends there.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
