/*
 * Binds one poem card: it shows the title, and when the card is tapped it passes the card's
 * adapter position, that item's title and its poem text to a listener. setOnClickListener must be
 * called before the first tap, because the handler calls the listener without a check.
 */
package com.ixriren.demo.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.util.Poem;

import app.util.ToastHelper;

public class PoemHolder extends RecyclerView.ViewHolder {
    private TextView mPoemTitle,mPoemString;
    private Context mContext;
    private CardView mCardView;
    private ClickListener mClickListener;

    public PoemHolder(View itemView) {
        super(itemView);
        mPoemTitle = itemView.findViewById(R.id.poemTitleTextView);
        mCardView = itemView.findViewById(R.id.cardView);

    }

    public void bindTo(Poem model){
        // Title and text are captured at bind time, so the listener gets the values of the item
        // last bound to this card. It gets the unaltered title, not the ToastHelper.removeStars
        // result shown on screen.
        final String poemTitle=model.getTitlePoem();
        final String poemString=model.getPoemString();
        mPoemTitle.setText(ToastHelper.removeStars(poemTitle));
        mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.onItemClick(v, getAdapterPosition(),poemTitle, poemString);

            }
        });

    }
    public void setOnClickListener(PoemHolder.ClickListener iClickListener) {
        mClickListener = iClickListener;
    }

    public interface ClickListener {
        void onItemClick(View v, int pos, String poemTitle, String poemString);

    }
}
