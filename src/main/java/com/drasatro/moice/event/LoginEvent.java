/*
 * Carries one account action type; the constants 1 to 3 are the login, register and logout values.
 */
package com.drasatro.moice.event;

public class LoginEvent {
    public static final int LOGIN = 1;
    public static final int REGISTER = 2;
    public static final int LOGOUT = 3;

    private int type;

    public LoginEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
