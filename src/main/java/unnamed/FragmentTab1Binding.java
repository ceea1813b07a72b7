/*
 * Gives typed access to the two RelativeLayouts with ids layout1 and layout2. They are found once
 * in the constructor. No variable or field is bound, so the rebind methods are empty and report
 * nothing pending.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.belviren.drink.R;

/** Binding for fragment_tab1: the two water layouts, found by id; nothing is bound. */
public class FragmentTab1Binding extends ViewDataBinding {
    /**
     * Puts layout1 in slot 1 and layout2 in slot 2 of the three-slot array that mapBindings fills.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.layout1, 1);
        viewIdMap.put(R.id.layout2, 2);
    }

    public final RelativeLayout layout1;
    public final RelativeLayout layout2;

    public FragmentTab1Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, null, viewIdMap);
        layout1 = (RelativeLayout) bindings[1];
        layout2 = (RelativeLayout) bindings[2];
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Claims variable id 1 so setting it succeeds, but the value is discarded.
        return variableId == 1;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Empty because there are no expressions to evaluate.
     */
    @Override
    protected void executeBindings() {
    }
}
