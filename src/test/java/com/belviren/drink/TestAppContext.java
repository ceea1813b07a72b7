package com.belviren.drink;

import androidx.work.impl.WorkManagerImpl;

import java.lang.reflect.Field;

/**
 * The app under test: Robolectric makes a new application for each test in the same class loader,
 * so WorkManager's singletons from the test before (which hold that test's application) are dropped
 * first.
 */
public class TestAppContext extends AppContext {
    @Override
    public void onCreate() {
        try {
            Field defaultInstance = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
            defaultInstance.setAccessible(true);
            defaultInstance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        WorkManagerImpl.setDelegate(null);
        super.onCreate();
    }
}
