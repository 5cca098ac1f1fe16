/*
 * Shows two horizontal news carousels, each filled by its own asynchronous request started when
 * the view is created. GetNews gets this fragment as its OnGetNews callback and reports each feed
 * separately, so the two sections load, fail and hide their progress bars independently. Each
 * section keeps a list that its adapter was built with. The result callbacks and the click
 * handlers both index into that same field. Tapping an item opens its link in a Custom Tab.
 */
package com.taltetia.currencyconverter.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetia.currencyconverter.R;
import com.taltetia.currencyconverter.adapters.NewsAdapter;
import com.taltetia.currencyconverter.models.news.Item;
import com.taltetia.currencyconverter.presenter.GetNews;
import com.taltetia.currencyconverter.view.OnGetNews;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends Fragment implements OnGetNews {

    /**
     * The top widgets belong to the cnbc section and the bottom widgets to the economist section,
     * matching the adapters set in onCreateView.
     */
    private ProgressBar topBar, bottomBar;
    private TextView topText, bottomText;
    private List<Item> cnbcItems, economistItems;
    private NewsAdapter cnbcAdapter, economistAdapter;
    /**
     * Taken from the inflated view and reused later by the click handlers and the error messages.
     */
    private Context context;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_news, container, false);
        context = view.getContext();
        topBar = view.findViewById(R.id.top_bar);
        bottomBar = view.findViewById(R.id.bottom_bar);
        topText = view.findViewById(R.id.top_text);
        bottomText = view.findViewById(R.id.bottom_text);

        RecyclerView topRecyclerView = view.findViewById(R.id.top_recycler_view);
        RecyclerView bottomRecyclerView = view.findViewById(R.id.bottom_recycler_view);
        topRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        bottomRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        // The lists must exist before the adapters and requests below are set up, since results
        // are copied into them and clicks read from them.
        cnbcItems = new ArrayList<>();
        economistItems = new ArrayList<>();

        cnbcAdapter = new NewsAdapter(cnbcItems);
        economistAdapter = new NewsAdapter(economistItems);

        topRecyclerView.setAdapter(cnbcAdapter);
        bottomRecyclerView.setAdapter(economistAdapter);
        // position is an index into cnbcItems at click time; the item's getLink value is parsed
        // into a Uri and opened in a Custom Tab.
        cnbcAdapter.setOnClickListener(position -> {
            new CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(cnbcItems.get(position).getLink()));
        });
        economistAdapter.setOnClickListener(position -> {
            new CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(economistItems.get(position).getLink()));
        });

        // Both requests start back to back on every onCreateView, so recreating the view fetches
        // both feeds again, and their callbacks may arrive in either order.
        GetNews news = new GetNews(this);
        news.onGetCNBC();
        news.onGetEconomist();

        return view;
    }

    @Override
    public void onResultCNBC(List<Item> items) {
        // Cleared and refilled in place rather than reassigned, so the list object handed to
        // NewsAdapter and read by the click handler stays the same; notifyDataSetChanged then
        // redraws the whole row.
        cnbcItems.clear();
        cnbcItems.addAll(items);
        cnbcAdapter.notifyDataSetChanged();
        // INVISIBLE rather than GONE keeps the bar's space in the layout.
        topBar.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onErrorCNBC(String error) {
        // Uses the view's context, so a request that fails after the fragment is detached still
        // reads the string. The message shows the localized error label, a newline, then the raw
        // error text.
        topBar.setVisibility(View.INVISIBLE);
        topText.setText(context.getString(R.string.error) + "\n" + error);
    }

    @Override
    public void onResultEconomist(List<Item> items) {
        economistItems.clear();
        economistItems.addAll(items);
        economistAdapter.notifyDataSetChanged();
        bottomBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onErrorEconomist(String error) {
        bottomBar.setVisibility(View.INVISIBLE);
        // Same format as the top section: error label, newline, raw message; the list keeps
        // whatever it held before.
        bottomText.setText(context.getString(R.string.error) + "\n" + error);
    }
}
