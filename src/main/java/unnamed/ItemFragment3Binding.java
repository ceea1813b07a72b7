/*
 * Connects a list row, with a cover image and two text views, to a HealthdocItemViewModel. Setting
 * the view model, or a change in its observable createtime field, sets bits in mDirtyFlags and
 * requests a rebind. executeBindings takes and clears those bits, reads only what they cover and
 * writes it to the views. The cover address is built by putting ApiConfig.imageBaseUrl in front of
 * the document's cover path. Reads and writes of mDirtyFlags all happen while holding this
 * object's lock.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.liuzhuang.rcimageview.RoundCornerImageView;
import com.belviren.drink.R;
import com.belviren.drink.bean.Healthdoc;

public class ItemFragment3Binding extends ViewDataBinding  {

    /**
     * Null because this layout has no included sub-layouts and no id-only views to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray includeViews = null;
    // views
    @NonNull
    public final RoundCornerImageView ivCover;
    /**
     * tvCreateTime follows the observable createtime field; tvTitle shows healthdoc.getTitle().
     */
    @NonNull
    public final TextView tvCreateTime;
    @NonNull
    public final TextView tvTitle;
    /**
     * Element 0 of the mapped array, the layout's root; a click on it runs clickCommand.
     */
    @NonNull
    private final LinearLayout layoutRoot;
    // variables
    @Nullable
    private HealthdocItemViewModel viewModel;


    public ItemFragment3Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable fields this binding can watch, matching local id 0
        // used for createtime.
        super(bindingComponent, root, 1);
        // Four tagged views, indices 0 to 3; each tag is cleared once the view is stored.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, includeViews);
        this.ivCover = (RoundCornerImageView) bindings[1];
        this.ivCover.setTag(null);
        this.tvCreateTime = (TextView) bindings[3];
        this.tvCreateTime.setTag(null);
        this.tvTitle = (TextView) bindings[2];
        this.tvTitle.setTag(null);
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        setRootTag(root);
        // Schedules the first full bind right after the views are attached to this binding.
        invalidateAll();
    }

    /**
     * Bit 0x4 alone is enough, because every mask tested in executeBindings includes it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((HealthdocItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted and clears title, cover and creation time on the next pass; bit 0x2 rereads
     * every property, and requestRebind schedules that pass.
     */
    public void setViewModel(@Nullable HealthdocItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public HealthdocItemViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Local id 0 is the createtime field registered in executeBindings; any other id returns false
     * and leaves the flags alone.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCreatetime((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value change from ObservableField.set, sets 0x1.
     */
    private boolean onChangeViewModelCreatetime(ObservableField<String> viewModelCreatetime, int fieldId) {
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
        // Taking and clearing the flags under the lock lets a change during this pass set a fresh
        // bit and trigger its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final HealthdocItemViewModel viewModel = this.viewModel;
        String viewModelHealthdocCover = null;
        String viewModelHealthdocTitle = null;
        Drawable viewModelImageResource = null;
        String coverUrl = null;
        // address prefix that is put in front of the cover path
        String coverBaseUrl = (dirtyFlags & 0x6L) != 0 ? ApiConfig.imageBaseUrl : null;
        Healthdoc viewModelHealthdoc = null;
        ObservableField<String> viewModelCreatetime = null;
        String viewModelCreatetimeGet = null;
        BindingCommand viewModelClickCommand = null;

        // createtime is reread on any bit, so a lone 0x1 change still refreshes tvCreateTime.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.createtime
                    viewModelCreatetime = viewModel.createtime;
                }
            // Moves the listener for local id 0 onto the current createtime field; a replaced view
            // model stops feeding the old one.
            updateRegistration(0, viewModelCreatetime);


                if (viewModelCreatetime != null) {
                    // read viewModel.createtime.get()
                    viewModelCreatetimeGet = viewModelCreatetime.get();
                }
        }
        // Only a replaced view model (0x2) or a full rebind (0x4) rereads healthdoc, clickCommand
        // and imageResource.
        if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    // read viewModel.healthdoc
                    viewModelHealthdoc = viewModel.healthdoc;
                    // read viewModel.clickCommand
                    viewModelClickCommand = viewModel.clickCommand;
                    // read viewModel.imageResource
                    viewModelImageResource = viewModel.imageResource;
                }


                // A null healthdoc leaves title and cover null, so tvTitle is cleared and no cover
                // address is built.
                if (viewModelHealthdoc != null) {
                    // read viewModel.healthdoc.title
                    viewModelHealthdocTitle = viewModelHealthdoc.getTitle();
                    // read viewModel.healthdoc.cover
                    viewModelHealthdocCover = viewModelHealthdoc.getCover();
                }


                // Example: a cover of "a.jpg" yields imageBaseUrl followed by "a.jpg"; a null
                // cover yields null rather than the prefix alone. coverBaseUrl was read under the
                // same 0x6 test, so it is set whenever this line runs.
                coverUrl = viewModelHealthdocCover == null ? null : coverBaseUrl + viewModelHealthdocCover;
        }
        // Example: a createtime-only change gives flags 0x1, and 0x1 & 0x6 is zero, so the cover,
        // title and click handler are left as they are.
        if ((dirtyFlags & 0x6L) != 0) {
            // The imageResource drawable is applied before setImageUri receives the cover address,
            // so that call starts from this drawable.
            ImageViewBindingAdapter.setImageDrawable(this.ivCover, viewModelImageResource);
            ImageBindingAdapters.setImageUri(this.ivCover, coverUrl, 0);
            TextViewBindingAdapter.setText(this.tvTitle, viewModelHealthdocTitle);
            BindingCommandAdapters.onClickCommand(this.layoutRoot, viewModelClickCommand, false);
        }
        // Runs for any bit, e.g. 0x1 & 0x7 is nonzero, so a new creation time reaches the view on
        // its own.
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.tvCreateTime, viewModelCreatetimeGet);
        }
    }

    @NonNull
    public static ItemFragment3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFragment3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return (ItemFragment3Binding) DataBindingUtil.inflate(inflater, R.layout.item_fragment3, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemFragment3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFragment3Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then bind checks the layout tag.
        return bind(inflater.inflate(R.layout.item_fragment3, null, false), bindingComponent);
    }

    @NonNull
    public static ItemFragment3Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A view whose tag is not this layout's tag fails with a RuntimeException, including a root
     * already bound once, since the constructor clears its tag.
     */
    @NonNull
    public static ItemFragment3Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_fragment3_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFragment3Binding(bindingComponent, view);
    }

    // dirty flags: 0x1 createtime changed, 0x2 view model replaced, 0x4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
