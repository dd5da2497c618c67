/*
 * Each of the help screen's three questions toggles its answer between GONE and VISIBLE on a
 * click.
 */
package com.brideren.merchant;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HelpActivityTest extends AppTest {

    @Test
    public void eachQuestionOpensAndClosesItsAnswer() throws Exception {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        int[][] questions = {{R.id.layout_question, R.id.tv_answer}, {R.id.layout_question2, R.id.tv_answer2},
                {R.id.layout_question3, R.id.tv_answer3}};
        for (int[] question : questions) {
            View answer = help.findViewById(question[1]);
            assertEquals(View.GONE, answer.getVisibility());
            help.findViewById(question[0]).performClick();
            assertEquals(View.VISIBLE, answer.getVisibility());
        }
        // All three answers are open at once, so one question's click leaves the others alone.
        screenshot(help, "help_open");
        for (int[] question : questions) {
            help.findViewById(question[0]).performClick();
            assertEquals(View.GONE, help.findViewById(question[1]).getVisibility());
        }
    }
}
