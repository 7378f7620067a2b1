/*
 * Carries a login result code; LoginPopup posts it with 1 after a successful sign-in.
 */
package com.norrera.coalunited.me.View;

public class LoginEvent {
    public int type;
    public LoginEvent(int type) {
        this.type = type;
    }
}
