// Stand-in for Play services' Wearable client (GoogleApi): i is the client that runs its calls.
package C5;

import android.content.Context;

public class d_2 {
    public final h5.m_2 i = new h5.m_2();

    public d_2(Context context, g5.h_2 options, int kind) {
    }
}
