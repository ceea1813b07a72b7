package com.belviren.drink.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.belviren.drink.R;

import unnamed.ActivityRingBinding;
import unnamed.RingListViewModel;

/** The ringtone list: the server's rings, each usable as the reminder sound, and a reset. */
public class RingActivity extends BaseActivity<ActivityRingBinding, RingListViewModel> {

    @Override
    public RingListViewModel initViewModel() {
        return new RingListViewModel(this);
    }

    @Override
    public Toolbar inittoolbar() {
        return binding.toolbar;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_ring;
    }

    @Override
    public int initVariableId() {
        return 1;
    }
}
