/*
 * Wraps the ticket list under datas.ticketInfoList. There are no setters, and either level is null
 * when the response lacks it.
 */
package com.raldarel.bean;

import java.util.List;

/**
 * Response of the ticket list calls.
 */
public class ResposeTicketVo {
    private Datas datas;

    public Datas getDatas() {
        return datas;
    }

    public static class Datas {
        private List<TicketVo> ticketInfoList;

        public List<TicketVo> getTicketInfoList() {
            return ticketInfoList;
        }
    }
}
