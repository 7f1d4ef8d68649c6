package com.solbevio.mmkv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MMKVHelperTest {
    @Before
    public void init() {
        // Each test starts from the same store, and @After closes it so the next Init reopens it.
        MMKVHelper.setMainActivity(Robolectric.buildActivity(Activity.class).setup().get());
        MMKVHelper.Init(null, "key");
    }

    @After
    public void close() {
        MMKVHelper.Close();
    }

    @Test
    public void valuesAreKeptAndReadBackAfterNewInit() {
        MMKVHelper.SetInt("coins", 120);
        MMKVHelper.SetString("name", "ana");
        // Booleans are stored as ints: 1 goes in and comes back as 1.
        MMKVHelper.SetBool("sound", 1);
        // 1L << 40 is 1099511627776, outside int range, so this checks that the long path keeps
        // all 64 bits.
        MMKVHelper.SetLong("time", 1L << 40);
        MMKVHelper.SetDouble("ratio", 0.25);
        MMKVHelper.SetStringSet("tags", new String[]{"a"});
        MMKVHelper.SetIntExtra("level", 7);
        MMKVHelper.SetFloat("gone", 1.5f);
        // Removal names the value's type. Afterwards GetFloat returns the given default of -1.
        MMKVHelper.RemoveValueWithType("gone", "float");

        // Closing and reopening shows the values were persisted, not only held in memory.
        MMKVHelper.Close();
        MMKVHelper.Init(null, "key");

        assertEquals(120, MMKVHelper.GetInt("coins", 0));
        assertEquals("ana", MMKVHelper.GetString("name", null));
        assertEquals(1, MMKVHelper.GetBool("sound", 0));
        assertEquals(1L << 40, MMKVHelper.GetLong("time", 0));
        assertEquals(0.25, MMKVHelper.GetDouble("ratio", 0), 0);
        assertArrayEquals(new String[]{"a"}, MMKVHelper.GetStringSet("tags", new String[0]));
        assertEquals(7, MMKVHelper.GetIntExtra("level", 0));
        assertEquals(-1f, MMKVHelper.GetFloat("gone", -1f), 0);
    }

    @Test
    public void containsKeyAnswersForTheKeyAsked() {
        MMKVHelper.SetString("name", "ana");
        // ContainsKey answers with 1 or 0, not a boolean.
        assertEquals(1, MMKVHelper.ContainsKey("name"));
        assertEquals(0, MMKVHelper.ContainsKey("unknown"));
        MMKVHelper.RemoveValueForKey("name");
        assertEquals(0, MMKVHelper.ContainsKey("name"));
        assertNull(MMKVHelper.GetString("name", null));
    }
}
