package com.bralabex.vo;

/**
 * Response of getimtoken; datas reuses ImVo, which holds the IM token.
 */
public class ImResponseVo {
    private ImVo datas;

    public ImVo getDatas() {
        return datas;
    }
}
