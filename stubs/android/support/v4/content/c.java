// Stand-in for the support library's ContextCompat (short name c): hands on to the framework Context.
package android.support.v4.content;

import android.content.Context;

public class c {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
