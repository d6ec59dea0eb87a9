/*
 * Exercises the saved-images path under Robolectric with native graphics: AppMain to
 * MyImageActivity's grid, a tap into PageViewr, swiping, deleting, sharing and both back routes,
 * plus two MyUtils helpers. Before each test a red and a blue PNG are written into the same
 * Pictures folder that MyImageActivity lists. A small media provider registered under MediaStore's
 * authority records the rows that sharing inserts and that deletion removes. openViewer reaches
 * the viewer through a grid tap, so the position it carries matches that run's listFile order.
 */
package fenrilin.virtual.face.makeupcamera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedImagesTest {

    Application app = RuntimeEnvironment.getApplication();
    File folder;
    File red, blue;

    /** The media provider's part that PageViewr and MyUtils use: rows of _data, one file each. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Maps a row id to the file path held in its _data column; LinkedHashMap keeps insertion
         * order.
         */
        final Map<Long, String> rows = new LinkedHashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Ids follow the row count, so the first insert into an empty provider gets id 1 and
            // the path cacheDir/1.jpg.
            long id = rows.size() + 1;
            rows.put(id, new File(getContext().getCacheDir(), id + ".jpg").getPath());
            return ContentUris.withAppendedId(uri, id);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the file stored for the id in the requested mode, so whatever a writer sends
            // lands at the path that media.rows holds.
            return ParcelFileDescriptor.open(new File(rows.get(ContentUris.parseId(uri))),
                    ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            String path = rows.get(ContentUris.parseId(uri));
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            // An id with no row yields an empty cursor with just the _data column, the case that
            // getRealPathFromUriReadsDataColumnOrFallsBackToPath relies on.
            if (path != null) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Ignores the selection text and matches the path in the first argument only; the
            // result is 1 if any row matched, however many were removed.
            return rows.values().removeIf(path -> path.equals(args[0])) ? 1 : 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    File save(String name, int color) throws IOException {
        // 100 by 50 gives the 2:1 shape whose fitted height shareSavesTrimmedJpegAndOffersIt
        // checks.
        Bitmap bitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so the solid color reads back
            // exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Before
    public void saveTwoImages() throws IOException {
        folder = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), app.getString(R.string.app_name));
        folder.mkdirs();
        red = save("red.png", Color.RED);
        blue = save("blue.png", Color.BLUE);
    }

    static Intent nextStarted(Activity activity) {
        // getNextStartedActivity consumes the recorded intent, so successive calls see successive
        // starts, and null means nothing was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    static int indexOf(File file) {
        // Indices come from the activity's latest listing, whose order is not fixed, so tests look
        // positions up instead of assuming red is first.
        return Arrays.asList(MyImageActivity.listFile).indexOf(file);
    }

    /** Opens the viewer on file the way the app does: from a tap in the saved images grid. */
    PageViewr openViewer(File file) {
        MyImageActivity images = Robolectric.buildActivity(MyImageActivity.class).setup().get();
        int position = indexOf(file);
        // The position is passed as both position and id, matching ImageAdapter's getItemId.
        images.gridView.performItemClick(null, position, position);
        // The viewer is built from the grid's own intent, so it gets the same id extra.
        return Robolectric.buildActivity(PageViewr.class, nextStarted(images)).setup().get();
    }

    static void assertReturnedToImages(PageViewr viewer) {
        assertEquals(MyImageActivity.class.getName(), nextStarted(viewer).getComponent().getClassName());
        // Finishing shows the viewer closed itself after starting the grid again.
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void appMainLeadsToSavedImages() {
        AppMain main = Robolectric.buildActivity(AppMain.class).setup().get();
        main.myImagesButton.performClick();
        assertEquals(MyImageActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void gridListsSaveFolderAndTapOpensViewerAtPosition() {
        MyImageActivity images = Robolectric.buildActivity(MyImageActivity.class).setup().get();
        GridView grid = images.gridView;
        // Two cells, one for each file saved before the test.
        assertEquals(2, grid.getAdapter().getCount());
        assertTrue(indexOf(red) >= 0 && indexOf(blue) >= 0);
        grid.performItemClick(null, 1, 1);
        Intent viewer = nextStarted(images);
        assertEquals(PageViewr.class.getName(), viewer.getComponent().getClassName());
        // The tapped position travels as the int extra id; -1 would mean it was missing.
        assertEquals(1, viewer.getIntExtra("id", -1));
    }

    @Test
    public void viewerStartsAtIdAndSwipes() {
        PageViewr viewer = openViewer(blue);
        // The viewer opens on the tapped file's index, then the pager moves to the other one.
        assertEquals(indexOf(blue), viewer.viewpager.getCurrentItem());
        viewer.viewpager.setCurrentItem(indexOf(red));
        assertEquals(indexOf(red), viewer.viewpager.getCurrentItem());
    }

    @Test
    public void deleteRemovesStartingImage() {
        PageViewr viewer = openViewer(blue);
        viewer.findViewById(R.id.deleteImageview).performClick();
        // Only the shown file is removed and the other stays.
        assertFalse(blue.exists());
        assertTrue(red.exists());
        assertReturnedToImages(viewer);
    }

    @Test
    public void deleteRemovesSwipedToImageOrSaysItIsGone() throws IOException {
        PageViewr viewer = openViewer(blue);
        // Delete acts on the page now shown, not on the one the viewer was opened with.
        viewer.viewpager.setCurrentItem(indexOf(red));
        viewer.findViewById(R.id.deleteImageview).performClick();
        assertFalse(red.exists());
        assertTrue(blue.exists());
        assertReturnedToImages(viewer);

        // Writes red again so it can be swiped to, then deletes it from outside the viewer so that
        // the viewer's delete finds no file.
        save("red.png", Color.RED);
        viewer = openViewer(blue);
        viewer.viewpager.setCurrentItem(indexOf(red));
        red.delete();
        viewer.findViewById(R.id.deleteImageview).performClick();
        // The toast text must match exactly, trailing space included, and the viewer stays open
        // instead of returning.
        assertEquals("file not Deleted ", ShadowToast.getTextOfLatestToast());
        assertFalse(viewer.isFinishing());
    }

    @Test
    public void shareSavesTrimmedJpegAndOffersIt() {
        // Registered first so that sharing's insert and write go to a file the test can decode.
        MediaProvider media = Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        PageViewr viewer = openViewer(red);
        viewer.findViewById(R.id.viewpagerbackimageView11).performClick();

        Intent chooser = nextStarted(viewer);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Stripping the trailing row id shows the URI was inserted under the external images
        // table.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Uri.parse(uri.toString().replaceAll("/\\d+$", "")));

        // The pager shows the 2:1 image fitted to the screen's width; the transparent rest is cut.
        int width = viewer.flEditor.getWidth();
        assertEquals(width, viewer.icon.getWidth());
        // An image of width W fitted to the frame is shown W by W/2, for example 480 by 240; the
        // delta of 1 covers rounding of an odd width.
        assertEquals(width / 2, viewer.icon.getHeight(), 1);
        Bitmap saved = BitmapFactory.decodeFile(media.rows.get(ContentUris.parseId(uri)));
        // The saved JPEG keeps the icon's width, and the center check below shows that what was
        // kept is the red picture.
        assertEquals(viewer.icon.getWidth(), saved.getWidth());
        int pixel = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        // JPEG is lossy, so the center pixel is held to near-red bounds rather than exact red.
        assertTrue(Color.red(pixel) > 240 && Color.green(pixel) < 16 && Color.blue(pixel) < 16);
    }

    @Test
    public void backButtonsReturnToSavedImages() {
        PageViewr viewer = openViewer(red);
        viewer.findViewById(R.id.backpressedd111).performClick();
        assertReturnedToImages(viewer);

        viewer = openViewer(red);
        // The on-screen back control and the system back must both restart the grid and finish the
        // viewer.
        viewer.onBackPressed();
        assertReturnedToImages(viewer);
    }

    @Test
    public void deleteFileFromMediaStoreRemovesItsRow() throws IOException {
        MediaProvider media = Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // The row holds the canonical path, which deleteFileFromMediaStore tries first.
        media.rows.put(1L, red.getCanonicalPath());
        PageViewr.deleteFileFromMediaStore(app.getContentResolver(), red);
        assertTrue(media.rows.isEmpty());

        // A file reached through a link is tried by its canonical path first, then by its own.
        File link = new File(app.getCacheDir(), "link");
        // cacheDir/link points at the save folder, so linked's absolute path differs from its
        // canonical path; that row holds the absolute path and is found only by the second try.
        Files.createSymbolicLink(link.toPath(), folder.toPath());
        File linked = new File(link, "blue.png");
        media.rows.put(2L, linked.getAbsolutePath());
        PageViewr.deleteFileFromMediaStore(app.getContentResolver(), linked);
        assertTrue(media.rows.isEmpty());
    }

    @Test
    public void calculateInSampleSizeHalvesWhileBothSidesStayAboveRequest() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 800;
        options.outHeight = 600;
        // 800 by 600 is already below 1000 by 1000, so no halving happens and the result is 1.
        assertEquals(1, MyUtils.calculateInSampleSize(options, 1000, 1000));
        options.outWidth = 4000;
        options.outHeight = 3000;
        // 4000 by 3000 gives 2, a decode of 2000 by 1500 that stays above the request on both
        // sides.
        assertEquals(2, MyUtils.calculateInSampleSize(options, 1000, 1000));
    }

    @Test
    public void getRealPathFromUriReadsDataColumnOrFallsBackToPath() {
        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        // With no media provider registered, the URI's own path comes back.
        assertEquals(uri.getPath(), MyUtils.getRealPathFromURI(app, uri));
        // A resolver with no row for the URI gives an empty cursor.
        MediaProvider media = Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        assertEquals(uri.getPath(), MyUtils.getRealPathFromURI(app, uri));
        media.rows.put(1L, red.getPath());
        // Once row 1 exists, its _data column wins over the URI's path.
        assertEquals(red.getPath(), MyUtils.getRealPathFromURI(app, uri));
    }
}
