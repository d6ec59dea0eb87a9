/*
 * Builds one ImageView per file in the given list when ViewPager asks for a page, decoding it
 * through ImageAdapter.decodeSampled against the display's size, and removes it when the page is
 * dropped. The view itself is the key returned by instantiateItem, which is why isViewFromObject
 * compares by identity.
 */
package fenrilin.virtual.face.makeupcamera;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.util.List;

/**
 * PageViewr's pages: one full-screen ImageView per file, decoded near the screen's size.
 */
public class ImagePagerAdapter extends PagerAdapter {

    public static int i;
    List<File> files;
    Context context;

    public ImagePagerAdapter(List<File> files, Context context) {
        this.files = files;
        this.context = context;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The sample size is chosen against the display's width and height in pixels, so a large
        // photo is decoded only at the scale the screen needs.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(ImageAdapter.decodeSampled(files.get(position),
                metrics.widthPixels, metrics.heightPixels));
        // PagerAdapter leaves adding the page to the adapter, and destroyItem removes this same
        // view by the key returned below.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
