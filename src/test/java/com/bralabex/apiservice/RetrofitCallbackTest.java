/*
 * Checks how RetrofitCallback routes a parsed reply to its two hooks. Error codes 901 and 902 go
 * to onFailure with the server's message. Any other code tried here reaches onSuccess with the
 * very same object. A transport error reaches onFailure with -1. Recorder keeps whatever the
 * chosen hook received, and answer builds the reply body with Gson.
 */
package com.bralabex.apiservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.bralabex.vo.ResposePartVo;
import com.google.gson.Gson;

import org.junit.Test;

import java.io.IOException;

import retrofit.RetrofitError;

public class RetrofitCallbackTest {

    /** Records which of the two outcomes the callback chose. */
    static class Recorder extends RetrofitCallback<ResposePartVo> {
        int failureCode;
        String failureMsg;
        ResposePartVo successVo;

        @Override
        public void onFailure(int errorno, String strMsg) {
            failureCode = errorno;
            failureMsg = strMsg;
        }

        @Override
        public void onSuccess(ResposePartVo vo) {
            successVo = vo;
        }
    }

    private static ResposePartVo answer(int errcode) {
        // Builds a reply whose msg is "m" plus the code, so errcode 901 yields msg "m901" and the
        // message can be traced back to the reply.
        return new Gson().fromJson("{\"errcode\":" + errcode + ",\"status\":1,\"msg\":\"m" + errcode + "\"}", ResposePartVo.class);
    }

    @Test
    public void codes901And902GoToFailureWithTheServersMessage() {
        for (int code : new int[]{901, 902}) {
            Recorder r = new Recorder();
            // No Response object is passed, so the routing checked here rests on the parsed body
            // alone.
            r.success(answer(code), null);
            assertEquals(code, r.failureCode);
            assertEquals("m" + code, r.failureMsg);
            assertEquals(null, r.successVo);
        }
    }

    @Test
    public void everyOtherCodeReachesSuccessWithTheSameObject() {
        // The codes 900 and 903 sit on either side of the two failure codes.
        for (int code : new int[]{0, 1, 900, 903}) {
            Recorder r = new Recorder();
            ResposePartVo vo = answer(code);
            r.success(vo, null);
            assertSame(vo, r.successVo);
            // failureCode still holds its default of 0, which shows onFailure was never called.
            assertEquals(0, r.failureCode);
        }
    }

    @Test
    public void aTransportErrorBecomesMinusOne() {
        Recorder r = new Recorder();
        r.failure(RetrofitError.networkError("http://127.0.0.1/", new IOException("refused")));
        assertEquals(-1, r.failureCode);
    }
}
