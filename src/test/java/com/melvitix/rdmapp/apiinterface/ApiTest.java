/*
 * Calls both Retrofit services synchronously against the backend object, checking that a valid
 * token returns plan history and a wrong token gets success 0.
 */
package com.melvitix.rdmapp.apiinterface;

import static org.junit.Assert.assertEquals;

import com.melvitix.rdmapp.Host;
import com.melvitix.rdmapp.model.Link_Generation;
import com.melvitix.rdmapp.model.PlanHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    @Test
    public void bothServicesReachTheBackendAndCheckTheToken() throws Exception {
        Host.backend();
        // execute() runs the call on the test thread, so no waiting is needed; seed-token-1 is
        // accepted, as the success value 1 shows.
        Response<PlanHistory> plans = Api.getPostService().getPlanHistory("1", "fcm-1", "seed-token-1").execute();
        assertEquals(Integer.valueOf(1), plans.body().getSuccess());
        assertEquals("Gold", plans.body().getSubscriptionInfo().get(0).getSubscriptionPlan());
        // The second service is checked with the token wrong, so its reply must carry success 0.
        Response<Link_Generation> link = Api.getPostService2().getNewLink_Refer("1", "wrong").execute();
        assertEquals(Integer.valueOf(0), link.body().getSuccess());
    }
}
