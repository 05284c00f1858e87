// Stand-in for kotlin.text.Charsets: a = UTF-8.
package R8;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class a_2 {
    public static final Charset a = StandardCharsets.UTF_8;
}
