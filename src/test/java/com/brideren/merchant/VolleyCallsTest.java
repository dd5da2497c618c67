/*
 * Calls the app's Volley request classes directly against the stub server. It checks what each
 * call reports to its listener and what it leaves in MyDatabaseManager's database or the
 * preferences. Every listener is wired to report, which appends a success flag and a message to a
 * list shared with the test thread. awaitReport waits until that list has something, hands back a
 * copy and empties it, so each call's outcome is read separately. Most tests sign in with login,
 * and several run commonSync, before the call under test.
 */
package com.brideren.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brideren.merchant.listener.OnDataSyncCompleteListener;
import com.brideren.merchant.listener.TransactionRecentSyncListener;
import com.brideren.merchant.object.TransactionsRecentObject;
import com.brideren.merchant.utils.AppGlobal;
import com.brideren.merchant.utils.MyDatabaseManager;
import com.brideren.merchant.volley.CommonSync;
import com.brideren.merchant.volley.Login;
import com.brideren.merchant.volley.SendInvoiceToEmail;
import com.brideren.merchant.volley.TransactionAll;
import com.brideren.merchant.volley.TransactionRecent2;
import com.brideren.merchant.volley.TransactionRecentSync;
import com.brideren.merchant.volley.UpdateCounterPhone;
import com.brideren.merchant.volley.UpdatePassword;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The older Volley calls, as a caller makes them, storing into MyDatabaseManager's database.
 */
public class VolleyCallsTest extends AppTest {

    /** What a listener reported: success, then the message. */
    private final List<Object> reported = new ArrayList<>();

    /**
     * Listener results may arrive on a thread other than the test's, so the list is touched here
     * only under its own lock, as in the wait's check.
     */
    private void report(boolean success, String message) {
        synchronized (reported) {
            reported.add(success);
            reported.add(message);
        }
    }

    private List<Object> awaitReport() {
        waitFor("the listener", () -> {
            synchronized (reported) {
                return !reported.isEmpty();
            }
        });
        // The copy keeps this report after the clear, and the clear readies the list for the next
        // call's report.
        List<Object> result = new ArrayList<>(reported);
        reported.clear();
        return result;
    }

    /**
     * Every form carries the authentication key plus the arguments taken as key, value pairs;
     * params("page", "2") gives two entries. An odd count would index past the array at pairs[i +
     * 1].
     */
    private static HashMap<String, String> params(String... pairs) {
        HashMap<String, String> params = new HashMap<>();
        params.put("authentication", "YOUR_AUTHENTICATION_KEY");
        for (int i = 0; i < pairs.length; i += 2) params.put(pairs[i], pairs[i + 1]);
        return params;
    }

    /**
     * Each check opens the database, runs its one query and closes it again in finally, even when
     * the query throws.
     */
    private <T> T read(java.util.function.Function<MyDatabaseManager, T> query) {
        MyDatabaseManager db = MyDatabaseManager.getInstance(context).open();
        try {
            return query.apply(db);
        } finally {
            db.close();
        }
    }

    private List<Object> login(String password) {
        Login login = new Login(context, params("email", EMAIL, "password", password));
        login.loginListener = this::report;
        login.parseData();
        return awaitReport();
    }

    private List<Object> commonSync() {
        // CommonSync is used as a single instance, so its listener is set again on each call to
        // point at this test's report.
        CommonSync.getInstance().onDataSyncCompleteListener = new OnDataSyncCompleteListener() {
            @Override
            public void SyncSuccess() {
                report(true, null);
            }

            @Override
            public void SyncFailed(String message) {
                report(false, message);
            }
        };
        CommonSync.getInstance().parseData(context);
        return awaitReport();
    }

    private List<Object> recentSync() {
        // Like CommonSync, the single instance's listener is replaced before each call.
        TransactionRecentSync.getInstance().transactionRecentSyncListener = new TransactionRecentSyncListener() {
            @Override
            public void TransactionRecentSyncSuccess() {
                report(true, null);
            }

            @Override
            public void TransactionRecentSyncFailed(String message) {
                report(false, message);
            }
        };
        TransactionRecentSync.getInstance().parseData(context);
        return awaitReport();
    }

