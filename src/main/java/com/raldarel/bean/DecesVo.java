package com.raldarel.bean;

/**
 * An instruction row as edited on the ticket form; same name and content as TicketInstruction.
 */
public class DecesVo extends TicketInstruction {
}
