/*
 * Connects a row layout holding a Switch, three images and two text views to a ClockItemViewModel.
 * Setting the view model, or a change in its observable alarmIcon, sets bits in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits and writes only the affected
 * values into the views. Every inflate and bind path ends in the constructor, which pulls the
 * views out of the tagged hierarchy and marks everything dirty. Reads and writes of mDirtyFlags
 * all happen while holding this object's lock.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.belviren.drink.R;
import com.belviren.drink.bean.Clock;

public class ItemFragment2Binding extends ViewDataBinding  {

    /**
     * Both are null because this layout has no included sub-layouts and no id-only views, so
     * mapBindings receives nothing extra to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray includeViews = null;
    // views
    @NonNull
    public final ImageView ivEdit;
    /**
     * A click on ivDelete runs viewModel.deleteCommand; ivEdit, above, runs changeTimeCommand, not
     * editTimeCommand.
     */
    @NonNull
    public final ImageView ivDelete;
    /**
     * ivAlarmIcon is the only view fed by an observable field, so it is the only one that can
     * refresh without the view model being replaced.
     */
    @NonNull
    public final ImageView ivAlarmIcon;
    /**
     * Element 0 of the mapped array, the layout's root; editTimeCommand is bound to a long press
     * on it.
     */
    @NonNull
    private final LinearLayout layoutRoot;
    /**
     * Checked state comes from viewModel.enabled, and checked-change events go to switchCommand.
     */
    @NonNull
    public final Switch switchAlarm;
    /**
     * tvTime shows clock.getTime() and tvExtra shows clock.getExtra().
     */
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvExtra;
    // variables
    @Nullable
    private ClockItemViewModel viewModel;


    public ItemFragment2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable fields this binding can watch at once, matching local
        // id 0 used for alarmIcon.
        super(bindingComponent, root, 1);
        // mapBindings returns an array of 7 tagged views, indices 0 to 6; each view's tag is
        // cleared once it has been stored.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, includeViews);
        this.ivEdit = (ImageView) bindings[6];
        this.ivEdit.setTag(null);
        this.ivDelete = (ImageView) bindings[5];
        this.ivDelete.setTag(null);
        this.ivAlarmIcon = (ImageView) bindings[1];
        this.ivAlarmIcon.setTag(null);
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.switchAlarm = (Switch) bindings[4];
        this.switchAlarm.setTag(null);
        this.tvTime = (TextView) bindings[2];
        this.tvTime.setTag(null);
        this.tvExtra = (TextView) bindings[3];
        this.tvExtra.setTag(null);
        // Attaches this binding to root, then invalidateAll schedules the first full bind so the
        // views never show unbound content.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites rather than ORs: bit 0x4 alone is enough, because both masks tested in
     * executeBindings, 0x7 and 0x6, include it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True from any change until executeBindings has taken and cleared the flags, e.g. right after
     * setViewModel.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 1 is accepted; any other id returns false with no state change, and a value
     * for id 1 that is not a ClockItemViewModel fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((ClockItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted; the next pass then clears both texts and the icon and turns the switch
     * off.
     */
    public void setViewModel(@Nullable ClockItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Bit 0x2 makes the next pass reread every view-model property; listeners on this binding
        // are told the variable changed, and requestRebind schedules the pass instead of running
        // it here.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public ClockItemViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Reached when a registered observable changes; local id 0 is the alarmIcon field registered
     * in executeBindings, and true asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAlarmicon((ObservableField<Drawable>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value change that ObservableField.set reports, marks the icon
     * dirty; any other id is ignored.
     */
    private boolean onChangeViewModelAlarmicon(ObservableField<Drawable> viewModelAlarmicon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock means a change that arrives during this pass
        // sets a fresh bit and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final ClockItemViewModel viewModel = this.viewModel;
        String viewModelClockGetExtra = null;
        Clock viewModelClock = null;
        ObservableField<Drawable> viewModelAlarmicon = null;
        BindingCommand viewModelChangeTimeCommand = null;
        String viewModelClockGetTime = null;
        boolean viewModelEnabledBoolean = false;
        Drawable viewModelAlarmiconGet = null;
        BindingCommand<Boolean> viewModelSwitchCommand = null;
        BindingCommand viewModelDeleteCommand = null;
        BindingCommand viewModelEditTimeCommand = null;
        Boolean viewModelEnabled = null;

        // 0x7 matches any bit; the inner 0x6 limits the reread of commands, clock and enabled to a
        // replaced view model or a full rebind.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                // With a null view model every local keeps its null or false default, so the views
                // below are cleared.
                if (viewModel != null) {
                    // read viewModel.enabled
                    viewModelEnabled = viewModel.enabled;
                    // read viewModel.changeTimeCommand
                    viewModelChangeTimeCommand = viewModel.changeTimeCommand;
                    // read viewModel.editTimeCommand
                    viewModelEditTimeCommand = viewModel.editTimeCommand;
                    // read viewModel.clock
                    viewModelClock = viewModel.clock;
                    // read viewModel.deleteCommand
                    viewModelDeleteCommand = viewModel.deleteCommand;
                    // read viewModel.switchCommand
                    viewModelSwitchCommand = viewModel.switchCommand;
                }

                // read viewModel.enabled.booleanValue()
                viewModelEnabledBoolean = ViewDataBinding.safeUnbox(viewModelEnabled);

                // A null enabled has already unboxed to false; a null clock leaves both texts
                // null, which clears tvTime and tvExtra.
                if (viewModelClock != null) {
                    // read viewModel.clock.time
                    viewModelClockGetTime = viewModelClock.getTime();
                    // read viewModel.clock.extra
                    viewModelClockGetExtra = viewModelClock.getExtra();
                }
            }
                // alarmIcon is read on every pass, because a lone 0x1 change must still refresh
                // the icon.
                if (viewModel != null) {
                    // read viewModel.alarmIcon
                    viewModelAlarmicon = viewModel.alarmIcon;
                }
            // Moves the listener for local id 0 onto the current alarmIcon field, so a replaced
            // view model stops feeding the old field; with null nothing is watched.
            updateRegistration(0, viewModelAlarmicon);


                if (viewModelAlarmicon != null) {
                    // read viewModel.alarmicon.get()
                    viewModelAlarmiconGet = viewModelAlarmicon.get();
                }
        }
        // Example: after setViewModel the flags are 0x2, and 0x2 & 0x6 is nonzero, so all of these
        // run; after an icon-only change the flags are 0x1 and this block is skipped.
        if ((dirtyFlags & 0x6L) != 0) {
            BindingCommandAdapters.onClickCommand(this.ivEdit, viewModelChangeTimeCommand, false);
            BindingCommandAdapters.onClickCommand(this.ivDelete, viewModelDeleteCommand, false);
            BindingCommandAdapters.onLongClickCommand(this.layoutRoot, viewModelEditTimeCommand);
            SwitchBindingAdapters.onCheckedChangeCommand(this.switchAlarm, viewModelSwitchCommand);
            SwitchBindingAdapters.setSwitchState(this.switchAlarm, viewModelEnabledBoolean);
            TextViewBindingAdapter.setText(this.tvTime, viewModelClockGetTime);
            TextViewBindingAdapter.setText(this.tvExtra, viewModelClockGetExtra);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs for any bit, e.g. 0x1 & 0x7 is nonzero, so an icon change reaches ivAlarmIcon
            // without touching the other views.
            ImageViewBindingAdapter.setImageDrawable(this.ivAlarmIcon, viewModelAlarmiconGet);
        }
    }

    @NonNull
    public static ItemFragment2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates item_fragment2 under root, attaching it only when attachToRoot is
     * true, and returns the binding it creates for that layout.
     */
    @NonNull
    public static ItemFragment2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return (ItemFragment2Binding) DataBindingUtil.inflate(inflater, R.layout.item_fragment2, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemFragment2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attachment, then goes through bind so the layout tag is
     * checked.
     */
    @NonNull
    public static ItemFragment2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_fragment2, null, false), bindingComponent);
    }

    @NonNull
    public static ItemFragment2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A view whose tag is not this layout's tag fails with a RuntimeException; that includes a
     * root already bound once, since the constructor clears its tag.
     */
    @NonNull
    public static ItemFragment2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_fragment2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFragment2Binding(bindingComponent, view);
    }

    // dirty flags: 0x1 alarmicon changed, 0x2 view model replaced, 0x4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
