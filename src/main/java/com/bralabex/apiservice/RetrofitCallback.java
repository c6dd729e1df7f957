/*
 * Turns Retrofit's success and failure callbacks into onSuccess and onFailure. Each response body
 * is read as a ResposePartVo so its errcode can be checked: 901 and 902 go to onFailure with the
 * server message, and other codes go to onSuccess with the original body.
 */
package com.bralabex.apiservice;

import com.google.gson.Gson;
import com.bralabex.vo.ResposePartVo;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 基础Callback
 *
 * @param <M>
 */
public abstract class RetrofitCallback<M> implements Callback<M> {
    @Override
    public void success(M responseVo, Response response) {
        ResposePartVo baseVo = new ResposePartVo();
        Gson gson = new Gson();
        String jsonString = gson.toJson(responseVo);
        // Serializing and then parsing lets any response type be read for errcode and msg; the
        // empty instance created above is simply replaced.
        baseVo = new Gson().fromJson(jsonString, ResposePartVo.class);

        if (baseVo.getErrcode() == 901 || baseVo.getErrcode() == 902) {
            onFailure(baseVo.getErrcode(), baseVo.getMsg());
        } else {
            onSuccess(responseVo);
        }

    }


    @Override
    public void failure(RetrofitError error) {
        // A transport-level error carries no server code, so -1 stands for it, and the
        // RetrofitError itself is not passed on.
        onFailure(-1, "失败请重试！");
    }

    /**
     * <p>失败时的回调</p> 错误有两种，
     * 1. RetrofitError，从failure回调当中获得-1，
     * 2. server返回错误,则从Response当中获得
     *
     * @param errorno
     * @param strMsg
     */
    public abstract void onFailure(int errorno, String strMsg);

    /**
     * <p>成功时当回调<p/>
     * 确认有errorno://错误数据为901，902意外数据
     */
    public abstract void onSuccess(M m);

}
