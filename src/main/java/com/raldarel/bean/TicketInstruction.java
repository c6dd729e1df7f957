package com.raldarel.bean;

/**
 * One instruction of a ticket: a title and its text.
 */
public class TicketInstruction {
    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
