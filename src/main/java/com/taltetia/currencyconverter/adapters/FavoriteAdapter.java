/*
 * Lists every currency with a star showing whether its symbol appears in the favorites list, using
 * list_favorites rows. Tapping either the star or the card calls OnFavoriteClickListener with the
 * bound position and the star state at bind time. The caller then changes the favorites and
 * refreshes the rows. Both lists are held by reference.
 */
package com.taltetia.currencyconverter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetia.currencyconverter.R;
import com.taltetia.currencyconverter.listener.OnFavoriteClickListener;
import com.taltetia.currencyconverter.models.currency.CurrencyModel;

import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.ViewHolder> {

    private final List<CurrencyModel> currencyModels;
    private OnFavoriteClickListener onFavoriteClickListener;
    private List<CurrencyModel> favorites;
    private Context context;

    public void setOnFavoriteClickListener(OnFavoriteClickListener onFavoriteClickListener){
        this.onFavoriteClickListener = onFavoriteClickListener;
    }

    public FavoriteAdapter(List<CurrencyModel> currencyModels, List<CurrencyModel> favorites, Context context) {
        this.currencyModels = currencyModels;
        this.favorites = favorites;
        this.context = context;
    }

    /**
     * Linear scan that matches on symbol only and stops at the first hit. An empty favorites list
     * marks every row as not favorite.
     */
    private boolean checkFavorite(String symbol){
        boolean isFav = false;
        for (CurrencyModel fav : favorites){
            if (symbol.equals(fav.getSymbol())){
                isFav = true;
                break;
            }
        }
        return isFav;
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


        int flag = context.getResources().getIdentifier(model.getFlag(), "drawable", context.getPackageName());
        holder.flag.setImageResource(flag);
        holder.currency.setText(model.getCurrencies());
        holder.symbol.setText(model.getSymbol());

        // The star state is recomputed on every bind from the current favorites list, so a change
        // shows once the row is rebound.
        boolean isFav = checkFavorite(model.getSymbol());

        if (isFav){
            holder.favorite.setImageResource(android.R.drawable.btn_star_big_on);
        }else {
            holder.favorite.setImageResource(android.R.drawable.btn_star_big_off);
        }

        // The lambdas capture position and isFav from this bind, so rows must be rebound after the
        // lists change, or a tap reports old values. onFavoriteClickListener is called with no
        // null check, so it has to be set before any row is tapped.
        holder.favorite.setOnClickListener(v -> onFavoriteClickListener.onClickListener(position, isFav));
        holder.cardView.setOnClickListener(v -> onFavoriteClickListener.onClickListener(position, isFav));
    }

    @Override
    public int getItemCount() {
        return currencyModels.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        ImageView flag;
        TextView currency, symbol;
        ImageButton favorite;
        CardView cardView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            flag = itemView.findViewById(R.id.flag);
            currency = itemView.findViewById(R.id.currency);
            symbol = itemView.findViewById(R.id.symbol);
            favorite = itemView.findViewById(R.id.favorite);
            cardView = itemView.findViewById(R.id.card_view);
        }
    }
}
