/*
 * Shows bundled image assets as a grid of square thumbnails and lets the user open one in a detail
 * screen, set it as wallpaper, or share it from a long-press menu. onCreate sizes the thumbnails
 * from the screen, builds GalleryAdapter, which loads them through ThumbnailCache, and registers a
 * receiver for wallpaper-change broadcasts that onDestroy unregisters. A wallpaper request first
 * passes a storage permission check in onContextItemSelected, with the photo index held in
 * selectedItemId until onRequestPermissionsResult. setAsWallpaper then copies the asset to public
 * picture storage, registers it with MediaStore and offers a chooser, falling back to
 * WallpaperManager, whose success wallpaperSetPending lets the receiver confirm.
 */
package com.sylafen.wallpapers;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery127521 extends AndromoActivity {

	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;

	/**
	 * -1 marks the display mode as not yet read; onCreate fills it from DisplayModeHelper only
	 * while it still holds -1.
	 */
	int displayMode = -1;

	private int pendingIndex = -1;

	/**
	 * Read once when the activity object is built; when false, no wallpaper menu item is added and
	 * setAsWallpaper returns at once.
	 */
	private boolean canSetWallpaper = !WallpaperSupport.isWallpaperDisabled();
	private boolean canShare = true;
	/**
	 * Set while a wallpaper is being applied through the WallpaperManager, so that the
	 * wallpaper change broadcast can be confirmed to the user with a toast.
	 */
	private boolean wallpaperSetPending = false;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it only hears broadcasts while the
	 * activity exists.
	 */
	final private BroadcastReceiver wallpaperChangeReceiver = new WallpaperSetReceiver();

	/**
	 * The side length, in pixels, of the thumbnail images.
	 */
	private int thumbnailSize = 0;

	/**
	 * The number of images per row.
	 */
	private int columnCount = 0;

	/**
	 * Static, so one checker is shared by every instance of this activity.
	 */
	private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

	/**
	 * The type of layout for the index: 0 for a list, 1 for a grid (default).
	 */
	private int layoutType = 1;

	/**
	 * Copy a file asset into a file on disk or other storage.
	 *
	 * @param assetFileDescriptor The asset to copy.
	 * @param destinationFile     The on-disk or other storage to which to copy the file.
	 * @throws IOException          An input stream or output stream could not be opened or read from or written to.
	 */
	private static void copyStream(AssetFileDescriptor assetFileDescriptor, File destinationFile) throws IOException {
		BufferedInputStream stream = null;
		BufferedOutputStream out = null;
		try {
			// Copies in 8 KB chunks until read returns -1 at the end of the asset.
			byte[] buffer = new byte[8192];
			int num;
			stream = new BufferedInputStream(assetFileDescriptor.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(destinationFile));
			while ((num = stream.read(buffer)) != -1) {
				out.write(buffer, 0, num);
			}
		} catch (IOException e) {
			// Logged and rethrown so the caller can delete the partly written file.
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (stream != null) {
					stream.close();
				}
				if (out != null) {
					// Closing the buffered output flushes its last bytes, so the file on disk is
					// incomplete until this runs.
					out.close();
				}
			} catch (IOException e2) {
				e2.printStackTrace();
				throw e2;
			}
		}
	}

	/**
	 * Builds the asset path of a full-size photo from the photo-files array; an empty entry yields
	 * the empty literal that callers compare against, and a position outside the array throws.
	 */
	private String getAssetPath(int position) {
		String assetPath = "";
		String assetDir = "Gallery127521/gallery_742191_578290_127521/";
		String[] assetFiles = getResources().getStringArray(R.array.Gallery127521_photo_files);
		if (!"".equals(assetFiles[position])) {
			assetPath = assetDir + assetFiles[position];
		}
		return assetPath;
	}

	/**
	 * Copies the asset at index into the public pictures folder under a name that does not clash
	 * and returns a file URI to the copy, or null when no destination path is made. The only
	 * caller passes canSetWallpaper, which is true by then, so the copy is named "wallpaper" plus
	 * the asset's extension.
	 */
	private Uri prepareWallpaperUri(int index, boolean isForWallpaper) {
		Uri uri = null;
		File destinationFile = null;
		String assetPath = getAssetPath(index);

		if (assetPath != "") {
			String name = "";
			String extension = "";

			uri = Uri.parse(assetPath);
			if (uri != null) {
				String fileName = uri.getLastPathSegment();
				// The extension runs from the last dot, so "img01.png" gives ".png" and the copy
				// becomes "wallpaper.png".
				extension = fileName.substring(fileName.lastIndexOf("."));
				if (isForWallpaper) {
					if (fileName == null || "".equals(fileName)) {
						name = "wallpaper";
						extension = ".jpg";
					} else {
						extension = fileName.substring(fileName.lastIndexOf("."));
						name = "wallpaper";
					}
				} else {
					if (fileName == null || "".equals(fileName)) {
						name = "image";
						extension = ".jpg";
					} else {
						name = fileName;
						extension = fileName.substring(fileName.lastIndexOf("."));
					}
				}
				File storageDirectory = null;
				// FROYO and later use the platform's public pictures directory; earlier versions
				// build the same folder under external storage by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					storageDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Eren Jaeger Titan Wallpapers");
				} else {
					storageDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Eren Jaeger Titan Wallpapers");
				}
				if (!storageDirectory.exists()) {
					// Created on first use, including any missing parent folders.
					storageDirectory.mkdirs();
				}
				String destinationPath = storageDirectory.getAbsolutePath();
				if (destinationPath != null) {
					destinationPath = uniqueFilePath(destinationPath, name, extension);
				}

				if (destinationPath != null) {
					uri = Uri.parse(destinationPath);
					if (uri != null) {
						destinationFile = new File(uri.getPath());
					}
				} else {
					uri = null;
				}

				if (destinationFile != null) {
					try {
						copyStream(getResources().getAssets().openFd(assetPath), destinationFile);
						// Asks the media scanner to index the new file so it can appear in the
						// MediaStore; setAsWallpaper also inserts a row itself when no row exists
						// yet.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
					} catch (IOException e) {
						e.printStackTrace();
						// A partial copy is removed so that the caller finds no file to offer.
						destinationFile.delete();
					}
				}
			}
		}

		return uri;
	}

	private static String uniqueFilePath(String path, String fileName, String extension) {
		String fileNameOut = fileName + extension;
		File file = new File(path, fileNameOut);
		int index = 0;
		while (file.exists()) {
			fileNameOut = fileName + ++index + extension;
			file = new File(path, fileNameOut);
		}
		return "file://" + path + File.separator + fileNameOut;
	}

	/**
	 * On GINGERBREAD or later, or when the chooser helper reports one, the asset is copied out and
	 * offered to other apps through an ACTION_ATTACH_DATA chooser; otherwise it is streamed
	 * straight into WallpaperManager. Callers check the storage permission first, since the copy
	 * is written to external storage.
	 */
	private void setAsWallpaper(int index) {
		if (!canSetWallpaper) {
			return;
		}

		String assetPath = "";
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperChooserHelper.isChooserAvailable()) {
			if (canSetWallpaper) {
				assetPath = getAssetPath(index);
				if (assetPath != "") {
					Uri destinationUri = prepareWallpaperUri(index, canSetWallpaper);
					File destinationFile = new File(destinationUri.getPath());
					String destinationPath = destinationFile.getAbsolutePath();
					Uri destinationContentUri = null;
					// Looks for an existing MediaStore row whose file path equals the copy, so the
					// chooser gets a content URI rather than a file path.
					Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{destinationPath}, null);
					if (cursor != null && cursor.moveToFirst()) {
						int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
						destinationContentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
					} else if (destinationFile.exists()) {
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.DATA, destinationPath);
						destinationContentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					}
					if (cursor != null) {
						cursor.close();
					}
					if (destinationContentUri != null) {
						final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						intent.setDataAndType(destinationContentUri, "image/*");
						intent.putExtra("mimeType", "image/*");
						// Read and write grants let whichever app is chosen open the content URI.
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						final Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
						chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getActivityTitleForAnalytics();
						try {
							startActivity(chooser);
						} catch (ActivityNotFoundException activityNotFoundException) {
							// When no app answers the chooser, the helper fallback is tried first
							// and a direct set through WallpaperManager only after that.
							if(WallpaperChooserHelper.hasWallpaperFallback()) {
								WallpaperChooserHelper.showWallpaperFallback(this);
							} else {

								try {
									if (assetPath != "") {
										InputStream inputStream = null;
										try {
											// Set before setStream so the WALLPAPER_CHANGED
											// broadcast after a successful set is confirmed by
											// WallpaperSetReceiver; reset on failure so a later
											// unrelated change shows no toast.
											wallpaperSetPending = true;
											inputStream = getResources().getAssets().open(assetPath);

											WallpaperManager.getInstance(this).setStream(inputStream);
											getActivityTitleForAnalytics();
										} catch (IOException e) {
											wallpaperSetPending = false;
											Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										} finally {
											try {
												if (inputStream != null) {
													inputStream.close();
												}
											} catch (IOException e2) {
												e2.printStackTrace();
											}
										}
									}
								} catch (NullPointerException npe) {
								}

							}
						}
					}
				}
			}
		} else {
			// Here no copy is made; the asset stream goes straight to WallpaperManager with the
			// same pending-flag handling.
			InputStream inputStream = null;
			try {
				assetPath = getAssetPath(index);
				if (assetPath != "") {
					wallpaperSetPending = true;
					inputStream = getResources().getAssets().open(assetPath);

					WallpaperManager.getInstance(this).setStream(inputStream);
					getActivityTitleForAnalytics();
				}
			} catch (IOException e) {
				wallpaperSetPending = false;
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
			} finally {
				try {
					if (inputStream != null) {
						inputStream.close();
					}
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
		}
	}

	/**
	 * Request code 2 passed to requestPermissions; onRequestPermissionsResult matches it to resume
	 * the wallpaper request.
	 */
	int pendingRequestCode;
	/**
	 * Photo index kept across the asynchronous permission request, since the result callback
	 * carries no item.
	 */
	private int selectedItemId;

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean result;

		int id;

		// The item id is the adapter position set in onCreateContextMenu, and the group id picks
		// the action: 1 for wallpaper, 3 for share.
		if ((id = item.getItemId()) != -1) {
			switch (item.getGroupId()) {
				case 1:  // Set Wallpaper
					if (canSetWallpaper) {
						pendingRequestCode = 2;
						selectedItemId = id;
						if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							// Check Should Show Request Permission Rationale and prompt if needed.
							if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								String message = getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
									@Override
									public final void onClick(DialogInterface dialog, int which) {
										// Both buttons close the dialog; only the positive one
										// also issues the permission request.
										switch (which) {
											case DialogInterface.BUTTON_POSITIVE:
												ActivityCompat.requestPermissions(Gallery127521.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequestCode);
											default:
												return;
										}
									}
								};
								new AlertDialog.Builder(this)
										.setMessage(message)
										.setPositiveButton(android.R.string.ok, listener)
										.setNegativeButton(android.R.string.cancel, listener)
										.create()
										.show();
							} else {  // Request the permission.
								ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequestCode);
							}
						} else {  // User has already granted permission, so just perform their request.
							setAsWallpaper(selectedItemId);
						}
					}
					result = true;
					break;
				case 2:
					result = true;
					break;
				case 3:  // Share Photo
					if (canShare) {
						Intent shareIntent = null;

						if (canShare) {
							shareIntent = new Intent(Intent.ACTION_SEND);
							shareIntent.setType("image/jpeg");
							String assetPath = getAssetPath(id);
							if (assetPath != "") {
								// The URI is the app's asset provider authority followed by the
								// asset path, so the receiving app reads the asset through that
								// provider with no copy to storage.
								shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.sylafen.wallpapers.provider.FileAssetProvider/" + assetPath));
								shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
							} else {
								shareIntent = null;
							}
						}
						if (shareIntent != null) {
							startActivity(shareIntent);
						}
					}
					result = true;
					break;
				default:
					result = super.onContextItemSelected(item);
			}
		} else {
			result = super.onContextItemSelected(item);
		}

		return result;
	}

	/**
	 * One thumbnail cell; its adapter position is the photo index used by both the detail screen
	 * and the context menu.
	 */
	public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

		ImageView thumbnail = null;

		public PhotoViewHolder(View itemView) {
			super(itemView);
			this.itemView.setOnClickListener(this);
			// The long-press menu is attached only when at least one of its actions is available.
			if (canSetWallpaper | canShare) {
				this.itemView.setOnCreateContextMenuListener(this);
			}
			thumbnail = this.itemView.findViewById(R.id.thumbnail);
			if (thumbnail != null) {
				// thumbnailSize is computed in onCreate before the adapter exists, so each holder
				// gets the final square size.
				thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
			}
		}

		@Override
		public void onClick(View v) {
			int index = this.getAdapterPosition();
			try {
				// The detail activity is looked up by name; if the class cannot be found, the
				// click does nothing.
				Class<?> clazz = Class.forName("com.sylafen.wallpapers.Gallery127521_Content");
				Intent detailIntent = new Intent(Gallery127521.this, clazz);
				// CLEAR_TOP removes activities above an existing detail screen so that instance
				// receives the new index_position.
				detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				detailIntent.putExtra("index_position", index);
				ActivityStarter.start(Gallery127521.this, detailIntent);
			} catch (ClassNotFoundException e) {
			}
		}

		@Override
		public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
			int id = this.getAdapterPosition();

			menu.setHeaderTitle(R.string.photo_context_menu_title);
			if (canSetWallpaper) {
				menu.add(1, id, 0, R.string.photo_context_menu_wallpaper);
			}
			if (canShare) {
				menu.add(3, id, 0, R.string.photo_context_menu_share);
			}
		}
	}

	public final class GalleryAdapter extends RecyclerView.Adapter {

		private final LayoutInflater inflater;
		/**
		 * This array drives the item count, and its positions are also passed to getAssetPath,
		 * which reads the photo-files array, so both must list photos in the same order, with at
		 * least as many full-size entries.
		 */
		int photoIndexArrayRes = R.array.Gallery127521_photo_index_files;
		private Context context;
		Resources resources = getResources();
		String[] photoIndexFiles = resources.getStringArray(photoIndexArrayRes);
		private ThumbnailCache imageLoader = null;

		public GalleryAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			imageLoader = ThumbnailCache.getInstance(context);
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
			if ((photoViewHolder != null) && (photoViewHolder.thumbnail != null)) {
				// Same asset folder as getAssetPath, but the names come from the thumbnail index
				// array.
				String assetFileName = "Gallery127521/gallery_742191_578290_127521/" + photoIndexFiles[position];
				ImageViewLoadRequester imageViewLoadRequester = new ImageViewLoadRequester(photoViewHolder.thumbnail, assetFileName);
				// The tag is set to the requested asset before the cache call and cleared only
				// when a drawable comes back at once, so a null result leaves the tag naming the
				// image still being requested.
				photoViewHolder.thumbnail.setTag(assetFileName);
				BitmapDrawable bitmapDrawable = imageLoader.loadThumbnail(assetFileName, imageViewLoadRequester);
				if (bitmapDrawable != null) {
					photoViewHolder.thumbnail.setImageDrawable(bitmapDrawable);
					photoViewHolder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);
			return new PhotoViewHolder(v);
		}

		@Override
		public final int getItemCount() {
			return photoIndexFiles.length;
		}

	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return this.getString(R.string.Gallery127521_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		return parentChecker.isReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperChangeReceiver, wallpaperFilter);

		if (displayMode == -1) {
			displayMode = DisplayModeHelper.getDisplayMode(this);
		}
		setToolbarTitle(R.string.Gallery127521_activity_title);
		recyclerView = (RecyclerView) findViewById(R.id.recycler);

		if (recyclerView != null) {
			// Determine the size and column count of our thumbnails.
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Thumbnails start at a third of the shorter side, the column count is rounded up so
			// the row fills the width, and the size is recomputed from it. For 1000x1800: min(333,
			// 600) = 333, 1000 / 333 = 3, 3 < 3.003 so 4 columns, and size = 1000 / 4 = 250.
			thumbnailSize = Math.min((display.getWidth() / 3), display.getHeight() / 3);
			columnCount = display.getWidth() / thumbnailSize;
			if (columnCount < ((double) display.getWidth() / thumbnailSize)) {
				columnCount++;
			}
			thumbnailSize = display.getWidth() / columnCount;

			// use this setting to improve performance if you know that changes
			// in content do not change the layout size of the RecyclerView
			recyclerView.setHasFixedSize(true);

			switch (layoutType) {
				case 0:  // List
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:  // Grid
					// The grid uses the column count from above, so with equal-width cells each
					// row spans the display width.
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
			}
			recyclerView.setLayoutManager(layoutManager);

			adapter = new GalleryAdapter(this);

			// Create a grid.
			if (layoutType == 1)
				recyclerView.addItemDecoration(new GridSpacingItemDecoration(this, 4.0F));
			recyclerView.setAdapter(adapter);
		}

		AdHelper.setupContentAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(wallpaperChangeReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 2:
				// An empty result array, as when the request is interrupted, or a denial drops the
				// wallpaper request without a message.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAsWallpaper(selectedItemId);
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * A wallpaper change listener for while we are using the wallpaperManager
	 * to set the wallpaper.  When successful, we will inform the user.
	 */
	private final class WallpaperSetReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			// Changes are confirmed only while a direct WallpaperManager set is pending, and the
			// flag is cleared so one set gives one toast.
			if (wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}

	}

	GalleryAdapter adapter;


}
