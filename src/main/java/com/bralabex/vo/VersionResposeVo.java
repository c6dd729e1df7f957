/*
 * Wraps the reply as datas holding one VersionVo under clientVersionInfo, readable only through
 * getters.
 */
package com.bralabex.vo;

/**
 * Response of getUpdateVersionInfo.
 */
public class VersionResposeVo {
    private Datas datas;

    public Datas getDatas() {
        return datas;
    }

    public static class Datas {
        private VersionVo clientVersionInfo;

        public VersionVo getClientVersionInfo() {
            return clientVersionInfo;
        }
    }
}
