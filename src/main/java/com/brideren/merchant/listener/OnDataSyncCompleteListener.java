/*
 * Callback that reports a data sync as either succeeded or failed with a message.
 */
package com.brideren.merchant.listener;

public interface OnDataSyncCompleteListener {

    void SyncSuccess();

    void SyncFailed(String message);
}
