package com.raldarel.bean;

/**
 * Response of editTicketDetail. errcode 0 is success; datas carries the ticket ID.
 */
public class ResultTicketEditVo {
    private int errcode;
    private Datas datas;

    public int getErrcode() {
        return errcode;
    }

    public Datas getDatas() {
        return datas;
    }

    public static class Datas {
        private Long ticketID;

        public Long getTicketID() {
            return ticketID;
        }
    }
}
