/*
 * Shows a list of currencies, each row with a flag, name and symbol, using the list_favorites row
 * layout. Taps are reported by adapter position through an OnClickListener. The list is held by
 * reference, so the caller must call the notify methods after changing it.
 */
package com.taltetia.currencyconverter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetia.currencyconverter.R;
import com.taltetia.currencyconverter.listener.OnClickListener;
import com.taltetia.currencyconverter.models.currency.CurrencyModel;

import java.util.List;

public class ChooseCurrencyAdapter extends RecyclerView.Adapter<ChooseCurrencyAdapter.ViewHolder> {

    private OnClickListener onClickListener;
    private List<CurrencyModel> currencyModels;
    private Context context;

    public ChooseCurrencyAdapter(List<CurrencyModel> currencyModels, Context context) {
        this.currencyModels = currencyModels;
        this.context = context;
    }

    public void setOnClickListener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_favorites, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        CurrencyModel model = currencyModels.get(position);


        // The flag drawable is looked up by the model's flag string used as a resource name.
        // getIdentifier returns 0 when no drawable of that name exists in this package.
        int flag = context.getResources().getIdentifier(model.getFlag(), "drawable", context.getPackageName());
        holder.flag.setImageResource(flag);
        holder.currency.setText(model.getCurrencies());
        holder.symbol.setText(model.getSymbol());

        // A listener set after rows are bound takes effect only when those rows are bound again.
        if (onClickListener != null){
            // getAdapterPosition is read at tap time, so it reflects moves made since binding. It
            // returns RecyclerView.NO_POSITION (-1) while the row is being removed.
            holder.mainLayout.setOnClickListener(v -> onClickListener.onClickListener(holder.getAdapterPosition()));
        }
    }

    @Override
    public int getItemCount() {
        return currencyModels.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        RelativeLayout mainLayout;
        ImageView flag;
        TextView currency, symbol;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.main_layout);
            flag = itemView.findViewById(R.id.flag);
            currency = itemView.findViewById(R.id.currency);
            symbol = itemView.findViewById(R.id.symbol);
        }
    }
}
