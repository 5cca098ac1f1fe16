/*
 * Lists currencies with a converted amount next to each. setRates supplies a rate map keyed by
 * currency symbol, the amount entered and the symbol that amount is in, then refreshes every row.
 * Until then the amount column is blank. Each row converts through the two rates and formats the
 * result, and taps are reported by adapter position.
 */
package com.taltetia.currencyconverter.adapters;

import android.content.Context;
import android.util.Log;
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

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Map;

public class CurrencyAdapter extends RecyclerView.Adapter<CurrencyAdapter.ViewHolder> {

    private final List<CurrencyModel> currencyModels;
    /**
     * Null until setRates is called; onBindViewHolder reads null as "no rates yet".
     */
    private Map<String, Double> rates = null;
    private OnClickListener onClickListener;
    private double input;
    private String base;
    private Context context;

    public CurrencyAdapter(List<CurrencyModel> currencyModels, Context context) {
        this.currencyModels = currencyModels;
        this.context = context;
    }

    public void setRates(Map<String, Double> rates, double value, String base){
        this.rates = rates;
        this.input = value;
        this.base = base;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_currency, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        CurrencyModel model = currencyModels.get(position);


        int flag = context.getResources().getIdentifier(model.getFlag(), "drawable", context.getPackageName());
        holder.flag.setImageResource(flag);
        holder.currency.setText(model.getCurrencies());
        holder.symbol.setText(model.getSymbol());

        if (rates != null) {
            // Rates are looked up by exact symbol strings, so base and each model's symbol must
            // match the map's keys, including case.
            double b = rates.get(base);
            Log.i("Model", model.getSymbol());
            double c = rates.get(model.getSymbol());
            // Both rates are relative to the same reference currency in the map, so dividing
            // target by base cancels that reference. For example, with base at 0.9 and target at
            // 150 per reference unit, an input of 10 gives (150 / 0.9) * 10 ≈ 1666.67.
            double result = (c / b) * input;
            holder.rate.setText(getDecimalFormat().format(result));
        }else {
            holder.rate.setText("");
        }

        if (onClickListener != null){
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
        TextView currency, symbol, rate;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.main_layout);
            flag = itemView.findViewById(R.id.flag);
            currency = itemView.findViewById(R.id.currency);
            symbol = itemView.findViewById(R.id.symbol);
            rate = itemView.findViewById(R.id.rate);
        }
    }

    /**
     * Builds a new formatter on each bind. It allows at most two fraction digits and uses '.' as
     * the decimal separator and ',' for grouping whatever the device locale, so 1234.5678 shows as
     * 1,234.57.
     */
    private DecimalFormat getDecimalFormat() {
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(2);
        DecimalFormatSymbols decimalFormatSymbols = decimalFormat.getDecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator('.');
        decimalFormat.setGroupingUsed(true);
        decimalFormatSymbols.setGroupingSeparator(',');
        decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        return decimalFormat;
    }
}
