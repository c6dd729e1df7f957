package com.valvatec.mod.ui.base;

/**
 * 我的订单: the order list page of the bundled web app for the logged-in user. The extra
 * "ticketFlag" ("1" from the ticket screens) is passed on to the page, which then lists ticket
 * orders.
 */
public class OrderTabTest extends WebViewLocation {

    @Override
    protected String getPage(String uid) {
        String ticketFlag = getIntent().getStringExtra("ticketFlag");
        return "index.html#!/order?userID=" + uid
                + (ticketFlag == null ? "" : "&ticketFlag=" + ticketFlag) + "&native=1";
    }
}
