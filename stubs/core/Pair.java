// Stand-in for kotlin.Pair under another readable name; it joins tuples.Pair, the one Pair stand-in.
package core;

public class Pair<A, B> extends tuples.Pair<A, B> {
    public Pair(A first, B second) {
        super(first, second);
    }
}
