/*
 * Loads the ring list from the server at construction and exposes each record as a
 * RingItemViewModel in ringItems, which itemBinding renders with the ring_item layout. The chosen
 * ring lives in preferences under "ringtype" and "ringname". resetRingCommand returns to the
 * system default and broadcasts "默认" through Messenger. The Messenger subscription made in
 * registerRxBus calls selectbutton, which updates the buttons of items whose URL matches the
 * stored ringtype.
 */
package unnamed;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.media.MediaPlayer;

import com.belviren.drink.R;
import com.belviren.drink.bean.JsonPage;
import com.belviren.drink.bean.Ring;
import com.belviren.drink.util.PreferenceUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class RingListViewModel extends BaseViewModel {

    Context context;

    private long pageIndex = 1;
    private long pageSize = -1;

    public RingListViewModel(Context context) {
        super(context);
        this.context = context;
        requestNetWork(pageIndex, pageSize);
    }

    /**
     * doOnSubscribe shows the loading dialog before the request starts. Both the success and the
     * error consumer dismiss it, so it closes on either outcome.
     */
    private void requestNetWork(Long pageIndex, Long pageSize) {
        RetrofitClient.getInstance().create(ApiService.class)
                .ringfindAll(pageIndex, pageSize)
                .compose(RxUtils.bindToLifecycle(context))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<JsonPage<Ring>>() {
                    @Override
                    public void accept(JsonPage<Ring> page) throws Exception {
                        dismissDialog();
                        // The list is cleared before errno is checked. An errno other than 0
                        // therefore leaves it empty and shows a "数据错误" toast instead of keeping
                        // old rows.
                        ringItems.clear();
                        if (page.getErrno() == 0) {
                            for (Ring ring : page.getData().getRecords())
                                ringItems.add(new RingItemViewModel(context, ring));
                        } else {
                            ToastUtils.showShort("数据错误");
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) throws Exception {
                        dismissDialog();
                        ToastUtils.showShort(throwable.message);
                        LogUtils.printStackTrace(throwable);
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ringItems.clear();
        ringItems = null;
    }


    // 界面观察者上的数据集合发生改变的监听
    public ObservableList<RingItemViewModel> ringItems = new ObservableArrayList<>();
    // 给RecyclerView添加ViewModel
    public ItemBinding<RingItemViewModel> itemBinding = ItemBinding.of(1, R.layout.ring_item);

    @Override
    public void registerRxBus() {
        super.registerRxBus();

        // Listens under the same "RingItemViewModel" token that resetRingCommand sends to. The
        // String payload is ignored, and only selectbutton runs.
        Messenger.getDefault().register(context, "RingItemViewModel", String.class, new BindingConsumer<String>() {
            @Override
            public void call(String value) {
                // 收到RingItemViewModel的消息后，重置按钮状态
                selectbutton();
            }
        });

    }


    //传递参数：从点击RingListViewModel的立即使用，到RingItemViewModel重置，到设置RingListViewModel重置
    public BindingCommand resetRingCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //重置按钮为系统默认铃声
            selectbutton();
            // selectbutton has already run while "ringtype" still held the previous choice, so it
            // matched that item. If the value were cleared first, it would compare "", which only
            // a URL equal to the bare prefix matches.
            PreferenceUtils.getInstance().putString("ringtype", "");
            ToastUtils.showShort("恢复系统铃声");

            //发送立即使用系统默认给所有项
            Messenger.getDefault().send("默认", "RingItemViewModel");
            PreferenceUtils.getInstance().putString("ringname", "默认");
        }

    });

    static MediaPlayer mediaPlayer;

    /**
     * For a URL "/resources/ring/a.mp3", substring from 16 (the prefix length) gives "a.mp3",
     * which is compared with ringtype. Matching items get the "立即使用" text and the btn_bg_rec_line
     * background, and the rest are left unchanged.
     */
    private void selectbutton() {
        String str = PreferenceUtils.getInstance().getString("ringtype", "");
        for (int i = 0; i < ringItems.size(); i++) {
            if (str.equals(
                    ringItems.get(i).ring.getUrl().substring(
                            "/resources/ring/".length(),
                            ringItems.get(i).ring.getUrl().length()))) {
                ringItems.get(i).buttonText.set("立即使用");
                ringItems.get(i).buttonBackground.set(context.getResources().getDrawable(R.drawable.btn_bg_rec_line));
            }
        }

    }

}
