/*
 * Binds DashboardModel items to row_dashboard tiles, each showing an image resource and a title,
 * and reports taps to the hosting Context. The constructor casts that Context to
 * OnItemSelectedListener, so the adapter can only be built from an object that implements it. Each
 * tile registers its click listener once, when its holder is created, and passes the holder's
 * current adapter position to onItemSelect.
 */
package com.example.mamewb.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mamewb.Comunicator.OnItemSelectedListener;
import com.example.mamewb.Model.DashboardModel;
import com.example.mamewb.R;

import java.util.ArrayList;

public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.DashboardHolder> {
    private Context mContext;
    private ArrayList<DashboardModel> mListItems;
    private OnItemSelectedListener mListener;

    public DashboardAdapter(Context mContext, ArrayList<DashboardModel> mListItems) {
        this.mContext = mContext;
        this.mListItems = mListItems;
        try {
            mListener = (OnItemSelectedListener) mContext;
        } catch (ClassCastException e) {
            // The cast is checked here, so a wrong host fails when the adapter is constructed
            // rather than on the first tap.
            throw new ClassCastException("Activity must implement interface");
        }
    }

    @Override
    public DashboardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.row_dashboard, parent, false);
        return new DashboardHolder(v);
    }

    @Override
    public void onBindViewHolder(DashboardHolder holder, int position) {
        // The holder reads its own adapter position instead of the position argument.
        holder.bind();
    }

    @Override
    public int getItemCount() {
        return mListItems.size();
    }

    class DashboardHolder extends RecyclerView.ViewHolder {
        ImageView ivItem;
        TextView tvTitle;

        DashboardHolder(View itemView) {
            super(itemView);
            ivItem = itemView.findViewById(R.id.ivItem);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, so it reflects the item's current
                    // place in the list.
                    mListener.onItemSelect(getAdapterPosition());
                }
            });
        }

        void bind() {
            // The value is passed to setImageResource, so getmImageIds must return a drawable
            // resource id.
            ivItem.setImageResource(mListItems.get(getAdapterPosition()).getmImageIds());
            tvTitle.setText(mListItems.get(getAdapterPosition()).getmTitle());
        }
    }
}
