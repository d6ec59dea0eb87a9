/*
 * Builds a splash screen entirely in code: a looping Lottie animation, the app title, a start
 * button and a button that sells a pro item, laid out in nested RelativeLayouts. A tap only sets a
 * flag and plays a fade; the fade's end listener then either launches the purchase through
 * BillingProcessor or opens AppMain and calls the ad helper. A completed purchase stores true
 * under "value" in the "AdsNO" preferences and recreates the activity, and onCreate reads that
 * flag to hide the pro button. Back opens an exit dialog, and missing storage permissions are
 * requested when the screen is created.
 */
package fenrilin.virtual.face.makeupcamera;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;

import java.util.ArrayList;
import java.util.List;

public class My_New_Splashing extends Activity implements BillingProcessor.IBillingHandler {

    ndx splashHelper;
    Meri_Add_Wali_Class meraAd;
    TextView titleText;
    Button startButton, proButton;

    /**
     * Set only by the button taps and cleared in onResume; the fade listeners check them so that
     * fades played without a tap do nothing when they end.
     */
    boolean proClicked = false, startClicked = false;
    Animation proFade, startFade;

    LottieAnimationView lottieView;


    /**
     * Checked one by one in getMissingPermissions; only those not yet granted are requested.
     */
    private static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        RelativeLayout relativeLayout = new RelativeLayout(this);

