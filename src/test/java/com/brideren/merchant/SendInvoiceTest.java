/*
 * Drives the invoice popup against the stub server, checking its own form checks and the server's
 * answers. One test reaches the popup through a counter's payment list and takes the email field
 * from empty, through malformed, to valid. The other opens the popup directly for a transaction
 * the server refuses, then sends again offline. TransactionsTest reuses invoicePopup.
 */
package com.brideren.merchant;

import static com.brideren.merchant.CounterListTest.counterList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brideren.merchant.popup.SendInvoicePopup;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SendInvoiceTest extends AppTest {

    /**
     * DialogFragment.show only commits a fragment transaction, so the popup is found by its tag
     * after waiting for it, not straight after the opening click.
     */
    static DialogFragment invoicePopup(MainActivity main) {
        waitFor("the invoice popup", () -> main.getSupportFragmentManager().findFragmentByTag("sendInvoicePopup") != null);
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("sendInvoicePopup");
    }

    @Test
    public void aPaymentsInvoiceIsSentToAValidEmail() throws Exception {
        MainActivity main = signIn();
        counterList(main).getChildAt(0).findViewById(R.id.ll_counter).performClick();
        RecyclerView single = main.findViewById(R.id.container_counter_details).findViewById(R.id.recycler_view2);
        waitFor("the counter's payments", () -> single.getChildCount() == 2);
        single.getChildAt(0).findViewById(R.id.button_send_invoice).performClick();

        DialogFragment popup = invoicePopup(main);
        View form = popup.getView();
        EditText email = form.findViewById(R.id.et_email);
        form.findViewById(R.id.button_send).performClick();
        assertEquals(context.getString(R.string.error_email_required), email.getError());
        email.setText("owner@");
        form.findViewById(R.id.button_send).performClick();
        assertEquals(context.getString(R.string.enter_valid_email), email.getError());
        // Both refusals come from the popup itself. The stub counts every request per call name,
        // so zero shows that no invoice request left the app.
        assertEquals(0, stub.calls("transactions/sendInvoiceToEmail"));

        email.setText("owner@example.com");
        screenshot(popup.getDialog().getWindow().getDecorView(), "send_invoice_popup");
        form.findViewById(R.id.button_send).performClick();
        waitFor("the invoice", () -> "Invoice Sent Successfully!".equals(ShadowToast.getTextOfLatestToast()));
        // The stub builds each invoice by adding transaction_id, email and merchant_id in that
        // order, and this string depends on that order. 103 is the transaction of the first
        // payment row clicked.
        assertEquals("{\"transaction_id\":103,\"email\":\"owner@example.com\",\"merchant_id\":7}", stub.invoices().get(0).toString());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("sendInvoicePopup"));
    }

    @Test
    public void theServersRefusalIsToasted() {
        MainActivity main = signIn();
        SendInvoicePopup popup = new SendInvoicePopup();
        Bundle arguments = new Bundle();
        // The stub's sendInvoice checks the id against the merchant's transactions before the
        // email, so 999 is refused as No such transaction even with a valid address.
        arguments.putInt("transaction_id", 999);
        popup.setArguments(arguments);
        popup.show(main.getSupportFragmentManager(), "sendInvoicePopup");
        View form = invoicePopup(main).getView();
        ((EditText) form.findViewById(R.id.et_email)).setText("owner@example.com");
        form.findViewById(R.id.button_send).performClick();
        waitFor("the refusal", () -> "No such transaction".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, stub.invoices().size());

        setOnline(false);
        form.findViewById(R.id.button_send).performClick();
        // This is asserted right after the click, with no wait, so the offline failure must be
        // toasted and the progress hidden during the click itself.
        assertEquals("Failed to Send Invoice!", ShadowToast.getTextOfLatestToast());
        assertFalse(progressShown(popup));
    }
}
