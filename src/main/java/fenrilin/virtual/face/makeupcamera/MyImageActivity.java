/*
 * Lists the Pictures/<app name> folder on external storage, creating it if absent, into the static
 * listFile that ImageAdapter reads, and shows it in a three-column grid. A tap starts PageViewr
 * with the cell's position under the extra "id". That index refers to listFile's order, which
 * File.listFiles does not promise to sort.
 */
package fenrilin.virtual.face.makeupcamera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.File;

/**
 * Grid of the images in the app's save folder. The folder is listed afresh on each create, so a
 * deletion in PageViewr shows when it returns here.
 */
public class MyImageActivity extends Activity {

    /**
     * Shared static state: each onCreate replaces it, and ImageAdapter reads it on every call.
     */
    public static File[] listFile;
    GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        File folder = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), getString(R.string.app_name));
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // listFiles returns null when the path is not a readable directory, for instance if mkdirs
        // failed; the empty array keeps the grid at zero cells instead of throwing.
        listFile = folder.listFiles();
        if (listFile == null) {
            listFile = new File[0];
        }

        gridView = new GridView(this);
        gridView.setNumColumns(3);
        gridView.setAdapter(new ImageAdapter(this));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(MyImageActivity.this, PageViewr.class);
                // The position is also the index into listFile, since ImageAdapter maps cells one
                // to one.
                i.putExtra("id", position);
                startActivity(i);
            }
        });
        setContentView(gridView);
    }
}
