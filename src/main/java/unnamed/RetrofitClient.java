/*
 * Hands out Retrofit service proxies for ApiConfig.baseUrl from one shared instance. The first
 * call, and any call after baseUrl has changed, builds a new OkHttp client with 10-second connect
 * and 20-second read and write timeouts. Each build also adds a Gson converter and the RxJava2
 * call adapter.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Retrofit over OkHttp for ApiConfig.baseUrl; rebuilt when the address changes. */
public class RetrofitClient {
    private static final RetrofitClient INSTANCE = new RetrofitClient();
    private Retrofit retrofit;
    /**
     * The base URL the current Retrofit instance was built with. It is compared on each call.
     */
    private String builtFor;

    public static RetrofitClient getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so concurrent callers cannot build two clients or read a half-updated pair of
     * fields.
     */
    public synchronized <T> T create(Class<T> service) {
        // For example, if baseUrl is switched to another server, the next create sees it differ
        // from builtFor and rebuilds. Services created earlier keep the old address.
        if (retrofit == null || !ApiConfig.baseUrl.equals(builtFor)) {
            builtFor = ApiConfig.baseUrl;
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder().baseUrl(builtFor).client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        // Returns a new proxy on every call. The Retrofit instance is reused until the address
        // changes.
        return retrofit.create(service);
    }
}
