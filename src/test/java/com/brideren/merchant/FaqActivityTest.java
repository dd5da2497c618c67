/*
 * Opens the FAQ screen from the main screen. It checks that the list shows the FAQs the earlier
 * sync stored and that a row expands its answer.
 */
package com.brideren.merchant;

import static com.brideren.merchant.CounterListTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FaqActivityTest extends AppTest {

    @Test
    public void listsTheActiveFaqsTheMainScreensSyncStored() throws Exception {
        MainActivity main = signIn();
        main.findViewById(R.id.btn_faq).performClick();
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = faq.findViewById(R.id.recycle_view);
        waitFor("the FAQs", () -> list.getChildCount() == 2);
        // The only sync call is the main screen's, so the FAQ screen makes no request of its own.
        assertEquals(1, stub.calls("commonSync"));
        assertEquals("When is a payment settled?", text(list.getChildAt(0), R.id.tv_question));

        View row = list.getChildAt(1);
        row.findViewById(R.id.layout_question).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_answer).getVisibility());
        assertEquals("Only mobile financial service accounts can pay at a counter.", text(row, R.id.tv_answer));
        screenshot(faq, "faq");

        // The expanded row, reused for the other question, shows it collapsed.
        RecyclerView.Adapter adapter = list.getAdapter();
        // Binding position 0 into the expanded row does what recycling would, and the answer must
        // come back collapsed.
        adapter.bindViewHolder(list.getChildViewHolder(row), 0);
        assertEquals("When is a payment settled?", text(row, R.id.tv_question));
        assertEquals(View.GONE, row.findViewById(R.id.tv_answer).getVisibility());
    }
}
