package com.melvitix.rdmapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.melvitix.rdmapp.Host;

import standin.backend.StandInBackend;

@RunWith(RobolectricTestRunner.class)
public class AppConstantTest {
    @Test
    public void valuesComeThroughTheKeysLibraryAndPointAtTheBackendSetting() throws Exception {
        StandInBackend backend = Host.backend();
        assertEquals(backend.url("api/"), AppConstant.AppConstant_getBaseURL);
        assertEquals(backend.url("api2/"), AppConstant.AppConstant_getBaseURL2);
        assertEquals(backend.url("login"), AppConstant.AppConstant_getLoginURL);
        assertEquals("?", AppConstant.AppConstant_getQUESTION_MARK);
        assertNotEquals(AppConstant.AppConstant_getSocial_Account_Type1, AppConstant.AppConstant_getSocial_Account_Type2);
    }
}
