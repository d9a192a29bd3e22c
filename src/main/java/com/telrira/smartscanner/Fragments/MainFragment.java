package com.telrira.smartscanner.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.telrira.smartscanner.Models.PreferanceLab;
import com.telrira.smartscanner.Models.ScanResult;
import com.telrira.smartscanner.R;
import com.telrira.smartscanner.Utilities.DialogUtil;
import com.telrira.smartscanner.Utilities.ScanResultProcessor;

import java.util.ArrayList;
import java.util.List;

import org.codechimp.apprater.AppRater;

/**
 * Our main fragment hosting the ActionBar, Recycler View, For our scan items, And the main Scan
 * button at the bottom of the screen
 */
public class MainFragment extends Fragment{
    private DrawerLayout mDrawerLayout;
    private Button mScanButton;
    private RecyclerView mRecyclerView;
    private ScanListAdapter mAdapter;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The retained fragment survives configuration changes, but onCreateView still runs again,
        // so every view field is re-read and the adapter rebuilt below.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        View v = inflater.inflate(R.layout.main_fragment, container, false);
        //register the launch with the app rater so it can prompt for a rating
        AppRater.app_launched(getContext());

        //wire up the scan button to initiate the helper share scanning activity
        mScanButton = v.findViewById(R.id.btn_scan);
        // Keeps a reference to the fragment itself, because inside the listeners "this" would be
        // the listener, and the scan result must come back to this fragment's onActivityResult.
        final Fragment fragment = this;
        mScanButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                IntentIntegrator.forSupportFragment(fragment).initiateScan();
            }
        });

        //get reference to our recycler view, draw layout and hook up the action bar
        mRecyclerView = v.findViewById(R.id.recyclerView);
        mDrawerLayout = v.findViewById(R.id.drawer_layout);
        Toolbar toolbar = v.findViewById(R.id.toolbar);
        // The cast requires the host to be an AppCompatActivity, which holds for any subclass of
        // AbstractFragmentActivity.
        AppCompatActivity app = (AppCompatActivity) getActivity();
        app.setSupportActionBar(toolbar);
        ActionBar act = app.getSupportActionBar();
        act.setDisplayHomeAsUpEnabled(true);
        // This icon shows up as android.R.id.home, which onOptionsItemSelected turns into opening
        // the drawer.
        act.setHomeAsUpIndicator(R.drawable.ic_menu);

        //get the navigation view from the layout and handle its item selections
        NavigationView sideView = v.findViewById(R.id.nav_view);
        sideView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener(){

                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                    //uncheck the item, and close the drawer
                        menuItem.setChecked(false);
                        mDrawerLayout.closeDrawers();

                        switch (menuItem.getItemId()){
                            case R.id.nav_about:
                                DialogUtil.InfoDialog(getContext(), "About", "Smart Scanner is the ultimate barcode & qr-code reader around. Features very fast and accurate scanning, History, Smart actions, and much much more");
                                break;
                            case R.id.nav_scan:
                                IntentIntegrator.forSupportFragment(fragment).initiateScan();
                                break;
                            case R.id.nav_clear_items:
                                //when we clear items update the list and create a new adapter.
                                PreferanceLab.getPreferanceLab(getContext()).setScanningList(new ArrayList<ScanResult>());
                                // The adapter holds its own list, so after the stored history is
                                // emptied a fresh adapter over the reloaded, empty list is needed
                                // for the screen to match.
                                mAdapter = new ScanListAdapter(PreferanceLab.getPreferanceLab(getContext()).getScanList());
                                mRecyclerView.setAdapter(mAdapter);
                                break;
                        }
                        // Returning true marks the selection as handled for every item, including
                        // ids not in the switch.
                        return true;
                    }
                }
        );
        //Layout out the recycler view, and make a list adapter
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ScanListAdapter(PreferanceLab.getPreferanceLab(getContext()).getScanList());
        mRecyclerView.setAdapter(mAdapter);
        return v;
    }

    //handle open/close on our action bar items
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home/drawer icon is handled here; other items fall through to the default
        // handling.
        switch (item.getItemId()){
            case android.R.id.home:
                mDrawerLayout.openDrawer(GravityCompat.START);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //Process the results coming from our ZXing Scan call, We also will use this chance to save
    // the results to the history list and initiate our scan result processor
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // Null means the result came from a request other than the ZXing scan.
        if (result != null) {
            // Contents are null when the scan was cancelled, so nothing is saved or processed.
            if (result.getContents() != null) {
                //grab the recent items from our settings
                PreferanceLab lab = PreferanceLab.getPreferanceLab(getContext());
                // This list is a new copy read from the preferences, separate from the adapter's
                // list, so both must be appended to stay in step.
                List<ScanResult> scanList = lab.getScanList();

                //Make a new scan result and add it to the list and notify the adapter that our data set is updated
                ScanResult res = new ScanResult(result.getFormatName(), result.getContents());
                scanList.add(res);
                mAdapter.list.add(new ScanResult(result.getFormatName(), result.getContents()));
                // The new item is last, so with 3 items already shown it is inserted at position
                // 3.
                mAdapter.notifyItemInserted(mAdapter.list.size() -1);

                //save our recent list to the preferances and start our processing on the contents/format
                lab.setScanningList(scanList);
                // Runs only after the list is saved, so the scan stays in the history whatever the
                // processor then does.
                new ScanResultProcessor(getContext()).ProcessResult(res);
            }
        }
    }

    //Adapter class to link out array of items to the recycler View when the screen layout calls for it
    private class ScanListAdapter extends RecyclerView.Adapter<ScanViewHolder>{
        /**
         * Starts out as the list it was built with; onActivityResult appends to it directly.
         */
        public List<ScanResult> list;

        public ScanListAdapter(List<ScanResult> scanList){
            list = scanList;
        }

        @NonNull
        @Override
        public ScanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View view = inflater.inflate(R.layout.scan_item, parent, false);
            return new ScanViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ScanViewHolder holder, int position) {
            // Position is always below getItemCount, so the lookup stays within the list.
            holder.bindItem(list.get(position));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    //View holder class for our recycler view
    private class ScanViewHolder extends RecyclerView.ViewHolder{
        private CardView mCardView;
        private TextView mFormat;
        private TextView mContent;

        //keep a reference of the object we use to populate each item
        private ScanResult mScanResult;

        public ScanViewHolder(View itemView) {
            super(itemView);
            //wire up all references to recycle views UI components
            mContent = itemView.findViewById(R.id.content);
            mFormat = itemView.findViewById(R.id.format);
            mCardView = itemView.findViewById(R.id.cardView);
        }

        public void bindItem(ScanResult result){
            //hook up and process the scan result for each item clicked
            mScanResult = result;
            mFormat.setText("Type: " + result.getmFormatName());
            mContent.setText("Contents: " + result.getmContents());
            mCardView.setOnClickListener(
                    new View.OnClickListener(){

                        @Override
                        public void onClick(View view) {
                            new ScanResultProcessor(getContext()).ProcessResult(mScanResult);
                        }
                    }
            );
        }
    }
}
