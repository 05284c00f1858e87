// Stand-in (members only; reached only from Futures, which nothing calls) for Guava's Function.
package app.concurrent;

public interface Function {
}
