/*
 * These tests cover the main screen's list of counters. A tap on a row selects the counter: the
 * row is highlighted, its id is stored and its details open. The update link on a row opens a
 * settings popup that validates the phone number and sends it to the server. The new number then
 * shows in the list and in the Room database.
 */
package com.brideren.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brideren.merchant.roomDatabase.MyRoomDatabaseManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class CounterListTest extends AppTest {

    /**
     * A shared helper that reads a TextView's text under a root view; other test classes use it
     * too.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static RecyclerView counterList(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.container_counter_list).findViewById(R.id.recycler_view);
        // Returning only after three rows exist lets callers index children 0 to 2 directly.
        waitFor("the counters", () -> list.getChildCount() == 3);
        return list;
    }

    @Test
    public void listsActiveCountersAndATapSelectsOne() throws Exception {
        MainActivity main = signIn();
        RecyclerView list = counterList(main);

        assertEquals("Pump 1", text(list.getChildAt(0), R.id.tv_counter_name));
        assertEquals("01711111111", text(list.getChildAt(0), R.id.tv_phone_number));
        // A counter without a phone shows the link text "Add Number".
        assertEquals("Add Number", text(list.getChildAt(1), R.id.tv_update));
        assertEquals("Gas Bay", text(list.getChildAt(2), R.id.tv_counter_name));

        list.getChildAt(2).findViewById(R.id.ll_counter).performClick();
        // The child is checked for null because the list may rebind while the selection is
        // applied.
        waitFor("the selection", () -> list.getChildAt(2) != null
                && ((ColorDrawable) list.getChildAt(2).getBackground()).getColor() == ContextCompat.getColor(context, R.color.blue_3));
        // The third counter in the list has id 12.
        assertEquals(12, preferences().getInt("counter_id", 0));
        View details = main.findViewById(R.id.container_counter_details);
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_details2).getVisibility());
        assertEquals("01744444444", text(details, R.id.et_number2));
        screenshot(main, "main_counter_selected");
    }

    @Test
    public void theUpdateLinkSetsTheCounterPhoneOnTheServer() throws Exception {
        MainActivity main = signIn();
        RecyclerView list = counterList(main);
        list.getChildAt(1).findViewById(R.id.tv_update).performClick();
        waitFor("the settings popup", () -> main.getSupportFragmentManager().findFragmentByTag("counterSettingsPopup") != null);
        DialogFragment popup = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("counterSettingsPopup");
        View form = popup.getView();
        screenshot(popup.getDialog().getWindow().getDecorView(), "counter_settings_popup");
        EditText number = form.findViewById(R.id.et_number);

        form.findViewById(R.id.button_update).performClick();
        assertEquals(context.getString(R.string.enter_phone_number), number.getError());
        number.setText("0182222222");
        form.findViewById(R.id.button_update).performClick();
        // A ten-digit number is refused; the eleven-digit number below passes.
        assertEquals(context.getString(R.string.enter_valid_phone_no), number.getError());

        setOnline(false);
        number.setText("01822222222");
        form.findViewById(R.id.button_update).performClick();
        assertEquals(context.getString(R.string.internet_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The offline failure dismisses the progress dialog, and the network is restored for the
        // next attempt.
        assertFalse(progressShown(popup));
        setOnline(true);

        number.setText("01822222222");
        form.findViewById(R.id.button_update).performClick();
        waitFor("the new phone in the list", () -> "01822222222".equals(text(list.getChildAt(1), R.id.tv_phone_number)));
        // Once a phone is set, the link reads "Update".
        assertEquals("Update", text(list.getChildAt(1), R.id.tv_update));
        assertEquals("01822222222", MyRoomDatabaseManager.getAppDatabase(context).counterDao().getCounterInfo(2, 7).getPhone());
        // Only the online attempt reached the server.
        assertEquals(1, stub.calls("updateCounterPhoneNumber"));
        // The popup closes after the update succeeds.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("counterSettingsPopup"));
    }
}
