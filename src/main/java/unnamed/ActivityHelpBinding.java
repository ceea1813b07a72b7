/*
 * A data binding for the help screen. A dirty-flag word decides how much of executeBindings runs.
 * The tip text is re-registered and rewritten on every bind. The twelve button click commands are
 * rewired only when the view model was replaced or a full rebind was asked for. onFieldChange sets
 * the tipText bit, setVariable sets the model bit, invalidateAll sets the full-rebind bit, and
 * executeBindings reads and clears all of them under the same lock.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.belviren.drink.R;

/**
 * Binds activity_help to a PowerGuideViewModel: tipText (observed) and one command per button.
 * Index 1 the toolbar and 2 the tip text (by id), 3..14 the buttons ("binding_N" tags).
 */
public class ActivityHelpBinding extends ViewDataBinding {
    /**
     * Maps view ids to binding indices for views found by id rather than by tag.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(R.id.help_tip, 2);
    }

    @NonNull
    public final Toolbar toolbar;
    private final Object[] views;
    @Nullable
    private PowerGuideViewModel viewModel;

    public ActivityHelpBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot: tipText.
        super(bindingComponent, root, 1);
        // There are 15 slots: 1 and 2 come from viewIdMap, and 3 to 14 are the tagged buttons.
        views = mapBindings(bindingComponent, root, 15, null, viewIdMap);
        toolbar = (Toolbar) views[1];
        // Clears the buttons' tags once they are collected; every slot from 3 on must hold a view
        // or the cast fails.
        for (int i = 3; i < views.length; i++) ((View) views[i]).setTag(null);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are set to exactly 0x4 here, which also drops any bits that were pending.
            mDirtyFlags = 0x4L;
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
        if (1 != variableId) return false;
        viewModel = (PowerGuideViewModel) variable;
        synchronized (this) {
            // The flags are written under the same lock that executeBindings uses to read and
            // clear them.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 (tipText) with property 0 (a whole-value change) counts. Anything else is
        // reported as not handled.
        if (localFieldId != 0 || fieldId != 0) return false;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final PowerGuideViewModel vm = this.viewModel;
        ObservableField<String> tipText = vm == null ? null : vm.tipText;
        // Re-registering each time follows a replaced view model. A null field clears slot 0.
        updateRegistration(0, tipText);
        // This runs whatever the flags say, so a tipText-only change (0x1) still updates the text.
        TextViewBindingAdapter.setText((TextView) views[2], tipText == null ? null : tipText.get());
        // The mask 0x6 is model replaced or full rebind. Flags of 0x1 give 0x1 & 0x6 = 0, so the
        // buttons stay as they are.
        if ((dirtyFlags & 0x6L) != 0) {
            // In the order of the buttons in activity_help.
            BindingCommand[] commands = vm == null ? new BindingCommand[12] : new BindingCommand[]{vm.powerModeCommand,
                    vm.autoStartCommand, vm.backgroundAppCommand, vm.speedUpCommand, vm.privacyCommand, vm.pinnedManagerCommand,
                    vm.powerSaveModeCommand, vm.highPowerSaveCommand, vm.systemManagerCommand, vm.iManagerCommand,
                    vm.feedbackCommand, vm.whiteListCommand};
            // Both arrays hold 12 entries, matching views 3 to 14. With no view model, every entry
            // is null, and each null clears that button's click listener.
            for (int i = 0; i < commands.length; i++) {
                BindingCommandAdapters.onClickCommand((View) views[i + 3], commands[i], false);
            }
        }
    }

    // dirty flags: 0x1 tipText changed, 0x2 view model replaced, 0x4 full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;
}
