package com.raldarel.ui.ticket;

import com.valvatec.mod.ui.serviceplan.SendScenicSpotAdd;

/**
 * The ticket seller's scenic spot, which the tickets of TicketAddOne belong to: the same record
 * and form as the guide's scenic spot recommendation (SendScenicSpotAdd), reached from
 * TicketMasterTab1 and from the spot's detail page.
 */
public class TicketScenicSpotAdd extends SendScenicSpotAdd {
}
