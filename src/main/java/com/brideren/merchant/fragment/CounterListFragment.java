/*
 * Lists the merchant's counters from the Room database and handles taps on a row or on its update
 * link. Each refresh rebuilds the list from the database. The row whose id equals counter_id in
 * the app's private preferences is marked clicked. Selecting a row stores its id, refreshes the
 * list, then finds the details fragment by tag, switches it to mode 2 and hands it the counter.
 * MainActivity calls the same refresh after clearing the id.
 */
package com.brideren.merchant.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brideren.merchant.R;
import com.brideren.merchant.adapter.CounterListAdapter;
import com.brideren.merchant.listener.ClickListener;
import com.brideren.merchant.popup.CounterSettingsPopup;
import com.brideren.merchant.roomDatabase.MyRoomDatabaseManager;
import com.brideren.merchant.roomDatabase.entity.CountersObject;
import com.brideren.merchant.utils.VerticalSpaceItemDecoration;

import java.util.ArrayList;

/**
 * The merchant's active counters. A tap on a counter selects it for the details fragment; a tap
 * on its update link opens the counter settings popup.
 */
public class CounterListFragment extends Fragment implements ClickListener {

    private CounterListAdapter counterListAdapter;
    /**
     * Replaced, not cleared, on each refresh; onClick indexes into it, so it must be the same list
     * the adapter was last given.
     */
    private ArrayList<CountersObject> counterArrayList = new ArrayList<>();
    private MyRoomDatabaseManager myDB;
    private SharedPreferences sharedPreferences;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_counter_list, container, false);
        // Both are read by generateCounterRecyclerView, so they must be set before the call below.
        myDB = MyRoomDatabaseManager.getAppDatabase(getActivity());
        sharedPreferences = requireContext().getSharedPreferences("brideren_partner", Context.MODE_PRIVATE);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // COMPLEX_UNIT_PX leaves the value unchanged because getDimension already returns pixels;
        // for example, 1dp at density 2.0 gives 2.0, which is cast to 2.
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.size_1dp), getResources().getDisplayMetrics());
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(getActivity(), space));
        counterListAdapter = new CounterListAdapter(getActivity(), counterArrayList);
        counterListAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(counterListAdapter);

        // Needs the adapter built above, and runs on every view creation, so a recreated view
        // reloads from the database.
        generateCounterRecyclerView();
        return view;
    }

    /**
     * Shows the stored counters afresh, the selected one highlighted.
     */
    public void generateCounterRecyclerView() {
        // With no stored merchant_id the query uses 0; the DAO result is copied into a new list.
        counterArrayList = new ArrayList<>(myDB.counterDao().getAllCounter(sharedPreferences.getInt("merchant_id", 0)));
        for (CountersObject countersObject : counterArrayList) {
            // Every row is set, so an old highlight is cleared; for example, a stored 7 marks only
            // id 7, and a missing counter_id (read as 0) marks none unless a counter has id 0.
            countersObject.setClicked(countersObject.getId() == sharedPreferences.getInt("counter_id", 0));
        }
        // Gives the adapter the same list that onClick reads, which keeps the positions aligned.
        counterListAdapter.setFilter(counterArrayList);
    }

    @Override
    public void onClick(View view, int position) {
        // NO_POSITION (-1) comes for a row that is gone or not yet laid out; using it as an index
        // would throw.
        if (position == RecyclerView.NO_POSITION) return;
        CountersObject countersObject = counterArrayList.get(position);
        // Null when the fragment is detached; both branches below need it.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) return;

        // The adapter sends both the update link and the row body here; the clicked view's id
        // tells them apart.
        if (view.getId() == R.id.tv_update) {
            CounterSettingsPopup counterSettingsPopup = new CounterSettingsPopup();
            Bundle bundle = new Bundle();
            // Passed as arguments, so the values survive the popup being recreated.
            bundle.putInt("counter_id", countersObject.getId());
            bundle.putString("phone", countersObject.getPhone());
            counterSettingsPopup.setArguments(bundle);
            counterSettingsPopup.show(fragmentManager, "counterSettingsPopup");
        } else if (view.getId() == R.id.ll_counter) {
            // apply() updates the in-memory preferences at once, so the refresh that follows
            // already sees the new id.
            sharedPreferences.edit().putInt("counter_id", countersObject.getId()).apply();
            generateCounterRecyclerView();

            CounterDetailsFragment counterDetailsFragment = (CounterDetailsFragment) fragmentManager.findFragmentByTag("CounterDetailsFragment");
            if (counterDetailsFragment != null) {
                // Mode 2 is the mode for a selected counter; MainActivity sets it back to 1 when
                // the selection is cleared.
                counterDetailsFragment.changeView(2);
                counterDetailsFragment.SelectCounterSuccess(countersObject.getId(), countersObject.getMerchantId(),
                        countersObject.getTitle(), true, "");
            }
        }
    }

    /**
     * ClickListener requires this method; long presses do nothing.
     */
    @Override
    public void onLongClick(View view, int position) {
    }
}
