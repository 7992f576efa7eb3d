/*
 * Binds one quote row: it sets the title, shows the description only when it has text, and
 * forwards taps on the row's parent view to a listener. setOnClickListener must be called before
 * the first tap, because the click handler calls the stored listener without checking it.
 */
package com.ixriren.demo.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.model.QuotesModelTitle;

public class MyHolder extends RecyclerView.ViewHolder {
    private   TextView titleView;

    private TextView descView;
    private FrameLayout parentView;
    /**
     * Set by setOnClickListener and read when a tap happens, so a listener set after binding still
     * reaches handlers installed earlier.
     */
    private ClickListener mClickListener;

    public MyHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.quotes_text_view);
        descView = itemView.findViewById(R.id.quotes_desc_text_view);
        parentView=itemView.findViewById(R.id.quotes_parent_view);
    }

    public void bindTo(QuotesModelTitle model) {
        titleView.setText(model.getTitle());
        // TextUtils.isEmpty treats null and "" alike, so either one hides the view, and GONE also
        // frees its layout space.
        if (TextUtils.isEmpty(model.getDescription())) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setText(model.getDescription());
            // Visibility is set again here because a recycled row may still be GONE from an
            // earlier item.
            descView.setVisibility(View.VISIBLE);
        }
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not at bind time, so it follows moves
                // in the adapter; it is RecyclerView.NO_POSITION (-1) if the item has been
                // removed.
                mClickListener.onItemClick(v, getAdapterPosition());

            }
        });

    }
    public void setOnClickListener(MyHolder.ClickListener iClickListener) {
        mClickListener = iClickListener;
    }

    public interface ClickListener {
        void onItemClick(View v, int pos);

    }
}
