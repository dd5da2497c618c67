/*
 * Shows the merchant's transactions in a paged list that can be filtered by counter and date
 * range, with the total cash received above it. The first load, the search button and
 * swipe-to-refresh each clear the paging keys in shared preferences and the Room transaction
 * table, record their source in apiCallFrom and send a request through GetAllTransactionViewModel.
 * When the observed response reports error 0, the list and the total are rebuilt from Room queries
 * keyed by merchant_id, not from the response object. A footer row at the end of the list asks for
 * the next page, guarded by isLoadingMoreData, until next_page passes last_page. Tapping a row
 * opens SendInvoicePopup for that transaction's id.
 */
package com.brideren.merchant.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.SQLException;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brideren.merchant.R;
import com.brideren.merchant.adapter.TransactionAdapter;
import com.brideren.merchant.listener.ClickListener;
import com.brideren.merchant.popup.SendInvoicePopup;
import com.brideren.merchant.retrofit.pojo.TransactionAll.TransactionAllRoot;
import com.brideren.merchant.roomDatabase.MyRoomDatabaseManager;
import com.brideren.merchant.roomDatabase.entity.CountersObject;
import com.brideren.merchant.roomDatabase.joinPojo.Total;
import com.brideren.merchant.roomDatabase.joinPojo.TransactionsJoinObject;
import com.brideren.merchant.utils.AppGlobal;
import com.brideren.merchant.utils.EqualSpacingItemDecoration;
import com.brideren.merchant.utils.RecyclerTouchListener;
import com.brideren.merchant.viewModel.GetAllTransactionViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements ClickListener so the adapter can report row taps back through onClick and
 * onLongClick.
 */
public class TransactionFragment extends Fragment implements ClickListener {

    public static final String TAG = "TransactionFragment";
    /*View component*/
    private ProgressDialog progressDialog;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /*presentation layer objects*/
    private RecyclerView transactionRecyclerView;
    private TransactionAdapter transactionAdapter;
    private TextView tvDateTo, tvDateFrom, tvTotalCashReceived;
    private ImageView ivSearch;
    private Spinner spinnerCounter;

