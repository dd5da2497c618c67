/*
 * Callback that reports a login outcome as a status flag plus a message.
 */
package com.brideren.merchant.listener;

public interface LoginListener {

    void LoginSuccess(boolean status, String message);
}
