/*
 * Exercises the gallery end to end under Robolectric. Each test starts the app through its
 * launcher intent, then drives the grid, the photo screen and the long-press menu, idling the
 * paused main looper after every step so posted work runs. Helpers read asset bytes and compare
 * decoded bitmaps, so checks rest on pixels and bytes rather than file names. The scenarios cover
 * column sizing, opening a photo, the permission-gated wallpaper save, the direct wallpaper path
 * and sharing.
 */
package com.sylafen.wallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Gallery127521Test {

	/**
	 * The asset folder holds both thumb_N and photo_N files numbered from 1, so cell 2 shows
	 * thumb_3.jpg and index 1 opens photo_2.jpg.
	 */
	private static final String DIR = "Gallery127521/gallery_742191_578290_127521/";
	/**
	 * The permission the wallpaper entry asks for before writing the photo into public Pictures
	 * storage.
	 */
	private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

	/** Starts the app as Android does: the package's launcher intent. */
	private static Gallery127521 launch() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.sylafen.wallpapers");
		// Resolves whichever activity the manifest marks as launcher rather than naming
		// Gallery127521, so the cast below fails if another class becomes the launcher.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Gallery127521 activity = (Gallery127521) Robolectric.buildActivity(launcher, launch).setup().get();
		// setup() runs create through resume; idling then runs the main-thread messages queued so
		// far.
		idle();
		return activity;
	}

	private static File wallpapers() {
		// The folder the wallpaper flow saves copies into; refusedPermissionSetsNothing checks
		// that it was never created.
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Eren Jaeger Titan Wallpapers");
	}

	private static void idle() {
		// The main looper is paused, so clicks, broadcasts and dialogs only take effect once this
		// runs their queued messages.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Gallery127521.PhotoViewHolder cell(Gallery127521 activity, int position) {
		return (Gallery127521.PhotoViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(position);
	}

	private static byte[] asset(String name) throws IOException {
		try (InputStream stream = RuntimeEnvironment.getApplication().getAssets().open(DIR + name)) {
			// Raw bytes serve both the byte-exact checks of saved or shared files and the pixel
			// comparison in same().
			return stream.readAllBytes();
		}
	}

	private static boolean same(String name, Bitmap bitmap) throws IOException {
		byte[] bytes = asset(name);
		// Compares decoded pixels with sameAs, because an ImageView holds only a decoded Bitmap,
		// never the file bytes.
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length).sameAs(bitmap);
	}

	private static boolean shows(ImageView view, String name) throws IOException {
		// Gives false while nothing is set, which lets the polling loop keep waiting; the cast
		// expects a BitmapDrawable.
		return view.getDrawable() != null && same(name, ((BitmapDrawable) view.getDrawable()).getBitmap());
	}

	/** Long-presses a cell: the context menu's entries, 0 set as wallpaper and 1 share. */
	private static ListView contextMenu(Gallery127521 activity, int position) {
		cell(activity, position).itemView.performLongClick();
		idle();
		// The long click opens the context menu as a dialog, and its ListView lists the entries in
		// menu order.
		return ShadowAlertDialog.getLatestAlertDialog().getListView();
	}

	/** Long-presses a cell and chooses a context menu entry. */
	private static void choose(Gallery127521 activity, int position, int entry) {
		// Clicks the entry at that index with no view; the idle then lets the handler's posted
		// work run.
		contextMenu(activity, position).performItemClick(null, entry, 0);
		idle();
	}

	@Test
	@Config(qualifiers = "w1000dp-h1800dp-mdpi")
	public void opensGalleryOfThumbnails() throws Exception {
		Gallery127521 activity = launch();
		assertEquals(activity.getString(R.string.Gallery127521_activity_title), activity.getSupportActionBar().getTitle());
		// Six photos in the array give six cells.
		assertEquals(6, activity.adapter.getItemCount());
		// min(1000 / 3, 1800 / 3) = 333 px goes 3.003 times into 1000: rounded up to 4 columns of 250 px.
		assertEquals(4, ((GridLayoutManager) activity.recyclerView.getLayoutManager()).getSpanCount());
		ImageView thumbnail = cell(activity, 2).thumbnail;
		// Each cell is the 1000 px width split over the 4 columns: 250 px at mdpi.
		assertEquals(250, thumbnail.getLayoutParams().width);
		// Thumbnails decode on a background pool, so this polls up to 500 times, 10 ms apart
		// (about 5 s), idling each time to deliver the main-thread callback.
		for (int i = 0; i < 500 && thumbnail.getDrawable() == null; i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(shows(thumbnail, "thumb_3.jpg"));
	}

	@Test
	@Config(qualifiers = "w1080dp-h1920dp-mdpi")
	public void evenDisplayWidthKeepsColumnCount() throws Exception {
		Gallery127521 activity = launch();
		// min(1080 / 3, 1920 / 3) = 360 px goes exactly 3 times into 1080, so no rounding up: 3
		// columns of 360 px, where 1000 px needed a fourth.
		assertEquals(3, ((GridLayoutManager) activity.recyclerView.getLayoutManager()).getSpanCount());
		assertEquals(360, cell(activity, 0).thumbnail.getLayoutParams().width);
	}

	@Test
	public void tapOpensPhoto() throws Exception {
		Gallery127521 activity = launch();
		// Tapping cell 1 must start the photo screen with that adapter position as
		// "index_position".
		cell(activity, 1).itemView.performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Gallery127521_Content.class.getName(), started.getComponent().getClassName());
		assertEquals(1, started.getIntExtra("index_position", -1));
		// The recorded intent is fed to a fresh photo screen, whose content root holds the
		// ImageView as its only child.
		Activity content = Robolectric.buildActivity(Gallery127521_Content.class, started).setup().get();
		ViewGroup root = (ViewGroup) content.findViewById(android.R.id.content);
		assertTrue(shows((ImageView) root.getChildAt(0), "photo_2.jpg"));
	}

	@Test
	public void setsWallpaperOncePermissionIsGranted() throws Exception {
		Gallery127521 activity = launch();
		ListView menu = contextMenu(activity, 2);
		MenuItem wallpaper = (MenuItem) menu.getAdapter().getItem(0);
		MenuItem share = (MenuItem) menu.getAdapter().getItem(1);
		assertEquals(activity.getString(R.string.photo_context_menu_wallpaper), wallpaper.getTitle());
		// Pins the wallpaper entry's item id at 2 and the share entry's group id at 3.
		assertEquals(2, wallpaper.getItemId());
		assertEquals(3, share.getGroupId());
		menu.performItemClick(null, 0, 0);
		idle();
		// Without the permission, the first choice only requests it with code 2; clearing drops
		// anything started before the grant.
		assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
		shadowOf(activity).clearNextStartedActivities();

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
		// Each granted result reruns the save: the first pass writes wallpaper.jpg, and the second
		// finds it present and writes wallpaper1.jpg instead.
		for (String name : new String[]{"wallpaper.jpg", "wallpaper1.jpg"}) {
			activity.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
			// The saved copy must be byte-identical to photo_3.jpg, the photo of cell 2.
			assertArrayEquals(asset("photo_3.jpg"), Files.readAllBytes(new File(wallpapers(), name).toPath()));
			Intent chooser = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
			// The attach URI must be a MediaStore images row: stripping a trailing "/<id>" leaves
			// the external content URI.
			assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString(), attach.getData().toString().replaceFirst("/\\d+$", ""));
		}
	}

	@Test
	public void refusedPermissionSetsNothing() throws Exception {
		Gallery127521 activity = launch();
		choose(activity, 0, 0);
		shadowOf(activity).clearNextStartedActivities();
		activity.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_DENIED});
		// Neither a denial nor an empty result array may create the folder or start an activity.
		activity.onRequestPermissionsResult(2, new String[]{WRITE}, new int[0]);
		assertFalse(wallpapers().exists());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void rationaleDialogOkAsksForPermission() throws Exception {
		Gallery127521 activity = launch();
		// With a rationale required, the first choice shows an explanation dialog instead of
		// requesting; the request comes only after OK.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
		choose(activity, 0, 0);
		assertNull(shadowOf(activity).getLastRequestedPermission());
		((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
	}

	@Test
	public void setsWallpaperDirectlyWhenNoAppTakesIt() throws Exception {
		Gallery127521 activity = launch();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
		// Makes starting an intent that no activity resolves fail; the test then expects the photo
		// to be set through WallpaperManager.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		idle();
		// A wallpaper-changed broadcast before any choice must show no toast, which ties the later
		// success toast to this app's own change.
		assertEquals(0, ShadowToast.shownToastCount());

		choose(activity, 4, 0);
		// Cell 4 holds photo_5.jpg, whose pixels must now be the system wallpaper.
		assertTrue(same("photo_5.jpg", shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM)));
		activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		idle();
		assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sharesPhotoThroughProvider() throws Exception {
		Gallery127521 activity = launch();
		// Entry 1 of cell 3's menu shares photo_4.jpg.
		choose(activity, 3, 1);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		// The content resolver serves EXTRA_STREAM through FileAssetProvider, so the bytes read
		// must equal the asset's.
		try (InputStream stream = activity.getContentResolver().openInputStream((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM))) {
			assertArrayEquals(asset("photo_4.jpg"), stream.readAllBytes());
		}
	}
}
