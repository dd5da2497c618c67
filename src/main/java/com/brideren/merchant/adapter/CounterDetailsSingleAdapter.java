/*
 * Shows one counter's recent transactions as rows, each with a sentence of total, counter,
 * quantity and unit, a reformatted processed time and a send-invoice button. onBindViewHolder
 * builds the texts from the item at the given position. The holder forwards button taps, together
 * with the row's adapter position, to the ClickListener registered through setOnItemClickListener.
 * setFilter replaces the shown list with a copy and redraws all rows.
 */
package com.brideren.merchant.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brideren.merchant.R;
import com.brideren.merchant.listener.ClickListener;
import com.brideren.merchant.roomDatabase.MyRoomDatabaseManager;
import com.brideren.merchant.roomDatabase.joinPojo.RecentTransactionsJoinObject;
import com.brideren.merchant.utils.AppLogger;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CounterDetailsSingleAdapter extends RecyclerView.Adapter<CounterDetailsSingleAdapter.MyViewHolder> {

    /**
     * Holds the caller's own list from the constructor until setFilter replaces it with a private
     * copy.
     */
    private ArrayList<RecentTransactionsJoinObject> transactionArrayList;
    /**
     * Set through setOnItemClickListener. onClick calls it directly, so it has to be set before
     * any invoice button can be tapped.
     */
    private ClickListener clickListener;
    private MyRoomDatabaseManager myDb;

    //This is the constructor of the adapter which receives the arrayList
    @SuppressLint("CommitPrefEdits")
    public CounterDetailsSingleAdapter(Context context, ArrayList<RecentTransactionsJoinObject> transactionArrayList) {
        this.transactionArrayList = transactionArrayList;
        myDb = MyRoomDatabaseManager.getAppDatabase(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_counter_details_single, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder viewHolder, int i) {

        RecentTransactionsJoinObject recentTransactionsJoinObject = transactionArrayList.get(i);

        //  Info
        String total = String.valueOf(recentTransactionsJoinObject.getTotal());
        String counterTitle = recentTransactionsJoinObject.getCounterTitle();
        String counterTypesId = recentTransactionsJoinObject.getCounterTypesTitle();
        String counterTypesUnit = recentTransactionsJoinObject.getCounterTypeUnit();
        Float subtotal = recentTransactionsJoinObject.getSubtotal();
        Float unitPrice = (float) recentTransactionsJoinObject.getUnitprice();

        //  Average
        Float average = null;
        // Divides only when both values are above zero; for example, subtotal 250 and unit price
        // 40 give 6.25. Otherwise average stays null and appears as the word null in the text.
        if (subtotal > 0 && unitPrice > 0) {
            average = subtotal / unitPrice;
            NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
            nf.setMaximumFractionDigits(2);
            // English digits without grouping, so Float.valueOf reads the text back.
            nf.setGroupingUsed(false);
            average = Float.valueOf(nf.format(average));
        }

        // Same sentence as in the all-counters list, without the trailing account key.
        String info = total + " tk received @ " + counterTitle + " for " + average + " " + counterTypesUnit + " " + counterTypesId;
        viewHolder.tvInfo.setText(info);

        //  Date & Time
        String processed_at = recentTransactionsJoinObject.getProcessedAt();

        //  getting date & time
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stored times are read as UTC and shown by targetFormat in the device's default zone and
        // locale.
        originalFormat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));

        Date date = null;
        try {
            date = originalFormat.parse(processed_at);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat targetFormat = new SimpleDateFormat("dd MMMM, yyyy hh:mm a");

        // A time that could not be read is shown as it was stored.
        String dateString = date == null ? processed_at : targetFormat.format(date);

        viewHolder.tvDate.setText(dateString);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvInfo;
        private TextView tvDate;
        private Button button;

        MyViewHolder(View itemView) {
            super(itemView);

            tvInfo = itemView.findViewById(R.id.tv_info);
            tvDate = itemView.findViewById(R.id.tv_date);


            button = itemView.findViewById(R.id.button_send_invoice);
            // Each holder listens to its own button, so a tap is mapped to a row through
            // getAdapterPosition at click time, not through a position captured at bind time.
            button.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            if (view.getId() == R.id.button_send_invoice) {
                AppLogger.Info("Position " + getAdapterPosition());
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed or the list is being redrawn. The value is passed on unchanged.
                clickListener.onClick(view, getAdapterPosition());
            }
        }
    }


    @Override
    public int getItemCount() {
        return transactionArrayList.size();
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    //Replaces the shown items with the given list
    public void setFilter(ArrayList<RecentTransactionsJoinObject> metadataArrayList) {
        // Copies the given list so the adapter owns its list, then rebinds every row.
        transactionArrayList = new ArrayList<>();
        transactionArrayList.addAll(metadataArrayList);
        notifyDataSetChanged();
    }
}
