/*
 * Plain holder for one stored login: seven string fields, each with a getter and a setter and no
 * checks, so values come back exactly as they were set.
 */
package com.example.mamewb.Model;

/**
 * Row data for the stored login. Every field is kept as a string.
 */
public class LginDataModel {
    /**
     * No field has a default, so a getter returns null until its setter has run.
     */
    String mob;
    String type;
    String blockulb;
    String name;
    String dist;
    String dist_name;
    String blockulbname;

    public String getMob() {
        return mob;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBlockulb() {
        return blockulb;
    }

    public void setBlockulb(String blockulb) {
        this.blockulb = blockulb;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getBlockulbname() {
        return blockulbname;
    }

    public void setBlockulbname(String blockulbname) {
        this.blockulbname = blockulbname;
    }
}
