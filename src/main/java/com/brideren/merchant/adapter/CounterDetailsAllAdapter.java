/*
 * Shows a list of recent transactions as rows. Each row has a sentence built from the join
 * object's total, counter, quantity, unit and account key, plus a processed time reformatted for
 * display. onBindViewHolder reads one item by position, derives the quantity from subtotal and
 * unit price, and writes both texts into the holder's two views. The list passed to the
 * constructor is used directly until setFilter swaps in a copy of another list and redraws every
 * row.
 */
package com.brideren.merchant.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brideren.merchant.R;
import com.brideren.merchant.roomDatabase.MyRoomDatabaseManager;
import com.brideren.merchant.roomDatabase.joinPojo.RecentTransactionsJoinObject;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CounterDetailsAllAdapter extends RecyclerView.Adapter<CounterDetailsAllAdapter.MyViewHolder> {

    /**
     * Backing list. The constructor keeps the caller's own instance, so changes the caller makes
     * to it show up on the next bind or notify.
     */
    private ArrayList<RecentTransactionsJoinObject> arrayList;
    private Context context;
    private MyRoomDatabaseManager myDb;

    //This is the constructor of the adapter which receives the arrayList
    public CounterDetailsAllAdapter(Context context, ArrayList<RecentTransactionsJoinObject> arrayList) {
        this.arrayList = arrayList;
        this.context = context;
        myDb = MyRoomDatabaseManager.getAppDatabase(context);
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_counter_details_all, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        RecentTransactionsJoinObject recentTransactionsJoinObject = arrayList.get(position);

        //  Info
        String total = String.valueOf(recentTransactionsJoinObject.getTotal());
        String counterTitle = recentTransactionsJoinObject.getCounterTitle();
        String counterTypesId = recentTransactionsJoinObject.getCounterTypesTitle();
        String counterTypesUnit = recentTransactionsJoinObject.getCounterTypeUnit();
        String mfsaccountAccountKey = recentTransactionsJoinObject.getMfsaccountAccountkey();
        Float subtotal = recentTransactionsJoinObject.getSubtotal();
        Float unitPrice = (float) recentTransactionsJoinObject.getUnitprice();

        //  Average
        Float average = null;
        // The division runs only when both values are above zero, so it never divides by zero.
        // Otherwise average stays null, and string concatenation writes the word null in the
        // sentence.
        if (subtotal > 0 && unitPrice > 0) {
            average = subtotal / unitPrice;
            NumberFormat format = NumberFormat.getInstance(Locale.ENGLISH);
            format.setMaximumFractionDigits(2);
            format.setGroupingUsed(false);
            // The value is rounded to at most two fraction digits through an English formatter
            // without grouping, so Float reads it back. For example, 3.3333 becomes "3.33" and
            // then 3.33.
            average = Float.valueOf(format.format(average));
        }

        // For example, total 250, counter A, average 2.5, unit kg, type B and key K give "250 tk
        // received @ A for 2.5 kg B from K".
        String info = total + " tk received @ " + counterTitle + " for " + average + " " + counterTypesUnit + " " + counterTypesId + " from " + mfsaccountAccountKey;
        holder.tvInfo.setText(info);

        //  Date & Time
        String processed_at = recentTransactionsJoinObject.getProcessedAt();

        //  getting date & time
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The stored text is read as UTC, while targetFormat formats in the device's default time
        // zone and locale, so the shown clock time is converted to local time.
        originalFormat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));

        Date date = null;
        try {
            date = originalFormat.parse(processed_at);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Twelve-hour clock with an AM/PM marker and the full month name.
        SimpleDateFormat targetFormat = new SimpleDateFormat("dd MMMM, yyyy hh:mm a");

        // A time that could not be read is shown as it was stored.
        String dateString = date == null ? processed_at : targetFormat.format(date);

        holder.tvDate.setText(dateString);
    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvInfo;
        private TextView tvDate;

        MyViewHolder(View itemView) {
            super(itemView);
            tvInfo = itemView.findViewById(R.id.tv_info);
            tvDate = itemView.findViewById(R.id.tv_date);
        }
    }

    //Replaces the shown items with the given list
    public void setFilter(ArrayList<RecentTransactionsJoinObject> metadataArrayList) {
        // A fresh list is built, so the adapter stops sharing the caller's list.
        // notifyDataSetChanged rebinds every row because no finer change is reported.
        arrayList = new ArrayList<>();
        arrayList.addAll(metadataArrayList);
        notifyDataSetChanged();
    }
}
