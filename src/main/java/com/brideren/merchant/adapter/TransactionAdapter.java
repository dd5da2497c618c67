/*
 * Shows a paged list of transactions in which each item is either a transaction row or a loader
 * row, chosen from the item's type field. getItemViewType maps the type to 0 or 1,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder hands the item to that
 * holder's bindData. Binding any of the last five positions calls the OnLoadMoreListener, so the
 * caller can add items to the shared list and call notifyDataChanged. Invoice-button taps on
 * transaction rows go to the ClickListener with the row's adapter position.
 */
package com.brideren.merchant.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brideren.merchant.R;
import com.brideren.merchant.listener.ClickListener;
import com.brideren.merchant.roomDatabase.joinPojo.TransactionsJoinObject;
import com.brideren.merchant.utils.AppLogger;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.List;
import java.util.TimeZone;

public class TransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Logs at error level under the tag TransactionAdapter. It traces view types and the more-data
     * flag.
     */
    private void showLog(String string) {
        Log.e("TransactionAdapter", string);
    }

    /**
     * Shared with the caller, because the constructor keeps the given list. Items the caller adds
     * show after notifyDataChanged.
     */
    private List<TransactionsJoinObject> transactionArrayList;
    private ClickListener clickListener;
    private Context context;

    //This is the constructor of the adapter which receives the arrayList
    public TransactionAdapter(Context context, List<TransactionsJoinObject> transactionArrayList) {
        this.context = context;
        this.transactionArrayList = transactionArrayList;
    }

    /**
     * Optional. When it is null, binding near the end of the list does nothing extra.
     */
    private OnLoadMoreListener loadMoreListener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context, not the parent's.
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View view;

        // View type 0 is a transaction row. Any other value gets the loader-row layout.
        if (viewType == 0) {
            view = layoutInflater.inflate(R.layout.single_item_transaction, parent, false);
            return new TransactionHolder(view);
        } else {
            view = layoutInflater.inflate(R.layout.row_load, parent, false);
            return new LoadHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        // The cast follows the position's view type, which is the type RecyclerView used to create
        // or pick this holder.
        if (getItemViewType(position) == 0) {
            ((TransactionHolder) holder).bindData(transactionArrayList.get(position));
        } else if (getItemViewType(position) == 1) {
            ((LoadHolder) holder).bindData(transactionArrayList.get(position));
        }
        // Fires on each bind within the last five positions. With 20 items, binding positions 15
        // to 19 each calls onLoadMore, so the listener may be called several times before new
        // items arrive and has to handle repeat calls.
        if (position >= getItemCount() - 5 && loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public int getItemViewType(int position) {

        showLog("nullCheck " + transactionArrayList.get(position));

        // Only the exact text "transaction" gives 0. Any other text gives 1, and a null type also
        // gives 0.
        if (transactionArrayList.get(position).type != null) {
            if (transactionArrayList.get(position).type.equals("transaction")) {
                return 0;
            } else {
                return 1;
            }
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        return transactionArrayList.size();
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setMoreDataAvailable(boolean more) {
        showLog("Checking moreDataAvailable: " + more);
    }

    /**
     * Public wrapper that lets callers redraw all rows after changing the shared list.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    class TransactionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvInfo;
        private TextView tvDate;
        private Button button;

        TransactionHolder(View itemView) {
            super(itemView);

            tvInfo = itemView.findViewById(R.id.tv_info);
            tvDate = itemView.findViewById(R.id.tv_date);

            button = itemView.findViewById(R.id.button_send_invoice);
            // Only the invoice button is clickable. The listener gets the row's adapter position,
            // which can be RecyclerView.NO_POSITION (-1) while the list is changing. The listener
            // must be set beforehand because it is called without a check.
            button.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            if (view.getId() == R.id.button_send_invoice) {
                AppLogger.Info("Position " + getAdapterPosition());
                clickListener.onClick(view, getAdapterPosition());
            }
        }

        @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
        void bindData(TransactionsJoinObject transactionsJoinObject) {

            //  Info
            String total = String.valueOf(transactionsJoinObject.getTotal());
            String counterTitle = transactionsJoinObject.getCounterTitle();
            // The product text fills the type slot of the sentence.
            String counterTypesId = transactionsJoinObject.getProduct();
            String counterTypesUnit = transactionsJoinObject.getCounterTypesUnit();
            String mfsaccountAccountKey = transactionsJoinObject.getMfsaccountAccountkey();

            //  Date & Time
            String processed_at = transactionsJoinObject.getProcessedAt();

            //  getting date & time
            SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Read as UTC and shown in the device's default zone and locale.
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

            //  Average
            Float average = null;
            Float subtotal = transactionsJoinObject.getSubtotal();
            Float unitPrice = (float) transactionsJoinObject.getUnitprice();

            // Both checks must pass before dividing; for example, subtotal 90 and unit price 40
            // give 2.25. Otherwise average stays null and prints as the word null.
            if (subtotal > 0) {
                if (unitPrice > 0) {
                    average = subtotal / unitPrice;
                    NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
                    nf.setMaximumFractionDigits(2);
                    // English digits without grouping, so Float.valueOf reads the text back.
                    nf.setGroupingUsed(false);
                    average = Float.valueOf(nf.format(average));
                }
            }

            // The same sentence as in the all-counters list, with the product in place of the
            // counter type title.
            String info = total + " tk received @ " + counterTitle + " for " + average + " " + counterTypesUnit + " " + counterTypesId + " from " + mfsaccountAccountKey;
            tvInfo.setText(info);
            tvDate.setText(dateString);
        }
    }

    static class LoadHolder extends RecyclerView.ViewHolder {
        private LinearLayout Loading;
        private Button LoadMore;
        private TextView LoadDone;

        LoadHolder(View itemView) {
            super(itemView);

            Loading = itemView.findViewById(R.id.loading);
            LoadMore = itemView.findViewById(R.id.loadMore);
            LoadDone = itemView.findViewById(R.id.loadDone);

        }

        void bindData(final TransactionsJoinObject transactionsJoinObject) {
            // LoadMore shows the button, Loading shows the progress layout and LoadingDone shows
            // the finished text, and each case hides the other two views. Any other value leaves
            // the views as the recycled row had them.
            switch (transactionsJoinObject.getTypeDetails()) {
                case "LoadMore":
                    Loading.setVisibility(View.GONE);
                    LoadMore.setVisibility(View.VISIBLE);
                    LoadDone.setVisibility(View.GONE);
                    break;
                case "Loading":
                    Loading.setVisibility(View.VISIBLE);
                    LoadMore.setVisibility(View.GONE);
                    LoadDone.setVisibility(View.GONE);
                    break;
                case "LoadingDone":
                    Loading.setVisibility(View.GONE);
                    LoadMore.setVisibility(View.GONE);
                    LoadDone.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Called from onBindViewHolder near the end of the list to ask for more items.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
}
