/*
 * Many unrelated callbacks live in one class, and the kind fixed at construction picks one branch
 * of invoke. Each branch casts arg to the type it expects, so an argument of the wrong type raises
 * ClassCastException. The only field is kind. Branches reach shared state such as Snapshots.lock,
 * preference maps, JSON objects, SQL statements and modifier trees. Any kind outside 0 to 28,
 * negative values included, falls through to the default modifier rewrite.
 */
package app.function;

import android.util.Log;

import app.bridge.ErrorReporter;
import app.bridge.ResultState;
import app.bridge2.SessionTimes;

import async.ClientConfig;
import async.IntMapper;

import builders.ListBuilder;

import collection.ElementBuilder;

import common.StringUtil;

import event.EventData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.NotImplementedError;
import kotlin.Pair;

import modifiers.Chain;
import modifiers.Empty;
import modifiers.Modifier;

import nodes.Container;
import nodes.PrimaryElement;
import nodes.SecondaryElement;

import org.json.JSONObject;

import prefs.MutablePrefs;
import prefs.PrefKey;

import kotlin.random.Random;

import sql.Statement;

import state.EmptyValue;

import usage.UsageCounter;

import util.ModifierLists;

import widget.ClickableKey;
import widget.Keys;
import widget.Modifiers;
import widget.Split;
import widget.Wrapper;

import widgetproto.StateBuilder;
import widgetproto.WidgetInfo;
import widgetproto.WidgetState;

// One-argument callbacks, selected by kind.
public final class SwitchFunction implements Function1 {
    public final int kind;

    public SwitchFunction(int kind) {
        this.kind = kind;
    }

