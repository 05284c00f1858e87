// Stand-in for kotlin.text.Charsets under a readable name (the same constant as R8.a_2.a).
package text;

import java.nio.charset.Charset;

public class CharsetConstants {
    public static final Charset UTF_8 = R8.a_2.a;
}
