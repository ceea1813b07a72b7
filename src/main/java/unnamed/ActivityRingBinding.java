/*
 * A data binding for the ring list screen. It attaches the list adapter and wires the reset button
 * from a RingListViewModel. No fields are observed, so dirty flags only tell the base class
 * whether a bind is pending. executeBindings does all its work every time without reading them.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;

import com.belviren.drink.R;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/**
 * Binds activity_ring to a RingListViewModel: the ring list (the adapter follows ringItems itself)
 * and the reset button. Views by id: 1 toolbar, 2 list, 3 reset.
 */
public class ActivityRingBinding extends ViewDataBinding {
    /**
     * Each of these views is found by its id, so all three have entries in this map.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(R.id.ring_list, 2);
        viewIdMap.put(R.id.ring_reset, 3);
    }

    @NonNull
    public final Toolbar toolbar;
    private final RecyclerView ringList;
    private final View reset;
    @Nullable
    private RingListViewModel viewModel;

    public ActivityRingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are no observable slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // The array has 4 slots, and indices 1 to 3 come from viewIdMap.
        Object[] bindings = mapBindings(bindingComponent, root, 4, null, viewIdMap);
        toolbar = (Toolbar) bindings[1];
        ringList = (RecyclerView) bindings[2];
        reset = (View) bindings[3];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are set to exactly 0x2, which drops any bits that were pending.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 1 is handled; other ids return false.
        if (1 != variableId) return false;
        viewModel = (RingListViewModel) variable;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared without being read, because every bind redoes both steps below.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        final RingListViewModel vm = this.viewModel;
        // With a null view model, the list keeps the adapter it already had.
        if (vm != null) {
            BindingRecyclerViewAdapters.setAdapter(ringList, vm.itemBinding, vm.ringItems, null, null, null);
        }
        // Unlike the list, the reset listener is cleared when there is no view model.
        BindingCommandAdapters.onClickCommand(reset, vm == null ? null : vm.resetRingCommand, false);
    }

    // dirty flags: 0x1 view model replaced, 0x2 full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;
}
