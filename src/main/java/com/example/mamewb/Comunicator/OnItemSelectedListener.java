/*
 * Callback that hands a listener the position of a selected item.
 */
package com.example.mamewb.Comunicator;

public interface OnItemSelectedListener {

    void onItemSelect(int position);

}
