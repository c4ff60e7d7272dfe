/*
 * Callback that receives a captured image as both a file path and a Uri.
 */
package com.example.mamewb.Interface;

import android.net.Uri;

public interface CameraListener {
    void onCameraCapturePerform(String imagePath, Uri imageUri);

}
