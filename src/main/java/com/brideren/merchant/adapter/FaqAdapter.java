/*
 * Shows FAQ entries as expandable rows: each row shows a question, and a tap on its header shows
 * or hides the answer. The open or closed state lives only in the row's views. onBindViewHolder
 * resets each bound row to closed and sets a new click listener that changes answer visibility,
 * header colors and arrow icon together.
 */
package com.brideren.merchant.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brideren.merchant.R;
import com.brideren.merchant.roomDatabase.entity.FaqObject;

import java.util.ArrayList;

public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.ViewHolder> {

    /**
     * Kept as given. The adapter never changes it and offers no method to replace it.
     */
    private ArrayList<FaqObject> faqArrayList;
    private Context context;

    public FaqAdapter(Context context, ArrayList<FaqObject> faqArrayList) {
        this.faqArrayList = faqArrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public FaqAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_faq_single_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        viewHolder.tvQuestion.setText(faqArrayList.get(i).question);
        viewHolder.tvAnswer.setText(faqArrayList.get(i).answer);

        // Every row is bound collapsed, so a recycled row does not keep its earlier item's
        // expanded state.
        viewHolder.tvAnswer.setVisibility(View.GONE);
        viewHolder.tvQuestion.setTextColor(ContextCompat.getColor(context, R.color.colorBlue));
        viewHolder.layoutQuestion.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        viewHolder.ivArrow.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_right_arrow));

        // A new listener is set on each bind, replacing the one the recycled row had. It captures
        // this holder, so it always changes the views of the row it sits on.
        viewHolder.layoutQuestion.setOnClickListener(view -> {
            // Answer visibility is the only state kept, and it is stored in the view, not in the
            // data.
            if (viewHolder.tvAnswer.getVisibility() == View.GONE) {
                // Open look: white question text on the primary color with a downward arrow.
                viewHolder.tvAnswer.setVisibility(View.VISIBLE);

                viewHolder.tvQuestion.setTextColor(ContextCompat.getColor(context, R.color.white));
                viewHolder.layoutQuestion.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
                viewHolder.ivArrow.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_down_arrow_white));
            }
            else {
                // The closed look matches what onBindViewHolder sets, so closing by tap and
                // rebinding look the same.
                viewHolder.tvAnswer.setVisibility(View.GONE);

                viewHolder.tvQuestion.setTextColor(ContextCompat.getColor(context, R.color.colorBlue));
                viewHolder.layoutQuestion.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                viewHolder.ivArrow.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_right_arrow));
            }
        });
    }

    @Override
    public int getItemCount() {
        return faqArrayList.size();
    }

    /**
     * Holds the four views found once per inflated row, so binding does no lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivArrow;
        LinearLayout layoutQuestion;
        TextView tvQuestion;
        TextView tvAnswer;

        ViewHolder(View itemView) {
            super(itemView);

            ivArrow = itemView.findViewById(R.id.iv_arrow);
            layoutQuestion = itemView.findViewById(R.id.layout_question);
            tvQuestion = itemView.findViewById(R.id.tv_question);
            tvAnswer = itemView.findViewById(R.id.tv_answer);
        }
    }
}