    private List<Object> transactionPage(String page) {
        // The empty counter_id, dateFrom and dateTo ask for no filter, because the stub applies
        // each one only when it is not empty.
        TransactionAll all = new TransactionAll(context, params("api_token", "tok-7f3a9c", "counter_id", "", "dateFrom", "", "dateTo", "", "page", page));
        all.transactionAllSyncListener = this::report;
        all.parseData();
        return awaitReport();
    }

    @Test
    public void loginStoresTheMerchantAndItsCountersOrReportsTheRefusal() {
        // The stub's refusal text reaches the listener as the message, and nothing is stored for
        // the merchant.
        assertEquals(List.of(false, "Invalid email or password"), login("wrong"));
        assertNull(read(db -> db.getMerchantInfo(EMAIL)));

        assertEquals(true, login(PASSWORD).get(0));
        assertEquals("tok-7f3a9c", read(db -> db.getMerchantInfo(EMAIL)).getApi_token());
        assertNull(read(db -> db.getMerchantInfo("someone@example.com")));
        assertEquals(3, (int) read(db -> db.getAllCounter(7).size()));
        assertEquals("Pump 1", read(db -> db.getCounterInfo(1, 7)).getTitle());
        assertNull("an inactive counter", read(db -> db.getCounterInfo(3, 7)));
    }

    @Test
    public void commonSyncStoresTheActiveFaqsAndSavesItsTime() {
        // Only the flag is compared. The success message is null, and List.of rejects null
        // elements, so the whole report cannot be compared with a List.of literal.
        assertEquals(List.of(true), commonSync().subList(0, 1));
        assertEquals(2, (int) read(db -> db.getAllFaq().size()));
        assertEquals("When is a payment settled?", read(db -> db.getAllFaq().get(0)).getQuestion());
        assertNotNull(preferences().getString("common_sync_time", null));
        // The image path comes from MFS_TYPE_IMAGE_PATH in the stub's answer, which the stub
        // builds on its own url.
        assertEquals(stub.url() + "/uploads/mfs/", AppGlobal.mfsTypeImagePath);
    }

    @Test
    public void recentSyncStoresTodaysPaymentsAndNeedsAToken() {
        // parseData takes only the context, so the sync reads its token from the preferences. The
        // stale one stored here is refused by the stub.
        preferences().edit().putString("api_token", "stale").commit();
        assertEquals(List.of(false, "Invalid api token"), recentSync());
        login(PASSWORD);
        commonSync();
        // The signed-in merchant's token is written where the sync reads it.
        preferences().edit().putString("api_token", "tok-7f3a9c").commit();

        assertEquals(true, recentSync().get(0));
        assertNotNull(preferences().getString("transaction_recent_time", null));
        ArrayList<TransactionsRecentObject> recent = read(db -> db.getAllRecentTransactions(7));
        assertEquals(5, recent.size());
        assertEquals("Old Pump", recent.get(0).getCounterTitle());
        assertEquals("Diesel", recent.get(0).getCounterTypeTitle());
        assertEquals(2, (int) read(db -> db.getAllRecentTransactionsForCounter(7, 1).size()));
        // %0192% is a LIKE pattern in which % matches any run of characters. Exactly one of
        // today's five payments matches it.
        assertEquals(1, (int) read(db -> db.getAllRecentTransactionsByFilter(7, "%0192%").size()));
        assertEquals(1, (int) read(db -> db.getAllRecentTransactionsForCounterByFilter(7, 1, "%0192%").size()));
        assertEquals(0, (int) read(db -> db.getAllRecentTransactionsForCounterByFilter(7, 12, "%0192%").size()));
        // The total comes back as text and is parsed, with a 0.001 tolerance for double rounding.
        assertEquals(1246.85, Double.parseDouble(read(db -> db.getTotalRecentTransactionAmountForCounter(1, 7)).getTotal()), 0.001);
    }

    @Test
    public void recentTransactionsTwoReportsToItsListener() {
        login(PASSWORD);
        commonSync();
        TransactionRecent2 recent = new TransactionRecent2(context, params("api_token", "tok-7f3a9c"));
        recent.transactionRecentSyncListener2 = this::report;
        recent.parseData();
        assertEquals(true, awaitReport().get(0));
        assertEquals(5, (int) read(db -> db.getAllRecentTransactions(7).size()));

        recent = new TransactionRecent2(context, params("api_token", "stale"));
        recent.transactionRecentSyncListener2 = this::report;
        recent.parseData();
        assertEquals(List.of(false, "Invalid api token"), awaitReport());
    }

