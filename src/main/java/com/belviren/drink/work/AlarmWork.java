/*
 * Runs as a WorkManager job that brings FirstScreenActivity up in a new task, passes it the input
 * data's "tips" text and "id" number, and then reports success.
 */
package com.belviren.drink.work;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.belviren.drink.activity.FirstScreenActivity;

/** A due reminder: opens FirstScreenActivity with the clock's tip and id. */
public class AlarmWork extends Worker {
    public AlarmWork(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        // The flag is needed because the activity starts from the application context, which has
        // no task of its own.
        Intent intent = new Intent(getApplicationContext(), FirstScreenActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("tips", getInputData().getString("tips"))
                .putExtra("id", getInputData().getLong("id", 0));
        getApplicationContext().startActivity(intent);
        return Result.success();
    }
}
