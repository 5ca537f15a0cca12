package com.pelrovik.vo;

/**
 * A government notice: its name, its HTML content, and the optional button under it (isRef). A
 * button of refType 0 opens refUrl; any other refType is a native screen's code.
 */
public class GovernmentDataBean {

    private String name;
    private String content;
    private boolean isRef;
    private int refType;
    private String buttonName;
    private String refUrl;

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

    public boolean isIsRef() {
        return isRef;
    }

    public void setIsRef(boolean isRef) {
        this.isRef = isRef;
    }

    public int getRefType() {
        return refType;
    }

    public void setRefType(int refType) {
        this.refType = refType;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getRefUrl() {
        return refUrl;
    }

    public void setRefUrl(String refUrl) {
        this.refUrl = refUrl;
    }
}
