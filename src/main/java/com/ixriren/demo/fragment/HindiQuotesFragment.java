/*
 * Shows quotes read from the "brahmakumaris" node of the Firebase database in a list whose later
 * items appear at the top, with a banner ad that is shown only once it loads. onCreateView builds
 * the views and calls setupAdapter, whose adapter binds each row and fills the list; onStart and
 * onStop turn its listening on and off. Tapping a row stores its position and view in shared
 * fields and opens or closes a bottom sheet of four actions. Picking an action calls onItemClick,
 * which copies the stored quote, saves it as a JPEG, shares it as an image or shares it as text.
 */
package com.ixriren.demo.fragment;

import com.google.android.gms.ads.LoadAdError;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.StringListAdapter;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.holder.MyHolder;
import com.ixriren.demo.model.InternetConnection;
import com.ixriren.demo.model.QuotesModelTitle;
import com.ixriren.demo.ui.QuotesAddActivity;

import app.util.DownloadFileHelper;
import app.util.PermissionHelper;
import app.util.ShareHelper;
import app.util.ToastHelper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

public class HindiQuotesFragment extends Fragment implements StringListAdapter.OnItemClickListener {

    private DatabaseReference databaseReference;
    /**
     * Created by setupAdapter during onCreateView. onStart and onStop call it with no null check,
     * which relies on the view being created before onStart runs.
     */
    private FirebaseRecyclerAdapter<QuotesModelTitle, MyHolder> adapter;
    /**
     * Shared by the row click listener, which opens and closes the sheet, and by onItemClick,
     * which hides it after an action.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    private RecyclerView recyclerView;
    private Context context;
    /**
     * Position and row view of the last tapped quote. The row click listener sets them and
     * onItemClick reads them, so every sheet action works on that quote.
     */
    private int selectedPosition;
    private View selectedView;
    /**
     * Switched by onDataChanged: emptyView takes the list's place when there are no quotes, and
     * loadingLayout is hidden once data has arrived.
     */
    private LinearLayout emptyView, loadingLayout;

    public HindiQuotesFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments, so the fragment gets nothing from its caller.
     */
    public static HindiQuotesFragment newInstance() {
        HindiQuotesFragment fragment = new HindiQuotesFragment();
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The Firebase adapter only receives data while listening. This pairs with stopListening
        // in onStop.
        this.adapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.adapter.stopListening();
    }

    @Override
    public void onItemClick(String item) {
        // Items are matched by their displayed text, so these strings must stay the same as the
        // ones added to the bottom sheet list in onCreateView.
        if (item.equals(getString(R.string.copy_text))) {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip holds the quote at selectedPosition, which is the row tapped before the
            // sheet opened, and is labelled with the app name.
            ClipData clipData = ClipData.newPlainText(getString(R.string.app_name), adapter.getItem(selectedPosition).getTitle());
            clipboardManager.setPrimaryClip(clipData);
            ToastHelper.showToast(this.context, getString(R.string.copy_text));
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else if (item.equals(getString(R.string.save_as_image))) {
            String title = adapter.getItem(selectedPosition).getTitle();
            // The file name is the first ten characters of the quote, "_", the hex hash of the whole
            // quote and ".jpg". For example, "Om Shanti, peace within" gives
            // "Om Shanti,_a9d2b9ca.jpg", and a shorter title is used whole. Quotes that share their
            // first ten characters keep their own files.
            String fileName = title.substring(0, Math.min(10, title.length())) + "_" + Integer.toHexString(title.hashCode()) + ".jpg";
            // An image already saved under this name is not written again. The sheet closes and
            // the user is told it exists.
            if (DownloadFileHelper.fileExists(context, fileName)) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                ToastHelper.showToast(this.context, getString(R.string.already_save_image));
            } else {
                String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                String message = context.getString(R.string.dialog_message_why_permission);
                // When the permission is not yet granted the method returns here, so nothing is
                // saved on this tap and the sheet stays open.
                if (!PermissionHelper.requestPermission(getActivity(), permission, 1, message, null)) {
                    return;
                }
                // The saved picture is the row view captured when the quote was tapped.
                DownloadFileHelper.saveViewAsJpeg(context, selectedView, fileName);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                ToastHelper.showToast(this.context, getString(R.string.save_successfully));
            }
        } else if (item.equals(getString(R.string.share_as_image))) {
            // The sheet is hidden before the share starts, so it does not stay over the list.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            DownloadFileHelper.shareViewAsPng(context, selectedView);
        } else if (item.equals(getString(R.string.share_as_text))) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            ShareHelper.shareText(this.context, adapter.getItem(selectedPosition).getTitle());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores getContext(), not the parameter. The other methods use this field for toasts,
        // inflaters, intents and system services.
        this.context =  getContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("MissingPermission")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_hindi_quotes, container, false);

