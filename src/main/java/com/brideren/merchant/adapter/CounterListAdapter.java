/*
 * Lists counters as rows with a title, a phone number and an Update or Add Number link. A row is
 * styled as selected when its object's clicked flag is set. Taps on the link or on the row body
 * go, with the row's adapter position, to the one ClickListener set by setOnItemClickListener. The
 * listener tells the two kinds of tap apart by the view's id. The adapter only reads the clicked
 * flag, so changing the selection means setting the flag on the objects and then notifying the
 * adapter.
 */
package com.brideren.merchant.adapter;

import android.annotation.SuppressLint;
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
import com.brideren.merchant.listener.ClickListener;
import com.brideren.merchant.roomDatabase.entity.CountersObject;
import com.brideren.merchant.utils.AppLogger;

import java.util.ArrayList;

public class CounterListAdapter extends RecyclerView.Adapter<CounterListAdapter.MyViewHolder> {

    private ArrayList<CountersObject> counterArrayList;
    private ClickListener clickListener;
    /**
     * Needed to resolve colors and drawables in onBindViewHolder.
     */
    private Context context;

    //This is the constructor of the adapter which receives the arrayList
    @SuppressLint("CommitPrefEdits")
    public CounterListAdapter(Context context, ArrayList<CountersObject> counterArrayList) {
        this.counterArrayList = counterArrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_counter, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder viewHolder, int i) {

        CountersObject countersObject = counterArrayList.get(i);
        viewHolder.tvName.setText(countersObject.getTitle());
        viewHolder.tvPhone.setText(countersObject.getPhone());
        // An empty phone number turns the update link into an "Add Number" prompt; a counter
        // with a phone reads "Update", so a recycled row never keeps the prompt.
        if (countersObject.getPhone().equals("")){
            viewHolder.tvUpdate.setText("Add Number");
        }
        else {
            viewHolder.tvUpdate.setText("Update");
        }


        // Both branches set the background, the icon and all three text colors, so a recycled row
        // never keeps the other state's styling.
        boolean isClicked = countersObject.isClicked();
        if (isClicked){
            // Selected look: blue_3 background, the selected counter icon and white text,
            // including the link.
            viewHolder.linearLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_3));
            viewHolder.iv_counter.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_counter_selected));
            viewHolder.tvName.setTextColor(ContextCompat.getColor(context, R.color.white));
            viewHolder.tvPhone.setTextColor(ContextCompat.getColor(context, R.color.white));
            viewHolder.tvUpdate.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
        else {
            viewHolder.linearLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            viewHolder.iv_counter.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_counter));
            viewHolder.tvName.setTextColor(ContextCompat.getColor(context, R.color.black));
            viewHolder.tvPhone.setTextColor(ContextCompat.getColor(context, R.color.black));
            viewHolder.tvUpdate.setTextColor(ContextCompat.getColor(context, R.color.blue_3));
        }
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvName;
        private TextView tvPhone;
        private TextView tvUpdate;
        /**
         * There are two layouts. llCounter receives the row-body click, and linearLayout is the
         * one recolored for selection.
         */
        private LinearLayout llCounter;
        private LinearLayout linearLayout;
        private ImageView iv_counter;

        MyViewHolder(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tv_counter_name);
            tvPhone = itemView.findViewById(R.id.tv_phone_number);

            tvUpdate = itemView.findViewById(R.id.tv_update);
            llCounter = itemView.findViewById(R.id.ll_counter);
            linearLayout = itemView.findViewById(R.id.layout_counter);

            iv_counter = itemView.findViewById(R.id.image_counter);

            // Only these two views are clickable, and the holder itself is the listener for both.
            tvUpdate.setOnClickListener(this);
            llCounter.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // Both branches forward the same view and position, so the listener must check
            // view.getId() to learn whether the link or the row was tapped. getAdapterPosition may
            // be RecyclerView.NO_POSITION (-1) while the list is changing.
            if (view.getId() == R.id.tv_update) {
                AppLogger.Info("Position " + getAdapterPosition());
                clickListener.onClick(view, getAdapterPosition());
            }
            if (view.getId() == R.id.ll_counter) {
                AppLogger.Info("Position " + getAdapterPosition());
                clickListener.onClick(view, getAdapterPosition());
            }
        }
    }


    @Override
    public int getItemCount() {
        return counterArrayList.size();
    }

    /**
     * Must be called before a row or link can be tapped, because onClick calls the listener
     * without checking it.
     */
    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    //Replaces the shown items with the given list
    public void setFilter(ArrayList<CountersObject> countersMyTable) {
        // A copy of the given list replaces the current one, then every row is rebound.
        counterArrayList = new ArrayList<>();
        counterArrayList.addAll(countersMyTable);
        notifyDataSetChanged();
    }
}
