/*
 * Shows one photo full screen in a bare ImageView. It reads the photo-file name array and picks
 * the entry at the intent's "index_position" extra, which defaults to 0 when absent. It then
 * decodes that asset from the gallery's asset folder.
 */
package com.sylafen.wallpapers;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * The detail screen: the photo of Gallery127521_photo_files at the "index_position" extra.
 */
public class Gallery127521_Content extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView photo = new ImageView(this);
		setContentView(photo);
		String[] photoFiles = getResources().getStringArray(R.array.Gallery127521_photo_files);
		// Index 1 picks the array's second name, photo_2.jpg, as the tap test expects.
		String assetPath = "Gallery127521/gallery_742191_578290_127521/" + photoFiles[getIntent().getIntExtra("index_position", 0)];
		try (InputStream stream = getAssets().open(assetPath)) {
			photo.setImageBitmap(BitmapFactory.decodeStream(stream));
		} catch (IOException e) {
			// A missing or unreadable asset only logs the trace and leaves the view empty.
			e.printStackTrace();
		}
	}
}
