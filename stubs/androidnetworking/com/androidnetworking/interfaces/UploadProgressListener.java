/*
 * Stand-in for the upload client's progress listener (stubs/androidnetworking). Called on the main thread.
 */
package com.androidnetworking.interfaces;

public interface UploadProgressListener {
    void onProgress(long bytesUploaded, long totalBytes);
}
