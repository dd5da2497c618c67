/*
 * Exercises the transactions screen against the stub server in three tests: paging to the end
 * across a server outage, the counter and date search with swipe reload, and sending an invoice
 * from a row. Each test signs in and opens the screen through openTransactions, which waits for
 * the list and for its first two pages. The tests then act through clicks, date dialogs and the
 * refresh listener. They read results from the adapter's item count, the rows' texts and the
 * stub's per-call counts.
 */
package com.brideren.merchant;

import static com.brideren.merchant.CounterListTest.text;
import static com.brideren.merchant.SendInvoiceTest.invoicePopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public class TransactionsTest extends AppTest {

    /**
     * The list sits inside container_transactions and exists only once that screen is shown, so it
     * is polled for before being returned.
     */
    private static RecyclerView openTransactions(MainActivity main) {
        main.findViewById(R.id.btn_transactions).performClick();
        waitFor("the transactions", () -> main.findViewById(R.id.container_transactions).findViewById(R.id.recycler_view) != null);
        return main.findViewById(R.id.container_transactions).findViewById(R.id.recycler_view);
    }

    /**
     * Gives 0 while the list has no adapter yet, so a wait can poll this before the first page
     * arrives.
     */
    private static int items(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** On this screen the first page's last rows show at once, so the second page follows it. */
    private static RecyclerView openTransactions(MainActivity main, int settled) {
        RecyclerView list = openTransactions(main);
        waitFor("the first pages", () -> items(list) == settled);
        relayout(main.getWindow().getDecorView());
        return list;
    }

    private static void pickDate(View transactions, int id, LocalDate day) {
        transactions.findViewById(id).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, so the LocalDate's month value is lowered by one.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the confirm click posted to the main looper, so the chosen date is shown
        // before the caller reads the field.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pagesThroughAllTransactionsToTheEnd() throws Exception {
        MainActivity main = signIn();
        // 21 is the adapter's item count once the first two pages have arrived.
        RecyclerView list = openTransactions(main, 21);
        View screen = main.getWindow().getDecorView();
        assertEquals(View.GONE, main.findViewById(R.id.layout_counters).getVisibility());
        assertEquals("222.2 tk received @ Old Pump for 2.0 Litre Diesel from 01710000124", text(list.getChildAt(0), R.id.tv_info));
        screenshot(main, "transactions");

        // A page that fails for want of the server is asked for again once it is back.
        stub.stop();
        try {
            waitFor("the failure", () -> {
                // Each poll scrolls to the current last item and lays the screen out again. The
                // wait stops once the latest alert carries the internet error text.
                list.scrollToPosition(items(list) - 1);
                relayout(screen);
                return ShadowAlertDialog.getLatestAlertDialog() != null && context.getString(R.string.internet_error)
                        .equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            });
        } finally {
            // Runs even if the wait fails, so later steps always have a server. The getAll count
            // asserted at the end is therefore the restarted server's.
            stub = null;
            startStub();
        }
        list.scrollToPosition(0);
        relayout(screen);
        waitFor("the end", () -> {
            list.scrollToPosition(items(list) - 1);
            relayout(screen);
            return "No More Data Remaining!".equals(ShadowToast.getTextOfLatestToast());
        });
        relayout(screen);
        assertEquals(25, items(list));
        assertEquals(" 9958.10 TK", text(main.findViewById(R.id.container_transactions), R.id.tv_total_cash_received));
        // Position 24 is the last of the 25 items: the footer, whose loadDone view is visible once
        // no data remains.
        View footer = list.getLayoutManager().findViewByPosition(24);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.loadDone).getVisibility());
        // Only one page request reached the restarted server, the retried one. Reaching the end
        // asked for nothing more.
        assertEquals(1, stub.calls("transactions/getAll"));
    }

    @Test
    public void theSearchAppliesTheCounterAndDateFiltersAndSwipeReloads() throws Exception {
        MainActivity main = signIn();
        RecyclerView list = openTransactions(main, 21);
        View transactions = main.findViewById(R.id.container_transactions);

        ((Spinner) transactions.findViewById(R.id.spinner_counter)).setSelection(3);
        relayout(main.getWindow().getDecorView());
        LocalDate from = LocalDate.now().minusDays(2);
        pickDate(transactions, R.id.tv_date_from, from);
        // The from day, two days back, is shown in its field as dd-MM-yyyy.
        assertEquals(from.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), text(transactions, R.id.tv_date_from));

        // Searching again before the first answer: each answer is handled as a search.
        transactions.findViewById(R.id.iv_search).performClick();
        transactions.findViewById(R.id.iv_search).performClick();
        // The first two pages took two getAll calls and each search click sends one more, so at
        // least four have been made. Four adapter items is the filtered result.
        waitFor("the filtered list", () -> stub.calls("transactions/getAll") >= 4 && items(list) == 4);
        settle();
        assertEquals(" 454.50 TK", text(transactions, R.id.tv_total_cash_received));
        relayout(main.getWindow().getDecorView());
        assertEquals("136.35 tk received @ Gas Bay for 3.0 Cubic metre CNG from 01710000111", text(list.getChildAt(0), R.id.tv_info));

        SwipeRefreshLayout swipe = transactions.findViewById(R.id.swipeRefreshLayout);
        // SwipeRefreshLayout keeps its refresh listener in the private mListener field. Calling it
        // directly does what a swipe gesture would trigger.
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(swipe, "mListener");
        // Counting first lets the wait tell the reload's getAll request from the search's earlier
        // ones.
        int searched = stub.calls("transactions/getAll");
        listener.onRefresh();
        waitFor("the reload", () -> stub.calls("transactions/getAll") > searched && items(list) == 4);

        // A to day a year before the from day leaves no day in range. The list then holds a single
        // item and the total reads zero.
        pickDate(transactions, R.id.tv_date_to, from.minusYears(1));
        transactions.findViewById(R.id.iv_search).performClick();
        waitFor("no payments", () -> items(list) == 1);
        assertEquals(" 0.0 TK", text(transactions, R.id.tv_total_cash_received));

        setOnline(false);
        // The spinner is turned on first, so the check below shows that the offline refresh turns
        // it off after raising the internet error alert.
        swipe.setRefreshing(true);
        listener.onRefresh();
        assertEquals(context.getString(R.string.internet_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void aTransactionsInvoiceIsSent() {
        // The rows' quantities are read back from text, which a German device writes with commas.
        Locale.setDefault(Locale.GERMANY);
        MainActivity main = signIn();
        RecyclerView list = openTransactions(main, 21);
        assertEquals("222.2 tk received @ Old Pump for 2.0 Litre Diesel from 01710000124", text(list.getChildAt(0), R.id.tv_info));
        // The second row's invoice goes out for transaction 123, which is what the stub records.
        list.getChildAt(1).findViewById(R.id.button_send_invoice).performClick();
        View form = invoicePopup(main).getView();
        ((EditText) form.findViewById(R.id.et_email)).setText("books@example.com");
        form.findViewById(R.id.button_send).performClick();
        waitFor("the invoice", () -> "Invoice Sent Successfully!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(123, stub.invoices().get(0).get("transaction_id").getAsInt());
    }
}
