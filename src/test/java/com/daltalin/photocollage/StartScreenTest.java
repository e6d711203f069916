/*
 * Robolectric tests of the start screen, ViewPagerActivity, driving each check through launch()
 * and then reading the pager, the started intents, the toasts and the dialogs. The nine-image
 * pager is timed by idling the main looper and sampling real drawn pixels, so a page counts as
 * shown only if its image is actually drawn at the pager's centre. Other tests check the frame
 * database copy, which is redone when the package version code changes, and the rate and next
 * buttons. goOffline switches the store links to a "No internet connectivity" toast, and
 * setFirstLaunchDaysAgo together with the launch count decides whether the rate prompt opens.
 */
package com.daltalin.photocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.daltalin.photocollage.support.FrameDatabase;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics make View.draw and BitmapFactory produce real pixels, which pagerCentre and
 * centreOf compare; without it the sampled colours would not reflect what is shown.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreenTest extends AppTest {

	/**
	 * Both the rate button and the back dialog's negative button are expected to send a view
	 * intent with exactly this data.
	 */
	static final Uri STORE_PAGE = Uri.parse("market://details?id=com.daltalin.photocollage");

	static void goOffline() {
		Context app = RuntimeEnvironment.getApplication();
		// The tests that follow expect the toast instead of the store page after this, so the
		// activity's online check reads this default-network state.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
	}

	static void assertStorePageOpened() {
		// Consumes the next started intent, so two store openings in one test need two calls.
		Intent intent = nextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(STORE_PAGE, intent.getData());
	}

	/** Draws the start screen as the screen would and returns the colour at the pager's centre. */
	static int pagerCentre(ViewPagerActivity activity, ViewPager pager) {
		View screen = activity.getWindow().getDecorView();
		// Draws the whole decor view rather than the pager alone, so anything covering the pager
		// shows up in the sampled pixel as it would on screen.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		int[] at = new int[2];
		pager.getLocationInWindow(at);
		// getLocationInWindow gives the pager's top-left in window coordinates, which match the
		// decor bitmap; for example, a pager at (0, 96) that is 320 by 400 is sampled at (160,
		// 296).
		return shot.getPixel(at[0] + pager.getWidth() / 2, at[1] + pager.getHeight() / 2);
	}

	/** Lets the start screen run for three seconds, drawn ten times a second. */
	static int showFor3Seconds(ViewPagerActivity activity, ViewPager pager) {
		int centre = 0;
		// 30 frames of 100 ms advance the looper clock by 3000 ms, and only the last frame's
		// colour is returned.
		for (int frame = 0; frame < 30; frame++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			centre = pagerCentre(activity, pager);
		}
		return centre;
	}

	static int centreOf(ViewPagerActivity activity, int drawableId) {
		Bitmap image = BitmapFactory.decodeResource(activity.getResources(), drawableId);
		// The centre of the raw decoded image is compared with the pager's centre, which matches
		// for any scaling that keeps the image centred.
		return image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
	}

	@Test
	public void launchSlidesTheNineImagesAndOpensTheFrameDatabase() {
		ViewPagerActivity activity = launch();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.myViewPager);
		assertEquals(9, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
		// One second lets page 0 draw; the loop below expects a page change only every three
		// seconds, so the pager is still on image_1.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertColour(centreOf(activity, R.drawable.image_1), pagerCentre(activity, pager));
		// Eight periods step through pages 1 to 8, leaving image_9 on screen; a ninth period wraps
		// back to page 0 and image_1.
		for (int page = 1; page <= 8; page++) {
			showFor3Seconds(activity, pager);
			assertEquals(page, pager.getCurrentItem());
		}
		assertColour(centreOf(activity, R.drawable.image_9), pagerCentre(activity, pager));
		assertColour(centreOf(activity, R.drawable.image_1), showFor3Seconds(activity, pager));
		assertEquals(0, pager.getCurrentItem());

		// The database must be copied into the app's own database path under this name, and the
		// static FrameDatabase.database must be opened on that copy.
		File copy = activity.getDatabasePath("collage_app_data.db");
		assertTrue(copy.exists());
		assertEquals(copy.getPath(), FrameDatabase.database.getPath());
		assertTrue(FrameDatabase.database.isOpen());
	}

	@Test
	public void aDestroyedPageRecyclesOnlyItsOwnImage() {
		ViewPagerActivity activity = launch();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.myViewPager);
		// A ViewPager keeps the current page and one neighbour as children, so children 0 and 1
		// are pages 0 and 1. Destroying page 1 must recycle only its bitmap, and page 0 must still
		// draw image_1.
		ImageView first = (ImageView) pager.getChildAt(0);
		ImageView second = (ImageView) pager.getChildAt(1);
		Bitmap secondImage = ((BitmapDrawable) second.getDrawable()).getBitmap();
		pager.getAdapter().destroyItem(pager, 1, second);
		assertTrue(secondImage.isRecycled());
		assertFalse(((BitmapDrawable) first.getDrawable()).getBitmap().isRecycled());
		assertColour(centreOf(activity, R.drawable.image_1), pagerCentre(activity, pager));
	}

	@Test
	public void touchDoesNotSwipeThePager() {
		ViewPager pager = (ViewPager) launch().findViewById(R.id.myViewPager);
		touch(pager, MotionEvent.ACTION_DOWN, 300, 100);
		// Moves from x = 300 to x = 20 in 20-pixel steps, a leftward swipe that a normal pager
		// would turn into page 1; staying on 0 shows touches are ignored.
		for (int x = 280; x >= 20; x -= 20)
			touch(pager, MotionEvent.ACTION_MOVE, x, 100);
		touch(pager, MotionEvent.ACTION_UP, 20, 100);
		idle();
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void theDatabaseIsCopiedAgainWhenTheVersionCodeChanges() throws Exception {
		launch();
		// Deleting the rows and relaunching with the same version code leaves the count at 0,
		// which shows the database was not copied again.
		FrameDatabase.database.delete("rect_1", null, null);
		launch();
		assertEquals(0, FrameDatabase.database.query("rect_1", null, null, null, null, null, null).getCount());

		Context app = RuntimeEnvironment.getApplication();
		// Changes the installed package's version code, which the activity reads; the next launch
		// copies the database again and rect_1 regains its 4 rows.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		launch();
		assertEquals(4, FrameDatabase.database.query("rect_1", null, null, null, null, null, null).getCount());
	}

	@Test
	public void rateAppButtonOpensTheStorePageOnlyWhenOnline() {
		ViewPagerActivity activity = launch();
		activity.findViewById(R.id.rateAppButton).performClick();
		assertStorePageOpened();

		goOffline();
		activity.findViewById(R.id.rateAppButton).performClick();
		assertNull(nextStartedActivity());
		assertEquals("No internet connectivity", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void nextButtonOpensTheFrameChooser() {
		launch().findViewById(R.id.nextButton).performClick();
		assertEquals(SelectFrameActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backAsksBeforeQuittingAndOffersTheStorePage() {
		ViewPagerActivity activity = launch();
		activity.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The negative button of the quit dialog opens the store page. Offline, it instead shows
		// the toast and a new, showing dialog, and the activity finishes only after the positive
		// button is clicked.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertStorePageOpened();

		goOffline();
		activity.onBackPressed();
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("No internet connectivity", ShadowToast.getTextOfLatestToast());
		AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertNotSame(dialog, again);
		assertTrue(again.isShowing());
		assertFalse(activity.isFinishing());

		again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	static void setFirstLaunchDaysAgo(int days) {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
		// Stores a first-launch time n days before now in epoch milliseconds; for example, 3 days
		// is 259,200,000 ms earlier.
		prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days)).commit();
	}

	static Dialog promptOnLaunch() {
		// Clearing the latest dialog first means null really means this launch showed no prompt,
		// rather than returning a dialog left from an earlier launch.
		ShadowDialog.reset();
		launch();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void ratePromptOnTheSeventhLaunchThreeDaysOnOpensTheStorePage() {
		// Six launches, all recorded as happening now, show no prompt; the seventh, with first
		// launch moved three days back, meets both the launch-count and the age rule.
		for (int launches = 1; launches <= 6; launches++)
			assertNull(promptOnLaunch());
		setFirstLaunchDaysAgo(3);
		Dialog prompt = promptOnLaunch();
		assertTrue(prompt.isShowing());
		Button rate = (Button) prompt.findViewById(R.id.b1);
		assertEquals("Rate Photo Collage", rate.getText().toString());
		rate.performClick();
		assertStorePageOpened();
		assertFalse(prompt.isShowing());
	}

	@Test
	public void ratePromptWaitsThreeDaysThenDismissAsksAgainAndDontShowAgainStops() {
		// Seven fresh launches give no prompt because fewer than three days have passed, and two
		// days back is still too early; three days gives the prompt.
		for (int launches = 1; launches <= 7; launches++)
			assertNull(promptOnLaunch());
		setFirstLaunchDaysAgo(2);
		assertNull(promptOnLaunch());

		setFirstLaunchDaysAgo(3);
		Dialog prompt = promptOnLaunch();
		// b2 closes the prompt without opening the store, and the prompt returns on the next
		// launch; b3 closes it, and no later launch shows it.
		prompt.findViewById(R.id.b2).performClick();
		assertFalse(prompt.isShowing());
		assertNull(nextStartedActivity());

		prompt = promptOnLaunch();
		prompt.findViewById(R.id.b3).performClick();
		assertFalse(prompt.isShowing());
		assertNull(promptOnLaunch());
	}
}
