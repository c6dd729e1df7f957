package com.valvatec.mod.adapter;

import android.content.Context;

import java.util.List;

/**
 * 本地推荐类型: one cell per spot-kind code of the caller's list (1 景点, 2 美食, 3 住宿, 4 其他,
 * 5 投资, 6 娱乐). SelLocalSend's item click opens the add screen for the code.
 */
public class SelloaclAdapter extends SelServiceAdapter {

    public SelloaclAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    protected String name(String code) {
        String name;
        switch (code) {
            case "1":
                name = "景点";
                break;
            case "2":
                name = "美食";
                break;
            case "3":
                name = "住宿";
                break;
            case "4":
                name = "其他";
                break;
            case "5":
                name = "投资";
                break;
            case "6":
                name = "娱乐";
                break;
            default:
                name = code;
                break;
        }
        return name;
    }
}
