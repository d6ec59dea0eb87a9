/*
 * Drives My_New_Splashing under Robolectric: its title and buttons, the storage permission
 * request, the buttons acting only after their fade, billing for the pro version, the exit dialog
 * and ad requests. Ads are seen only through log lines under the tag Meri_Add_Wali_Class, and
 * adRequests keeps the text before the first colon of each. Delayed work is run by idling the main
 * looper for two seconds. Paid state is read from the "value" flag in the AdsNO preferences that a
 * finished purchase writes.
 */
package fenrilin.virtual.face.makeupcamera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.anjlab.android.iab.v3.BillingProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    Application app = RuntimeEnvironment.getApplication();

    /** Records each purchase asked of the real billing library, which then answers unpaid. */
    static class RecordingBillingProcessor extends BillingProcessor {
        final List<String> purchases = new ArrayList<>();

        RecordingBillingProcessor(My_New_Splashing activity) {
            // The activity is passed as both the context and the billing handler, so purchase
            // callbacks reach it.
            super(activity, "YOUR_LICENSE_KEY", activity);
        }

        @Override
        public boolean purchase(Activity activity, String productId) {
            purchases.add(productId);
            // Still hands the call to the library, whose flow in these tests never completes a
            // purchase.
            return super.purchase(activity, productId);
        }
    }

    ActivityController<My_New_Splashing> launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs the activity through create, start and resume with the package's launch
        // intent.
        return Robolectric.buildActivity(My_New_Splashing.class, intent).setup();
    }

    static void idle() {
        // Runs everything posted to the main looper within the next two seconds, covering the
        // delayed actions these tests wait on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static List<String> adRequests() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Meri_Add_Wali_Class")) {
            // Only the part before the first colon is kept, so requests compare by their leading
            // word.
            messages.add(item.msg.split(":")[0]);
        }
        return messages;
    }

    /** The activities started so far, leaving out the permission request. */
    static List<String> started(Activity activity) {
        List<String> classes = new ArrayList<>();
        // Drains every recorded start; an intent with no component, such as the permission
        // request, is skipped.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {
                classes.add(next.getComponent().getClassName());
            }
        }
        return classes;
    }

    boolean paid() {
        return app.getSharedPreferences("AdsNO", 0).getBoolean("value", false);
    }

    @Test
    public void startShowsTitleButtonsAnimationAndAsksPermissions() {
        My_New_Splashing activity = launch().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.app_name), activity.titleText.getText().toString());
        assertEquals("Let's Start", activity.startButton.getText().toString());
        assertEquals("Get Pro Version", activity.proButton.getText().toString());
        assertEquals(View.VISIBLE, activity.proButton.getVisibility());
        assertEquals(200, activity.lottieView.getComposition().getBounds().width());
        // Robolectric caps an infinite repeat at 1 so that loopers can idle: 0 would mean no loop.
        assertNotEquals(0, activity.lottieView.getRepeatCount());
        // Both storage permissions go in one request, read first.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void grantedPermissionsAreNotAskedAgain() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertNull(shadowOf(launch().get()).getLastRequestedPermission());
    }

    @Test
    public void letsStartOpensAppMainAfterFadeAndAsksForAd() {
        My_New_Splashing activity = launch().get();
        activity.startButton.performClick();
        // Nothing starts at the tap itself; AppMain starts only once the looper is idled past the
        // fade.
        assertTrue(started(activity).isEmpty());
        idle();
        assertEquals(List.of(AppMain.class.getName()), started(activity));
        // One ad request goes with the start tap.
        assertEquals(List.of("ADD_Chalao"), adRequests());
    }

    @Test
    public void getProTriesThePurchaseAndStaysUnpaid() {
        My_New_Splashing activity = launch().get();
        RecordingBillingProcessor billing = new RecordingBillingProcessor(activity);
        // Swapped in after setup, so the pro button's handler must read billingProcessor at click
        // time for this recorder to see the call.
        activity.billingProcessor = billing;
        activity.proButton.performClick();
        idle();
        // The pro tap asks for exactly one purchase, of this product id, and the flag stays unset
        // because the purchase never completes.
        assertEquals(List.of("fenrilin.virtual.face.key.pro"), billing.purchases);
        assertFalse(paid());
        assertEquals(View.VISIBLE, activity.proButton.getVisibility());
    }

    @Test
    public void finishedPurchaseHidesProButtonNowAndOnLaterStarts() {
        My_New_Splashing activity = launch().get();
        // Calls the purchase callback directly with null details, so the handler must not need
        // them.
        activity.onProductPurchased(My_New_Splashing.ITEM_SKU, null);
        assertTrue(paid());
        assertEquals(View.INVISIBLE, activity.proButton.getVisibility());
        // A fresh launch reads the saved flag and hides the button from the start.
        assertEquals(View.INVISIBLE, launch().get().proButton.getVisibility());
    }

    @Test
    public void backAsksBeforeExit() {
        My_New_Splashing activity = launch().get();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit?", shadowOf(dialog).getTitle().toString());
        // The negative button only closes the dialog, and an ad is requested all the same.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals(List.of("ADD_Chalao"), adRequests());

        activity.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.s3), exit.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The positive button finishes the activity once the looper runs.
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void returningReplaysFadesWithoutActing() {
        ActivityController<My_New_Splashing> controller = launch();
        My_New_Splashing activity = controller.get();
        RecordingBillingProcessor billing = new RecordingBillingProcessor(activity);
        activity.billingProcessor = billing;
        activity.startButton.performClick();
        // Going through stop and restart replays the fade on both buttons, the same Animation
        // objects the taps use.
        controller.pause().stop().restart().start().resume();
        assertSame(activity.startFade, activity.startButton.getAnimation());
        assertSame(activity.proFade, activity.proButton.getAnimation());
        idle();
        // Replayed fades must not start AppMain again or ask for a purchase.
        assertTrue(started(activity).isEmpty());
        assertTrue(billing.purchases.isEmpty());

        // A tap on one button while the other's replayed fade still runs acts for that one alone.
        controller.pause().resume();
        activity.proButton.performClick();
        idle();
        assertTrue(started(activity).isEmpty());
        // The purchase goes ahead while AppMain stays unstarted.
        assertEquals(List.of(My_New_Splashing.ITEM_SKU), billing.purchases);
    }

    @Test
    public void showInterstitialAsksForDelayedAdOnMainThread() throws InterruptedException {
        My_New_Splashing activity = launch().get();
        // Called from a worker thread, showInterstitial must not act there.
        Thread worker = new Thread(activity::showInterstitial);
        worker.start();
        worker.join();
        // Nothing is logged yet, since the request was posted to the main looper rather than run
        // on the worker.
        assertTrue(adRequests().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("delayAds"), adRequests());
        activity.showInterstitial();
        // Called on the main thread, each call logs delayAds once more.
        assertEquals(List.of("delayAds", "delayAds"), adRequests());
    }
}
