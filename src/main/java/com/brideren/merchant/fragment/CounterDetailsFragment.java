/*
 * Displays a merchant's recent transactions in one of two layouts chosen by initSelectedLayout.
 * The rows are pulled from the server into the local database and read back as LiveData queries.
 * onCreateView wires the views, opens the all-counter layout and starts a refresh that repeats
 * every 20 seconds, and pull-to-refresh triggers the same path. Each refresh calls the server
 * through GetRecentTransactionViewModel and, on success, re-observes both local queries, but only
 * the observer of the layout named in currentLayout touches the lists. Search text is kept in
 * recentSearchKey and reapplied whenever new rows reach a built adapter. The single-counter layout
 * also reads that counter's total and record straight from the database and sends phone updates
 * through UpdateCounterPhoneViewModel.
 */
package com.brideren.merchant.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.brideren.merchant.R;
import com.brideren.merchant.adapter.CounterDetailsAllAdapter;
import com.brideren.merchant.adapter.CounterDetailsSingleAdapter;
import com.brideren.merchant.listener.ClickListener;
import com.brideren.merchant.listener.SelectedCounterListener;
import com.brideren.merchant.listener.UpdateCounterPhoneListener;
import com.brideren.merchant.popup.CounterPhoneUpdatePopup;
import com.brideren.merchant.popup.SendInvoicePopup;
import com.brideren.merchant.roomDatabase.MyRoomDatabaseManager;
import com.brideren.merchant.roomDatabase.entity.CountersObject;
import com.brideren.merchant.roomDatabase.joinPojo.RecentTransactionsJoinObject;
import com.brideren.merchant.roomDatabase.joinPojo.Total;
import com.brideren.merchant.utils.AppGlobal;
import com.brideren.merchant.utils.EqualSpacingItemDecoration;
import com.brideren.merchant.viewModel.GetRecentTransactionViewModel;
import com.brideren.merchant.viewModel.UpdateCounterPhoneViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Shows recent transactions either for all counters or for the one counter stored under
 * "counter_id" in preferences. It also lets the user edit that counter's phone number and view its
 * QR code. Both lists share counterDetailsFullArrayList as their unfiltered source, which only the
 * shown list's query fills, so the search filters against that list's rows.
 */
public class CounterDetailsFragment extends Fragment implements SearchView.OnQueryTextListener, ClickListener,SelectedCounterListener, UpdateCounterPhoneListener{

    /**
     * Public name for this class; showLog logs under the literal tag "TAG", not this constant.
     */
    public static final String TAG = CounterDetailsFragment.class.getSimpleName();
    private RecyclerView recyclerViewAllCounter, recyclerViewSingleCounter;
    private CounterDetailsAllAdapter counterDetailsAllAdapter;
    private CounterDetailsSingleAdapter counterDetailsSingleAdapter;
    /**
     * Backing list of the all-counter adapter. The adapter is given this same object, so it is
     * refilled in place with clear and addAll, and then the adapter is notified.
     */
    private ArrayList<RecentTransactionsJoinObject> counterDetailsAllArrayList = new ArrayList<>();
    /**
     * Backing list of the single-counter adapter, refilled in place the same way; onClick indexes
     * it by adapter position.
     */
    private ArrayList<RecentTransactionsJoinObject> counterDetailsSingleArrayList = new ArrayList<>();
    /**
     * Unfiltered rows from the shown layout's latest query emission; both filters read it and
     * never modify it.
     */
    private ArrayList<RecentTransactionsJoinObject> counterDetailsFullArrayList = new ArrayList<>();
    private FrameLayout llDetails1, llDetails2;
    private MyRoomDatabaseManager myDB;
    public SearchView searchView;
    /**
     * Mirrors currentLayout: true for counterAll, false for counterSingle.
     */
    private Boolean isAllCounterSelected;
    /**
     * Lowercased last search text. Observers reapply it when new rows reach an adapter that is
     * already built, so a refresh keeps the filter.
     */
    public String recentSearchKey = "";
    /**
     * Layout opened by onCreateView; 1 selects all counters in initSelectedLayout, and no shown
     * code changes it.
     */
    private int defaultLayoutId = 1;
    private View view;
    /**
     * Shared by the phone update and both response callbacks; whichever callback runs dismisses
     * it.
     */
    private ProgressDialog progressDialog;
    private GetRecentTransactionViewModel getRecentTransactionViewModel;
    private SharedPreferences sharedPreferences;

    /**
     * Editable phone of the single counter, filled from the database and checked by the update
     * button.
     */
    private EditText etNumber2;
    private Button buttonUpdate;
    private UpdateCounterPhoneViewModel updateCounterPhoneViewModel;

    private TextView tvTotalCashReceived,tvQrCode;
    private RelativeLayout layoutExpandView;
    private ImageView ivQrImage,ivCancel, ivExpandedImage;
    /**
     * Counter shown in the single layout, set from the database by
     * generateSingleCounterDetailsRecyclerView; null when no row matches.
     */
    public CountersObject counterObject;

