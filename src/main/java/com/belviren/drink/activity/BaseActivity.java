/*
 * Generic base for data-bound screens. onCreate calls the four abstract hooks in a fixed order:
 * layout id, then view model, then binding variable id, then toolbar. Only after the binding and
 * toolbar are set up does it start the view model's lifecycle and bus registration, and onDestroy
 * undoes these in reverse order before unbinding the layout.
 */
package com.belviren.drink.activity;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.belviren.drink.util.PreferenceUtils;

import me.goldze.mvvmhabit.base.BaseViewModel;
import unnamed.Messenger;

/**
 * A data-bound screen: binds its layout to its view model, makes the layout's toolbar the action
 * bar with Back, colours it with the chosen theme colour, and runs the view model's lifecycle.
 */
public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends RxAppCompatActivity {
    protected V binding;
    protected VM viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be set before initViewModel and inittoolbar run, because subclasses may
        // read it there, as RingActivity does when it returns binding.toolbar.
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        viewModel = initViewModel();
        binding.setVariable(initVariableId(), viewModel);
        Toolbar toolbar = inittoolbar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ImmersionBar.with(this)
                .barAlpha(1f)
                .statusBarColorTransformInt(PreferenceUtils.getInstance().getInt("colorStyle", -7876885))
                .addViewSupportTransformColor(toolbar)
                .init();
        viewModel.onCreate();
        viewModel.registerRxBus();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the Back arrow enabled in onCreate; tapping it closes the screen
        // instead of passing the item on.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Messenger.getDefault().unregister(this);
        viewModel.removeRxBus();
        viewModel.onDestroy();
        binding.unbind();
    }

    /**
     * Layout resource handed to DataBindingUtil; called once, from onCreate.
     */
    public abstract int initContentView(Bundle savedInstanceState);

    public abstract int initVariableId();

    public abstract VM initViewModel();

    public abstract Toolbar inittoolbar();
}
