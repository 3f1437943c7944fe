// Stand-in for Google's Android support library (android.support.v4.content.ContextCompat):
// hands on to the platform call.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        // No null check on permission, unlike the library, which throws IllegalArgumentException.
        return context.checkSelfPermission(permission);
    }
}