    /**
     * flag holds the last value passed to changeView; defaultGap is the list spacing in pixels.
     */
    private int flag,defaultGap;
    /**
     * Whether each list already has its spacing decoration; reset for each new view so a new
     * RecyclerView gets exactly one.
     */
    private Boolean flagDecoration = false, flagDecoration2 = false;
    /**
     * Either "counterAll" or "counterSingle", set only by initSelectedLayout. It is null until
     * onCreateView calls that method, and observers and search listeners compare against it.
     */
    private String currentLayout;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Context from onAttach, used for preferences, adapters, Glide and system services;
     * onCreateView relies on it already being set.
     */
    private Context context;
    /**
     * Runs the timed refresh; replaced in each onCreateView and shut down in onDestroyView.
     */
    private ScheduledExecutorService myScheduledExecutorService;
    // The queries each list observes; a list's observer is removed before it observes anew.
    private LiveData<List<RecentTransactionsJoinObject>> allCounterLiveData, singleCounterLiveData;

    /**
     * onAttach precedes onCreateView in the fragment lifecycle, so context is set before the view
     * is built.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * On each resume the window pans rather than resizes when the keyboard opens, so the focused
     * phone field is moved into view without re-laying out the lists.
     */
    @Override
    public void onResume(){
        super.onResume();
        Objects.requireNonNull(getActivity()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        showLog("onResume called");
    }

    /**
     * Builds the view in a fixed order: database, preferences and view models, reset of per-view
     * list state, view lookups and search setup, then the default layout, and finally manual and
     * timed refresh.
     */
    @Override
    @SuppressLint("CommitPrefEdits")
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_details, container,false);
        // Room database manager, used for the direct total and counter lookups in the single
        // layout.
        myDB = MyRoomDatabaseManager.getAppDatabase(getActivity());
        // Preferences file "brideren_partner", private to the app. It supplies merchant_id,
        // counter_id and api_token; missing ints default to 0 and a missing token to null.
        sharedPreferences = context.getSharedPreferences("brideren_partner", Context.MODE_PRIVATE);

        // Both view models are scoped to this fragment, so repeated onCreateView calls on the same
        // instance get the same view model objects.
        getRecentTransactionViewModel = ViewModelProviders.of(this).get(GetRecentTransactionViewModel.class);
        updateCounterPhoneViewModel = ViewModelProviders.of(this).get(UpdateCounterPhoneViewModel.class);
        // One dialog per view, shown by the phone update and dismissed by whichever response
        // callback runs.
        progressDialog = new ProgressDialog(getContext());

        // These two get fresh objects for the new view's adapters, while the all-counter list is
        // kept and cleared before each fill.
        counterDetailsSingleArrayList = new ArrayList<>();
        counterDetailsFullArrayList = new ArrayList<>();
        // A new view has new lists, so their adapters and decorations are built again for it.
        counterDetailsAllAdapter = null;
        counterDetailsSingleAdapter = null;
        flagDecoration = flagDecoration2 = false;

        recyclerViewAllCounter = view.findViewById(R.id.recycler_view);
        recyclerViewSingleCounter = view.findViewById(R.id.recycler_view2);
        llDetails1 = view.findViewById(R.id.ll_details1);
        llDetails2 = view.findViewById(R.id.ll_details2);
        searchView = view.findViewById(R.id.search_view);

        etNumber2 = view.findViewById(R.id.et_number2);
        buttonUpdate = view.findViewById(R.id.button_update);
        tvTotalCashReceived = view.findViewById(R.id.tv_total_cash_received);
        layoutExpandView = view.findViewById(R.id.layout_expand_view);
        ivQrImage = view.findViewById(R.id.iv_qr_image);
        ivCancel = view.findViewById(R.id.iv_cancel);
        ivExpandedImage = view.findViewById(R.id.iv_expanded_image);
        tvQrCode = view.findViewById(R.id.tv_qr_code);
        recyclerViewAllCounter.invalidate();
        recyclerViewSingleCounter.invalidate();

