/*
 * Mutable holder for a single token string, null until setToken is called.
 */
package com.norveto.pennavmap.models;

public class TokenModel {
    private String Token;

    public String getToken ()
    {
        return Token;
    }

    public void setToken (String Token)
    {
        this.Token = Token;
    }
}