    /**
     * The second argument is discarded, so both constructors give the same behavior for the same
     * kind.
     */
    public SwitchFunction(int kind, Object ignored) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0: {
                synchronized (Snapshots.lock) {
                    // getClass raises a NullPointerException if globalState is null, and the check
                    // runs while holding the snapshot lock.
                    Snapshots.globalState.getClass();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                return Unit.INSTANCE;
            }
            case 2: {
                return Boolean.TRUE;
            }
            case 3: {
                String text;
                // Arrays render as "[a, b]": ", " goes before every element after the first, and
                // each element is passed to StringsKt.appendElement along with another kind-3
                // function. An empty array gives "[]".
                if (arg instanceof Object[]) {
                    Object[] items = (Object[]) arg;
                    SwitchFunction transform = new SwitchFunction(3);
                    StringBuilder builder = new StringBuilder();
                    builder.append("[");
                    int length = items.length;
                    int count = 0;
                    for (int i = 0; i < length; i++) {
                        Object item = items[i];
                        if (++count > 1) {
                            builder.append(", ");
                        }
                        StringsKt.appendElement(builder, item, transform);
                    }
                    builder.append("]");
                    text = builder.toString();
                } else {
                    // Values that are not arrays use String.valueOf, so a null arg becomes the
                    // string "null".
                    text = String.valueOf(arg);
                }
                return text;
            }
            case 4: {
                return Unit.INSTANCE;
            }
            case 5: {
                // This kind throws on every call, whatever the argument.
                throw new NotImplementedError();
            }
            case 6: {
                Statement statement = (Statement) arg;
                return statement.step();
            }
            case 7: {
                Statement statement = (Statement) arg;
                ElementBuilder elements = new ElementBuilder();
                // Rows are read until step returns false, taking column 0 of each row.
                while (statement.step()) {
                    // The cast to int keeps only the low 32 bits, so 4294967297 becomes 1.
                    elements.add((int) statement.getLong(0));
                }
                return ListBuilder.build(elements);
            }
            case 8: {
                // nextInt gives 0 to 2147418111, and adding 65536 gives 65536 to 2147483647. The
                // result therefore never drops below 65536 and never overflows past
                // Integer.MAX_VALUE.
                return Random.Default.nextInt(2147418112) + 65536;
            }
            case 9: {
                // Returns true only for null.
                return arg == null;
            }
            case 10: {
                EventData eventData = (EventData) arg;
                return eventData.value;
            }
            case 11: {
                // Any other type, null included, gives null instead of throwing.
                return arg instanceof ClientConfig ? (ClientConfig) arg : null;
            }
            case 12: {
                return EmptyValue.INSTANCE;
            }
            // Kinds 13 to 17 differ only in the tag passed to ErrorReporter.report. If a failed
            // result carries a null error, requireNonNull throws, so report is never given null. A
            // result that did not fail is ignored, and every one of these kinds returns null.
            case 13: {
                ResultState result = (ResultState) arg;
                if (result.failed) {
                    Throwable error = result.error;
                    Objects.requireNonNull(error);
                    ErrorReporter.report("Analyzer.analyze", error);
                }
                return null;
            }
            case 14: {
                ResultState result = (ResultState) arg;
                if (result.failed) {
                    Throwable error = result.error;
                    Objects.requireNonNull(error);
                    ErrorReporter.report("DeviceOrientationManager.onDeviceOrientationChanged", error);
                }
                return null;
            }
            case 15: {
                ResultState result = (ResultState) arg;
                if (result.failed) {
                    Throwable error = result.error;
                    Objects.requireNonNull(error);
                    ErrorReporter.report("Observer.onChanged", error);
                }
                return null;
            }
            case 16: {
                ResultState result = (ResultState) arg;
                if (result.failed) {
                    Throwable error = result.error;
                    Objects.requireNonNull(error);
                    ErrorReporter.report("SystemServicesManager.onCameraError", error);
                }
                return null;
            }
            case 17: {
                ResultState result = (ResultState) arg;
                if (result.failed) {
                    Throwable error = result.error;
                    Objects.requireNonNull(error);
                    ErrorReporter.report("VideoRecordEventListener.onEvent", error);
                }
                return null;
            }
            case 18: {
                Map.Entry entry = (Map.Entry) arg;
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                StringBuilder builder = StringUtil.builderOf(key, " : ");
                // Object arrays are turned into their bracketed element form. Other values go
                // through StringBuilder.append(Object), so for example a null value appends
                // "null".
                if (value instanceof Object[]) {
                    value = Arrays.toString((Object[]) value);
                }
                return builder.append(value).toString();
            }
            case 19: {
                JSONObject object = (JSONObject) arg;
                return SessionTimes.getStart(object);
            }
            case 20: {
                JSONObject object = (JSONObject) arg;
                // optLong returns 0 when "id" is missing or cannot be read as a number.
                return object.optLong("id");
            }
            case 21: {
                JSONObject object = (JSONObject) arg;
                return SessionTimes.getStart(object);
            }
            case 22: {
                JSONObject object = (JSONObject) arg;
                return object.optLong("id");
            }
            case 23: {
                JSONObject object = (JSONObject) arg;
                return SessionTimes.getStart(object);
            }
            case 24: {
                JSONObject object = (JSONObject) arg;
                return object.optLong("id");
            }
            case 25: {
                // Keeps only the set entries that contain the current time key and stores how many remain.
                MutablePrefs prefs = (MutablePrefs) arg;
                PrefKey countKey = UsageCounter.countKey;
                long count = 0L;
                for (Map.Entry entry : (Set<Map.Entry>) prefs.asMap().entrySet()) {
                    // Only Set-valued entries are touched, so the Long stored under countKey is
                    // skipped during the scan.
                    if (entry.getValue() instanceof Set) {
                        PrefKey key = (PrefKey) entry.getKey();
                        Set value = (Set) entry.getValue();
                        // Example: of three set entries, two containing the current time key are
                        // each reduced to a set holding only that key, the third is removed, and
                        // countKey is set to 2.
                        String timeKey = UsageCounter.timeKey(System.currentTimeMillis());
                        if (value.contains(timeKey)) {
                            Object[] elements = {timeKey};
                            HashSet set = new HashSet<>(1);
                            Object element = elements[0];
                            Objects.requireNonNull(element);
                            if (!set.add(element)) {
                                throw new IllegalArgumentException("duplicate element: " + element);
                            }
                            // The stored set holds only timeKey, so any other members of a
                            // matching entry are dropped.
                            prefs.set(key, Collections.unmodifiableSet(set));
                            count += 1L;
                            continue;
                        }
                        prefs.remove(key);
                    }
                }
                // When no entry matched, countKey is removed instead of being stored as zero.
                if (count == 0L) {
                    prefs.remove(countKey);
                } else {
                    prefs.set(countKey, count);
                }
                return null;
            }
            case 26: {
                return null;
            }
            case 27: {
                return Boolean.TRUE;
            }
            case 28: {
                StateBuilder builder = (StateBuilder) arg;
                WidgetInfo info = (WidgetInfo) WidgetInfo.newBuilder().a();
                builder.c();
                WidgetState.setInfo((WidgetState) builder.t, info);
                return Unit.INSTANCE;
            }
            default: {
                // Moves the layout part of a clickable element's modifier onto a wrapping container.
                Empty empty = Empty.INSTANCE;
                Chain element = (Chain) arg;
                if (!(element instanceof Wrapper) && element.getModifier().any(new ClickableKey(0))) {
                    // This collapse runs before the ClickableKey(1) check, so that check sees the
                    // collapsed modifier.
                    element.setModifier((Modifier) element.getModifier().fold(empty, Keys.COLLAPSE));
                }
                // Wrapper elements are skipped by both checks and are returned unchanged.
                if (!(element instanceof Wrapper) && element.getModifier().any(new ClickableKey(1))) {
                    ArrayList outer = new ArrayList<>();
                    ArrayList inner = new ArrayList<>();
                    Modifier modifier = element.getModifier();
                    Pair firstSplit;
                    if (modifier.any(Modifiers.FIRST_KIND)) {
                        // Only the second part of each split is kept. A non-null first part raises
                        // ClassCastException.
                        firstSplit = (Pair) modifier.fold(new Pair(null, empty), Keys.SPLIT_FIRST);
                    } else {
                        firstSplit = new Pair(null, modifier);
                    }
                    if (firstSplit.getFirst() != null) {
                        throw new ClassCastException();
                    }
                    Modifier rest = (Modifier) firstSplit.getSecond();
                    // The warning is logged when the IntMapper(9) fold over the remaining modifier
                    // yields more than 1. The rewrite still continues after the warning.
                    if (((Number) rest.fold(0, new IntMapper(9))).intValue() > 1) {
                        Log.w("GlanceAppWidget",
                                "More than one clickable defined on the same GlanceModifier, only the last one will be used.");
                    }
                    Pair secondSplit;
                    if (rest.any(Modifiers.SECOND_KIND)) {
                        secondSplit = (Pair) rest.fold(new Pair(null, empty), Keys.SPLIT_SECOND);
                    } else {
                        secondSplit = new Pair(null, rest);
                    }
                    if (secondSplit.getFirst() != null) {
                        throw new ClassCastException();
                    }
                    Modifier remaining = (Modifier) secondSplit.getSecond();
                    // The outer list starts with a null entry ahead of the layout modifier, and
                    // both are passed to ModifierLists.combine for the container.
                    outer.add(null);
                    Split split;
                    if (remaining.any(new ClickableKey(2))) {
                        // Without a ClickableKey(2) element, the Split is built directly from
                        // remaining instead of by folding.
                        split = (Split) remaining.fold(new Split(null, 3), new IntMapper(10));
                    } else {
                        split = new Split(remaining, 1);
                    }
                    Modifier layoutModifier = split.first;
                    Modifier otherModifier = split.second;
                    outer.add(layoutModifier);
                    // PrimaryElement and then SecondaryElement are appended after the non-layout
                    // part, and that combined chain becomes the element's own modifier.
                    inner.add(otherModifier.then(new PrimaryElement()).then(new SecondaryElement()));
                    Container container = new Container();
                    container.modifier = ModifierLists.combine(outer);
                    element.setModifier(ModifierLists.combine(inner));
                    container.children.add(element);
                    // The container, now holding the element as its child, is returned in place of
                    // the original element.
                    element = container;
                }
                return element;
            }
        }
    }
}