        // This fragment receives text changes and submits. The field is always expanded, and it
        // does not take focus on its own, so the keyboard stays closed until the user taps it.
        searchView.setOnQueryTextListener(this);
        searchView.setIconifiedByDefault(false);
        searchView.setQueryHint("Search by phone number/amount");
        searchView.setFocusable(false);
        if (!searchView.isFocused()) {
            searchView.clearFocus();
        }
        // Multiplying the search plate background by a fully transparent color gives zero alpha,
        // so the plate's background is not drawn.
        searchView.findViewById(R.id.search_plate).getBackground()
                .setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.MULTIPLY);

        // On tap the field expands and becomes focusable. When the search service is available,
        // the activity's searchable configuration is attached, which lets a submit start the
        // activity's search.
        searchView.setOnClickListener(view -> {
            SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);

            searchView.onActionViewExpanded();
            searchView.setFocusable(true);
            searchView.setFocusableInTouchMode(true);
            if (searchManager != null) {
                ComponentName cn = Objects.requireNonNull(getActivity()).getComponentName();
                searchView.setSearchableInfo(searchManager.getSearchableInfo(cn));
            }

        });

        showLog("Main3: "+flag);
        // Must run before currentLayout is read below. It sets currentLayout, shows the matching
        // container and starts observing that layout's query.
        initSelectedLayout(defaultLayoutId);

        // Repeats the value initSelectedLayout already gave isAllCounterSelected.
        if(currentLayout.equals("counterAll")){
            isAllCounterSelected = true;
        }else if(currentLayout.equals("counterSingle")){
            isAllCounterSelected = false;
        }

        //For Swipe to refresh recent transaction data
        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(
                () -> {
                        // Pulls fresh data from the server. The spinner is stopped inside
                        // callTransactionRecentApi once a response or a failure arrives, or at once
                        // with no connection, not by the delayed post below.
                        callCounterApi();

                        mSwipeRefreshLayout.postDelayed(() -> {

                        }, 3000);
                }
        );

        // Scheme colors for animation
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        //Refresh data once every 20 seconds
        try{
            // Initial delay 0, so a first refresh fires as soon as the view is created, then every
            // 20 seconds. The task runs on this executor's single worker thread and posts the call
            // to the main thread, where LiveData may be observed. Each onCreateView creates a new
            // executor, and onDestroyView shuts it down.
            myScheduledExecutorService = new ScheduledThreadPoolExecutor(1);
            myScheduledExecutorService.scheduleAtFixedRate(
                    new Runnable() {
                        public void run() {
                        view.post(() -> callCounterApi());
                        showLog("Counter Details Refreshing...");
                          }
                    }, 0, 20, TimeUnit.SECONDS);
        }catch (Exception e){
            e.printStackTrace();
            showLog("Counter Details Refresh failed!");
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops further runs of the periodic task so it no longer posts calls against this
        // destroyed view; a run already in progress is not interrupted.
        myScheduledExecutorService.shutdown();
    }

    /**
     * Re-subscribes the all-counter list to the local query. It is called when this layout is
     * opened and after each successful server refresh.
     */
    private void generateAllCounterDetailsRecyclerView() {
        showLog("generateAllCounterDetailsRecyclerView called");

        // Observes with the fragment as owner the LiveData for the current merchant and AppGlobal's
        // date range, in place of the one observed before.
        if (allCounterLiveData != null) allCounterLiveData.removeObservers(this);
        allCounterLiveData = getRecentTransactionViewModel.getAllRecentTransaction(sharedPreferences.getInt("merchant_id",0), AppGlobal.formattedStartDate,AppGlobal.formattedEndDate);
        // The observer is bound to the fragment's lifecycle, so it receives rows only while the
        // fragment is at least started and is removed when the fragment is destroyed.
        allCounterLiveData.observe(this, recentTransactionsJoinPojoList -> {
            // The full list is the shown view's; switching to this view observes it anew.
            if (!currentLayout.equals("counterAll")) return;

            // The first emission after a new view builds the adapter over all the rows and ignores
            // recentSearchKey. Later emissions refill the same lists and reapply that key.
            if (counterDetailsAllAdapter == null) {
                counterDetailsFullArrayList.clear();
                counterDetailsFullArrayList.addAll(recentTransactionsJoinPojoList);
                counterDetailsAllArrayList.clear();
                counterDetailsAllArrayList.addAll(counterDetailsFullArrayList);
                counterDetailsAllAdapter = new CounterDetailsAllAdapter(context, counterDetailsAllArrayList);
                recyclerViewAllCounter.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerViewAllCounter.setItemAnimator(new DefaultItemAnimator());
                // Without this check each rebuilt adapter would add another spacing decoration to
                // the same RecyclerView, and the gaps would add up.
                if(!flagDecoration) {
                    // COMPLEX_UNIT_PX returns its input unchanged, so defaultGap is the pixel
                    // value of size_1dp truncated to int; at a density of 2.625 that is 2.625 px,
                    // cast to 2.
                    defaultGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.size_1dp), getResources().getDisplayMetrics());
                    recyclerViewAllCounter.addItemDecoration(new EqualSpacingItemDecoration(defaultGap, EqualSpacingItemDecoration.VERTICAL));
                    flagDecoration = true;
                }
                recyclerViewAllCounter.setAdapter(counterDetailsAllAdapter);
                recyclerViewAllCounter.setNestedScrollingEnabled(true);
                recyclerViewAllCounter.invalidate();
                counterDetailsAllAdapter.notifyDataSetChanged();
                counterDetailsAllAdapter.notifyItemRangeChanged(0, counterDetailsAllArrayList.size());
            }else {
                recyclerViewAllCounter.invalidate();
                counterDetailsFullArrayList.clear();
                counterDetailsFullArrayList.addAll(recentTransactionsJoinPojoList);
                counterDetailsAllArrayList.clear();
                // An empty key shows every row; otherwise the same match rule as the search
                // listeners decides.
                if(recentSearchKey.isEmpty()){
                    showLog("empty search key");
                    counterDetailsAllArrayList.addAll(counterDetailsFullArrayList);
                }else {
                    showLog("empty search key not");
                    // A row matches if the key occurs in its lowercased account key or in the text
                    // of its total. For a double total of 250.0 the text is "250.0", so the key
                    // "50" matches and "25.5" does not.
                    for (int i = 0; i< counterDetailsFullArrayList.size(); i++) {
                        if (counterDetailsFullArrayList.get(i).getMfsaccountAccountkey().
                                toLowerCase().contains(recentSearchKey.toLowerCase()) ||
                                String.valueOf(counterDetailsFullArrayList.get(i).getTotal()).toLowerCase().contains(recentSearchKey.toLowerCase())) {
                            counterDetailsAllArrayList.add(counterDetailsFullArrayList.get(i));
                        }
                    }
                }
                counterDetailsAllAdapter.notifyDataSetChanged();
                counterDetailsAllAdapter.notifyItemRangeChanged(0, counterDetailsAllArrayList.size());
            }
        });
    }

    /**
     * Re-subscribes the single-counter list for the counter_id in preferences. It then reads that
     * counter's total and record from the database and fills the total, phone field and QR views.
     * Finally it sets the QR and update-button listeners, and each call replaces the previous
     * ones.
     */
    @SuppressLint("SetTextI18n")
    public void generateSingleCounterDetailsRecyclerView() {
        showLog("generateSingleCounterDetailsRecyclerView called");
        showLog("checking counter_id on CounterDetailsFragment"+sharedPreferences.getInt("counter_id",0));

        if (singleCounterLiveData != null) singleCounterLiveData.removeObservers(this);
        singleCounterLiveData = getRecentTransactionViewModel.getAllRecentTransactionForCounter(sharedPreferences.getInt("counter_id",0), AppGlobal.formattedStartDate,AppGlobal.formattedEndDate);
        singleCounterLiveData.observe(this, recentTransactionsJoinPojoList -> {
            if (!currentLayout.equals("counterSingle")) return;

            // Built once per view, like the all-counter adapter. The click listener is attached
            // here, so row taps reach onClick.
            if (counterDetailsSingleAdapter == null) {
                counterDetailsFullArrayList.clear();
                counterDetailsFullArrayList.addAll(recentTransactionsJoinPojoList);
                counterDetailsSingleArrayList.clear();
                counterDetailsSingleArrayList.addAll(counterDetailsFullArrayList);
                counterDetailsSingleAdapter = new CounterDetailsSingleAdapter(context, counterDetailsSingleArrayList);
                recyclerViewSingleCounter.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerViewSingleCounter.setItemAnimator(new DefaultItemAnimator());
                // Recomputed on every build, but the decoration is still added only once per view.
                defaultGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.size_1dp), getResources().getDisplayMetrics());
                if(!flagDecoration2) {
                    recyclerViewSingleCounter.addItemDecoration(new EqualSpacingItemDecoration(defaultGap, EqualSpacingItemDecoration.VERTICAL));
                    flagDecoration2 = true;
                }
                recyclerViewSingleCounter.setAdapter(counterDetailsSingleAdapter);
                recyclerViewSingleCounter.setNestedScrollingEnabled(true);
                recyclerViewSingleCounter.invalidate();
                counterDetailsSingleAdapter.notifyDataSetChanged();
                counterDetailsSingleAdapter.setOnItemClickListener(this);
                counterDetailsSingleAdapter.notifyItemRangeChanged(0, counterDetailsSingleArrayList.size());
            }else {
                // Refilling in place keeps the existing adapter and reapplies the stored search
                // key to the new rows.
                recyclerViewSingleCounter.invalidate();
                counterDetailsFullArrayList.clear();
                counterDetailsFullArrayList.addAll(recentTransactionsJoinPojoList);
                counterDetailsSingleArrayList.clear();
                if(recentSearchKey.isEmpty()){
                    showLog("empty search key");
                    counterDetailsSingleArrayList.addAll(counterDetailsFullArrayList);
                }else {
                    showLog("empty search key not");
                    for (int i = 0; i< counterDetailsFullArrayList.size(); i++) {
                        if (counterDetailsFullArrayList.get(i).getMfsaccountAccountkey().
                                toLowerCase().contains(recentSearchKey.toLowerCase()) ||
                                String.valueOf(counterDetailsFullArrayList.get(i).getTotal()).toLowerCase().contains(recentSearchKey.toLowerCase())) {
                            counterDetailsSingleArrayList.add(counterDetailsFullArrayList.get(i));
                        }
                    }
                }
                counterDetailsSingleAdapter.notifyDataSetChanged();
                counterDetailsSingleAdapter.notifyItemRangeChanged(0, counterDetailsSingleArrayList.size());
            }
        });

        // Read directly from the DAO and used at once rather than observed, so the shown total
        // changes only when this method runs again.
        Total objectTotal = myDB.recentTransactionDao().
                getTotalRecentTransactionAmountForCounter( sharedPreferences.getInt("counter_id",0),
                        AppGlobal.formattedStartDate,AppGlobal.formattedEndDate);
        // Without a total the label shows 0.0, and mTotalCash keeps its previous value.
        if(objectTotal.getTotal() != null && !objectTotal.getTotal().equals("null")) {
            mTotalCash = objectTotal.getTotal();
            // Two decimals after a leading space: a total of 1234.5 shows " 1234.50 TK".
            tvTotalCashReceived.setText(" "+String.format("%.02f", mTotalCash) + " TK");
        }else {
            tvTotalCashReceived.setText(" 0.0 TK");
        }

        // Looked up by counter_id and merchant_id. With no match, the phone field and QR views
        // keep whatever they showed before.
        counterObject =  myDB.counterDao().
                getCounterInfo(sharedPreferences.getInt("counter_id",0),
                        sharedPreferences.getInt("merchant_id",0));

        if(counterObject != null){
            etNumber2.setText(counterObject.getPhone());
            // Puts the cursor after the last character of the loaded phone number.
            etNumber2.setSelection(etNumber2.getText().length());

            int tempCounterId = counterObject.getId();
            int tempCounterTypeId = counterObject.getCountertypeId();
            // Each id is zero-padded to at least three digits and the two are joined. Id 7 with
            // type 2 gives "007002", while id 1234 is not cut and gives "1234002".
            String formattedCounterId = String.format("%03d", tempCounterId);
            String formattedCounterTypeId = String.format("%03d", tempCounterTypeId);
            showLog("checking formattedCounterId : "+formattedCounterId);
            showLog("checking formattedCounterTypeId : "+formattedCounterTypeId);
            tvQrCode.setText(formattedCounterId+formattedCounterTypeId);

            // Target QR size in pixels: size_150dp converted by getDimension and truncated to int,
            // used for both width and height.
            int defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.size_150dp),
                    getResources().getDisplayMetrics());

            // Null, the text "null" and an empty name fall back to the bundled QR drawable. Any
            // other name makes Glide load userImagePath plus that name, fitted into a defaultSize
            // square, showing the same drawable while loading and on error.
            if(counterObject.getQrImage() != null && !counterObject.getQrImage().equals("null") && !counterObject.getQrImage().equals("")){

                RequestOptions options = new RequestOptions()
                        .override(defaultSize, defaultSize)
                        .transforms(new FitCenter())
                        .placeholder(R.drawable.img_qr_code)
                        .error(R.drawable.img_qr_code)
                        .priority(Priority.HIGH);
                Glide.with(context)
                        .load(AppGlobal.userImagePath + counterObject.getQrImage())
                        .apply(options)
                        .into(ivQrImage);
                showLog("path "+ AppGlobal.userImagePath + counterObject.getQrImage());
            }else {
                ivQrImage.setImageResource(R.drawable.img_qr_code);
            }

            // The same image is loaded again into the enlarged view, so it is already filled when
            // the overlay is opened.
            if(counterObject.getQrImage() != null && !counterObject.getQrImage().equals("null") && !counterObject.getQrImage().equals("")){

                RequestOptions options = new RequestOptions()
                        .override(defaultSize, defaultSize)
                        .transforms(new FitCenter())
                        .placeholder(R.drawable.img_qr_code)
                        .error(R.drawable.img_qr_code)
                        .priority(Priority.HIGH);
                Glide.with(context)
                        .load(AppGlobal.userImagePath + counterObject.getQrImage())
                        .apply(options)
                        .into(ivExpandedImage);
                showLog("path "+ AppGlobal.userImagePath + counterObject.getQrImage());
            }else {
                ivExpandedImage.setImageResource(R.drawable.img_qr_code);
            }

        }

        // Tapping the small QR shows the enlarged overlay; the cancel icon hides it again with
        // INVISIBLE, which keeps its layout space.
        ivQrImage.setOnClickListener(view -> {
            layoutExpandView.setVisibility(View.VISIBLE);

        });

        ivCancel.setOnClickListener(view -> {
            layoutExpandView.setVisibility(View.INVISIBLE);

        });

        // Phone update: hide the keyboard, show the progress dialog, validate, then either dismiss
        // the dialog or call the server.
        buttonUpdate.setOnClickListener(view -> {
            showLog("updatedButtonClicked");
            // Any failure here, such as having no focused view to take a window token from, is
            // caught so validation still runs.
            try{
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(Objects.requireNonNull(getActivity()).getCurrentFocus().
                            getWindowToken(), 0);
            }catch (Exception e){
                e.printStackTrace();
            }
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(true);
            progressDialog.show();
            // A local flag, separate from the field of the same name, that marks a failed check.
            boolean flag = false;
            String getPhone = etNumber2.getText().toString();

            // An empty field gets the enter-phone-number error. Only a non-empty value is checked
            // for length, so a 10-character entry gets the invalid-number error and only exactly
            // 11 characters are sent.
            if (getPhone.length() == 0) {
                etNumber2.setError(getResources().getString(R.string.enter_phone_number));
                flag = true;
            }
            if(!flag){
                if (getPhone.length() != 11) {
                    etNumber2.setError(getResources().getString(R.string.enter_valid_phone_no));
                    flag = true;
                }
            }

            if (flag) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            } else {
                // The token is null when none is stored and goes into the map as is. counter_id
                // falls back to 0 and is sent as "0".
                String apiToken = sharedPreferences.getString("api_token", null);
                HashMap<String, String> params = new HashMap<>();
                params.put("authentication", "YOUR_AUTHENTICATION_KEY");
                params.put("api_token", apiToken);
                params.put("phone", getPhone);
                params.put("counter_id", String.valueOf(sharedPreferences.getInt("counter_id", 0)));

                callUpdateCounterPhoneApi(params);

            }

        });

    }

    // network call to Update counter phone api
    private void callUpdateCounterPhoneApi(HashMap<String, String> params) {
        // Status 1 means a connection is available. Any other value dismisses the progress dialog
        // and shows the network error without calling the API.
        final int status = AppGlobal.isInternetConnectionAvailable(getActivity());
        if (status == 1) {
            // Each tap observes the LiveData returned for that request with the fragment as owner,
            // and the callback first dismisses the dialog.
            updateCounterPhoneViewModel.callUpdateCounterPhoneNumber(params).observe(this, updateCounterPhoneRoot -> {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                // A null response counts as a network failure, and error 1 shows the server's
                // message. Error 0 confirms the update and refreshes the counter list if this
                // fragment's manager holds a fragment tagged CounterListFragment. Any other code
                // only dismisses the dialog.
                if (updateCounterPhoneRoot == null) {
                    String getRes = getResources().getString(R.string.internet_error);
                    buildAlertInvalid(getRes);

                } else {
                    if (updateCounterPhoneRoot.getError() == 1) {
                        String errorHandler = updateCounterPhoneRoot.getErrorMsg();
                        buildAlertInvalid(errorHandler);
                    } else if (updateCounterPhoneRoot.getError() == 0) {
                        CounterPhoneUpdatePopup counterPhoneUpdatePopup = new CounterPhoneUpdatePopup();
                        // The confirmation popup is shown through the activity's
                        // getFragmentManager(), not this fragment's manager.
                        counterPhoneUpdatePopup.show(Objects.requireNonNull(getActivity()).getFragmentManager(), "counterPhoneUpdatePopup");

                        FragmentManager fm = getFragmentManager();
                        CounterListFragment counterListFragment = null;
                        if (fm != null) {
                            counterListFragment = (CounterListFragment) fm.findFragmentByTag("CounterListFragment");
                        }

                        if(counterListFragment != null){
                            counterListFragment.generateCounterRecyclerView();
                        }

                    }
                }
            });
        } else {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            buildAlertInvalid(getResources().getString(R.string.internet_error));
        }
    }

    /**
     * Runs the same filter as onQueryTextChange on the layout named in currentLayout and records
     * the key. If the adapter is not built yet, only the list changes, and the adapter later
     * starts from all the rows.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        String searchKey = query.toLowerCase();
        showLog("currentLayout "+currentLayout);
        if(currentLayout.equals("counterAll")) {
            showLog("searchKey: "+searchKey);
            recentSearchKey = searchKey;
            counterDetailsAllArrayList.clear();
            if (searchKey.isEmpty()) {
                counterDetailsAllArrayList.addAll(counterDetailsFullArrayList);
            } else {
                for (int i=0;i<counterDetailsFullArrayList.size();i++) {
                    if (counterDetailsFullArrayList.get(i).getMfsaccountAccountkey().
                            toLowerCase().contains(searchKey.toLowerCase()) ||
                            String.valueOf(counterDetailsFullArrayList.get(i).getTotal()).toLowerCase().contains(searchKey.toLowerCase()))
                    {
                        counterDetailsAllArrayList.add(counterDetailsFullArrayList.get(i));
                    }
                }
            }
            if (counterDetailsAllAdapter != null) counterDetailsAllAdapter.notifyDataSetChanged();
        }else if(currentLayout.equals("counterSingle")) {
        if(counterDetailsFullArrayList != null) {
            showLog("searchKey: " + searchKey);
            recentSearchKey = searchKey;
            counterDetailsSingleArrayList.clear();
            if (searchKey.isEmpty()) {
                counterDetailsSingleArrayList.addAll(counterDetailsFullArrayList);
            } else {
                for (int i=0;i<counterDetailsFullArrayList.size();i++) {
                    if (counterDetailsFullArrayList.get(i).getMfsaccountAccountkey().
                            toLowerCase().contains(searchKey.toLowerCase()) ||
                            String.valueOf(counterDetailsFullArrayList.get(i).getTotal()).toLowerCase().contains(searchKey.toLowerCase()))
                    {
                        counterDetailsSingleArrayList.add(counterDetailsFullArrayList.get(i));
                    }
                }
            }
            if (counterDetailsSingleAdapter != null) counterDetailsSingleAdapter.notifyDataSetChanged();
        }
        }
        // Returning false leaves the default submit handling to SearchView, which starts a search
        // only when searchable info was attached on tap.
        return false;
    }

    /**
     * Called on every text change, including deletions; emptying the field restores all the rows
     * and sets recentSearchKey back to empty.
     */
    @Override
    public boolean onQueryTextChange(String query) {
        // The key is lowercased here, so the later toLowerCase calls on it change nothing.
        String searchKey = query.toLowerCase();
        showLog("currentLayout "+currentLayout);
        if(currentLayout.equals("counterAll")) {
            showLog("searchKey: "+searchKey);
            recentSearchKey = searchKey;
            counterDetailsAllArrayList.clear();
            if (searchKey.isEmpty()) {
                counterDetailsAllArrayList.addAll(counterDetailsFullArrayList);
            } else {
                for (int i=0;i<counterDetailsFullArrayList.size();i++) {
                    if (counterDetailsFullArrayList.get(i).getMfsaccountAccountkey().
                            toLowerCase().contains(searchKey.toLowerCase()) ||
                            String.valueOf(counterDetailsFullArrayList.get(i).getTotal()).toLowerCase().contains(searchKey.toLowerCase()))
                    {
                        counterDetailsAllArrayList.add(counterDetailsFullArrayList.get(i));
                    }
                }
            }
            if (counterDetailsAllAdapter != null) counterDetailsAllAdapter.notifyDataSetChanged();
        }else if(currentLayout.equals("counterSingle")) {
            showLog("searchKey: "+searchKey);
            recentSearchKey = searchKey;
            counterDetailsSingleArrayList.clear();
            if(searchKey.isEmpty()){
                counterDetailsSingleArrayList.addAll(counterDetailsFullArrayList);
            }else {
                for (int i=0;i<counterDetailsFullArrayList.size();i++) {
                    if (counterDetailsFullArrayList.get(i).getMfsaccountAccountkey().
                            toLowerCase().contains(searchKey.toLowerCase()) ||
                            String.valueOf(counterDetailsFullArrayList.get(i).getTotal()).toLowerCase().contains(searchKey.toLowerCase()))
                    {
                        counterDetailsSingleArrayList.add(counterDetailsFullArrayList.get(i));
                    }
                }
            }
            if (counterDetailsSingleAdapter != null) counterDetailsSingleAdapter.notifyDataSetChanged();
        }

        // Returning false lets SearchView apply its default text-change handling.
        return false;
    }

    /**
     * Public entry for switching layouts: 1 opens all counters and any other value the single
     * counter. The value is kept in flag, but a newly created view still opens defaultLayoutId.
     */
    public void changeView(int flag) {
        Log.e("Main2:", flag + "");
        this.flag = flag;
        initSelectedLayout(this.flag);
    }

    /**
     * Only the single-counter adapter gets this listener. position indexes
     * counterDetailsSingleArrayList, the same object the adapter shows, so it picks the filtered
     * row that was tapped. That row's id goes to SendInvoicePopup as "transaction_id", and without
     * a fragment manager nothing is shown.
     */
    @Override
    public void onClick(View view, int position) {
        int clickedTransactionId =  counterDetailsSingleArrayList.get(position).getId();
        SendInvoicePopup sendInvoicePopup = new SendInvoicePopup();
        Bundle bundle=new Bundle();
        bundle.putInt("transaction_id",clickedTransactionId);
        sendInvoicePopup.setArguments(bundle);

        FragmentManager fragmentManager = getFragmentManager();
        if(fragmentManager != null){
            sendInvoicePopup.show(fragmentManager, "sendInvoicePopup");
        }
    }

    /**
     * Long presses on a row do nothing.
     */
    @Override
    public void onLongClick(View view, int position) {

    }

    /**
     * Clears the query without submitting it and restyles the search field, then shows one
     * container, hides the other and re-subscribes the chosen list. Errors in the search part are
     * only printed, so the switch still happens.
     */
    private void initSelectedLayout(int flag) {
        try {
            if (searchView != null) {
                searchView.setQuery("", false);
                searchView.setIconifiedByDefault(false);
                searchView.setQueryHint("Search by phone number/amount");
                searchView.setFocusable(false);
                if (!searchView.isFocused()) {
                    searchView.clearFocus();
                }
                searchView.findViewById(R.id.search_plate).getBackground()
                        .setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.MULTIPLY);

            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Only 1 picks all counters; 0, 2 or any other value picks the single counter.
        if (flag ==1) {
                currentLayout = "counterAll";
                showLog("currentLayoutSelection "+currentLayout);
                isAllCounterSelected = true;
                showLog("isAllCounterSelected true");
                llDetails1.setVisibility(View.VISIBLE);
                llDetails2.setVisibility(View.GONE);
                generateAllCounterDetailsRecyclerView();

        } else {
                currentLayout = "counterSingle";
                showLog("currentLayoutSelection "+currentLayout);
                isAllCounterSelected = false;
                showLog("isAllCounterSelected false");
                llDetails2.setVisibility(View.VISIBLE);
                llDetails1.setVisibility(View.GONE);
                generateSingleCounterDetailsRecyclerView();

        }
        showLog("currentLayoutResult "+currentLayout);
    }

    /**
     * Logs at error level under the literal tag "TAG"; being static, it needs no instance.
     */
    public static void showLog(String message){
        Log.e("TAG",message);
    }

    /**
     * Shows a cancelable dialog titled "Alert!!" with msg and an Ok button that closes it; used
     * for server errors and network failures.
     */
    private void buildAlertInvalid(String msg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setTitle("Alert!!");
        alertDialog.setMessage(msg).setCancelable(true)
                .setPositiveButton("Ok", (dialog, id) -> {
                    dialog.cancel();

                });
        AlertDialog alert11 = alertDialog.create();
        alert11.show();
    }

    /**
     * Shared entry for the timed refresh and pull-to-refresh. It builds the request from the
     * stored api_token, and without a stored token no request is made.
     */
    private void callCounterApi() {

        String apiToken = sharedPreferences.getString("api_token", null);
        if (apiToken != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("authentication", "YOUR_AUTHENTICATION_KEY");
            params.put("api_token", apiToken);

            callTransactionRecentApi(params);
        }
    }

    /**
     * Checks connectivity, then observes the view model's server call for this request. With no
     * connection only the spinner is stopped, with no alert, unlike the phone update.
     */
    private void callTransactionRecentApi(HashMap<String, String> params) {
        final int status = AppGlobal.isInternetConnectionAvailable(getActivity());
        if (status == 1) {
            // Every response dismisses the progress dialog and stops the spinner. A null response
            // or error 1 shows an alert, and error 0 re-subscribes both lists so they read the
            // refreshed local rows, though only the list named by currentLayout reacts.
            getRecentTransactionViewModel.callGetRecentTransactionList(params).observe(this, recentTransactionRoot -> {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                if (recentTransactionRoot == null) {
                    String getRes = getResources().getString(R.string.internet_error);
                    buildAlertInvalid(getRes);
                    mSwipeRefreshLayout.setRefreshing(false);

                } else {
                    if (recentTransactionRoot.getError() == 1) {
                        String errorHandler = recentTransactionRoot.getErrorMsg();
                        buildAlertInvalid(errorHandler);
                        mSwipeRefreshLayout.setRefreshing(false);
                    } else if (recentTransactionRoot.getError() == 0) {
                        generateAllCounterDetailsRecyclerView();
                        generateSingleCounterDetailsRecyclerView();
                        mSwipeRefreshLayout.setRefreshing(false);

                    }
                }
            });
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Last non-null total read for the single counter, formatted into tvTotalCashReceived.
     */
    private double mTotalCash = 0.0;

    /**
     * On success it fills the phone field for the selected counter, or clears the field when no
     * row is found; the counterObject field and the QR views are left unchanged. On failure it
     * clears the field and shows msg.
     */
    @Override
    public void SelectCounterSuccess(int counter_id, int branch_number, String counterName, boolean isSuccess, String msg) {
        if(isSuccess){
            // branch_number is passed in the merchant-id position of getCounterInfo, which finds no
            // row for an inactive counter.
            CountersObject counterObject = myDB.counterDao().getCounterInfo(counter_id, branch_number);
            etNumber2.setText(counterObject != null ? counterObject.getPhone() : "");
            showLog("counter_id: "+counter_id);

        }else {
            etNumber2.setText("");
            buildAlertInvalid(msg);
        }
    }

    // implement updateCounterPhoneFlag Listener
    @Override
    public void UpdateCounterPhoneSuccess(boolean isSuccess, String msg) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        if(isSuccess) {
            CounterPhoneUpdatePopup counterPhoneUpdatePopup = new CounterPhoneUpdatePopup();
            counterPhoneUpdatePopup.show(Objects.requireNonNull(getActivity()).getFragmentManager(), "counterPhoneUpdatePopup");

            FragmentManager fm = getFragmentManager();
            CounterListFragment counterListFragment = null;
            if (fm != null) {
                counterListFragment = (CounterListFragment) fm.findFragmentByTag("CounterListFragment");
            }

            if (counterListFragment != null) {
                counterListFragment.generateCounterRecyclerView();
            }

        }else {
            buildAlertInvalid(msg);
        }
    }
}
