/*
 * Keeps a large set of public static fields that any class can read and write: bitmaps, URIs,
 * image and selection lists, counters, a colour string and paths. It also has two stateless
 * helpers. One computes a power-of-two downsampling factor for BitmapFactory from decoded bounds
 * and a requested size. The other turns a content URI into a file path through the content
 * resolver, falling back to the URI's own path.
 */
package fenrilin.virtual.face.makeupcamera;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.util.ArrayList;

public class MyUtils {



    public static Uri imag;
    public static String savefolder;

    public static int noofImage;
    public static int AllP;
    public static Bitmap realBitmap;
    public static Bitmap realCameraBitmap;


    public static String imgPath;
    public static int[] buckedid;
    public static String[] buckname;
    public static String buckname1;
    View view;
    public static String camera;
    public static boolean isboolean = false;

    public static Bitmap b;
    public static Bitmap b1;
    public static Bitmap b2;
    public static Bitmap b3;

    public static int ii = 0;
    public static Path mPath;
    public static Bitmap c;
    public static Bitmap bit;
    public static Bitmap tmpBitmap;
    public static int w, h;

    public static ArrayList<Uri> uri = new ArrayList<Uri>();
    public static Uri seleceted_uri_path = null;
    public static ArrayList<Uri> uri1 = new ArrayList<Uri>();
    public static ArrayList<String> path = new ArrayList<>();
    public static ArrayList<ArrayList<String>> formList = new ArrayList<ArrayList<String>>();
    public static ArrayList<ArrayList<String>> formList1 = new ArrayList<>();
    public static ArrayList<String> noneFilterArray = new ArrayList<String>();

    public static boolean isMaxSelect = false, isMinSelect = false,
            isMultiSelect = false;
    public static int i = 0;

    public static int position;
    public static int imagePo;
    public static Typeface tf;
    public static int positiomn1;
    public static int j = 0;

    public static int image;
    public static int se;

    public static int selected;
    public static  int totalimg,bitmapWidth;
    public static  int[] imgPo;
    public static  String lastcolorcode = "#FC1919";

    public static  String blush_pattern = "xyz";
    public static  String eyelinePath;



    /**
     * Expects options.outWidth and outHeight from a bounds-only decode; when they are not positive
     * the result stays 1. The factor doubles while both halved dimensions, divided by it, still
     * exceed the request, so the decoded image is never smaller than requested on either side.
     * Example: 4000x3000 asked at 500x500 gives halves 2000 and 1500. Factor 2 keeps 1000 and 750
     * above 500; factor 4 gives 500, which is not above 500, so 4 is returned and the image
     * decodes at 1000x750.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;


            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Falls back to the URI's own path when the resolver returns no cursor, no row or no data
     * column.
     */
    public static String getRealPathFromURI(Context mContext, Uri contentURI) {
        Cursor cursor = mContext.getContentResolver().query(contentURI, null,
                null, null, null);
        if (cursor == null)
            return contentURI.getPath();

        String realPath = contentURI.getPath();
        if (cursor.moveToFirst()) {
            // getColumnIndex gives -1 when the provider has no DATA column, which keeps the URI
            // path assigned above.
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            if (idx >= 0)
                realPath = cursor.getString(idx);
        }
        cursor.close();

        return realPath;
    }





}
