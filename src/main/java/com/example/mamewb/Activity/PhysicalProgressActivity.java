/*
 * Lists graveyards from URLS.GET_GRAVEYARD_Physicalverify through Phy_ProgressAdapter; the base
 * list screen handles loading, refresh and failures.
 */
package com.example.mamewb.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mamewb.Adapter.Phy_ProgressAdapter;
import com.example.mamewb.Api.URLS;
import com.example.mamewb.Model.Physical_pro_Setget;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Verified graveyards still waiting for their progress photo; Verify opens
 * Physical_ProDetailsActivity.
 */
public class PhysicalProgressActivity extends GraveyardListActivity<Physical_pro_Setget> {

    @Override
    String url() {
        return URLS.GET_GRAVEYARD_Physicalverify;
    }

    @Override
    Physical_pro_Setget row(JSONObject index) throws JSONException {
        Physical_pro_Setget model = new Physical_pro_Setget();
        // Name, id and type are all required: a row missing any of them throws and ends the parse,
        // leaving arrlist partly filled.
        model.setGraveyard_name(index.getString("graveyard_name"));
        model.setId(index.getString("id"));
        model.setGraveyard_type(index.getString("graveyard_type"));
        return model;
    }

    @Override
    RecyclerView.Adapter<?> adapter(ArrayList<Physical_pro_Setget> list) {
        return new Phy_ProgressAdapter(list, this);
    }
}
