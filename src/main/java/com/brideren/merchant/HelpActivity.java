/*
 * Shows three fixed question-and-answer rows that expand and collapse on tap, plus a toolbar with
 * an up button and a help menu. onCreate binds four views per row (answer text, question text,
 * clickable row layout and arrow icon) and gives each row layout a click listener that flips only
 * its own row. No open or closed flag is kept in a field; each tap reads the row's state from its
 * answer's visibility.
 */
package com.brideren.merchant;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brideren.merchant.utils.AppGlobal;

public class HelpActivity extends AppCompatActivity {

    /**
     * Views for the first row; the fields ending in 2 and 3 hold the same four views for the
     * second and third rows.
     */
    private TextView tvAnswer;
    private TextView tvQuestion;
    private LinearLayout layoutQuestion;
    private ImageView ivArrow;
    private TextView tvAnswer2;
    private TextView tvQuestion2;
    private LinearLayout layoutQuestion2;
    private ImageView ivArrow2;
    private TextView tvAnswer3;
    private TextView tvQuestion3;
    private LinearLayout layoutQuestion3;
    private ImageView ivArrow3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setHomeButtonEnabled(true);
            actionbar.setDisplayHomeAsUpEnabled(true);
        }

        tvAnswer = findViewById(R.id.tv_answer);
        tvQuestion = findViewById(R.id.tv_question);
        layoutQuestion = findViewById(R.id.layout_question);
        ivArrow = findViewById(R.id.iv_arrow1);

        tvAnswer2 = findViewById(R.id.tv_answer2);
        tvQuestion2 = findViewById(R.id.tv_question2);
        layoutQuestion2 = findViewById(R.id.layout_question2);
        ivArrow2 = findViewById(R.id.iv_arrow2);

        tvAnswer3 = findViewById(R.id.tv_answer3);
        tvQuestion3 = findViewById(R.id.tv_question3);
        layoutQuestion3 = findViewById(R.id.layout_question3);
        ivArrow3 = findViewById(R.id.iv_arrow3);

        // The answer's visibility is the row's only state: GONE means collapsed, and any other
        // value, including INVISIBLE, takes the collapse branch, so the layout's initial
        // visibility decides what the first tap does.
        layoutQuestion.setOnClickListener(view -> {
            if (tvAnswer.getVisibility() == View.GONE) {
                // Expanded style: answer shown, question text white on a blue_3 row background,
                // and the arrow swapped to the white down-pointing icon.
                tvAnswer.setVisibility(View.VISIBLE);
                tvQuestion.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                layoutQuestion.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_3));
                ivArrow.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_down_arrow_white));
            } else {
                // Collapsed style is the exact inverse: answer hidden, question text blue_3 on a
                // white background, arrow pointing right. Both branches set all four properties,
                // so a row never ends up half styled.
                tvAnswer.setVisibility(View.GONE);
                tvQuestion.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_3));
                layoutQuestion.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                ivArrow.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_right_arrow));
            }
        });

        // Same toggle as the first row, applied to the second row's views only; rows are
        // independent, so several can be open at once.
        layoutQuestion2.setOnClickListener(view -> {
            if (tvAnswer2.getVisibility() == View.GONE) {
                tvAnswer2.setVisibility(View.VISIBLE);
                tvQuestion2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                layoutQuestion2.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_3));
                ivArrow2.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_down_arrow_white));
            } else {
                tvAnswer2.setVisibility(View.GONE);
                tvQuestion2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_3));
                layoutQuestion2.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                ivArrow2.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_right_arrow));
            }
        });

        // Third row, same toggle; a styling change has to be made in all three listeners to keep
        // the rows alike.
        layoutQuestion3.setOnClickListener(view -> {
            if (tvAnswer3.getVisibility() == View.GONE) {
                tvAnswer3.setVisibility(View.VISIBLE);
                tvQuestion3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                layoutQuestion3.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_3));
                ivArrow3.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_down_arrow_white));
            } else {
                tvAnswer3.setVisibility(View.GONE);
                tvQuestion3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_3));
                layoutQuestion3.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                ivArrow3.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_right_arrow));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Only defers to the default back behaviour, which finishes this activity; the up arrow
        // below is routed here too.
        super.onBackPressed();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_help rather than the menu_main used by the other screens; returning true
        // makes the menu visible.
        getMenuInflater().inflate(R.menu.menu_help, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Handle item selection
        switch (id) {
            // The contact item only shows an informational toast through the shared AppGlobal
            // instance and consumes the event.
            case R.id.action_contact:
                AppGlobal.getInstance().showToastInfo("Work in progress!");
                return true;
            // The up arrow is handled as a back press; unmatched ids fall through to the
            // superclass so its handling still applies.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