    /*variable*/
    private Context context;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * One calendar is shared by both date pickers, so each picker opens on whichever date was
     * chosen last, from or to.
     */
    private Calendar myCalendar;
    private MyRoomDatabaseManager myDB;
    private GetAllTransactionViewModel allTransactionViewModel;
    /**
     * After each rebuild this holds the Room rows plus one trailing footer entry, so the footer is
     * always at index size() - 1.
     */
    private List<TransactionsJoinObject> transactionArrayList = new ArrayList<>();
    private ArrayAdapter<String> counterArray;
    private List<CountersObject> counterData;
    /**
     * flag is 1 while the "from" picker is open and 0 while the "to" picker is open. defaultGap is
     * the item spacing in pixels.
     */
    private int flag = 1, defaultGap;
    /**
     * An empty counterId means all counters. dateFrom and dateTo stay empty until a date is
     * picked, and they are sent empty in that case.
     */
    private String counter, counterId = "", dateFrom = "", dateTo = "";
    private double mTotalCash = 0.0;
    /**
     * Set once the spacing decoration is added, so repeated rebuilds do not stack extra gaps.
     */
    private Boolean flagDecoration = false;
    private HashMap<String, Integer> counter_info = new HashMap<>();
    /**
     * Holds "initially", "search", "refresh", "loadMore" or "", and is read when a request starts.
     */
    private String apiCallFrom = "";
    /**
     * True from the moment the footer starts a page request until a response arrives or the
     * connection check fails. While true, further footer triggers are ignored.
     */
    private boolean isLoadingMoreData = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // onAttach runs before onCreateView, so the stored context is ready for the preferences,
        // dialogs and adapters created there.
        this.context = context;
    }

    @SuppressLint({"CommitPrefEdits", "SetTextI18n"})
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_transaction, container, false);

        // The Room manager serves the transaction and counter queries that feed the list, the
        // total and the spinner.
        myDB = MyRoomDatabaseManager.getAppDatabase(getActivity());
        // The "brideren_partner" preferences hold merchant_id, api_token and the paging keys read
        // here.
        sharedPreferences = context.getSharedPreferences("brideren_partner", Context.MODE_PRIVATE);
        // The ViewModel is scoped to this fragment and returns the LiveData that
        // callTransactionsAllApi observes.
        allTransactionViewModel = ViewModelProviders.of(this).get(GetAllTransactionViewModel.class);
        editor = sharedPreferences.edit();
        progressDialog = new ProgressDialog(getContext());

        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        transactionRecyclerView = view.findViewById(R.id.recycler_view);
        tvDateTo = view.findViewById(R.id.tv_date_to);
        tvDateFrom = view.findViewById(R.id.tv_date_from);
        spinnerCounter = view.findViewById(R.id.spinner_counter);
        tvTotalCashReceived = view.findViewById(R.id.tv_total_cash_received);
        myCalendar = Calendar.getInstance();
        ivSearch = view.findViewById(R.id.iv_search);

        // If one of the caught exceptions is thrown before the request starts, it is only printed:
        // the view is still returned, but nothing loads and the dialog stays up until onPause.
        try {
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(true);
            progressDialog.show();
            apiCallFrom = "initially";
            // With current_page removed, callTransactionAllApi reads its default and sends page
            // "0".
            editor.remove("current_page");
            editor.remove("next_page");
            editor.remove("last_page");
            editor.apply();
            // The cached rows are cleared before fetching, so the rebuilt list holds only the rows
            // stored for this query.
            myDB.transactionDao().delete();
            // apiCallFrom must be set before this call, because callTransactionsAllApi captures it
            // at request time.
            callTransactionAllApi();

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // The search uses whatever counter and dates are selected at the moment of the tap.
        ivSearch.setOnClickListener(v -> {
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(true);
            progressDialog.show();
            apiCallFrom = "search";
            editor.remove("current_page");
            editor.remove("next_page");
            editor.remove("last_page");
            editor.apply();
            myDB.transactionDao().delete();
            callTransactionAllApi();
        });

       /* Swipe refresh
        * */
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // No progress dialog is shown here, because the swipe spinner already shows progress
            // and the response handlers stop it.
            apiCallFrom = "refresh";
            editor.remove("current_page");
            editor.remove("next_page");
            editor.remove("last_page");
            editor.apply();
            myDB.transactionDao().delete();
            callTransactionAllApi();
        });

        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        tvTotalCashReceived.setText(" 0.0 TK");

        /*spinner population*/
        populateCounterSpinner();

        tvDateFrom.setOnClickListener(v -> {
            new DatePickerDialog(context, datePickerListener, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            // flag can be set after show() because onDateSet runs only once the user confirms a
            // date, and by then flag is already set.
            flag = 1;
        });
        tvDateTo.setOnClickListener(v -> {
            new DatePickerDialog(context, datePickerListener, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            flag = 0;
        });

        /*recycler on click Listener*/
        transactionRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(context,
                transactionRecyclerView, new RecyclerTouchListener.ClickListener() {
            // Both touch handlers are empty. Row taps reach onClick through the adapter listener
            // registered in generateTransactionRecyclerView.
            @Override
            public void onClick(View view, int position) {

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        return view;
    }

    /**
     * One listener serves both pickers and uses flag to decide which field receives the date.
     */
    DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth,
                              int selectedDay) {

            myCalendar.set(Calendar.YEAR, selectedYear);
            myCalendar.set(Calendar.MONTH, selectedMonth);
            myCalendar.set(Calendar.DAY_OF_MONTH, selectedDay);

            // Calendar months are zero-based: selectedMonth 2 with day 5 is shown as 05-03
            // followed by the year, and sent with the year first, ending 03-05.
            SimpleDateFormat simpleDateFormatShow = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

            if (flag == 1) {
                tvDateFrom.setText(simpleDateFormatShow.format(myCalendar.getTime()));
                dateFrom = simpleDateFormat.format(myCalendar.getTime());
                showLog("dateFrom date " + (dateFrom));
            } else {
                tvDateTo.setText(simpleDateFormatShow.format(myCalendar.getTime()));
                dateTo = simpleDateFormat.format(myCalendar.getTime());
                showLog("dateTo date " + dateTo);
            }
        }
    };

    @SuppressLint("SetTextI18n")
    private void generateTransactionRecyclerView() {

        // The total is recomputed by a Room query over the stored rows, so after several pages it
        // covers every loaded page. For example, 1234.5 is shown as " 1234.50 TK".
        Total total = myDB.transactionDao().getTotalTransactionAmount(sharedPreferences.getInt("merchant_id", 0));
        if (total.getTotal() != null && !total.getTotal().equals("null")) {
            mTotalCash = total.getTotal();
            tvTotalCashReceived.setText(" " + String.format("%.02f", mTotalCash) + " TK");
        } else {
            tvTotalCashReceived.setText(" 0.0 TK");
        }

        // The list reference is replaced here. The new adapter below receives this list, footer
        // included.
        transactionArrayList = myDB.transactionDao().getAllTransactionsJoin(sharedPreferences.getInt("merchant_id", 0));
        showLog("transactionArrayList" + transactionArrayList.size());

        // The footer row starts in the "LoadMore" state, which the load-more path switches to
        // "Loading" and then "LoadingDone".
        TransactionsJoinObject transactionsObject = new TransactionsJoinObject("load");
        transactionsObject.setTypeDetails("LoadMore");
        transactionArrayList.add(transactionsObject);

        // A new adapter is built on every initial load, search or refresh, which also resets any
        // earlier setMoreDataAvailable(false).
        transactionAdapter = new TransactionAdapter(context, transactionArrayList);

        // The footer callback is posted so that the item change runs outside the RecyclerView pass
        // that triggered it. isLoadingMoreData keeps repeated triggers from sending duplicate page
        // requests.
        transactionAdapter.setLoadMoreListener(() -> transactionRecyclerView.post(() -> {
            if (!isLoadingMoreData) {
                transactionArrayList.get(transactionArrayList.size() - 1).setTypeDetails("Loading");
                transactionAdapter.notifyItemChanged(transactionArrayList.size() - 1);
                isLoadingMoreData = true;
                showLog("Load More Called");
                loadMore();
            }
        }));

        transactionRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        transactionRecyclerView.setItemAnimator(new DefaultItemAnimator());

        if (!flagDecoration) {
            // getDimension already returns pixels, so the value is taken as pixels: at density 2
            // a 2dp resource gives a gap of 4 pixels.
            defaultGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.size_2dp), getResources().getDisplayMetrics());
            transactionRecyclerView.addItemDecoration(new EqualSpacingItemDecoration(defaultGap, EqualSpacingItemDecoration.VERTICAL));
            flagDecoration = true;
        }

        // The adapter is attached after the layout manager and decoration are in place, and the
        // click listener is then set on it.
        transactionRecyclerView.setAdapter(transactionAdapter);
        transactionAdapter.setOnItemClickListener(this);
    }

    /**
     * Compares the stored paging keys. This class only reads and removes them. When they are
     * absent, both read 0.
     */
    public void loadMore() {
        showLog("Load More Execute");
        int nextPage = sharedPreferences.getInt("next_page", 0);
        int lastPage = sharedPreferences.getInt("last_page", 0);

        showLog("nextPage " + nextPage);
        showLog("LastPage " + lastPage);

        // For example, next_page 3 with last_page 5 requests page 3. next_page 6 with last_page 5
        // goes to the else branch.
        if (nextPage <= lastPage) {
            apiCallFrom = "loadMore";
            callTransactionAllApiForNextPage();
        } else {
            // With no pages left, the keys are cleared, the footer is marked "LoadingDone" and the
            // adapter is told that no more data is available.
            editor.remove("current_page");
            editor.remove("next_page");
            editor.remove("last_page");
            editor.apply();
            transactionAdapter.setMoreDataAvailable(false);
            transactionArrayList.get(transactionArrayList.size() - 1).setTypeDetails("LoadingDone");
            transactionAdapter.notifyItemChanged(transactionArrayList.size() - 1);
            AppGlobal.getInstance().showToastWarning("No More Data Remaining!");
        }
    }

    private void populateCounterSpinner() {

        // The empty list is replaced at once by the Room query result for the stored merchant_id.
        counterData = new ArrayList<>();
        counterData = myDB.counterDao().getAllCounter(sharedPreferences.getInt("merchant_id", 0));

        List<String> listC = new ArrayList<>();
        // Index 0 is the "All" entry, so spinner position p maps to counterData index p - 1.
        listC.add(getResources().getString(R.string.all));
        for (int i = 0; i < counterData.size(); i++) {
            listC.add(counterData.get(i).getTitle());
        }
        // getCount returns the parent count unchanged.
        counterArray = new ArrayAdapter<String>(context, R.layout.spinner_item, listC) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                if (position == getCount()) {
                    ((TextView) view.findViewById(android.R.id.text1)).setText("");
                    ((TextView) view.findViewById(android.R.id.text1)).setTextSize(10.0f);
                    ((TextView) view.findViewById(android.R.id.text1)).setHint(getItem(getCount()));
                }
                return view;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }
        };

        counterArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCounter.setAdapter(counterArray);

        // A Spinner reports its initial selection too, so position 0 ("All") runs this listener
        // once with no user action, leaving counterId empty.
        spinnerCounter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {

                counter = arg0.getItemAtPosition(position).toString();
                // counterId is sent as counter_id: the chosen counter's database id, which
                // counter holds too.
                counterId = String.valueOf(position);
                showLog("counterId " + counterId);

                // "All" is detected by comparing the text with the same string resource that was
                // added at index 0.
                if (counter.equals(getResources().getString(R.string.all))) {
                    counter = "";
                    counterId = "";
                    showLog("counterId " + counterId);
                } else {
                    // For example, position 2 reads counterData.get(1), and its id is stored in
                    // both counterId and counter.
                    counterId = counter = String.valueOf(counterData.get(position - 1).getId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                counter = "";
                counterId = "";
                showLog("counterId " + counterId);
            }
        });
    }

    /**
     * The position is used directly as an index into transactionArrayList, and that row's id is
     * passed to the popup as "transaction_id".
     */
    @Override
    public void onClick(View view, int position) {

        /*send Invoice*/
        int transId = transactionArrayList.get(position).getId();
        SendInvoicePopup sendInvoicePopup = new SendInvoicePopup();
        Bundle bundle = new Bundle();
        bundle.putInt("transaction_id", transId);
        sendInvoicePopup.setArguments(bundle);
        // getFragmentManager can return null when the fragment is not attached. In that case no
        // popup is shown.
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            sendInvoicePopup.show(fm, "sendInvoicePopup");
        }
    }

    @Override
    public void onLongClick(View view, int position) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is dismissed when the fragment pauses, so it does not stay on screen after
        // the fragment leaves view.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds the request for the current page. It differs from callTransactionAllApiForNextPage
     * only in the key the page number is read from.
     */
    private void callTransactionAllApi() {
        HashMap<String, String> map = new HashMap<>();
        map.put("authentication", "YOUR_AUTHENTICATION_KEY");
        // If no api_token is stored, the value put here is null.
        map.put("api_token", sharedPreferences.getString("api_token", null));
        map.put("counter_id", counterId);
        map.put("dateFrom", dateFrom);
        map.put("dateTo", dateTo);
        // After the resets in onCreateView, current_page is absent, so page "0" is sent.
        map.put("page", String.valueOf(sharedPreferences.getInt("current_page", 0)));

        // credentials are kept out of the log
        HashMap<String, String> logMap = new HashMap<>(map);
        logMap.remove("authentication");
        logMap.remove("api_token");
        showLog("" + logMap);
        callTransactionsAllApi(map);
    }

    /**
     * Used only by loadMore, once it has checked that next_page does not exceed last_page.
     */
    private void callTransactionAllApiForNextPage() {
        HashMap<String, String> map = new HashMap<>();
        map.put("authentication", "YOUR_AUTHENTICATION_KEY");
        map.put("api_token", sharedPreferences.getString("api_token", null));
        map.put("counter_id", counterId);
        map.put("dateFrom", dateFrom);
        map.put("dateTo", dateTo);
        map.put("page", String.valueOf(sharedPreferences.getInt("next_page", 0)));

        // credentials are kept out of the log
        HashMap<String, String> logMap = new HashMap<>(map);
        logMap.remove("authentication");
        logMap.remove("api_token");
        showLog("next Page param" + logMap);
        callTransactionsAllApi(map);
    }

    /**
     * Shows a cancelable dialog whose OK button only closes it. It is used for connection and
     * server errors.
     */
    private void buildAlertInvalid(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Alert!!");
        builder.setMessage(msg)
                .setCancelable(true)
                .setPositiveButton("Ok", (dialog, id) -> dialog.cancel());
        AlertDialog alert11 = builder.create();
        alert11.show();
    }


    /**
     * Every message is written at error level under TAG.
     */
    private void showLog(String message) {
        Log.e(TAG, message);
    }

    /**
     * Checks the connection, then observes the ViewModel's LiveData for this request's result.
     * Dismissing the dialog, stopping the spinner and clearing isLoadingMoreData happen inside the
     * response handling, so every outcome that reaches a branch below unblocks the UI.
     */
    private void callTransactionsAllApi(HashMap<String, String> param) {
        int i = AppGlobal.isInternetConnectionAvailable(getActivity());
        // The request is made only when AppGlobal reports a connection (1). Any other value stops
        // the progress dialog, the refresh spinner and the loading flag, and shows the network
        // error.
        if (i == 1) {
            // The action that started this request, kept for its own response: a second request
            // may start before the first one's response arrives.
            final String requestFrom = apiCallFrom;
            // The observer is tied to this fragment's lifecycle, so LiveData stops delivering to
            // it once the fragment is destroyed.
            allTransactionViewModel.callGetAllTransaction(param).observe(this, new Observer<TransactionAllRoot>() {
                @Override
                public void onChanged(@Nullable TransactionAllRoot transactionAllRoot) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // A null result is treated as a network failure. Clearing isLoadingMoreData
                    // lets the footer request the page again.
                    if (transactionAllRoot == null) {
                        String msg = getResources().getString(R.string.internet_error);
                        isLoadingMoreData = false;
                        buildAlertInvalid(msg);
                        mSwipeRefreshLayout.setRefreshing(false);
                    } else if (transactionAllRoot.getError() == 1) {
                        String msg = transactionAllRoot.getErrorMsg();
                        isLoadingMoreData = false;
                        mSwipeRefreshLayout.setRefreshing(false);
                        buildAlertInvalid(msg);
                    } else if (transactionAllRoot.getError() == 0) {
                        mSwipeRefreshLayout.setRefreshing(false);

                        // requestFrom says which action started this request. Each branch resets
                        // apiCallFrom to "".
                        switch (requestFrom) {
                            case "initially":
                                apiCallFrom = "";
                                generateTransactionRecyclerView();
                                isLoadingMoreData = false;
                                break;
                            case "search":
                                apiCallFrom = "";
                                generateTransactionRecyclerView();
                                isLoadingMoreData = false;
                                showLog("search");
                                break;
                            case "refresh":
                                apiCallFrom = "";
                                generateTransactionRecyclerView();
                                isLoadingMoreData = false;
                                mSwipeRefreshLayout.setRefreshing(false);
                                break;
                            case "loadMore":
                                apiCallFrom = "";
                                // A page load keeps the existing adapter. Only the total and the
                                // list contents are refreshed.
                                Total total = myDB.transactionDao().getTotalTransactionAmount(sharedPreferences.getInt("merchant_id", 0));
                                if (total.getTotal() != null && !total.getTotal().equals("null")) {
                                    showLog("total " + total.getTotal());
                                    mTotalCash = total.getTotal();
                                    tvTotalCashReceived.setText(" " + String.format("%.02f", mTotalCash) + " TK");
                                } else {
                                    tvTotalCashReceived.setText(" 0.0 TK");
                                }

                                List<TransactionsJoinObject> list = myDB.transactionDao().getAllTransactionsJoin(sharedPreferences.getInt("merchant_id", 0));
                                // The list is refilled in place rather than replaced, and a new
                                // footer row is appended, because the old footer was the last
                                // entry of the cleared list.
                                if (list != null) {
                                    transactionArrayList.clear();
                                    transactionArrayList.addAll(list);
                                    showLog("transactionArrayList Size:" + transactionArrayList.size());

                                    TransactionsJoinObject transactionsObject = new TransactionsJoinObject("load");
                                    transactionsObject.setTypeDetails("LoadMore");
                                    transactionArrayList.add(transactionsObject);
                                    // The adapter's own notifyDataChanged is used, and
                                    // isLoadingMoreData is cleared after it, so the next footer
                                    // trigger can request the following page.
                                    transactionAdapter.notifyDataChanged();
                                }
                                isLoadingMoreData = false;
                                break;
                            // Reached when requestFrom is "" or any other value. The shown total
                            // is reset and the footer stops requesting more. This assumes
                            // transactionAdapter has already been created.
                            default:
                                isLoadingMoreData = false;
                                apiCallFrom = "";

                                tvTotalCashReceived.setText(" 0.0 TK");
                                mSwipeRefreshLayout.setRefreshing(false);
                                transactionAdapter.setMoreDataAvailable(false);
                                transactionAdapter.notifyDataChanged();
                                break;

                        }
                    }
                }
            });
        } else {
            // The no-connection path does the same cleanup as a failed response, so the dialog,
            // the spinner and the footer are not left waiting.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            isLoadingMoreData = false;
            mSwipeRefreshLayout.setRefreshing(false);
            buildAlertInvalid(getResources().getString(R.string.internet_error));
        }
    }

}
