package com.calratec.sdk.base;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.multidex.MultiDex;

import com.calratec.sdk.R;

import codec.StringDecoder;

public class LoadResActivity extends Activity {

    public Messenger messenger;

    public static Messenger getMessenger(LoadResActivity activity) {
        return activity.messenger;
    }

    @Override
    public void onCreate(final Bundle bundle)
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_load);
        Intent intent = getIntent();
        messenger = intent.getParcelableExtra(StringDecoder.decode("", ""));
        new LoadDexTask().execute();
    }

    @Override
    public void onBackPressed()
    {
    }

    public class LoadDexTask extends AsyncTask {

        @Override
        public final Object doInBackground(Object[] params) {
            try {
                WfApp.logTest(StringDecoder.decode("", ""));
                MultiDex.install(getApplication());
                WfApp.logTest(StringDecoder.decode("", ""));
                ((WfApp)getApplication()).installFinish(getApplication());
                Messenger m = getMessenger(LoadResActivity.this);
                Message msg = new Message();
                m.send(msg);
            } catch (Exception e) {
                String stacheTrack = e.getLocalizedMessage();
                Log.e(StringDecoder.decode("", ""), stacheTrack);
            }
            return null;
        }

        @Override
        public final void onPostExecute(Object result) {
            finish();
            System.exit(0);
        }
    }
}
