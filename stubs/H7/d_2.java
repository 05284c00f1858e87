// Stand-in for the Yandex sign-in SDK's YandexAuthOptions(context).
package H7;

import android.content.Context;

public class d_2 {
    public final Context context;

    public d_2(Context context) {
        this.context = context;
    }
}
