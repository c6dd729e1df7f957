package com.valvatec.mod.vo;

/**
 * Count of one ticket type in a transfer. Nothing reads its members yet.
 */
public class TicketTransTypeCount {
}
