package com.solbevio.FCMMessage;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import codec.StringDecoder;

public class MyWorker extends Worker {

    private static String TAG = "";

    static {
        TAG = StringDecoder.decode("", "");
    }

    public MyWorker(@NonNull Context context, @NonNull WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @NonNull
    @Override
    public Result doWork() {
        Log.d(TAG, StringDecoder.decode("", ""));
        return ListenableWorker.Result.success();
    }
}
