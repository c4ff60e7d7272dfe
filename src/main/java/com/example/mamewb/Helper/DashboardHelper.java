/*
 * Builds the fixed list of dashboard tiles. Each title is paired with the drawable at the same
 * index and wrapped in a DashboardModel.
 */
package com.example.mamewb.Helper;

import com.example.mamewb.Model.DashboardModel;
import com.example.mamewb.R;

import java.util.ArrayList;

public class DashboardHelper {

    public static ArrayList<DashboardModel> getDashboardItems() {
        int mIds[] = {R.drawable.flag, R.drawable.drawer, R.drawable.persion,
                R.drawable.cap, R.drawable.flag};

        String[] mTitle = {"Physical Verification", "Reporting History \n Physical Verification",
                "Physical Progress", "Reporting History \n Physical Progress",
                "Legacy Data"};

        ArrayList<DashboardModel> mList = new ArrayList<>();
        // The loop runs over mTitle, so mIds must have at least as many entries. Both hold five,
        // and the first and last tiles share the flag drawable.
        for (int k = 0; k < mTitle.length; k++) {
            DashboardModel model = new DashboardModel();
            model.setmImageIds(mIds[k]);
            model.setmTitle(mTitle[k]);
            mList.add(model);

        }
        return mList;
    }


}
