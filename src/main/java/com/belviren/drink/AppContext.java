/*
 * Application subclass that, on each process start, stores the application context for static
 * helpers such as PreferenceUtils, opens LitePal, sets PathConfig's ring folder under the app's
 * files directory and starts WorkManager with a default configuration.
 */
package com.belviren.drink;

import android.app.Application;
import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.belviren.drink.util.PathConfig;

import org.litepal.LitePal;

/**
 * The application: opens the local database and WorkManager, and keeps the context for helpers.
 */
public class AppContext extends Application {
    /**
     * Null until onCreate runs, so getContext returns null before that.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        LitePal.initialize(this);
        PathConfig.basePath = getFilesDir() + "/ring";
        WorkManager.initialize(this, new Configuration.Builder().build());
    }
}
