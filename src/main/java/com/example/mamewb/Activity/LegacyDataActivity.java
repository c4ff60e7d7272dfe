/*
 * Lists legacy graveyards from URLS.GET_GRAVEYARD_LEGACY through LegacyAdapter, reading each row's
 * name, id and type.
 */
package com.example.mamewb.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mamewb.Adapter.LegacyAdapter;
import com.example.mamewb.Api.URLS;
import com.example.mamewb.Model.Get_Graveyard;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Legacy graveyards; Verify opens GraveyardDetailsActivity.
 */
public class LegacyDataActivity extends GraveyardListActivity<Get_Graveyard> {

    @Override
    String url() {
        return URLS.GET_GRAVEYARD_LEGACY;
    }

    @Override
    Get_Graveyard row(JSONObject index) throws JSONException {
        // All three keys are required; a row missing one stops the load through the base class's
        // JSONException path.
        Get_Graveyard model = new Get_Graveyard();
        model.setGraveyard_name(index.getString("graveyard_name"));
        model.setId(index.getString("id"));
        // The server's graveyard_type key fills the model's type field.
        model.setType(index.getString("graveyard_type"));
        return model;
    }

    @Override
    RecyclerView.Adapter<?> adapter(ArrayList<Get_Graveyard> list) {
        return new LegacyAdapter(list, this);
    }
}
