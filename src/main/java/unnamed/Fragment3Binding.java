/*
 * Binds the articles page to a Fragment3ViewModel through the normal deferred pass. setVariable
 * stores the model and marks the binding dirty. The framework later runs executeBindings, which
 * hands the model's item list to the RecyclerView and its refresh command to the refresh layout.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/** Binds fragment3 to a Fragment3ViewModel: the article list and its pull to refresh. */
public class Fragment3Binding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TwinklingRefreshLayout refreshLayout;
    private final RecyclerView list;
    private Fragment3ViewModel viewModel;
    /**
     * Starts true, so the first pass binds whatever model is set by then.
     */
    private boolean dirty = true;

    public Fragment3Binding(DataBindingComponent component, View root) {
        super(component, root, 0);
        Object[] views = mapBindings(component, root, 4, null, null);
        toolbar = (Toolbar) views[1];
        refreshLayout = (TwinklingRefreshLayout) views[2];
        list = (RecyclerView) views[3];
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int id, Object value) {
        if (id != 1) return false;
        viewModel = (Fragment3ViewModel) value;
        // Only schedules the pass. The views change when executeBindings runs, not here.
        invalidateAll();
        return true;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    protected boolean onFieldChange(int field, Object observable, int property) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Cleared before binding, so a pass with no model still counts as done.
        dirty = false;
        Fragment3ViewModel m = viewModel;
        // With no model yet, the views keep whatever they had.
        if (m == null) return;
        BindingRecyclerViewAdapters.setAdapter(list, m.itemBinding, m.items, null, null, null);
        BindingCommandAdapters.onRefreshCommand(refreshLayout, m.refreshCommand);
    }
}
