// Stand-in for data binding's ViewDataBinding: a generated binding holding its root view (b_3) and its variables.
package android.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    public final View b_3;

    protected ViewDataBinding(View root) {
        b_3 = root;
    }

    /** Sets the binding variable with the given id; false when the binding has no such variable. */
    public abstract boolean a(int variableId, Object value);
}
