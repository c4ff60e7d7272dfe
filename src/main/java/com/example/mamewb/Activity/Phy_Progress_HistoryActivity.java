/*
 * Lists graveyards from URLS.Phy_PROGRESSHISTORY through Phy_ProgressHistoryAdapter, and loads and
 * refreshes by the base list screen's rules.
 */
package com.example.mamewb.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mamewb.Adapter.Phy_ProgressHistoryAdapter;
import com.example.mamewb.Api.URLS;
import com.example.mamewb.Model.ProgressHistorySetGet;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Graveyards whose progress photo is in.
 */
public class Phy_Progress_HistoryActivity extends GraveyardListActivity<ProgressHistorySetGet> {

    @Override
    String url() {
        return URLS.Phy_PROGRESSHISTORY;
    }

    @Override
    ProgressHistorySetGet row(JSONObject index) throws JSONException {
        // Unlike the other list screens, only name and type are read and no id is kept, so a row
        // here carries no id to open a graveyard by.
        ProgressHistorySetGet model = new ProgressHistorySetGet();
        model.setGraveyardName(index.getString("graveyard_name"));
        model.setGraveyardType(index.getString("graveyard_type"));
        return model;
    }

    @Override
    RecyclerView.Adapter<?> adapter(ArrayList<ProgressHistorySetGet> list) {
        return new Phy_ProgressHistoryAdapter(list, this);
    }
}
