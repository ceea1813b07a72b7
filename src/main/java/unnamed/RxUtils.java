/*
 * Supplies the transformers that the Retrofit chains compose: a lifecycle binding taken from a
 * Context, a thread switch and an error mapping. exceptionTransformer replaces each upstream error
 * with the ResponseThrowable built by toResponseThrowable. Subscribers can therefore take a
 * Consumer<ResponseThrowable> and show its message.
 */
package unnamed;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import retrofit2.HttpException;

/** Transformers for the Retrofit chains: lifecycle, threads, readable errors. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RxUtils {

    public static <T> LifecycleTransformer<T> bindToLifecycle(Context context) {
        if (context instanceof LifecycleProvider) {
            return ((LifecycleProvider) context).bindToLifecycle();
        }
        // Throws from this call while the chain is being built, not through onError.
        throw new IllegalArgumentException("context is not a LifecycleProvider");
    }

    public static ObservableTransformer schedulersTransformer() {
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable upstream) {
                // subscribeOn runs the subscription, and all upstream work that has no scheduler
                // of its own, on the io pool. observeOn delivers items and errors downstream on
                // the main thread.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static ObservableTransformer exceptionTransformer() {
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable upstream) {
                return upstream.onErrorResumeNext(new Function<Throwable, ObservableSource>() {
                    @Override
                    public ObservableSource apply(Throwable t) {
                        // The mapped error is emitted again rather than swallowed, so the stream
                        // still ends in onError.
                        return Observable.error(toResponseThrowable(t));
                    }
                });
            }
        };
    }

    // The first matching type wins. A 404 HttpException gives code 404 and the message
    // "网络错误(404)", while any unlisted throwable gets code 1000.
    static ResponseThrowable toResponseThrowable(Throwable t) {
        ResponseThrowable e;
        if (t instanceof HttpException) {
            int code = ((HttpException) t).code();
            e = new ResponseThrowable(t, code);
            e.message = "网络错误(" + code + ")";
        } else if (t instanceof ConnectException) {
            e = new ResponseThrowable(t, 1002);
            e.message = "连接服务器失败";
        } else if (t instanceof SocketTimeoutException) {
            e = new ResponseThrowable(t, 1003);
            e.message = "连接超时";
        } else if (t instanceof UnknownHostException) {
            e = new ResponseThrowable(t, 1004);
            e.message = "找不到服务器";
        } else if (t instanceof JsonParseException) {
            e = new ResponseThrowable(t, 1001);
            e.message = "解析错误";
        } else {
            e = new ResponseThrowable(t, 1000);
            e.message = "未知错误";
        }
        return e;
    }
}
