// Stand-in for data binding's ViewDataBinding: a generated binding holding its root view and its variables.
package android.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    /** Sets the binding variable with the given id; false when the binding has no such variable. */
    public abstract boolean setVariable(int variableId, Object value);
}
