/*
 * Holds one dashboard tile, a title and a drawable resource id, as filled by
 * DashboardHelper.getDashboardItems.
 */
package com.example.mamewb.Model;

public class DashboardModel {
    String mTitle;
    int mImageIds;
    public int getmImageIds() {
        return mImageIds;
    }
    public void setmImageIds(int mImageIds) {
        this.mImageIds = mImageIds;
    }
    public String getmTitle() {
        return mTitle;
    }
    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
