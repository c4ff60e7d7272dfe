/*
 * Shows one Bitmap from the launching Intent across the whole screen with no title bar, and slides
 * back out to the right when Back is pressed.
 */
package com.example.mamewb.Activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.mamewb.R;

/**
 * Shows the captured photo, passed as the Bitmap extra "BitmapImage", full screen.
 */
public class FullImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView installs the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_full_image);
        ImageView ivfull = findViewById(R.id.ivfull);
        // With no "BitmapImage" extra the getter gives null, and the view is left empty.
        ivfull.setImageBitmap(getIntent().getParcelableExtra("BitmapImage"));
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
