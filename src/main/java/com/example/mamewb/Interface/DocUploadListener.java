/*
 * Callback fired on an upload click with a request code and two strings.
 */
package com.example.mamewb.Interface;

public interface DocUploadListener  {
    void onUploadClick(int requestCode, String base641, String word);

}