        // proFade is a fade-in and startFade a fade-out, both taken from the AppCompat resources;
        // each button runs its own animation object with its own listener.
        proFade = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.abc_fade_in);
        startFade = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.abc_fade_out);
        proFade.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
            }

            // proClicked tells a real tap apart from the fade started in onResume, which must not
            // launch the purchase flow.
            public void onAnimationEnd(Animation animation) {
                if (proClicked) {
                    billingProcessor.purchase(My_New_Splashing.this, ITEM_SKU);
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        startFade.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
            }

            // Its own flag, as for the purchase fade: only a tapped start button opens AppMain and
            // shows an ad, not a pro tap while this fade runs.
            public void onAnimationEnd(Animation animation) {
                if (startClicked) {
                    Intent in = new Intent(My_New_Splashing.this, AppMain.class);
                    startActivity(in);
                    meraAd.ADD_Chalao();
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });


        // Mode 0 is private; the flag reads false until onProductPurchased writes true, so a fresh
        // install shows the pro button.
        SharedPreferences prefs = getSharedPreferences("AdsNO", 0);
        Boolean AdsDekhao = prefs.getBoolean("value", false);

        RelativeLayout InnerRelativeLayout = new RelativeLayout(this);

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);

        lottieView = new LottieAnimationView(this);

        startButton = new Button(this);
        proButton = new Button(this);
        titleText = new TextView(this);

        proButton.setBackgroundResource(R.drawable.abc_ic_star_black_16dp);
        proButton.setTextSize(17);
        proButton.setTextColor(Color.parseColor("#ffffff"));
        proButton.setText("Get Pro Version");
        // The explicit ids matter because RelativeLayout rules refer to views by id: the ABOVE
        // rule for the start button's container reads proButton.getId(), so the id must be set
        // before that rule is built.
        proButton.setId(18);
        titleText.setTextSize(30);
        titleText.setTextColor(Color.parseColor("#000000"));
        titleText.setText(getString(R.string.app_name));
        titleText.setId(22);
        startButton.setBackgroundResource(R.drawable.abc_ic_star_black_36dp);
        startButton.setTextSize(20);
        lottieView.setAnimation(R.raw.makeup);
        lottieView.loop(true);
        lottieView.playAnimation();

        startButton.setTextColor(Color.parseColor("#ffffff"));
        startButton.setText("Let's Start");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            startButton.setAllCaps(false);
        }
        startButton.setId(1);
        splashHelper = new ndx(getApplicationContext());


        proButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                proClicked = true;
                proButton.startAnimation(proFade);
            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                startClicked = true;
                startButton.startAnimation(startFade);
            }
        });
        Resources r = getResources();
        // Converts density-independent sizes to pixels for this screen; pxx, the height of both
        // buttons, is 50dp, which is 150 px at a density of 3.0. The margins set below are passed
        // as raw pixels, so they do not scale with density.
        int i = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, r.getDisplayMetrics());
        int pxx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, r.getDisplayMetrics());
        int i1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, r.getDisplayMetrics());
        int i2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, r.getDisplayMetrics());
        int i3 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, r.getDisplayMetrics());

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, pxx);
        RelativeLayout.LayoutParams lptv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, pxx);
        lptv.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lptv.addRule(RelativeLayout.ALIGN_LEFT, RelativeLayout.TRUE);
        lptv.setMargins(120, 0, 120, 20);

        RelativeLayout.LayoutParams Irlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, pxx);
        // The pro button is pinned to the bottom of the screen, and the container holding the
        // start button sits directly above it.
        Irlp.addRule(RelativeLayout.ABOVE, proButton.getId());
        Irlp.setMargins(80, 0, 80, 10);
        Irlp.addRule(RelativeLayout.ALIGN_RIGHT, RelativeLayout.TRUE);

        RelativeLayout.LayoutParams lottieParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lottieParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        lottieParams.setMargins(0, 0, 0, 0);

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        titleParams.setMargins(0, 200, 0, 0);

        InnerRelativeLayout.addView(startButton, lp);

        relativeLayout.addView(InnerRelativeLayout, Irlp);
        relativeLayout.addView(proButton, lptv);

        relativeLayout.addView(lottieView, lottieParams);
        relativeLayout.addView(titleText, titleParams);


        relativeLayout.setBackgroundResource(R.drawable.home_bg);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(relativeLayout, rlp);
        // Created after the content view is set; the start fade listener and the dialog's negative
        // button call this helper.
        meraAd = new Meri_Add_Wali_Class(My_New_Splashing.this);


        // INVISIBLE keeps the pro button's space, so the start button stays at the same height
        // whether or not the item was bought.
        if (AdsDekhao) {
            proButton.setVisibility(View.INVISIBLE);
        }

        // The fade listener's purchase call and onDestroy's release both use this field; purchase
        // results come back through the IBillingHandler methods this class implements.
        billingProcessor = new BillingProcessor(this, "YOUR_LICENSE_KEY", this);
        billingProcessor.initialize();

        requestPermissions();

    }

    BillingProcessor billingProcessor;
    private static final String TAG = "InAppBilling";
    static final String ITEM_SKU = "fenrilin.virtual.face.key.pro";

    /**
     * Resetting both flags before replaying both fades keeps the returning screen from acting on a
     * stale tap.
     */
    @Override
    protected void onResume() {
        super.onResume();

        proClicked = false;
        startClicked = false;
        // Both fades also run on the first display after onCreate, but with the flags just cleared
        // their end listeners do nothing.
        proButton.startAnimation(proFade);
        startButton.startAnimation(startFade);

    }

    /**
     * Calls the ad helper's delayAds on the main thread, posting it through runOnUiThread when
     * called from any other thread.
     */
    public void showInterstitial() {

        if (Looper.myLooper() != Looper.getMainLooper()) { //check if not on the main thread
            runOnUiThread(new Runnable() {    //run the stuff on main thread.
                @Override
                public void run() {
                    meraAd.delayAds();
                }
            });
        } else {
            meraAd.delayAds();
        }
    }

    @Override
    public void onDestroy() {
        // A failure while releasing billing is swallowed so that super.onDestroy still runs.
        try {
            if (billingProcessor != null)
                billingProcessor.release();

        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default finish with a confirmation dialog.
        viewDialog();

    }

    void viewDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setCancelable(true);
        alertDialog.setTitle("Do you want to exit?");

        alertDialog
                .setPositiveButton(
                        getString(R.string.s3),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // finishAffinity closes this activity and the ones below it in the
                                // task that share its affinity.
                                My_New_Splashing.this.finishAffinity();
                            }
                        });

        alertDialog.setNegativeButton(
                getString(R.string.s4),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Choosing to stay cancels the dialog and then triggers the ad helper.
                        meraAd.ADD_Chalao();
                    }
                });

        AlertDialog alert = alertDialog.create();
        alert.show();
    }


    @Override
    public void onProductPurchased(String productId, PurchaseInfo details) {
        proButton.setVisibility(View.INVISIBLE);
        SharedPreferences prefs = getSharedPreferences("AdsNO", 0);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("value", true);
        // commit writes synchronously, so the flag is stored before recreate runs onCreate again,
        // which then reads true and hides the pro button.
        edit.commit();

        recreate();
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onBillingInitialized() {

    }

    @Override
    public void onPurchaseHistoryRestored() {
    }


    private void requestPermissions() {
        List<String> missingPermission = getMissingPermissions(STORAGE_PERMISSIONS);

        // All missing permissions are asked for in one request with code 0, and nothing is
        // requested when every one is already granted.
        if (!missingPermission.isEmpty()) {
            needPermissionsRationale(missingPermission);
                ActivityCompat.requestPermissions(this, missingPermission.toArray(
                        new String[missingPermission.size()]), 0
                );

        }
    }

    /**
     * Returns true as soon as any listed permission warrants a rationale, and false for an empty
     * list.
     */
    private boolean needPermissionsRationale(List<String> missingPermission) {
        for (String permission : missingPermission) {
            if(ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Keeps the order of the input array; the list is empty when every permission is granted.
     */
    private List<String> getMissingPermissions(String[] requiredPermissions) {
        List<String> missingPermissions = new ArrayList<>();

        for (String permission : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);

            }
        }

        return missingPermissions;
    }
}
