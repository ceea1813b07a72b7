/*
 * Hosts four tab fragments in one container and shows one at a time. onCreate first swaps in any
 * fragments the FragmentManager restored under the tags "tab0" to "tab3". It then wires the bottom
 * RadioGroup so that a checked button id maps, by its position in tabButtons, to the fragment at
 * the same position in tabs. showTab adds a fragment only on its first display and afterwards just
 * shows or hides it, so each tab keeps its view state while hidden.
 */
package com.belviren.drink.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.belviren.drink.R;
import com.belviren.drink.fragment.Fragment1;
import com.belviren.drink.fragment.Fragment2;
import com.belviren.drink.fragment.Fragment3;
import com.belviren.drink.fragment.Fragment5;

import unnamed.Messenger;

/**
 * The main screen: the home, reminder, article and me tabs, one shown at a time, switched by the
 * bottom bar.
 */
public class AppIntroActivity extends RxAppCompatActivity {
    /**
     * Position i must match position i of tabButtons and the tag "tab"+i; these fresh instances
     * are replaced in onCreate when restored ones exist.
     */
    private final Fragment[] tabs = {new Fragment1(), new Fragment2(), new Fragment3(), new Fragment5()};
    private static final int[] tabButtons = {R.id.tab_home, R.id.tab_clock, R.id.tab_article, R.id.tab_me};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_intro);
        // Tabs restored with the activity are used, not added a second time.
        for (int i = 0; i < tabs.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) tabs[i] = restored;
        }
        RadioGroup bottomBar = findViewById(R.id.bottom_bar);
        bottomBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < tabs.length; i++) {
                    if (tabButtons[i] == checkedId) {
                        showTab(i);
                    }
                }
            }
        });
        showTab(0);
    }

    /**
     * Runs one transaction: the chosen tab is added under its tag if it is not yet added,
     * otherwise shown; every other added tab is hidden, and tabs never added are left alone.
     * Example: index 2 after start adds tab2 and hides tab0, which showTab(0) added in onCreate.
     */
    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (i == index && !tabs[i].isAdded()) {
                transaction.add(R.id.tab_container, tabs[i], "tab" + i);
            } else if (i == index) {
                transaction.show(tabs[i]);
            } else if (tabs[i].isAdded()) {
                transaction.hide(tabs[i]);
            }
        }
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Messenger.getDefault().unregister(this);
    }
}
