/*
 * Lists Physical_pro_Setget items in progressrow rows, each showing a graveyard name, a graveyard
 * type and a verify control. Tapping verify sets AppData.FromDetails to "Fromverify" and opens
 * Physical_ProDetailsActivity with the item's id as the "id" extra. The list and Context come from
 * the constructor and are read on every bind and click.
 */
package com.example.mamewb.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mamewb.Activity.Physical_ProDetailsActivity;
import com.example.mamewb.Helper.AppData;
import com.example.mamewb.Model.Physical_pro_Setget;
import com.example.mamewb.R;

import java.util.ArrayList;

public class Phy_ProgressAdapter extends RecyclerView.Adapter<Phy_ProgressAdapter.MyHolder> {
    ArrayList<Physical_pro_Setget> mListVisit;
    Context mContext;

    public Phy_ProgressAdapter(ArrayList<Physical_pro_Setget> mListVisit, Context mContext) {
        this.mListVisit = mListVisit;
        this.mContext = mContext;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.progressrow, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // Name and type come from the item at the bound position; the type uses getGraveyard_type.
        holder.tvgraveyardname.setText(mListVisit.get(position).getGraveyard_name());
        holder.tvgraveyardtype.setText(mListVisit.get(position).getGraveyard_type());

        // Each bind installs a new listener that captures this position, replacing any listener
        // left from a recycled row.
        holder.tvverify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppData.FromDetails = "Fromverify";
                Intent i= new Intent(mContext, Physical_ProDetailsActivity.class);
                // Physical_ProDetailsActivity receives the item's id under the "id" key, set
                // before the screen starts.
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
