package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Plain text list that reports taps through OnItemClickListener.
 */
public class StringListAdapter extends RecyclerView.Adapter<StringListAdapter.StringViewHolder>  {
    private List<String> items;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        /**
         * Receives the string bound to the tapped row.
         */
        void onItemClick( String item);
    }

    public StringListAdapter(List<String> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public StringViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new StringViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(android.R.layout.simple_list_item_1, viewGroup, false));
    }



    // Replaces the content in the views that make up the viewHolder's item view
    @Override
    public void onBindViewHolder(StringViewHolder stringViewHolder, int position) {
        stringViewHolder.bind(items.get(position));
    }

    // Return the size of your data set (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * One holder is its own click listener, so there is no per-bind listener allocation.
     */
    class StringViewHolder extends  RecyclerView.ViewHolder implements View.OnClickListener {
        private String item;
        private TextView textView;

        StringViewHolder(View itemView)
        {
            // Calls the constructor of the superclass(RecyclerView.ViewHolder)
            super(itemView);
            itemView.setOnClickListener(this);
            textView = itemView.findViewById(android.R.id.text1);
        }

        // Display the String data in the TextView
        void bind(String string) {
            // Kept so onClick reports the string currently bound, not the one from when the holder
            // was created.
            item = string;
            textView.setText(item);
        }

        @Override
        public void onClick(View view) {

            // With a null listener, taps are ignored.
            if (null != listener) {
                // Notifies the click to the listener passed to the constructor of this StringListAdapter
                listener.onItemClick(item);
            }
        }
    }
}
