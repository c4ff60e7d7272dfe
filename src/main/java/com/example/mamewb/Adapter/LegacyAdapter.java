/*
 * Lists Get_Graveyard items in legacyrow rows, each showing a name, a type and a verify control.
 * Tapping verify sets AppData.FromDetails to "Fromverify" and opens GraveyardDetailsActivity with
 * the row's id as the "id" extra. The adapter reads from the list and Context passed to its
 * constructor on every bind.
 */
package com.example.mamewb.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mamewb.Activity.GraveyardDetailsActivity;
import com.example.mamewb.Helper.AppData;
import com.example.mamewb.Model.Get_Graveyard;
import com.example.mamewb.R;

import java.util.ArrayList;

public class LegacyAdapter extends RecyclerView.Adapter<LegacyAdapter.MyHolder> {
    ArrayList<Get_Graveyard> mListVisit;
    Context mContext;

    public LegacyAdapter(ArrayList<Get_Graveyard> mListVisit, Context mContext) {
        this.mListVisit = mListVisit;
        this.mContext = mContext;

    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.legacyrow, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // Each bind reads the item at the given position from the shared list, so later list edits
        // appear only after the adapter is notified.
        holder.tvgraveyardname.setText(mListVisit.get(position).getGraveyard_name());
        holder.tvgraveyardtype.setText(mListVisit.get(position).getType());

        // Rebinding a recycled row replaces its listener, so the captured position always matches
        // the latest bind.
        holder.tvverify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before startActivity, so the details screen sees "Fromverify"
                // when it opens.
                AppData.FromDetails = "Fromverify";
                Intent i = new Intent(mContext, GraveyardDetailsActivity.class);
                i.putExtra("id",mListVisit.get(position).getId());
                mContext.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListVisit.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView tvgraveyardname, tvgraveyardtype, tvverify;

        public MyHolder(View itemView) {
            super(itemView);
            tvgraveyardname = itemView.findViewById(R.id.tvgraveyardname);
            tvgraveyardtype = itemView.findViewById(R.id.tvgraveyardtype);
            tvverify = itemView.findViewById(R.id.tvverify);
        }
    }
}
