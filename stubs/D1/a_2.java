// Stand-in for the Yandex sign-in SDK's activity-result contract (YandexAuthSdkContract), kind 1. The intent
// asks the SDK's login screen to sign in; the result is read only from what that screen returned: RESULT_OK with
// a token extra is a success, an error extra is a failure with its codes, anything else is a cancel.
package D1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import auth.AuthCancelled;
import auth.AuthError;
import auth.AuthException;
import auth.AuthSuccess;
import auth.AuthToken;

public class a_2 extends f.ResultContract {
    public static final String ACTION_LOGIN = "com.yandex.authsdk.ACTION_LOGIN";
    public static final String EXTRA_LOGIN_OPTIONS = "com.yandex.authsdk.EXTRA_LOGIN_OPTIONS";
    public static final String EXTRA_TOKEN = "com.yandex.authsdk.EXTRA_TOKEN";
    public static final String EXTRA_ERROR = "com.yandex.authsdk.EXTRA_ERROR";

    public final int kind;
    public final H7.d_2 options;

    public a_2(int kind, H7.d_2 options) {
        this.kind = kind;
        this.options = options;
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        return new Intent(ACTION_LOGIN).putExtra(EXTRA_LOGIN_OPTIONS, ((H7.b_2) input).loginType.name());
    }

    @Override
    public Object parseResult(int resultCode, Intent data) {
        if (data == null) {
            return AuthCancelled.INSTANCE;
        }
        String token = data.getStringExtra(EXTRA_TOKEN);
        if (resultCode == Activity.RESULT_OK && token != null) {
            return new AuthSuccess(new AuthToken(token));
        }
        if (data.hasExtra(EXTRA_ERROR)) {
            String[] codes = data.getStringArrayExtra(EXTRA_ERROR);
            if (codes == null) {
                codes = new String[] {data.getStringExtra(EXTRA_ERROR)};
            }
            return new AuthError(new AuthException(codes));
        }
        return AuthCancelled.INSTANCE;
    }
}
