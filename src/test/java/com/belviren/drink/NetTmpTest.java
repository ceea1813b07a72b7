package com.belviren.drink;

import static org.junit.Assert.*;

import com.belviren.drink.bean.*;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class NetTmpTest {
    public static class A extends RxAppCompatActivity {
        @Override protected void onCreate(android.os.Bundle b) { setTheme(R.style.AppTheme); super.onCreate(b); }
    }
    @SuppressWarnings("unchecked")
    @Test
    public void chain() {
        BackendTestSupport.server();
        RxAppCompatActivity a = Robolectric.buildActivity(A.class).setup().get();
        final List<Object> got = new ArrayList<>();
        RetrofitClient.getInstance().create(ApiService.class).login("xiaoming", "123456")
                .compose(RxUtils.bindToLifecycle(a)).compose(RxUtils.schedulersTransformer()).compose(RxUtils.exceptionTransformer())
                .subscribe(new Consumer<JsonBean<User>>() {
                    public void accept(JsonBean<User> b) { got.add(b.getData().getUsername()); }
                }, new Consumer<ResponseThrowable>() {
                    public void accept(ResponseThrowable t) { got.add(t.message); }
                });
        BackendTestSupport.waitFor(new Callable<Boolean>() { public Boolean call() { return !got.isEmpty(); } });
        assertEquals("xiaoming", got.get(0));
        RetrofitClient.getInstance().create(ApiService.class).ringfindAll(1L, -1L)
                .compose(RxUtils.bindToLifecycle(a)).compose(RxUtils.schedulersTransformer()).compose(RxUtils.exceptionTransformer())
                .subscribe(new Consumer<JsonPage<Ring>>() {
                    public void accept(JsonPage<Ring> p) { got.add(p.getData().getRecords().size()); }
                });
        BackendTestSupport.waitFor(new Callable<Boolean>() { public Boolean call() { return got.size() == 2; } });
        assertEquals(3, got.get(1));
        ApiConfig.setServer("http://127.0.0.1:1");
        RetrofitClient.getInstance().create(ApiService.class).ringfindAll(1L, -1L)
                .compose(RxUtils.bindToLifecycle(a)).compose(RxUtils.schedulersTransformer()).compose(RxUtils.exceptionTransformer())
                .subscribe(new Consumer<JsonPage<Ring>>() {
                    public void accept(JsonPage<Ring> p) { got.add("?"); }
                }, new Consumer<ResponseThrowable>() {
                    public void accept(ResponseThrowable t) { got.add(t.message); }
                });
        BackendTestSupport.waitFor(new Callable<Boolean>() { public Boolean call() { return got.size() == 3; } });
        assertEquals("连接服务器失败", got.get(2));
        try { RxUtils.bindToLifecycle(a.getApplicationContext()); fail(); } catch (IllegalArgumentException e) { }
        BackendTestSupport.server();
        assertTrue(ApiConfig.baseUrl.endsWith(BackendTestSupport.server().port() + "/"));
    }
}
