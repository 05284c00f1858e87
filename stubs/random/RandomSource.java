// Stand-in (members only; reached only from SwitchFunction's branches no job runs) for kotlin.random.Random.Default.
package random;

public class RandomSource {
    public static RandomSource DEFAULT = new RandomSource();

    public int nextInt(int until) {
        throw new UnsupportedOperationException();
    }
}
