// Stand-in for the support library's FragmentActivity: Glide asks whether a context is one before it
// picks how to follow the screen's lifecycle. No screen here is one.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
