// Stand-in for kotlinx.coroutines' CoroutineScope (only code the app never runs uses it).
package a9;

public interface d_2 {
}
