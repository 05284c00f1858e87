/*
 * Function1 adapter whose branch is fixed at construction by kind, so one class serves two
 * callback shapes that both end in a single deliver call on the same ResultSink. Each branch casts
 * the argument, so a caller must pass the type that matches the kind or get a ClassCastException.
 */
package app.bridge2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import nodes.NodesResult;
import results.ResultSink;
import wear.DeviceNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * kind 0 turns a NodesResult into the non-blank labels of its nodes. Any other kind passes a
 * Boolean through. Both deliver to the sink and return Unit.INSTANCE.
 */
public final class NonBlankWordsAction implements Function1 {
    public final int kind;
    public final ResultSink callback;

    public NonBlankWordsAction(ResultSink resultSink, int type) {
        kind = type;
        callback = resultSink;
    }

    @Override
    public final Object invoke(Object nodesResult) {
        switch (this.kind) {
            case 0:
                Set nodes = ((NodesResult) nodesResult).getNodes();
                Intrinsics.checkNotNullExpressionValue(nodes, "getNodes(...)");
                Iterable iterable = (Iterable) nodes;
                // Sized to the node set's size, or 10 when the iterable has no known size. Labels
                // keep the set's iteration order.
                ArrayList texts = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    texts.add(((DeviceNode) it.next()).label);
                }
                ArrayList nonBlankWords = new ArrayList();
                for (int i = 0; i < texts.size(); i++) {
                    Object item = texts.get(i);
                    String value = (String) item;
                    // A null label throws here, before anything is delivered.
                    Intrinsics.checkNotNull(value);
                    // Labels made only of whitespace are dropped, so labels "a", " " and "b"
                    // deliver ["a", "b"].
                    if (!StringsKt.isBlank(value)) {
                        nonBlankWords.add(item);
                    }
                }
                callback.deliver(nonBlankWords);
                break;
            default:
                Boolean onEventResult = (Boolean) nodesResult;
                // Dereferences the Boolean, so a null argument throws here instead of reaching the
                // sink.
                onEventResult.getClass();
                callback.deliver(onEventResult);
                break;
        }
        return Unit.INSTANCE;
    }
}
