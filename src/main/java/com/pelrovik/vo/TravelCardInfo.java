/*
 * Holds the travel card's state and text as seven mutable String fields filled from two separate
 * responses, so one instance may have only one group set and the rest null. Serializable, so it
 * can be written whole with Java serialization.
 */
package com.pelrovik.vo;

import java.io.Serializable;

/**
 * The travel card. From cultural/get_user_hjccard_info: hjcCardStatus ("1"/"4" no card, "2" paid
 * and not activated, "3" activated), cardName, realName, endTime and propaganda; from
 * cultural/get_hjcCard_info: content (HTML) and payAmount.
 */
public class TravelCardInfo implements Serializable {
    /**
     * The status is a String code, so compare it with equals rather than ==; a null status matches
     * none of the codes.
     */
    private String hjcCardStatus;
    private String cardName;
    private String realName;
    private String endTime;
    private String propaganda;
    private String content;
    /**
     * Text, so arithmetic on the amount needs a parse, which throws on null or non-numeric input.
     */
    private String payAmount;

    public String getHjcCardStatus() {
        return hjcCardStatus;
    }

    public void setHjcCardStatus(String hjcCardStatus) {
        this.hjcCardStatus = hjcCardStatus;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPropaganda() {
        return propaganda;
    }

    public void setPropaganda(String propaganda) {
        this.propaganda = propaganda;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }
}
