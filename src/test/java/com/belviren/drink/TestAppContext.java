package com.belviren.drink;

import androidx.work.impl.WorkManagerImpl;

/**
 * The app under test: Robolectric makes a new application for each test in the same class loader,
 * so WorkManager's singleton from the test before is dropped first.
 */
public class TestAppContext extends AppContext {
    @Override
    public void onCreate() {
        WorkManagerImpl.setDelegate(null);
        super.onCreate();
    }
}
