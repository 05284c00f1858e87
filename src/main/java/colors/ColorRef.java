package colors;

/**
 * A widget colour as a pair: the value used by day and the value used at night. The third
 * constructor argument is passed as false everywhere and is not used.
 */
public final class ColorRef {
    public final int day;
    public final int night;

    public ColorRef(int day, int night, boolean unused) {
        this.day = day;
        this.night = night;
    }
}
