package com.calratec.sdk.other;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import androidx.annotation.Nullable;

import util.TaskScheduler;

import codec.StringDecoder;

// 延时杀死整个进程的service
public class DelayedKillService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        Context context = this.getApplicationContext();
        String text = StringDecoder.decode(
                "",
                "");
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();

        TaskScheduler.instance.schedule(
                () -> stopAndKillProcess(intent), 4000L);

        return super.onStartCommand(intent, flags, startId);
    }

    private void stopAndKillProcess(Intent intent) {
        if (intent != null) {
            this.stopService(intent);
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
