/*
 * Callback that reports whether emailing an invoice succeeded, with a message.
 */
package com.brideren.merchant.listener;

public interface SendInvoiceToEmailListener {
    void SendInvoiceToEmailSuccess(boolean status, String message);
}
