package com.drasatro.moice.data.params;

/**
 * Asks for a code sent to an e-mail that is to be bound to the current account.
 */
public class BindSendCodeParams extends VersionParams {

    private String email;

    public void setEmail(String email) {
        this.email = email;
    }
}
