/*
 * A message that could not be sent or answered.
 */
package com.lorririo.messaging;

public class MessagingException extends Exception {

    public MessagingException(String message) {
        super(message);
    }

    public MessagingException(String message, Throwable cause) {
        super(message, cause);
    }
}
