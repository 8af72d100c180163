package com.obvovik.net.exception;

/**
 * Thrown by a reply parser when the server says the user's access token is no longer valid.
 */
public class AccessTokenExpiredException extends Exception {

    public AccessTokenExpiredException(String message) {
        super(message);
    }
}
