package com.talsavia.pdk;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talsavia.pdk.api.PtFacade;
import com.talsavia.tvpdk.api.PtFacadeTv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.velritor.extension.Extension;
import org.velritor.extension.Pay;
import org.velritor.testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class PtPayInitTest {

    @Test
    public void payOnCreateInitialisesBothFacadesOnThePhonePath() {
        StandIn.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Extension.mainActivity = activity;
        Extension.mainContext = activity;
        new Pay().onCreate(null);
        assertTrue(PtFacade.getInstance().isInitialized());
        assertTrue(PtFacadeTv.getInstance().isInitialized());
    }
}
