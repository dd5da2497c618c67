/*
 * Callback that reports the outcome of a password update as a status and a message.
 */
package com.brideren.merchant.listener;

public interface UpdatePasswordListener {
    void UpdatePasswordSuccess(boolean status, String message);
}