        // The banner stays as laid out until a callback fires. A failed load removes it with GONE,
        // and a loaded ad makes it visible.
        final AdView adView = mView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });

        // Being offline only shows a toast. The rest of the setup still runs, so the list is built
        // either way.
        if (!InternetConnection.checkConnection(this.context))
            Toast.makeText(context, getString(R.string.internet_connection_for_new_data), Toast.LENGTH_SHORT).show();

        FloatingActionButton fab = mView.findViewById(R.id.fab);
        recyclerView = mView.findViewById(R.id.recyclerViewQuotes);
        LinearLayout bottomSheet = mView.findViewById(R.id.bottom_sheet);
        emptyView = mView.findViewById(R.id.emptyView);
        loadingLayout = mView.findViewById(R.id.loading_layout);
        RecyclerView bottomSheetList = mView.findViewById(R.id.bottom_sheet_list);

        this.databaseReference = FirebaseDatabase.getInstance().getReference();
        // keepSynced asks Firebase to keep the whole database, from the root down, in sync on the
        // device even while no listener is attached.
        this.databaseReference.keepSynced(true);

        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

        bottomSheetList.setHasFixedSize(true);
        bottomSheetList.setLayoutManager(new LinearLayoutManager(context));
        // The order here sets the sheet's row order. Each text must match a check in onItemClick,
        // or choosing that row does nothing.
        ArrayList<String> bottomSheetListItem = new ArrayList<>();
        bottomSheetListItem.add(getString(R.string.copy_text));
        bottomSheetListItem.add(getString(R.string.save_as_image));
        bottomSheetListItem.add(getString(R.string.share_as_image));
        bottomSheetListItem.add(getString(R.string.share_as_text));
        StringListAdapter stringListAdapter = new StringListAdapter(bottomSheetListItem, this);
        bottomSheetList.setAdapter(stringListAdapter);

        recyclerView.setHasFixedSize(true);
        // This manager is replaced a few lines below by mLayoutManager, which is the one the list
        // ends up using.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.context);
        // A reversed layout draws the adapter's last item first, so quotes later in the query
        // order show at the top of the list.
        mLayoutManager.setReverseLayout(true);
        mLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this.context, LinearLayoutManager.VERTICAL));

        // setupAdapter reads databaseReference, and its callbacks use recyclerView, emptyView,
        // loadingLayout and bottomSheetBehavior. It must therefore run after all of these are
        // assigned above.
        setupAdapter();
        // The add button is hidden. Its listener opens QuotesAddActivity as a new task.
        fab.setVisibility(View.GONE);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, QuotesAddActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        return mView;
    }

    private void setupAdapter() {
        // Each child of the "brahmakumaris" node becomes one QuotesModelTitle row, in the query's
        // default order.
        FirebaseRecyclerOptions<QuotesModelTitle> options = new FirebaseRecyclerOptions.Builder<QuotesModelTitle>()
                .setQuery(databaseReference.child("brahmakumaris"), QuotesModelTitle.class).build();

        adapter = new FirebaseRecyclerAdapter<QuotesModelTitle, MyHolder>(options) {
            @Override
            protected void onBindViewHolder(MyHolder holder, int position, QuotesModelTitle model) {
                holder.bindTo(model);
                // A fresh listener is set on every bind, replacing the one left from the holder's
                // previous item.
                holder.setOnClickListener(new MyHolder.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The tap is recorded before the sheet state changes, so the selection
                        // moves even when this tap closes the sheet.
                        selectedPosition = position;
                        selectedView = view;
                        // Any tap while the sheet is expanded closes it. For example, tapping row
                        // 3 opens the sheet for it; tapping row 5 while it is open closes the
                        // sheet, yet selectedPosition is now 5.
                        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                        } else
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                });
            }

            @Override
            public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Rows are inflated from row_quotes with the fragment's stored context and are not
                // attached to the parent here.
                LayoutInflater inflater = LayoutInflater.from(context);
                View mView = inflater.inflate(R.layout.row_quotes, parent, false);
                MyHolder myHolder = new MyHolder(mView);
                return myHolder;
            }

            @Override
            public void onDataChanged() {
                // After each data change, the empty view replaces the list when adapter.getItemCount() is
                // zero. The loading layout is hidden either way, so an empty node still clears it.
                adapter.notifyDataSetChanged();
                if (adapter.getItemCount() > 0) {
                    emptyView.setVisibility(View.INVISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.INVISIBLE);
                }
                loadingLayout.setVisibility(View.GONE);
            }
        };
        recyclerView.setAdapter(adapter);
    }
}
