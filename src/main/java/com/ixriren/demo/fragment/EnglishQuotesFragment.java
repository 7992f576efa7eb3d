/*
 * Shows a live list of quotes read from the "englishquotes" node of Firebase Realtime Database.
 * Tapping a row records its position and view and toggles a bottom sheet of four actions: copy,
 * save as image, share as image and share as text. onItemClick then applies the chosen action to
 * the recorded quote. Views and the adapter are built in onCreateView, after onAttach has stored
 * the context. The adapter listens for changes only between onStart and onStop.
 */
package com.ixriren.demo.fragment;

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

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.holder.MyHolder;
import com.ixriren.demo.model.InternetConnection;
import com.ixriren.demo.model.QuotesModelTitle;
import com.ixriren.demo.ui.QuotesAddActivity;

import app.adapters.StringListAdapter;
import app.util.DownloadFileHelper;
import app.util.PermissionHelper;
import app.util.ShareHelper;
import app.util.ToastHelper;

import java.util.ArrayList;

public class EnglishQuotesFragment extends Fragment implements StringListAdapter.OnItemClickListener {

    private LinearLayout emptyView;
    private RecyclerView recyclerView;
    private FirebaseRecyclerAdapter<QuotesModelTitle, MyHolder> adapter;
    private Context context;
    private BottomSheetBehavior bottomSheetBehavior;
    private DatabaseReference databaseReference;
    private LinearLayout loadingLayout;
    /**
     * selectedPosition and selectedView link a row tap to the later sheet action; both are set
     * together by the row click listener.
     */
    private int selectedPosition;
    private View selectedView;

    /**
     * Needs databaseReference, recyclerView and context to be set already, so it is called near
     * the end of onCreateView.
     */
    private void setupAdapter() {
        FirebaseRecyclerOptions<QuotesModelTitle> options = new FirebaseRecyclerOptions.Builder<QuotesModelTitle>()
                        .setQuery(databaseReference.child("englishquotes"), QuotesModelTitle.class).build();

        adapter = new FirebaseRecyclerAdapter<QuotesModelTitle, MyHolder>(options) {
            @Override
            protected void onBindViewHolder(MyHolder myHolder, int position, QuotesModelTitle model) {
                myHolder.bindTo(model);
                // A new listener is attached on every bind, so the position it receives is that of
                // the row currently shown.
                myHolder.setOnClickListener(new MyHolder.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        selectedPosition = position;
                        selectedView = view;
                        // A tap hides an expanded sheet and opens any other state. Tapping a
                        // second row while the sheet is open still records the new row but hides
                        // the sheet.
                        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                        } else {
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        }
                    }
                });

            }

            @Override
            public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(context).inflate(R.layout.row_quotes, parent, false);
                return new MyHolder(view);
            }

            // Runs after each batch of changes, including the first load. The loading layout is
            // hidden even when the result is empty.
            @Override
            public void onDataChanged() {
                // If there are no quotes, show a message to the user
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

    public static EnglishQuotesFragment newInstance() {
        return new EnglishQuotesFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter is created in onCreateView, which runs before onStart, so it is non-null
        // here.
        adapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        adapter.stopListening();
    }

    @Override
    public void onItemClick(String item) {
        // The tapped label is matched against the same string resources used to build the sheet
        // list in onCreateView, so the two must stay in step.
        if (item.equals(getString(R.string.copy_text))) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Uses the position recorded by the last row tap.
            ClipData clip = ClipData.newPlainText(getString(R.string.app_name), adapter.getItem(selectedPosition).getTitle());
            clipboard.setPrimaryClip(clip);
            ToastHelper.showToast(context, getString(R.string.copy_text));
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else if (item.equals(getString(R.string.save_as_image))) {
            String title = adapter.getItem(selectedPosition).getTitle();
            // The first 10 characters of the quote, "_", the hex hash of the whole quote and ".jpg".
            // For example, "Peace begins within" gives "Peace begi_8ca3c20f.jpg". Shorter titles
            // are used whole, and quotes sharing their first 10 characters keep their own files.
            String fileName = title.substring(0, Math.min(10, title.length())) + "_" + Integer.toHexString(title.hashCode()) + ".jpg";
            // An existing file with the same name is not overwritten; the user only gets a toast.
            if (DownloadFileHelper.fileExists(context, fileName)) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                ToastHelper.showToast(context, getString(R.string.already_save_image));
            } else {
                // When permission is not granted, this returns without saving and leaves the sheet
                // open.
                boolean granted = PermissionHelper.requestPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 1, context.getString(R.string.dialog_message_why_permission), null);
                if (!granted)
                    return;
                // Saves the row's view as it is drawn on screen, not the quote text.
                DownloadFileHelper.saveViewAsJpeg(context, selectedView, fileName);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                ToastHelper.showToast(context, getString(R.string.save_successfully));
            }
        } else if (item.equals(getString(R.string.share_as_image))) {
            // Both share actions hide the sheet before handing off to the share helper.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            DownloadFileHelper.shareViewAsPng(context, selectedView);
        } else if (item.equals(getString(R.string.share_as_text))) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            ShareHelper.shareText(context, adapter.getItem(selectedPosition).getTitle());
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // After super.onAttach, getContext() returns the host's context, which every later method
        // reads from this field.
        this.context = getContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("MissingPermission")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_hindi_quotes, container, false);
        final AdView adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The ad view is hidden when loading fails and shown once an ad loads.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
        // Being offline only triggers a toast; the list can still come from data that Firebase
        // persisted locally.
        boolean isConnected = InternetConnection.checkConnection(context);
        if (!isConnected) {
            Toast.makeText(context, getString(R.string.internet_connection_for_new_data), Toast.LENGTH_SHORT).show();
        }

        FloatingActionButton fab = view.findViewById(R.id.fab);
        recyclerView = view.findViewById(R.id.recyclerViewQuotes);
        LinearLayout sheetLayout = view.findViewById(R.id.bottom_sheet);
        emptyView = view.findViewById(R.id.emptyView);
        loadingLayout = view.findViewById(R.id.loading_layout);
        RecyclerView bottomSheetList = view.findViewById(R.id.bottom_sheet_list);

        databaseReference = FirebaseDatabase.getInstance().getReference();
        // keepSynced on the root reference keeps the whole database mirrored locally, not just the
        // quotes node.
        databaseReference.keepSynced(true);

        // BottomSheetBehavior.from throws unless sheetLayout's layout params belong to a
        // CoordinatorLayout and carry a bottom-sheet behavior.
        bottomSheetBehavior = BottomSheetBehavior.from(sheetLayout);
        bottomSheetList.setHasFixedSize(true);
        bottomSheetList.setLayoutManager(new LinearLayoutManager(context));
        // The order added here is the order the actions appear in the sheet.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(getString(R.string.copy_text));
        arrayList.add(getString(R.string.save_as_image));
        arrayList.add(getString(R.string.share_as_image));
        arrayList.add(getString(R.string.share_as_text));

        bottomSheetList.setAdapter(new StringListAdapter(arrayList, this));

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // use a linear layout manager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Reversed layout combined with stacking from the end puts the last item in query order at
        // the top of the list.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));


        // Called only after recyclerView and databaseReference are assigned above.
        setupAdapter();

        // The add button is hidden; its listener opens QuotesAddActivity only if the button is
        // shown.
        fab.setVisibility(View.GONE);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, QuotesAddActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        return view;
    }
}
