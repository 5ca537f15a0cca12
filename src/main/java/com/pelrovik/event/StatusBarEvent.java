package com.pelrovik.event;

/**
 * Posted by MainActivity when the shown tab changes; carries the tab's name.
 */
public class StatusBarEvent {
    private String currentPage;

    public StatusBarEvent(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getCurrentPage() {
        return currentPage;
    }
}
