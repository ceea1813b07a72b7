/*
 * Builds the home tab from the fragment1 layout and a Fragment1ViewModel, and embeds one
 * Tab1Fragment in the R.id.randompoetry container through the child fragment manager. Once the
 * view exists, the status bar and toolbar are tinted from the stored colorStyle preference. The
 * ImmersionBar set up for that tint is released in onDestroy. A static helper, callable with any
 * suitable Context, shows an update dialog whose download button opens a url.
 */
package com.belviren.drink.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.barlibrary.ImmersionBar;
import com.belviren.drink.R;
import com.belviren.drink.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

import unnamed.Fragment1Binding;
import unnamed.Fragment1ViewModel;

/**
 * Home tab. Its layout hosts a Tab1Fragment inside R.id.randompoetry, added when the view is
 * first created.
 */
public class Fragment1 extends BaseFragment<Fragment1Binding, Fragment1ViewModel> {

    /**
     * Set in onViewCreated, so it is still null in onDestroy if no view was ever created, which is
     * why onDestroy checks it.
     */
    protected ImmersionBar mImmersionBar;
    Toolbar toolbar;
    FragmentTransaction transaction;
    View view;
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitle = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class builds the view from the layout id that initContentView returns; the
        // result is also kept in the view field.
        view = super.onCreateView(inflater, container, savedInstanceState);
        // The child manager keeps the Tab1Fragment for this fragment's lifetime: one restored or
        // kept from an earlier view is not added again.
        if (getChildFragmentManager().findFragmentById(R.id.randompoetry) != null) return view;
        Fragment fragment = new Tab1Fragment();
        transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.randompoetry, fragment);
        // commit() runs later, after this view is returned, so R.id.randompoetry can be found in
        // it then.
        transaction.commit();
        return view;
    }


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment1;//初始化视图控制器
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mImmersionBar = ImmersionBar.with(this);
        toolbar = binding.toolbar;
        // Read each time the view is created, so a changed colorStyle shows the next time the view
        // is built; -7876885 is only the fallback when the key is absent.
        int color = PreferenceUtils.getInstance().getInt("colorStyle", -7876885);
        // The toolbar is registered to take the same transformed color as the status bar, and
        // init() applies everything chained before it.
        mImmersionBar
                .barAlpha(1f)
                .statusBarColorTransformInt(color)
                .addViewSupportTransformColor(toolbar)
                .init();
    }

    @Override
    public int initVariableId() {
        return 1;//初始化变量
    }

    @Override
    public Fragment1ViewModel initViewModel() {
        // getContext() is only non-null while the fragment is attached, so this must run after
        // attachment.
        return new Fragment1ViewModel(getContext());//初始化ViewModel
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null)
            mImmersionBar.destroy();
    }


    /**
     * versionName and versionCode only go into the title. The dialog has a single download button
     * and is shown at once, so context must be one that can host a dialog, such as an Activity.
     */
    public static void showUpdateDialog(String versionName, String versionCode, String description, String url, final Context context) {
        String title = "发现新版" + versionName + "，版本号：" + versionCode;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(description)
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The url is parsed only when the button is clicked. ACTION_VIEW lets the
                        // system pick an app for it, and startActivity throws
                        // ActivityNotFoundException if no app can handle it.
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        context.startActivity(intent);
                    }
                });
        builder.show();
    }
}
