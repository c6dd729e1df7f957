/*
 * A mutable day entry made of a sort number, a title and content text, set and read through plain
 * getters and setters.
 */
package com.bralabex.vo;

/**
 * One day offered by SelDayActivity.
 */
public class SelDayBean {
    /**
     * An int with no bounds check; unset, it reads 0.
     */
    private int sortnum;
    private String title;
    private String content;

    public int getSortnum() {
        return sortnum;
    }

    public void setSortnum(int sortnum) {
        this.sortnum = sortnum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
