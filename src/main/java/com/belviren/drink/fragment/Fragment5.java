/*
 * Fifth tab, bound to a Fragment5ViewModel, with the status bar and toolbar tinted from the
 * colorStyle preference. Unlike the other tabs, the first tint is applied in onCreateView, right
 * after the base class creates the view and binding. Whenever the view model's colorState changes,
 * the preference is read again and the tint is reapplied, so a newly stored color shows at once.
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

import unnamed.Fragment5Binding;
import unnamed.Fragment5ViewModel;

public class Fragment5 extends BaseFragment<Fragment5Binding, Fragment5ViewModel> {

    protected ImmersionBar mImmersionBar;
    Toolbar toolbar;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment5;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public Fragment5ViewModel initViewModel() {
        return new Fragment5ViewModel(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mImmersionBar = ImmersionBar.with(this);
        // binding is read only after super.onCreateView, which creates it; moving this above that
        // call would leave binding unset.
        toolbar = binding.toolbar;
        int color = PreferenceUtils.getInstance().getInt("colorStyle", -7876885);
        mImmersionBar
                .barAlpha(1f)
                .statusBarColorTransformInt(color)
                .addViewSupportTransformColor(toolbar)
                .init();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null)
            mImmersionBar.destroy();
    }

    @Override
    public void initViewObservable() {
        viewModel.colorState.value.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The preference is read inside the callback, so the value stored just before
                // colorState changed is the one applied.
                int color = PreferenceUtils.getInstance().getInt("colorStyle", -7876885);
                // This is a fresh ImmersionBar for the activity that is not kept in mImmersionBar,
                // so onDestroy releases only the one made in onCreateView. The toolbar field set
                // in onCreateView is reused here.
                ImmersionBar.with(getActivity())
                        .barAlpha(1f)
                        .statusBarColorTransformInt(color)
                        .addViewSupportTransformColor(toolbar)
                        .init();
            }
        });
    }
}
