/*
 * Shows ReportedHistoryModel items read-only in historyrow rows, each with a graveyard name and a
 * graveyard type. ReportngHistory_Activity builds a new instance on every successful load, passing
 * its own arrlist. The adapter holds that same list, so its row count and contents follow the
 * activity's list.
 */
package com.example.mamewb.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mamewb.Model.ReportedHistoryModel;
import com.example.mamewb.R;

import java.util.ArrayList;

public class ReportedHistoryAdaptre extends RecyclerView.Adapter<ReportedHistoryAdaptre.MyHolder> {
    ArrayList<ReportedHistoryModel> mListVisit;
    Context mContext;

    public ReportedHistoryAdaptre(ArrayList<ReportedHistoryModel> mListVisit, Context mContext) {
        this.mListVisit = mListVisit;
        this.mContext = mContext;

    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.historyrow, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // Each bind reads name and type from the item at the given position.
        holder.tvgraveyardname.setText(mListVisit.get(position).getGraveyard_name());
        holder.tvgraveyardtype.setText(mListVisit.get(position).getGraveyard_type());
    }

    @Override
    public int getItemCount() {
        // The size comes from the shared list, so clearing it in the activity empties the list
        // view once the adapter is notified.
        return mListVisit.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView tvgraveyardname, tvgraveyardtype, tvverify;

        /**
         * The verify view is looked up here, but no bind step sets or uses it.
         */
        public MyHolder(View itemView) {
            super(itemView);
            tvgraveyardname = itemView.findViewById(R.id.tvgraveyardname);
            tvgraveyardtype = itemView.findViewById(R.id.tvgraveyardtype);
            tvverify = itemView.findViewById(R.id.tvverify);
        }
    }
}
