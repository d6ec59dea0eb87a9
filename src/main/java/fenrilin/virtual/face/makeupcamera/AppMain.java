/*
 * Shows one button, built in code with no layout, that starts MyImageActivity; the button is kept
 * in myImagesButton, which SavedImagesTest clicks.
 */
package fenrilin.virtual.face.makeupcamera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * The screen that the splash's start button opens. It leads to the saved images.
 */
public class AppMain extends Activity {

    Button myImagesButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        myImagesButton = new Button(this);
        myImagesButton.setText("My Images");
        myImagesButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                startActivity(new Intent(AppMain.this, MyImageActivity.class));
            }
        });
        // setContentView with a bare view gives it match-parent size, so the button fills the
        // window.
        setContentView(myImagesButton);
    }
}