    @Test
    public void transactionAllStoresAPageAndItsPagingKeys() {
        login(PASSWORD);
        commonSync();
        // The stub raises page "0" to 1, so the first ten rows arrive and current_page reads 1.
        assertEquals(true, transactionPage("0").get(0));
        assertEquals(10, (int) read(db -> db.getAllTransactions(7).size()));
        assertEquals(1, preferences().getInt("current_page", 0));
        // The stub sends current_page and last_page but no next_page, so 2 is worked out by the
        // app. last_page 3 at ten per page means the merchant has 21 to 30 transactions.
        assertEquals(2, preferences().getInt("next_page", 0));
        assertEquals(3, preferences().getInt("last_page", 0));
        assertEquals(4146.05, Double.parseDouble(read(db -> db.getTotalTransactionAmount(7)).getTotal()), 0.001);

        // The second page's ten rows are added to the first page's ten, giving 20.
        transactionPage("2");
        assertEquals(20, (int) read(db -> db.getAllTransactions(7).size()));
        read(db -> {
            db.deleteTransactions();
            return null;
        });
        assertEquals(0, (int) read(db -> db.getAllTransactions(7).size()));
        // With no rows left, the stored total is null rather than zero.
        assertNull(read(db -> db.getTotalTransactionAmount(7)).getTotal());
    }

    @Test
    public void invoicePhoneAndPasswordCallsReportSuccessOrTheServersError() {
        login(PASSWORD);
        SendInvoiceToEmail invoice = new SendInvoiceToEmail(context, params("api_token", "tok-7f3a9c", "email", "a@example.com", "transaction_id", "101"));
        invoice.sendInvoiceToEmailListener = this::report;
        invoice.parseData();
        // Success reports an empty message, matching the empty errorMsg of every stub success
        // answer.
        assertEquals(List.of(true, ""), awaitReport());
        assertEquals(101, stub.invoices().get(0).get("transaction_id").getAsInt());
        invoice = new SendInvoiceToEmail(context, params("api_token", "tok-7f3a9c", "email", "a@example.com", "transaction_id", "999"));
        invoice.sendInvoiceToEmailListener = this::report;
        invoice.parseData();
        // 999 is not among this merchant's transactions, so the stub refuses it before it looks at
        // the email.
        assertEquals(List.of(false, "No such transaction"), awaitReport());

        UpdateCounterPhone phone = new UpdateCounterPhone(context, params("api_token", "tok-7f3a9c", "counter_id", "2", "phone", "01866666666"));
        phone.updateCounterPhoneListener = this::report;
        phone.parseData();
        assertEquals(List.of(true, ""), awaitReport());
        // The new phone is kept in the local counter row, not only on the server.
        assertEquals("01866666666", read(db -> db.getCounterInfo(2, 7)).getPhone());
        phone = new UpdateCounterPhone(context, params("api_token", "tok-7f3a9c", "counter_id", "2", "phone", "123"));
        phone.updateCounterPhoneListener = this::report;
        phone.parseData();
        // The stub requires exactly 11 digits, so "123" is refused.
        assertEquals(List.of(false, "The phone number must have 11 digits"), awaitReport());

        UpdatePassword password = new UpdatePassword(context, params("api_token", "tok-7f3a9c", "password_old", "nope", "password_new", "newpass1"));
        password.updatePasswordListener = this::report;
        password.parseData();
        assertEquals(List.of(false, "The old password is wrong"), awaitReport());
        password = new UpdatePassword(context, params("api_token", "tok-7f3a9c", "password_old", PASSWORD, "password_new", "newpass1"));
        password.updatePasswordListener = this::report;
        password.parseData();
        assertEquals(List.of(true, ""), awaitReport());
        // The change was made to the stub's in-memory merchant, so the old password now fails and
        // the new one signs in.
        assertEquals(List.of(false, "Invalid email or password"), login(PASSWORD));
        assertTrue((Boolean) login("newpass1").get(0));
    }
}
