/*
 * Third tab: the fragment3 layout is bound to a Fragment3ViewModel built from the fragment's
 * context. Once the view exists, the status bar and toolbar take the colorStyle preference color,
 * with -7876885 as the fallback. The ImmersionBar is destroyed with the fragment. Any change of
 * the view model's refreshState ends refreshLayout's refresh.
 */
package com.belviren.drink.fragment;

import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.barlibrary.ImmersionBar;
import com.belviren.drink.R;
import com.belviren.drink.util.PreferenceUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

import unnamed.Fragment3Binding;
import unnamed.Fragment3ViewModel;

public class Fragment3 extends BaseFragment<Fragment3Binding, Fragment3ViewModel> {


    protected ImmersionBar mImmersionBar;
    Toolbar toolbar;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment3;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public void initViewObservable() {
        // The value in refreshState is never read, so any change to it, to any value, calls
        // finishRefreshing.
        viewModel.refreshState.value.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishRefreshing();
            }
        });
    }

    @Override
    public Fragment3ViewModel initViewModel() {
        return new Fragment3ViewModel(getContext());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mImmersionBar = ImmersionBar.with(this);
        toolbar = binding.toolbar;
        int color = PreferenceUtils.getInstance().getInt("colorStyle", -7876885);
        mImmersionBar
                .barAlpha(1f)
                .statusBarColorTransformInt(color)
                .addViewSupportTransformColor(toolbar)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mImmersionBar is null here when the fragment is destroyed before onViewCreated ran.
        if (mImmersionBar != null)
            mImmersionBar.destroy();
    }

}
