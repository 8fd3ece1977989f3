/*
 * Checks that ApiRequest and ApiResult are equal, and hash alike, only when every field matches.
 */
package com.hihonor.appmarketjointsdk.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class ApiRequestTest {
    @Test
    public void requestsEqualOnlyWhenEveryFieldDoes() {
        ApiRequest request = new ApiRequest("seq", 5101, "{}");
        assertEquals(request, new ApiRequest("seq", 5101, "{}"));
        assertEquals(request.hashCode(), new ApiRequest("seq", 5101, "{}").hashCode());
        assertNotEquals(request, new ApiRequest("other", 5101, "{}"));
        assertNotEquals(request, new ApiRequest("seq", 5102, "{}"));
        assertNotEquals(request, new ApiRequest("seq", 5101, null));
        ApiRequest answered = new ApiRequest("seq", 5101, "{}");
        // Setting resultCode alone is enough to make two otherwise equal requests differ.
        answered.setResultCode(0);
        assertNotEquals(request, answered);
    }

    @Test
    public void resultsEqualOnlyWhenEveryFieldDoes() {
        ApiResult result = new ApiResult("seq", 5101, "ok", 0);
        assertEquals(result, new ApiResult("seq", 5101, "ok", 0));
        assertNotEquals(result, new ApiResult("other", 5101, "ok", 0));
        assertNotEquals(result, new ApiResult("seq", 5102, "ok", 0));
        assertNotEquals(result, new ApiResult("seq", 5101, "no", 0));
        // dispatch uses the three-argument constructor for failures, and it sets a resultCode
        // other than 0. This result therefore differs only in that field.
        assertNotEquals(result, new ApiResult("seq", 5101, "ok"));
    }
}
