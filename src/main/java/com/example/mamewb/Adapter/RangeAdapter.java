/*
 * Lists RangeModel items in rangerow rows, each showing a graveyard name, its distance and a
 * verify control. Tapping verify opens a confirmation dialog that cannot be dismissed by touching
 * outside it or pressing back. Choosing Ok opens GraveyardDetailsActivity with that item's id;
 * choosing Cancel starts DashboardActivity. The list and Context come from the constructor, and
 * the Context must be able to host an AlertDialog and start activities.
 */
package com.example.mamewb.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mamewb.Activity.DashboardActivity;
import com.example.mamewb.Activity.GraveyardDetailsActivity;
import com.example.mamewb.Model.RangeModel;
import com.example.mamewb.R;

import java.util.ArrayList;

public class RangeAdapter extends RecyclerView.Adapter<RangeAdapter.Myholder> {
    ArrayList<RangeModel> mListVisit;
    Context mContext;

    public RangeAdapter(ArrayList<RangeModel> mListVisit, Context mContext) {
        this.mListVisit = mListVisit;
        this.mContext = mContext;
    }

    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.rangerow, parent, false);
        return new Myholder(v);
    }

    @Override
    public void onBindViewHolder(Myholder holder, final int position) {
        holder.tvgraveyardname.setText(mListVisit.get(position).getGraveyard_name());
        // The distance is joined to the text " miter" by string concatenation; a distance of 120
        // shows as "120 miter".
        holder.tvgraveyardtype.setText(mListVisit.get(position).getDistance() +" miter");

        // The listener captures the bound position and hands it to the dialog, so the dialog's Ok
        // button knows which item's id to send.
        holder.tvverify.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rangetestDialog(position);


            }
        });
    }


    @Override
    public int getItemCount() {
        return mListVisit.size();
    }

    class Myholder extends RecyclerView.ViewHolder {
        TextView tvgraveyardname, tvgraveyardtype, tvverify;
        public Myholder(View itemView) {
            super(itemView);
            tvgraveyardname = itemView.findViewById(R.id.tvgraveyardname);
            tvgraveyardtype = itemView.findViewById(R.id.tvgraveyardtype);
            tvverify = itemView.findViewById(R.id.tvverify);

        }
    }

    /**
     * Builds and shows the dialog straight away; the chosen button decides which screen starts
     * next.
     */
    private void rangetestDialog(final int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // With cancelable set to false, the user must press Ok or Cancel to close the dialog.
        builder.setCancelable(false);
        builder.setTitle("! Check Range");
        builder.setTitle("You Are in 500 meters");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent k = new Intent(mContext, GraveyardDetailsActivity.class);
                // The id is read from the list when Ok is pressed, using the position captured at
                // bind time.
                k.putExtra("id",mListVisit.get(pos).getId());
                mContext.startActivity(k);

            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Cancel starts DashboardActivity as a new launch and does not finish the current
                // screen.
                Intent k= new Intent(mContext, DashboardActivity.class);
                mContext.startActivity(k);
            }
        });
        builder.show();
    }
}
