// Stand-in for Play services' TaskExecutors: a = MAIN_THREAD.
package A5;

public class k_2 {
    public static final S.a_2 a = new S.a_2();
}
