package com.pelrovik.culture.history;

import java.io.Serializable;

/**
 * One event of "this day in history": the year and what happened.
 */
public class Trace implements Serializable {
    private String year;
    private String content;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
