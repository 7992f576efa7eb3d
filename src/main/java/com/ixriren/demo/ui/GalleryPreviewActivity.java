/*
 * Loads one gallery or sticker file at full size. The intent's type extra picks both the
 * action-bar title and the base URL, and the "path" extra is appended to that URL. Picasso shows
 * the app logo while the download runs.
 */
package com.ixriren.demo.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixriren.brahmakumaris.R;
import com.squareup.picasso.Picasso;

import app.util.ContextLocaleWrapper;

/**
 * Shows the image tapped in GalleryAdapter at full size. Extras: "type" (1 = images folder, any
 * other = stickers folder, as in GalleryAdapter), "path" (file name) and "imagePosition".
 */
public class GalleryPreviewActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextLocaleWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_preview);
        // A missing extra gives 0, which selects the stickers title and folder.
        int type = getIntent().getIntExtra("type", 0);
        String path = getIntent().getStringExtra("path");
        Log.d("TAG", "onCreate: " + path + " at " + getIntent().getIntExtra("imagePosition", -1));
        getSupportActionBar().setTitle(type == 1 ? R.string.gallery : R.string.lbl_wa_stickers);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The file name is appended as given, so type 1 with path "a.jpg" loads the images folder
        // URL followed directly by a.jpg.
        String folderUrl = type == 1 ? "https://media.example/app/images/" : "https://media.example/app/stickers/";
        Picasso.with(this).load(folderUrl + path).placeholder(R.drawable.bk_logo).into((ImageView) findViewById(R.id.imagePreview));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
