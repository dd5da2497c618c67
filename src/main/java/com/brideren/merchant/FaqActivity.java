/*
 * Shows a scrolling list of FAQ entries that come from a LiveData stream in CommonSyncViewModel,
 * with an up button and the main options menu in the toolbar. onCreate sets up the toolbar and
 * then calls generateRecyclerView, which subscribes to the stream. The first emission builds the
 * list's layout manager, spacing, animator and adapter; every later emission refills
 * faqObjectArrayList in place and tells the adapter to redraw. That list field is the state shared
 * between the observer and the adapter.
 */
package com.brideren.merchant;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.brideren.merchant.adapter.FaqAdapter;
import com.brideren.merchant.roomDatabase.MyRoomDatabaseManager;
import com.brideren.merchant.roomDatabase.entity.FaqObject;
import com.brideren.merchant.utils.RecyclerTouchListener;
import com.brideren.merchant.utils.VerticalSpaceItemDecoration;
import com.brideren.merchant.viewModel.CommonSyncViewModel;

import java.util.ArrayList;
import java.util.List;

public class FaqActivity extends AppCompatActivity {

    private RecyclerView faqRecyclerView;
    private MyRoomDatabaseManager myDB;

    private FaqAdapter faqAdapter;

    private CommonSyncViewModel commonSyncViewModel;


    /**
     * Backing list handed to FaqAdapter on the first emission; later emissions clear and refill
     * this same object rather than assigning a new one.
     */
    private ArrayList<FaqObject> faqObjectArrayList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_faq);

        myDB = MyRoomDatabaseManager.getAppDatabase(getApplicationContext());
        commonSyncViewModel = ViewModelProviders.of(this).get(CommonSyncViewModel.class);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setHomeButtonEnabled(true);
            actionbar.setDisplayHomeAsUpEnabled(true);
        }

        faqRecyclerView = findViewById(R.id.recycle_view);
        // Called only after faqRecyclerView is assigned, because the observer callbacks
        // dereference that field.
        generateRecyclerView();

        faqRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), faqRecyclerView, new RecyclerTouchListener.ClickListener() {

            @Override
            public void onClick(View view, int position) {
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow arrives as android.R.id.home and is treated as a back press; all
        // other items go to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    private void generateRecyclerView() {
        // Observing with this activity as lifecycle owner means callbacks arrive only while it is
        // at least started and stop when it is destroyed.
        commonSyncViewModel.getAllFaq().observe(this, new Observer<List<FaqObject>>() {
            @Override
            public void onChanged(@Nullable List<FaqObject> faqObjects) {
                // faqAdapter doubles as the set-up flag: null means this is the first emission, so
                // the one-time view configuration runs here and nowhere else.
                if (faqAdapter == null) {
                    faqObjectArrayList.addAll(faqObjects);

                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                    faqRecyclerView.setLayoutManager(mLayoutManager);

                    // getDimension already gives pixels, so the value is taken as pixels.
                    int space = (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_PX, FaqActivity.this.getResources().getDimension(R.dimen.size_2dp),
                            FaqActivity.this.getResources().getDisplayMetrics());

                    faqRecyclerView.addItemDecoration(new VerticalSpaceItemDecoration(getApplicationContext(), space));
                    faqRecyclerView.setItemAnimator(new DefaultItemAnimator());

                    faqAdapter = new FaqAdapter(getApplicationContext(), faqObjectArrayList);
                    faqRecyclerView.setAdapter(faqAdapter);
                    faqRecyclerView.setNestedScrollingEnabled(true);
                } else {
                    faqObjectArrayList.clear();
                    faqObjectArrayList.addAll(faqObjects);

                    faqAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
