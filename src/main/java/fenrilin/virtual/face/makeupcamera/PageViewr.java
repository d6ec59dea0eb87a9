/*
 * Shows the files in MyImageActivity.listFile in a ViewPager, starting at the index passed as the
 * "id" extra, with delete, share and back controls. Delete removes the shown file from disk,
 * broadcasts a media scan for it and returns to MyImageActivity; its listener is rebound on every
 * page change so it targets the current page. Share draws the "shre" layout into a bitmap, trims
 * its transparent border, writes it as a JPEG into MediaStore and opens a chooser. Both back paths
 * start MyImageActivity and finish this screen.
 */
package fenrilin.virtual.face.makeupcamera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PageViewr extends Activity {

	ViewPager viewpager;
	String str;
	int position1, index;

	Context context;
	ImageView imageView;
	List<ImageView> images;
	Bitmap icon;

	Matrix savedMatrix = new Matrix();
	PointF start = new PointF();
	static final int NONE = 5, DRAG = 6, ZOOM = 7;
	int mode = DRAG;
	float[] lastEvent = null;
	TextView idText;
	int dili, dilip;
	LinearLayout flEditor;
	int counteer = ImagePagerAdapter.i;
	int idQueue;

	PointF mid = new PointF();
	float spacing = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_page_viewr);
		flEditor = (LinearLayout) findViewById(R.id.shre);

		// Requires the launching intent to carry extras with an "id" index into listFile; without
		// extras getExtras returns null and this line throws.
		position1 = getIntent().getExtras().getInt("id");

		ImageAdapter imgAdapter = new ImageAdapter(this);
		images = new ArrayList<ImageView>();

		List<File> stringList = new ArrayList<File>(
				Arrays.asList(MyImageActivity.listFile));

		ImagePagerAdapter pageradapter = new ImagePagerAdapter(stringList,
				getApplicationContext());

		viewpager = (ViewPager) findViewById(R.id.pager);

		viewpager.setAdapter(pageradapter);
		// The page listener is added after this call, so the first page is served by the delete
		// listener set just below rather than by onPageSelected.
		viewpager.setCurrentItem(position1);

		// delete
		ImageView delete = (ImageView) findViewById(R.id.deleteImageview);
		delete.setOnClickListener(new View.OnClickListener() {

			// Built once when the listener is created, so this listener always deletes the file at
			// the starting index.
			File fdelete = new File(MyImageActivity.listFile[position1]
					.toString());

			public void onClick(View arg0) {
				if (fdelete.exists()) {
					fdelete.delete();
					Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		            intent.setData(Uri.fromFile(fdelete));
		            sendBroadcast(intent);
					Intent i = new Intent(PageViewr.this,
							MyImageActivity.class);
					startActivity(i);
					finish();
				}
			}
		});

		viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(final int position) {

				ImageView delete = (ImageView) findViewById(R.id.deleteImageview);
				// Replacing the listener on each selection points delete at the page now shown;
				// unlike the first listener, a missing file here shows a toast.
				delete.setOnClickListener(new View.OnClickListener() {

					File fdelete = new File(MyImageActivity.listFile[position]
							.toString());

					@SuppressLint("ShowToast")
					public void onClick(View arg0) {
						if (fdelete.exists()) {
							fdelete.delete();
							Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
							intent.setData(Uri.fromFile(fdelete));
							sendBroadcast(intent);
							Intent i = new Intent(PageViewr.this,
									MyImageActivity.class);
							startActivity(i);
							finish();
						} else {
							Toast.makeText(getApplicationContext(),
									"file not Deleted ", Toast.LENGTH_LONG)
									.show();
						}
					}
				});

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		ImageView backButton = (ImageView) findViewById(R.id.backpressedd111);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent i = new Intent(getApplicationContext(),
						MyImageActivity.class);
				startActivity(i);
				finish();
			}
		});

		ImageView shareButton = (ImageView) findViewById(R.id.viewpagerbackimageView11);
		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				share();
			}
		});

	}

	/**
	 * Deletes the MediaStore Files row whose DATA column matches the file's canonical path, using
	 * the absolute path when canonicalisation fails. If no row matched and the absolute path
	 * differs, as through a symbolic link, it retries with the absolute path. Every exception is
	 * swallowed, so the caller gets no sign of a failed delete.
	 */
	@SuppressLint("NewApi")
	public static void deleteFileFromMediaStore(final ContentResolver contentResolver, final File file) {
	    try {
	        String canonicalPath;
	        try {
	            canonicalPath = file.getCanonicalPath();
	        } catch (final IOException e) {
	            canonicalPath = file.getAbsolutePath();
	        }
	        final Uri uri = MediaStore.Files.getContentUri("external");
	        final int result = contentResolver.delete(uri,
	                MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
	        if (result == 0) {
	            final String absolutePath = file.getAbsolutePath();
	            if (!absolutePath.equals(canonicalPath)) {
	                contentResolver.delete(uri,
	                        MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
	            }
	        }

	    } catch (Exception e) {
	    }
	}

	public void onBackPressed() {
		moveTaskToBack(true);
		Intent i = new Intent(getApplicationContext(), MyImageActivity.class);
		startActivity(i);
		finish();
	}

	private void share() {

		// The drawing cache holds the layout as currently rendered and is the source of the shared
		// image; it is disabled again on both the failure and the success path.
		flEditor.setDrawingCacheEnabled(true);
		flEditor.buildDrawingCache(true);
		icon = Bitmap.createBitmap(flEditor.getDrawingCache());

		// Returns null for a fully transparent view, and compress below would then fail inside the
		// catch, which removes the empty entry and shares nothing.
		icon = CropBitmapTransparency(icon);

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/*");
		ContentValues values = new ContentValues();
		values.put(Media.TITLE, "title");
		values.put(Media.MIME_TYPE, "image/jpeg");
		Uri uri = getContentResolver().insert(Media.EXTERNAL_CONTENT_URI,
				values);
		// try-with-resources closes the stream before the chooser opens, so the JPEG is complete
		// when shared; the catch also covers a null row from insert, deleting only a row that
		// exists.
		try (OutputStream outstream = getContentResolver().openOutputStream(uri)) {
			icon.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
		} catch (Exception e) {
			System.err.println(e.toString());
			if (uri != null) getContentResolver().delete(uri, null, null);
			flEditor.setDrawingCacheEnabled(false);
			return;
		}

		share.putExtra(Intent.EXTRA_STREAM, uri);

		startActivity(Intent.createChooser(share, "Share Image"));
		flEditor.setDrawingCacheEnabled(false);
	}

	/**
	 * Scans every pixel and keeps the bounding box of those with any opacity; starting min at the
	 * size and max at -1 makes max fall below min when no pixel qualifies. Example: a 10x10 bitmap
	 * with opaque pixels only at (2,3) and (5,7) gives x 2..5 and y 3..7, a 4x5 crop from (2,3).
	 */
	Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
		int minX = sourceBitmap.getWidth();
		int minY = sourceBitmap.getHeight();
		int maxX = -1;
		int maxY = -1;
		for (int y = 0; y < sourceBitmap.getHeight(); y++) {
			for (int x = 0; x < sourceBitmap.getWidth(); x++) {
				// Alpha is the top byte of the ARGB int; the shift keeps the sign, so the mask is
				// needed to get 0..255.
				int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
				if (alpha > 0) // pixel is not 100% transparent
				{
					if (x < minX) minX = x;
					if (x > maxX) maxX = x;
					if (y < minY) minY = y;
					if (y > maxY) maxY = y;
				}
			}
		}
		if ((maxX < minX) || (maxY < minY)) {
			return null; // Bitmap is entirely transparent
		}
		// crop bitmap to non-transparent area and return:
		return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1,
				(maxY - minY) + 1);
	}

}
