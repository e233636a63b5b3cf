package com.yg.cs16;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void resourcesOfTheAppLoad() {
        assertEquals("Downloading 1 MB of 2 MB",
                RuntimeEnvironment.getApplication().getString(R.string.download_progress, "1 MB", "2 MB"));
    }
}
