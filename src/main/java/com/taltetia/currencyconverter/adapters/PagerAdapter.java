/*
 * Backs a pager whose first page is a native ad and whose other pages each hold a nested
 * RecyclerView of currencies. Position 0 is treated as the ad, and every later element of the
 * pager list must be a List of CurrencyModel. setRates stores the rates, amount and base symbol
 * and refreshes only page 1. Binding a currency page builds a fresh CurrencyAdapter and passes on
 * the stored values, so other pages pick them up when next bound.
 */
package com.taltetia.currencyconverter.adapters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetia.currencyconverter.R;
import com.taltetia.currencyconverter.models.currency.CurrencyModel;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Map;

public class PagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These two values only tell the view types apart. getItemViewType maps position 0 to the ad
     * type and every other position to the currency type.
     */
    private static final int CURRENCY_MODEL_TYPE = 100;
    private static final int AD_MODEL_TYPE = 101;

    private List<Object> pager;
    private Map<String, Double> rates;
    private double input;
    private String base;
    Context context;

    public PagerAdapter(List<Object> pager, Context context) {
        this.pager = pager;
        this.context = context;
    }

    public void setRates(Map<String, Double> rates, double value, String base){
        this.rates = rates;
        this.input = value;
        this.base = base;

        // Only position 1 is rebound here, so any later page keeps the values from its last bind
        // until it is bound again.
        notifyItemChanged(1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == CURRENCY_MODEL_TYPE){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pager, parent, false);

            return new Pager(view);
        }else {
            // Any type other than the currency type gets the ad layout, which matches position 0.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.native_ad_layout, parent, false);

            return new AdLayout(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Each bind of position 0 starts a new ad request.
        if (position == 0){
            AdLayout ad = ((AdLayout) holder);
            AdLoader adLoader = new AdLoader.Builder(context, context.getString(R.string.native_banner))
                    .forNativeAd(nativeAd -> {
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().withMainBackgroundColor(new ColorDrawable(4095)).build();
                        ad.template.setStyles(styles);
                        ad.template.setNativeAd(nativeAd);
                    }).build();

            adLoader.loadAd(new AdRequest.Builder().build());
        }else {
            Pager p = ((Pager)holder);
            // This is an unchecked cast, so the element at this position must be a List of
            // CurrencyModel.
            List<CurrencyModel> data = (List<CurrencyModel>) pager.get(position);

            // Each bind creates a new inner adapter and layout manager, replacing whatever the
            // nested list held before.
            CurrencyAdapter adapter = new CurrencyAdapter(data, context);
            adapter.setOnClickListener(position1 -> {

            });

            // Rates can still be null at this point, in which case CurrencyAdapter leaves the
            // amount column blank.
            adapter.setRates(rates, input, base);
            p.currencies.setLayoutManager(new LinearLayoutManager(context));
            p.currencies.setAdapter(adapter);
        }


    }

    @Override
    public int getItemCount() {
        return pager.size();
    }

    class Pager extends RecyclerView.ViewHolder{

        RecyclerView currencies;

        Pager(@NonNull View itemView) {
            super(itemView);

            currencies = itemView.findViewById(R.id.currencies);
        }
    }

    class AdLayout extends RecyclerView.ViewHolder{

        TemplateView template;

        AdLayout(@NonNull View itemView) {
            super(itemView);

            template = itemView.findViewById(R.id.native_banner);
        }
    }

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

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? AD_MODEL_TYPE : CURRENCY_MODEL_TYPE;
    }
}
