/*
 * Builds the merchant's main screen and switches between its views by visibility alone. The
 * counter list and counter details fragments are added once under fixed tags, so the button
 * handlers can look them up later. The selected counter id in the app's private preferences is the
 * state these classes share. The counters button clears that id and refreshes both fragments. The
 * transactions button adds its fragment on first use and hides the counter views. A common sync
 * runs on every creation, but only when a network is connected.
 */
package com.brideren.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.brideren.merchant.fragment.CounterDetailsFragment;
import com.brideren.merchant.fragment.CounterListFragment;
import com.brideren.merchant.fragment.TransactionFragment;
import com.brideren.merchant.popup.UpdatePasswordPopup;
import com.brideren.merchant.utils.AppGlobal;
import com.brideren.merchant.viewModel.CommonSyncViewModel;

/**
 * The signed-in merchant's screen: the counter list beside the chosen counter's details, the
 * transactions in place of both, the FAQ and the password change.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The two button handlers always give this the opposite visibility of containerTransactions.
     */
    private View layoutCounters;
    private View containerTransactions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        layoutCounters = findViewById(R.id.layout_counters);
        containerTransactions = findViewById(R.id.container_transactions);

        // The fragments and popups find each other by these tags.
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Only on first creation: after a recreation the fragment manager restores the fragments
        // it already holds, so adding them again would stack duplicates under the same tags.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.container_counter_list, new CounterListFragment(), "CounterListFragment")
                    .add(R.id.container_counter_details, new CounterDetailsFragment(), "CounterDetailsFragment")
                    .commit();
        }

        // Fills the FAQ, MFS type and counter type tables.
        if (AppGlobal.isInternetConnectionAvailable(getApplicationContext()) == 1) {
            // The view model is scoped to this activity, and the sync is skipped offline with no
            // retry here.
            ViewModelProviders.of(this).get(CommonSyncViewModel.class).callCommonSync();
        }

        // Also brings back today's payments of all counters, with no counter highlighted.
        findViewById(R.id.btn_counters).setOnClickListener(view -> {
            containerTransactions.setVisibility(View.GONE);
            layoutCounters.setVisibility(View.VISIBLE);
            // Removing counter_id before the refresh is what clears the highlight: the refresh
            // then compares each counter id with the fallback 0.
            getSharedPreferences("brideren_partner", MODE_PRIVATE).edit().remove("counter_id").apply();
            CounterListFragment counterListFragment = (CounterListFragment) fragmentManager.findFragmentByTag("CounterListFragment");
            // commit() runs asynchronously, so a lookup can still return null; the refresh is then
            // skipped.
            if (counterListFragment != null) counterListFragment.generateCounterRecyclerView();
            CounterDetailsFragment counterDetailsFragment = (CounterDetailsFragment) fragmentManager.findFragmentByTag("CounterDetailsFragment");
            // Mode 1 is used with no counter selected; CounterListFragment switches to 2 after a
            // selection.
            if (counterDetailsFragment != null) counterDetailsFragment.changeView(1);
        });

        findViewById(R.id.btn_transactions).setOnClickListener(view -> {
            // Created only once and then kept, so its state survives switching back to the
            // counters.
            if (fragmentManager.findFragmentByTag(TransactionFragment.TAG) == null) {
                fragmentManager.beginTransaction()
                        .add(R.id.container_transactions, new TransactionFragment(), TransactionFragment.TAG)
                        .commit();
            }
            // Only visibility changes; the counter fragments stay attached underneath.
            layoutCounters.setVisibility(View.GONE);
            containerTransactions.setVisibility(View.VISIBLE);
        });

        findViewById(R.id.btn_faq).setOnClickListener(view -> startActivity(new Intent(this, FaqActivity.class)));

        findViewById(R.id.btn_change_password).setOnClickListener(view ->
                new UpdatePasswordPopup().show(fragmentManager, "updatePasswordPopup"));
    }
}
