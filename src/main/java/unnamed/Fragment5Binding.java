/*
 * Binds the me tab. The user name is observed and written to the me_user row's text. Six click
 * commands are attached to rows 2 to 7. Dirty bits record what changed: a user name change only
 * resets the text, while a new view model or a full rebind also reattaches every command.
 * executeBindings takes and clears the bits under the lock before it binds.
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
 * Binds fragment5 (the me tab) to a Fragment5ViewModel: the logged-in user's name (observed) and
 * one command per row. Views are located by id: index 1 the toolbar, 2..7 the rows.
 */
public class Fragment5Binding extends ViewDataBinding {
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        int[] ids = {R.id.toolbar, R.id.me_user, R.id.me_logout, R.id.me_mode, R.id.me_color, R.id.me_ring, R.id.me_help};
        // Slot i + 1 for ids[i]: the toolbar gets 1, me_user 2, and so on up to me_help 7. Hence
        // the array of 8 in the constructor.
        for (int i = 0; i < ids.length; i++) viewIdMap.put(ids[i], i + 1);
    }

    @NonNull
    public final Toolbar toolbar;
    private final Object[] views;
    @Nullable
    private Fragment5ViewModel viewModel;

    public Fragment5Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot: userName.
        super(bindingComponent, root, 1);
        views = mapBindings(bindingComponent, root, 8, null, viewIdMap);
        toolbar = (Toolbar) views[1];
        root.setTag(null);
        setRootTag(root);
        // Starts the first pass with the full-rebind bit, so the commands get attached even before
        // a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed, so any other pending bits merge into this full rebind.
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
        viewModel = (Fragment5ViewModel) variable;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the userName observable, and field id 0 count. Any other change is ignored.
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
            // The bits are read and cleared together, so a change that arrives while binding runs
            // sets fresh bits for the next pass.
            mDirtyFlags = 0;
        }
        final Fragment5ViewModel viewModel = this.viewModel;
        ObservableField<String> userName = viewModel == null ? null : viewModel.userName;
        // Moves the change listener onto the current model's userName, or drops it when there is
        // none.
        updateRegistration(0, userName);
        TextViewBindingAdapter.setText((TextView) views[2], userName == null ? null : userName.get());
        // 0x6 covers "model replaced" and "full rebind". A user name change alone sets 0x1, and
        // 0x1 & 0x6 is 0, so only the text above updates.
        if ((dirtyFlags & 0x6L) != 0) {
            // Without a model, an array of six nulls goes to the rows in place of commands.
            BindingCommand[] commands = viewModel == null ? new BindingCommand[6] : new BindingCommand[]{viewModel.loginCommand,
                    viewModel.logoutCommand, viewModel.modeCommand, viewModel.colorCommand, viewModel.ringCommand, viewModel.helpCommand};
            for (int i = 0; i < commands.length; i++) {
                // Offset by 2: login goes to me_user (slot 2), logout to 3, mode to 4, color to 5,
                // ring to 6 and help to 7.
                BindingCommandAdapters.onClickCommand((View) views[i + 2], commands[i], false);
            }
        }
    }

    // dirty flags: 0x1 userName changed, 0x2 view model replaced, 0x4 full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;
}
