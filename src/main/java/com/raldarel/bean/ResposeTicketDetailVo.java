/*
 * Wraps one ticket's detail under datas.ticketDetail. Either level stays null when the response
 * omits it.
 */
package com.raldarel.bean;

/**
 * Response of getTicketDetail.
 */
public class ResposeTicketDetailVo {
    private Datas datas;

    public Datas getDatas() {
        return datas;
    }

    public static class Datas {
        private TicketDetail ticketDetail;

        public TicketDetail getTicketDetail() {
            return ticketDetail;
        }
    }
}
