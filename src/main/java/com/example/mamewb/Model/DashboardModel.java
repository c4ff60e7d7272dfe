package com.example.mamewb.Model;

/**
 * One dashboard tile: a drawable resource id and a title that may contain line breaks.
 */
public class DashboardModel {
    String mTitle;
    int mIageIds;
    public int getmIageIds() {
        return mIageIds;
    }
    public void setmIageIds(int mIageIds) {
        this.mIageIds = mIageIds;
    }
    public String getmTitle() {
        return mTitle;
    }
    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
