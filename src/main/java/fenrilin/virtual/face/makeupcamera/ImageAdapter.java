/*
 * Serves the saved-images grid from the static MyImageActivity.listFile array, so its count and
 * items follow whatever that array holds at each call. Each cell is a square ImageView of
 * THUMB_SIZE pixels whose bitmap is decoded through decodeSampled at a reduced sample size and
 * then center-cropped. ImagePagerAdapter reuses decodeSampled for its full-screen pages.
 */
package fenrilin.virtual.face.makeupcamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;

/**
 * The saved images grid's adapter over MyImageActivity.listFile, one small ImageView each.
 */
public class ImageAdapter extends BaseAdapter {

    /**
     * Side of a cell in pixels, used both for the cell's layout and as the decode target.
     */
    static final int THUMB_SIZE = 250;
    Context context;

    public ImageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Reads the image's bounds first, so the full-size image is never decoded.
     */
    static Bitmap decodeSampled(File file, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call returns no bitmap and only fills outWidth and
        // outHeight, which calculateInSampleSize reads.
        BitmapFactory.decodeFile(file.getPath(), options);
        // For example, a 4000 by 3000 image asked at 1000 by 1000 gets 2 and is decoded at 2000 by
        // 1500, as SavedImagesTest checks.
        options.inSampleSize = MyUtils.calculateInSampleSize(options, reqWidth, reqHeight);
        // Must be cleared before the second decode, or that call would again return no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    @Override
    public int getCount() {
        return MyImageActivity.listFile.length;
    }

    @Override
    public Object getItem(int position) {
        return MyImageActivity.listFile[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is an ImageView; any other view is ignored and a
        // new one is built.
        ImageView imageView = convertView instanceof ImageView
                ? (ImageView) convertView : new ImageView(context);
        imageView.setLayoutParams(new GridView.LayoutParams(THUMB_SIZE, THUMB_SIZE));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Decoding runs on the calling thread each time a cell is bound, and nothing is cached
        // between calls.
        imageView.setImageBitmap(decodeSampled(MyImageActivity.listFile[position],
                THUMB_SIZE, THUMB_SIZE));
        return imageView;
    }
}
