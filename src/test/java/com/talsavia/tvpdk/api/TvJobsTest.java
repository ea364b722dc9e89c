package com.talsavia.tvpdk.api;

import static org.junit.Assert.*;

import com.talsavia.pdk.api.PtReceipt;

import org.junit.Test;
import org.velritor.testsupport.StandIn;

/** One test per TV job of JOBS.md (T1-T8), through PtPay and PtFacadeTv as the program joins them. */
public class TvJobsTest extends TvHarness {

    @Test
    public void t5aQrDialogPaid() {
        init("dratavia");
        Rec<PtReceipt> rec = buy("gem60");
        await(rec, "ready", 20);
        String order = lastOrder();
        System.out.println("ORDER " + order + " views " + windows());
        StandIn.markPaid(order);
        await(rec, "success " + order, 20);
        System.out.println(StandIn.log());
    }
}
