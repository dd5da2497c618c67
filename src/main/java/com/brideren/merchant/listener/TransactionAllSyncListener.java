/*
 * Callback that reports the result of a full transaction sync as a status and a message.
 */
package com.brideren.merchant.listener;

public interface TransactionAllSyncListener {

    void TransactionAllSyncSuccess(boolean status, String message);
}
