/*
 * Carries a user record as a JSON string in a public field; the text is stored without parsing.
 */
package com.pelrovik.common.vo;

public class LoginSuccessEvent {
    public String userJson;
    public LoginSuccessEvent(String userJson) {
        this.userJson = userJson;
    }
}
