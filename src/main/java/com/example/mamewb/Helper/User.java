/*
 * Plain holder for a user's profile: mobile, type, name, bdo_ulb_name, block_ulb, dist and
 * dist_name. All are set together by the constructor and each can be changed through its own
 * setter. SharedPreferenceHelper.saveUserInfo reads every getter to persist the profile under
 * matching keys.
 */
package com.example.mamewb.Helper;

public class User {
    private String mobile;
    private String type;
    private String name;
    private String bdo_ulb_name;
    private String block_ulb;
    private String dist;
    private String dist_name;

    /**
     * All seven parameters are strings, so swapped arguments still compile. Keep the order mobile,
     * type, name, bdo_ulb_name, block_ulb, dist, dist_name.
     */
    public User(String mobile, String type, String name, String bdo_ulb_name, String block_ulb, String dist, String dist_name){
        this.mobile= mobile;
        this.type= type;
        this.name = name;
        this.bdo_ulb_name=bdo_ulb_name;
        this.block_ulb=block_ulb;
        this.dist=dist;
        this.dist_name=dist_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBdo_ulb_name() {
        return bdo_ulb_name;
    }

    public void setBdo_ulb_name(String bdo_ulb_name) {
        this.bdo_ulb_name = bdo_ulb_name;
    }

    public String getBlock_ulb() {
        return block_ulb;
    }

    public void setBlock_ulb(String block_ulb) {
        this.block_ulb = block_ulb;
    }

    public String getDist() {
        return dist;
    }

    public void setDist(String dist) {
        this.dist = dist;
    }

    public String getDist_name() {
        return dist_name;
    }

    public void setDist_name(String dist_name) {
        this.dist_name = dist_name;
    }

}
