/*
 * Shows news items in a RecyclerView, one list_news row per item with its title and publication
 * date. A tap on a row passes that row's adapter position to the OnClickListener, which the caller
 * uses to find the Item in its own list.
 */
package com.taltetia.currencyconverter.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetia.currencyconverter.R;
import com.taltetia.currencyconverter.listener.OnClickListener;
import com.taltetia.currencyconverter.models.news.Item;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    private final List<Item> items;
    /**
     * Optional; with none set, rows are not clickable.
     */
    private OnClickListener onClickListener;

    public NewsAdapter(List<Item> items) {
        this.items = items;
    }

    public void setOnClickListener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_news, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        Item item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.date.setText(item.getPubDate());

        // The click handler is attached only when a row is bound, so the listener must be set
        // before binding, or rows bound earlier stay without one.
        if (onClickListener != null){
            // The position is read when the tap happens, not captured at bind time, so it stays
            // right if rows have moved since.
            holder.itemView.setOnClickListener(v -> onClickListener.onClickListener(holder.getAdapterPosition()));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the two text views once per row view, so rebinding only sets the text.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        TextView title, date;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            date = itemView.findViewById(R.id.date);
        }
    }
}
