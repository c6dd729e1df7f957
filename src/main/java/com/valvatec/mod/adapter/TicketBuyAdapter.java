package com.valvatec.mod.adapter;

import android.content.Context;

import com.raldarel.adapter.TicketAdapter;
import com.raldarel.bean.TicketVo;

import java.util.List;

/**
 * Tickets of a spot for sale: the same ticket rows as TicketAdapter. TickeBuyActivity's item
 * click opens the order screen for the ticket.
 */
public class TicketBuyAdapter extends TicketAdapter {

    public TicketBuyAdapter(Context context, List<TicketVo> list) {
        super(context, list);
    }
}
