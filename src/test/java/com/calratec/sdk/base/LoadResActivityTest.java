package com.calratec.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.calratec.sdk.other.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import codec.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class LoadResActivityTest {
    @Test
    public void loaderInstallsShowsItsScreenAndTellsTheWaitingApp() {
        WfApp app = (WfApp) RuntimeEnvironment.getApplication();
        // The task's end closes the process (System.exit), so it is held and its work run by hand.
        List<Runnable> held = new ArrayList<>();
        // The executor only collects tasks, so none runs by itself.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        List<Integer> messages = new ArrayList<>();
        // Each message's what is recorded on the main looper, which is why the looper is idled
        // below.
        Messenger messenger = new Messenger(new Handler(Looper.getMainLooper(), msg -> messages.add(msg.what)));
        Intent intent = new Intent(app, LoadResActivity.class).putExtra(StringDecoder.decode("", ""), messenger);
        LoadResActivity loader = Robolectric.buildActivity(LoadResActivity.class, intent).create().get();
        assertTrue(((ViewGroup) shadowOf(loader).getContentView()).getChildAt(0) instanceof ProgressBar);
        // Creating the activity queues exactly one task.
        assertEquals(1, held.size());
        // Only the background work is run here, so the task's end never runs.
        loader.new LoadDexTask().doInBackground(new Object[0]);
        // Delivers the message posted to the handler.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, messages.size());
        // After the install, the "wfapp_dex" preferences hold a true value.
        assertTrue(app.getSharedPreferences("wfapp_dex", Context.MODE_PRIVATE).getAll().containsValue(true));

        // The ad code asks which activity is on top.
        Robolectric.buildActivity(VideoActivity.class).create().start().resume();
        assertEquals(VideoActivity.class.getName(), app.getTopActivityName());
        assertEquals(false, app.isGameActivityTop());
    }
}
