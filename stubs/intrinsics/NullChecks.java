// Stand-in for kotlin.jvm.internal.Intrinsics under another readable name.
package intrinsics;

public class NullChecks extends checks.NullChecks {
}
