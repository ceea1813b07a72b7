/*
 * Keeps a ring row's name and use button in step with a RingItemViewModel. setVariable,
 * invalidateAll and onFieldChange only set bits in mDirtyFlags under the lock and ask for a
 * rebind. executeBindings later takes those bits and writes the views. The button's text and
 * background come from two observed fields and are rewritten on every pass. The name and click
 * command change only when the view model is replaced or everything is invalidated.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.belviren.drink.R;

/**
 * Binds one ring_item row to a RingItemViewModel: the ring's name, and the use button whose text
 * and background (both observed) tell whether the ring is in use.
 */
public class RingItemBinding extends ViewDataBinding {
    /**
     * Gives each child view its slot in the array that mapBindings fills; the constructor reads
     * slots 1 and 2 back.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.ring_name, 1);
        viewIdMap.put(R.id.ring_use, 2);
    }

    private final TextView name;
    private final TextView use;
    @Nullable
    private RingItemViewModel viewModel;

    public RingItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable slots: 0 buttonText, 1 buttonBackground.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 3, null, viewIdMap);
        name = (TextView) bindings[1];
        use = (TextView) bindings[2];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so only the full-rebind bit 0x8 is left.
            mDirtyFlags = 0x8L;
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
        // Only variable id 1 is bound; any other id returns false and changes nothing.
        if (1 != variableId) return false;
        viewModel = (RingItemViewModel) variable;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the two slots registered in executeBindings count; a change in slot 1 sets bit 0x2.
        if (fieldId != 0 || localFieldId > 1) return false;
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags in one locked step means a change that arrives while
            // the views are written sets new bits instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final RingItemViewModel vm = this.viewModel;
        ObservableField<String> text = vm == null ? null : vm.buttonText;
        ObservableField<Drawable> background = vm == null ? null : vm.buttonBackground;
        updateRegistration(0, text);
        updateRegistration(1, background);
        TextViewBindingAdapter.setText(use, text == null ? null : text.get());
        use.setBackground(background == null ? null : background.get());
        // 0xc covers 0x4 and 0x8. A buttonText change alone sets 0x1, and 0x1 & 0xc is 0, so the
        // name and click command stay as they are.
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(name, vm == null ? null : vm.ring.getName());
            BindingCommandAdapters.onClickCommand(use, vm == null ? null : vm.useCommand, false);
        }
    }

    // dirty flags: 0x1 buttonText, 0x2 buttonBackground, 0x4 view model replaced, 0x8 full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;
}
