// Stand-in for Play services' Wearable MessageClient under a readable name (the same client as C5.d_2).
package wear;

import android.content.Context;

public class MessageApiClient extends C5.d_2 {
    public final h5.m_2 apiClient;

    public MessageApiClient(Context context, g5.h_2 options, int kind) {
        super(context, options, kind);
        apiClient = i;
    }
}
