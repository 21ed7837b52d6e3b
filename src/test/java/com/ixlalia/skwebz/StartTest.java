package com.ixlalia.skwebz;

import static org.junit.Assert.assertEquals;

import com.ixlalia.skwebz.Activity.onBoarding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends BackendTest {

    @Test
    public void signedOutStartLandsOnOnBoarding() {
        assertEquals(onBoarding.class.getName(), launch().getComponent().getClassName());
    }
}
