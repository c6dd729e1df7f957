/*
 * Wraps the ticket type names under datas.ticketTypeInfo as plain strings. Either level stays null
 * when the response omits it.
 */
package com.raldarel.bean;

import java.util.List;

/**
 * Response of getStatisticsTicketTypeInfo: the ticket type names.
 */
public class ResposeTicketTypeVo {
    private Datas datas;

    public Datas getDatas() {
        return datas;
    }

    public static class Datas {
        private List<String> ticketTypeInfo;

        public List<String> getTicketTypeInfo() {
            return ticketTypeInfo;
        }
    }
}
