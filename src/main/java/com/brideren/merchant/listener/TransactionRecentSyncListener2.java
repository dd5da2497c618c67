/*
 * Callback that reports a recent-transactions sync as a single status flag plus a message.
 */
package com.brideren.merchant.listener;

public interface TransactionRecentSyncListener2 {

    void TransactionRecentSyncListener2(boolean status, String message);
}
