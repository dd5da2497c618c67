/*
 * Callback with separate success and failure paths for a sync of recent transactions.
 */
package com.brideren.merchant.listener;

public interface TransactionRecentSyncListener {

    void TransactionRecentSyncSuccess();

    void TransactionRecentSyncFailed(String message);
}
