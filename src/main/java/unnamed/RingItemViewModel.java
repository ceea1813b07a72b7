/*
 * Backs one ringtone row with a Ring and two observed fields for the use button's text and
 * background. The constructor picks the row's starting look by comparing the ring's file name with
 * the stored "ringtype" preference. useCommand downloads the file and writes it under
 * PathConfig.basePath on the io thread. Then, on the main thread, it announces the change, stores
 * "ringtype" and "ringname" and switches the row to the in-use look. A failure anywhere in the
 * chain reaches the error consumer as a ResponseThrowable and is shown as a toast.
 */
package unnamed;

import android.content.Context;
import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;

import com.belviren.drink.R;
import com.belviren.drink.bean.Ring;
import com.belviren.drink.util.PathConfig;
import com.belviren.drink.util.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import okhttp3.ResponseBody;

/** One ring of the ringtone list; "立即使用" downloads its file and makes it the reminder sound. */
public class RingItemViewModel extends BaseViewModel {

    public Ring ring;
    public ObservableField<String> buttonText = new ObservableField<>("立即使用");
    public ObservableField<Drawable> buttonBackground = new ObservableField<>();
    /** The file name under PathConfig.basePath: the url minus "/resources/ring/". */
    private final String fileName;

    public RingItemViewModel(Context context, Ring ring) {
        super(context);
        this.ring = ring;
        // Cuts off as many leading characters as the prefix has; "/resources/ring/a.mp3" gives
        // "a.mp3".
        fileName = ring.getUrl().substring("/resources/ring/".length());
        // Only the row whose file name equals the stored value starts as in use; every other row
        // keeps the default text with the outlined background.
        if (fileName.equals(PreferenceUtils.getInstance().getString("ringtype", ""))) {
            markInUse();
        } else {
            buttonBackground.set(context.getResources().getDrawable(R.drawable.btn_bg_rec_line));
        }
    }

    /**
     * Setting these observed fields is what makes RingItemBinding redraw the button.
     */
    private void markInUse() {
        buttonText.set("使用中");
        buttonBackground.set(context.getResources().getDrawable(R.drawable.btn_bg_rec_in_use));
    }

    public BindingCommand useCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            RetrofitClient.getInstance().create(ApiService.class)
                    .download(ApiConfig.imageBaseUrl + ring.getUrl())
                    .map(new Function<ResponseBody, String>() {
                        @Override
                        public String apply(ResponseBody body) throws Exception {
                            // Runs on the io thread; a half-written file never takes the final name.
                            File dir = new File(PathConfig.basePath);
                            // When the folder cannot be made, the FileOutputStream below throws
                            // and the chain ends in the error consumer.
                            dir.mkdirs();
                            File part = new File(dir, fileName + ".part");
                            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                                byte[] buffer = new byte[8192];
                                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                            }
                            // A failed rename becomes an IOException, so the preference is never
                            // set to a file that did not reach its final name.
                            if (!part.renameTo(new File(dir, fileName))) throw new IOException("rename failed");
                            return fileName;
                        }
                    })
                    .compose(RxUtils.bindToLifecycle(context))
                    .compose(RxUtils.schedulersTransformer())
                    .compose(RxUtils.exceptionTransformer())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String name) throws Exception {
                            // Sent before storing: RingListViewModel resets the row of the old "ringtype".
                            Messenger.getDefault().send(ring.getName(), "RingItemViewModel");
                            PreferenceUtils.getInstance().putString("ringtype", name);
                            PreferenceUtils.getInstance().putString("ringname", ring.getName());
                            markInUse();
                            ToastUtils.showShort("已设为提醒铃声：" + ring.getName());
                        }
                    }, new Consumer<ResponseThrowable>() {
                        @Override
                        public void accept(ResponseThrowable throwable) throws Exception {
                            ToastUtils.showShort(throwable.message);
                            LogUtils.printStackTrace(throwable);
                        }
                    });
        }
    });
}
