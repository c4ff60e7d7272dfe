/*
 * Lists Get_Graveyard items in graveyardrow rows, each showing a name, a type and a verify
 * control. Tapping verify sets AppData.FromDetails to "Fromverify" and opens
 * GraveyardDetailsActivity with the row's id as the "id" extra. The adapter keeps the list and
 * Context it was given and reads from them on every bind.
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

public class Get_GraveyardAdapter extends RecyclerView.Adapter<Get_GraveyardAdapter.MHolder> {
    ArrayList<Get_Graveyard> mListVisit;
    Context mContext;

    public Get_GraveyardAdapter(ArrayList<Get_Graveyard> mListVisit, Context mContext) {
        this.mListVisit = mListVisit;
        this.mContext = mContext;
    }

    @Override
    public MHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.graveyardrow, parent, false);
        return new MHolder(v);
    }

    @Override
    public void onBindViewHolder(MHolder holder, final int position) {
        // Rows are bound straight from the list at the given position, so changes to the shared
        // list show only after the adapter is notified.
        holder.tvgraveyardname.setText(mListVisit.get(position).getGraveyard_name());
        holder.tvgraveyardtype.setText(mListVisit.get(position).getType());

        // A new listener replaces the old one each time a recycled row is bound, so a tap always
        // uses the position from the latest bind.
        holder.tvverify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared flag is set before the details screen starts, so that screen can see
                // it when it opens.
                AppData.FromDetails = "Fromverify";
                Intent i = new Intent(mContext, GraveyardDetailsActivity.class);
                // GraveyardDetailsActivity receives the row's id under the "id" key.
                i.putExtra("id", mListVisit.get(position).getId());
                mContext.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListVisit.size();
    }

    class MHolder extends RecyclerView.ViewHolder {
        TextView tvgraveyardname;
        TextView tvgraveyardtype;
        TextView tvverify;

        public MHolder(View itemView) {
            super(itemView);
            tvgraveyardname = itemView.findViewById(R.id.tvgraveyardname);
            tvgraveyardtype = itemView.findViewById(R.id.tvgraveyardtype);
            tvverify = itemView.findViewById(R.id.tvverify);
        }
    }
}
