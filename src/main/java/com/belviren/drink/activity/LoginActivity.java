/*
 * Login screen. It reads the trimmed name and password fields, rejects empty input without a
 * request, and otherwise calls the login endpoint through the shared Retrofit client. A success
 * replaces all stored User rows with the returned user, broadcasts the update token and closes the
 * screen. A server error or a failed request only shows a toast, and a failure is also logged.
 */
package com.belviren.drink.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.belviren.drink.R;
import com.belviren.drink.bean.JsonBean;
import com.belviren.drink.bean.User;
import com.belviren.drink.util.PreferenceUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.litepal.crud.DataSupport;

import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import unnamed.ApiService;
import unnamed.LogUtils;
import unnamed.Messenger;
import unnamed.RetrofitClient;
import unnamed.RxUtils;
import unnamed.ToastUtils;

/**
 * Logs in on the server; on success keeps the user as the only local one and tells the me tab and
 * the reminder list ("Token_Fragment5_Updateuser").
 */
public class LoginActivity extends RxAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ImmersionBar.with(this).barAlpha(1f)
                .statusBarColorTransformInt(PreferenceUtils.getInstance().getInt("colorStyle", -7876885))
                .addViewSupportTransformColor(toolbar).init();
        findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(text(R.id.login_name), text(R.id.login_password));
            }
        });
    }

    /**
     * Reads an EditText by id and trims the surrounding whitespace, so input made only of spaces
     * counts as empty in login.
     */
    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    private void login(String name, String password) {
        // Both fields are required; if either is empty, a toast is shown and no request is sent.
        if (name.isEmpty() || password.isEmpty()) {
            ToastUtils.showShort("请输入用户名和密码");
            return;
        }
        // The request is composed with this activity's lifecycle binding, the shared schedulers
        // and the exception mapping; the error consumer below expects the ResponseThrowable type
        // that mapping produces.
        RetrofitClient.getInstance().create(ApiService.class).login(name, password)
                .compose(RxUtils.bindToLifecycle(this))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new Consumer<JsonBean<User>>() {
                    @Override
                    public void accept(JsonBean<User> result) throws Exception {
                        // A nonzero errno is a refusal from the server: its message is shown,
                        // nothing is stored and the screen stays open.
                        if (result.getErrno() != 0) {
                            ToastUtils.showShort(result.getErrmsg());
                            return;
                        }
                        // Deleting all rows before saving keeps at most one User row, so any
                        // reader of the local user finds only the one just logged in.
                        DataSupport.deleteAll(User.class);
                        result.getData().save();
                        ToastUtils.showShort("登录成功");
                        Messenger.getDefault().send("", "Token_Fragment5_Updateuser");
                        finish();
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) throws Exception {
                        ToastUtils.showShort(throwable.message);
                        LogUtils.printStackTrace(throwable);
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
