/*
 * Turns the shared currency list from Populate into spinner rows by inflating a spinner_item view,
 * or reusing one, and filling in its flag image, code text and name text for a position. The open
 * drop-down calls the same row builder, so it looks like the closed spinner. Item ids are just
 * positions.
 */
package com.taltetia.currencyconverter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltetia.currencyconverter.R;
import com.taltetia.currencyconverter.helper.Populate;
import com.taltetia.currencyconverter.models.currency.CurrencyModel;

import java.util.List;

/**
 * The adapter both converter spinners share: a row per currency, in Populate's order, with its
 * flag, code and name.
 */
public class CustomSpinner extends BaseAdapter {

    /**
     * Each adapter takes its own copy of the list, so position i here is Populate's row i, the
     * same index the activities save.
     */
    private final List<CurrencyModel> currencyModels = Populate.getCurrencyModel();
    private final Context context;

    public CustomSpinner(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return currencyModels.size();
    }

    @Override
    public Object getItem(int position) {
        return currencyModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A convertView handed back by the spinner is refilled instead of inflating a new row each
        // time.
        View view = convertView != null ? convertView :
                LayoutInflater.from(context).inflate(R.layout.spinner_item, parent, false);

        CurrencyModel model = currencyModels.get(position);
        // The flag name is resolved to a drawable id at run time, so a model's flag string must
        // match a drawable's file name: "usd" gives R.drawable.usd.
        int flag = context.getResources().getIdentifier(model.getFlag(), "drawable", context.getPackageName());
        ((ImageView) view.findViewById(R.id.flag)).setImageResource(flag);
        ((TextView) view.findViewById(R.id.symbol)).setText(model.getSymbol());
        ((TextView) view.findViewById(R.id.currency)).setText(model.getCurrencies());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The drop-down rows are built the same way as the closed spinner's row.
        return getView(position, convertView, parent);
    }
}
