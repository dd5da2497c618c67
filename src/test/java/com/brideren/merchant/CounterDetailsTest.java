/*
 * These tests work on the counter-details panel of the main screen. It first lists today's
 * payments of all counters and can be searched by number or amount. After a counter is chosen, it
 * shows that counter's payments, total, QR code and phone field. The remaining tests cover the
 * timed and swipe refreshes and the phone update for the chosen counter.
 */
package com.brideren.merchant;

import static com.brideren.merchant.CounterListTest.counterList;
import static com.brideren.merchant.CounterListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public class CounterDetailsTest extends AppTest {

    /**
     * The image must hold a BitmapDrawable, and the pixel is read at half its width and height.
     */
    private static int centrePixel(ImageView image) {
        android.graphics.Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void showsTodaysPaymentsOfAllCountersThenOfTheChosenOne() throws Exception {
        // The rows' quantities are read back from text, which a German device writes with commas.
        Locale.setDefault(Locale.GERMANY);
        MainActivity main = signIn();
        View details = main.findViewById(R.id.container_counter_details);
        RecyclerView all = details.findViewById(R.id.recycler_view);
        // Five rows are all of today's payments across counters.
        waitFor("today's payments", () -> all.getChildCount() == 5);
        // The timed refresh's answer is in before the search below.
        waitFor("the timed refresh", () -> stub.calls("transactions/getRecent") == 1);
        settle();
        screenshot(main, "counter_details_all");
        // These views belong to the single-counter view and stay hidden while all counters are
        // listed.
        for (int id : new int[] {R.id.tv_total_cash_received, R.id.et_number2, R.id.iv_qr_image}) {
            assertFalse(details.findViewById(id).isShown());
        }

        // Under the German default the amount and quantity still carry points, so the row text
        // does not follow the locale.
        assertEquals("333.3 tk received @ Old Pump for 3.0 Litre Diesel from 01810000105", text(all.getChildAt(0), R.id.tv_info));
        // The expected date is today at 09:45 UTC, moved to the device zone and formatted in the
        // default locale; in a UTC+6 zone it reads as 03:45 in the afternoon.
        String shown = LocalDateTime.parse(LocalDate.now() + "T09:45:00").atZone(ZoneId.of("UTC"))
                .withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("dd MMMM, yyyy hh:mm a", Locale.getDefault()));
        assertEquals(shown, text(all.getChildAt(0), R.id.tv_date));

        SearchView search = details.findViewById(R.id.search_view);
        search.setQuery("0192", false);
        // "0192" matches the payer number of exactly one payment.
        waitFor("the search", () -> all.getChildCount() == 1);
        assertEquals("741.85 tk received @ Pump 1 for 5.88 Litre Octane from 01920000103", text(all.getChildAt(0), R.id.tv_info));
        search.setQuery("1111", false);
        // The search also matches amounts, so "1111" finds the 1111.0 payment.
        waitFor("the search by amount", () -> all.getChildCount() == 1);
        assertTrue(text(all.getChildAt(0), R.id.tv_info).startsWith("1111.0 tk received @ Pump 2"));

        counterList(main).getChildAt(0).findViewById(R.id.ll_counter).performClick();
        RecyclerView single = details.findViewById(R.id.recycler_view2);
        // The first counter in the list has two of today's payments.
        waitFor("the counter's payments", () -> single.getChildCount() == 2);
        assertEquals("741.85 tk received @ Pump 1 for 5.88 Litre Octane", text(single.getChildAt(0), R.id.tv_info));
        // String.format uses the default locale, so under German this expects " 1246,85 TK".
        assertEquals(String.format(" %.02f TK", 1246.85), text(details, R.id.tv_total_cash_received));
        assertEquals("001001", text(details, R.id.tv_qr_code));

        ImageView qr = details.findViewById(R.id.iv_qr_image);
        // The test waits until a bitmap is in place and its centre pixel is the expected opaque
        // ARGB colour.
        waitFor("the QR image", () -> qr.getDrawable() instanceof BitmapDrawable && centrePixel(qr) == 0xFF2E7D32);
        screenshot(main, "counter_details_single");
        qr.performClick();
        assertEquals(View.VISIBLE, details.findViewById(R.id.layout_expand_view).getVisibility());
        screenshot(main, "counter_details_qr_expanded");
        details.findViewById(R.id.iv_cancel).performClick();
        // Closing the expanded QR view makes it INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, details.findViewById(R.id.layout_expand_view).getVisibility());

        // Going back to all counters hides the total and clears every row's selection colour to
        // white.
        main.findViewById(R.id.btn_counters).performClick();
        waitFor("all counters again", () -> all.isShown() && all.getChildCount() == 5);
        assertFalse(details.findViewById(R.id.tv_total_cash_received).isShown());
        RecyclerView list = counterList(main);
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(ContextCompat.getColor(context, R.color.white), ((ColorDrawable) list.getChildAt(i).getBackground()).getColor());
        }
    }

    @Test
    public void fetchesOnItsOwnAndOnSwipe() {
        MainActivity main = signIn();
        waitFor("the timed refresh", () -> stub.calls("transactions/getRecent") >= 1);
        // The count after the timed refresh is the baseline for the swipe.
        int before = stub.calls("transactions/getRecent");
        SwipeRefreshLayout swipe = main.findViewById(R.id.container_counter_details).findViewById(R.id.swipeRefreshLayout);
        swipe.setRefreshing(true);
        // setRefreshing does not notify the listener, so the test reads it by reflection and calls
        // it as a swipe would.
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(swipe, "mListener");
        listener.onRefresh();
        // The test waits for both a new request and the spinner stopping.
        waitFor("the swipe refresh", () -> stub.calls("transactions/getRecent") > before && !swipe.isRefreshing());
    }

    @Test
    public void thePhoneFieldUpdatesTheChosenCounter() {
        MainActivity main = signIn();
        RecyclerView list = counterList(main);
        list.getChildAt(0).findViewById(R.id.ll_counter).performClick();
        View details = main.findViewById(R.id.container_counter_details);
        EditText phone = details.findViewById(R.id.et_number2);
        // The field is filled from the chosen counter's stored phone.
        waitFor("the counter's phone", () -> "01711111111".equals(phone.getText().toString()));

        phone.setText("017");
        details.findViewById(R.id.button_update).performClick();
        // A three-digit number is refused locally with a field error.
        assertEquals(context.getString(R.string.enter_valid_phone_no), phone.getError());

        phone.setText("01755555555");
        details.findViewById(R.id.button_update).performClick();
        waitFor("the new phone in the list", () -> "01755555555".equals(text(list.getChildAt(0), R.id.tv_phone_number)));
        // The success popup uses the framework fragment manager.
        assertNotNull(main.getFragmentManager().findFragmentByTag("counterPhoneUpdatePopup"));
    }
}
