/*
 * Callback that reports the outcome of a counter phone update as a status and a message.
 */
package com.brideren.merchant.listener;

public interface UpdateCounterPhoneListener {
    void UpdateCounterPhoneSuccess(boolean status, String message);
}
