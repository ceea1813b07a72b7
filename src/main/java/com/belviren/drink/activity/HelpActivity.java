/*
 * Shows the help screen. The base activity takes the activity_help layout, the binding's toolbar
 * and variable id 1 from these overrides, with a PowerGuideViewModel built on this activity.
 */
package com.belviren.drink.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.belviren.drink.R;

import unnamed.ActivityHelpBinding;
import unnamed.PowerGuideViewModel;

public class HelpActivity extends BaseActivity<ActivityHelpBinding, PowerGuideViewModel> {

  @Override
  public PowerGuideViewModel initViewModel() {
    return new PowerGuideViewModel(this);
  }

  @Override
  public Toolbar inittoolbar() {
    return binding.toolbar;
  }

  @Override
  public int initContentView(Bundle savedInstanceState) {
    return R.layout.activity_help;
  }

  @Override
  public int initVariableId() {
    return 1;
  }

}
