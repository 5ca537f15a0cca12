/*
 * Data holder for today's history events, each a Trace with its year and text; the list is null
 * until setEventList is called.
 */
package com.pelrovik.culture.history;

import java.io.Serializable;
import java.util.List;

/**
 * Today's events in history (cultural/history_today_list).
 */
public class HistoryTodayInfo implements Serializable {
    private List<Trace> eventList;

    public List<Trace> getEventList() {
        return eventList;
    }

    public void setEventList(List<Trace> eventList) {
        this.eventList = eventList;
    }
}
