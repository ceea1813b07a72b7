/*
 * Holds the articles tab. The constructor starts a load, and refreshCommand starts another on pull
 * to refresh. Each load fetches one page from the API, replaces items on success and toasts the
 * server or network error message otherwise. Whatever the outcome, refreshState.value flips when
 * the load ends.
 */
package unnamed;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;

import com.belviren.drink.R;
import com.belviren.drink.bean.Healthdoc;
import com.belviren.drink.bean.JsonPage;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/** The articles tab: every article of the server, reloaded by pull to refresh. */
public class Fragment3ViewModel extends BaseViewModel {
    /** value flips after each load, which ends the refresh animation. */
    public final RefreshState refreshState = new RefreshState();
    public final ObservableList<HealthdocItemViewModel> items = new ObservableArrayList<>();
    /**
     * Each row layout gets its HealthdocItemViewModel as binding variable 1.
     */
    public final ItemBinding<HealthdocItemViewModel> itemBinding = ItemBinding.of(1, R.layout.item_fragment3);

    public static class RefreshState {
        public final ObservableBoolean value = new ObservableBoolean();
    }

    public Fragment3ViewModel(Context context) {
        super(context);
        // Runs in the constructor, so the list starts loading before any view is bound.
        load();
    }

    public final BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            load();
        }
    });

    @SuppressWarnings("unchecked")
    private void load() {
        // The request is tied to the context's lifecycle, and it goes through the shared scheduler
        // and exception transformers before subscribing.
        CommentItemViewModel.api().healthdocfindPage(1L, -1L)
                .compose(RxUtils.bindToLifecycle(context)).compose(RxUtils.schedulersTransformer()).compose(RxUtils.exceptionTransformer())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        // Flipped rather than set to true, so the value changes on every load.
                        // Each change notifies listeners, even after two loads in a row.
                        refreshState.value.set(!refreshState.value.get());
                    }
                })
                .subscribe(new Consumer<JsonPage<Healthdoc>>() {
                    @Override
                    public void accept(JsonPage<Healthdoc> page) {
                        // A nonzero errno leaves the current list as it is and only shows errmsg.
                        if (page.getErrno() != 0) {
                            ToastUtils.showShort(page.getErrmsg());
                            return;
                        }
                        // Cleared first, so a refresh replaces the rows instead of appending to
                        // them.
                        items.clear();
                        for (Healthdoc doc : page.getData().getRecords()) items.add(new HealthdocItemViewModel(context, doc));
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable e) {
                        // Failures that reach this handler show their message. The list is not
                        // touched.
                        ToastUtils.showShort(e.message);
                    }
                });
    }
}
