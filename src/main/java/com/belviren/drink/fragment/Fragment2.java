/*
 * Shows the clock list tab: the fragment2 layout is bound to a ClockListViewModel that receives
 * the hosting activity and its support fragment manager. After the view is created, the status bar
 * and toolbar are tinted from the colorStyle preference, and that ImmersionBar is released in
 * onDestroy. Each change of the view model's toggleState ends refreshLayout's refresh.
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

import unnamed.Fragment2Binding;
import unnamed.ClockListViewModel;

public class Fragment2 extends BaseFragment<Fragment2Binding, ClockListViewModel> {

    protected ImmersionBar mImmersionBar;
    Toolbar toolbar;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mImmersionBar = ImmersionBar.with(this);
        toolbar = binding.toolbar;
        // -7876885 is used only when no colorStyle has been stored.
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
        if (mImmersionBar != null)
            mImmersionBar.destroy();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment2;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public ClockListViewModel initViewModel() {
        // This passes the activity's fragment manager, not this fragment's child manager;
        // getActivity() is null if the fragment is detached.
        return new ClockListViewModel(getActivity(), getActivity().getSupportFragmentManager());
    }

    @Override
    public void initViewObservable() {
        // The callback ignores the new value, so every change of toggleState, to any value, stops
        // the refresh.
        viewModel.toggleState.value.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishRefreshing();
            }
        });
    }


}
