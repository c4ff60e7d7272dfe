/*
 * Shows ProgressHistorySetGet items read-only in progresshistoryrow rows, filling only a graveyard
 * name and a graveyard type for each row. No click handling is installed, so the rows do not lead
 * anywhere. The list and Context come from the constructor, and the row count always follows the
 * list's size.
 */
package com.example.mamewb.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mamewb.Model.ProgressHistorySetGet;
import com.example.mamewb.R;

import java.util.ArrayList;

public class Phy_ProgressHistoryAdapter extends RecyclerView.Adapter<Phy_ProgressHistoryAdapter.Myholder> {
    ArrayList<ProgressHistorySetGet> mListVisit;
    Context mContext;

    public Phy_ProgressHistoryAdapter(ArrayList<ProgressHistorySetGet> mListVisit, Context mContext) {
        this.mListVisit = mListVisit;
        this.mContext = mContext;
    }

    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.progresshistoryrow, parent, false);
        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(Myholder holder, final int position) {
        // Each bind reads the item at the given position, so edits to the shared list show only
        // after the adapter is notified.
        holder.tvgraveyardname.setText(mListVisit.get(position).getGraveyardName());
        holder.tvgraveyardtype.setText(mListVisit.get(position).getGraveyardType());
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because its size is read directly.
        return mListVisit.size();
    }

    class Myholder extends RecyclerView.ViewHolder {
        TextView tvgraveyardname, tvgraveyardtype, tvverify;
        /**
         * All three text views are looked up once per holder, but binding fills only the first
         * two.
         */
        public Myholder(View itemView) {
            super(itemView);
            tvgraveyardname = itemView.findViewById(R.id.tvgraveyardname);
            tvgraveyardtype = itemView.findViewById(R.id.tvgraveyardtype);
            tvverify = itemView.findViewById(R.id.tvverify);
        }
    }
}
