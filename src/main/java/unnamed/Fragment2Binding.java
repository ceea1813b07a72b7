/*
 * Binds the clock list page to a ClockListViewModel. The constructor finds the views by id and
 * gives the RecyclerView a vertical linear layout. setVariable then wires the list, the add button
 * and pull to refresh at once. No field is observed and no state is kept, so the rebind hooks do
 * nothing.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;

import com.belviren.drink.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/** Binding for fragment2: the clock rows, the add button and pull to refresh. */
public class Fragment2Binding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings returns. The array has five
     * slots, and these views fill slots 1 to 4.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(R.id.refreshLayout, 2);
        viewIdMap.put(R.id.recyclerView, 3);
        viewIdMap.put(R.id.add, 4);
    }

    public final Toolbar toolbar;
    public final TwinklingRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final View add;

    public Fragment2Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, null, viewIdMap);
        toolbar = (Toolbar) bindings[1];
        refreshLayout = (TwinklingRefreshLayout) bindings[2];
        recyclerView = (RecyclerView) bindings[3];
        // Set here because RecyclerView shows no rows without a layout manager, and nothing else
        // in this binding sets one.
        recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
        add = (View) bindings[4];
        root.setTag(null);
        setRootTag(root);
    }

    /**
     * Left empty because everything is bound directly in setVariable, so there is never pending
     * work.
     */
    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    /** The view model's list, commands and item layout never change: they are bound at once. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1, the view model, is accepted. Any other id returns false and binds
        // nothing.
        if (variableId != 1) {
            return false;
        }
        ClockListViewModel viewModel = (ClockListViewModel) variable;
        // The adapter observes clockItems itself, so later list changes reach the RecyclerView
        // without another call here.
        BindingRecyclerViewAdapters.setAdapter(recyclerView, viewModel.itemBinding, viewModel.clockItems, null, null, null);
        BindingCommandAdapters.onClickCommand(add, viewModel.addClockCommand, false);
        BindingCommandAdapters.onRefreshCommand(refreshLayout, viewModel.refreshCommand);
        return true;
    }

    /**
     * Nothing is registered for observation, so no field change is ever claimed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
