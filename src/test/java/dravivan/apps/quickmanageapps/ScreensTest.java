/*
 * Drives the app's screens end to end under Robolectric against a local SoapService. The flows
 * covered are registration and sign-in, their failures, the message box and dashboard, and the web
 * view's location and QR scanning. AsyncTasks run inline and the main looper is idled after each
 * click, so every service call and its result finish before toasts or started activities are
 * checked. Robolectric only records activity starts, so each recorded intent is built into a live
 * activity with AppStart.open.
 */
package dravivan.apps.quickmanageapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static dravivan.apps.quickmanageapps.AppStart.open;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import dravivan.apps.business_manager.CurrentLocation;
import dravivan.apps.business_manager.SecurityInfo;
import soapservice.SoapService;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private SoapService service;

	@Before
	public void startService() throws Exception {
		service = new SoapService(0, SoapService.DATA);
		SecurityInfo.URL = service.url();
		// Each AsyncTask's background work runs on the calling thread, so a click's SOAP call
		// finishes inside performClick.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopService() {
		service.stop();
	}

	private static void click(Activity screen, int buttonId) {
		screen.findViewById(buttonId).performClick();
		// Idling runs the work posted to the main thread, such as onPostExecute and its toasts.
		// Without it, the results would not yet be visible.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Activity clickAndFollow(Activity screen, int buttonId) throws Exception {
		click(screen, buttonId);
		// getNextStartedActivity removes the oldest recorded start and gives null when there is
		// none, and open would then throw.
		return open(shadowOf(screen).getNextStartedActivity());
	}

	private static void type(Activity screen, int fieldId, String text) {
		((EditText) screen.findViewById(fieldId)).setText(text);
	}

	private static String text(Activity screen, int viewId) {
		return ((TextView) screen.findViewById(viewId)).getText().toString();
	}

	/**
	 * Opens registration from the login screen, fills it in with a fixed mobile number and saves.
	 * It returns the registration screen so callers can follow what it started.
	 */
	private Activity register(Activity login, String name, String mail, String password, String confirm) throws Exception {
		Activity registration = clickAndFollow(login, R.id.log_btnRegister);
		type(registration, R.id.reg_teName, name);
		type(registration, R.id.reg_teMobile, "01711000000");
		type(registration, R.id.reg_teMail, mail);
		type(registration, R.id.reg_tePassword, password);
		type(registration, R.id.reg_teConfirmPassword, confirm);
		click(registration, R.id.reg_btnSave);
		return registration;
	}

	private Activity signIn(Activity login, String mail, String password) {
		type(login, R.id.log_teLoginId, mail);
		type(login, R.id.log_tePassword, password);
		click(login, R.id.log_btnSignIn);
		return login;
	}

	@Test
	public void registeredUserSignsInToTheWelcome() throws Exception {
		Activity login = open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
		Activity registration = register(login, "Rahim", "rahim@example.org", "secret", "secret");
		// After a successful registration the login screen is started again. The user becomes user
		// 1 of this fresh service, as the checks on SecurityInfo confirm.
		assertEquals("Registration is completed.", ShadowToast.getTextOfLatestToast());

		Activity next = open(shadowOf(registration).getNextStartedActivity());
		assertTrue(next instanceof LoginActivity);
		Activity box = open(shadowOf(signIn(next, "rahim@example.org", "secret")).getNextStartedActivity());
		assertEquals("Welcome Rahim", text(box, R.id.msb_tvMSG));
		assertEquals("rahim@example.org", SecurityInfo.EmailId);
		assertEquals("1", SecurityInfo.UserId);
	}

	@Test
	public void registrationAndSignInFailures() throws Exception {
		Activity login = open(new Intent(context, LoginActivity.class));
		register(login, "Rahim", "rahim@example.org", "secret", "secret");
		// This registration reuses Rahim's e-mail, so it must end in the failure toast.
		register(login, "Karim", "rahim@example.org", "other", "other");
		assertEquals("Registration Failed", ShadowToast.getTextOfLatestToast());

		// Drops the starts recorded by the registrations, so the null check below sees only what
		// sign-in started.
		shadowOf(login).clearNextStartedActivities();
		signIn(login, "rahim@example.org", "wrong");
		assertEquals("Login Failed", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(login).getNextStartedActivity());

		service.stop(); // the service can't be reached
		// A connection failure must give the same toast as a rejected registration.
		register(login, "Karim", "karim@example.org", "other", "other");
		assertEquals("Registration Failed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void passwordsThatDifferCallNoService() throws Exception {
		// Any AsyncTask started from here fails the test. This proves that the case-sensitive
		// mismatch between "secret" and "secreT" is caught before the service is called.
		ShadowPausedAsyncTask.overrideExecutor(task -> fail("the service was called"));
		register(open(new Intent(context, LoginActivity.class)), "Rahim", "rahim@example.org", "secret", "secreT");
		assertEquals("Invalid Password", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void messageBoxOpensDashboardWhichOpensEachScreen() throws Exception {
		Activity box = open(new Intent(context, MessageBoxActivity.class).putExtra("MSG", "Hello"));
		assertEquals("Hello", text(box, R.id.msb_tvMSG));
		Activity dashboard = clickAndFollow(box, R.id.msb_btnOK);
		assertTrue(dashboard instanceof AndroidDashboardDesignActivity);

		int[] buttons = {R.id.dsh_btnProfile, R.id.dsh_btnSchedules, R.id.dsh_btnWebview};
		Class<?>[] screens = {ProfileActivity.class, SchedulesActivity.class, WebviewActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			Activity screen = clickAndFollow(dashboard, buttons[i]);
			assertEquals(screens[i], screen.getClass());
			// Each screen must have set exactly one root view as its content.
			assertEquals(1, ((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount());
		}
	}

	@Test
	public void webviewTakesLocationIntoItsPageAndScansQr() throws Exception {
		// No sign-in happens in this test, so the e-mail that the page URL carries is set
		// directly.
		SecurityInfo.EmailId = "rahim@example.org";
		Activity first = open(new Intent(context, WebviewActivity.class));
		// The first instance is opened before the fix is simulated. The test then expects
		// CurrentLocation to hold the coordinates as the strings "23.75" and "90.5".
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(23.75);
		fix.setLongitude(90.5);
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("23.75", CurrentLocation.Latitude);
		assertEquals("90.5", CurrentLocation.Longitude);

		// A second instance is opened after the fix, so the page it loads should carry the e-mail
		// and both coordinates as query parameters.
		Activity webview = open(new Intent(context, WebviewActivity.class));
		String url = shadowOf((WebView) webview.findViewById(R.id.webViewFb)).getLastLoadedUrl();
		assertTrue(url, url.startsWith("https://service.example/Institute/GetInstByLoc?userEmail=rahim@example.org&lat=23.75&lon=90.5"));

		webview.findViewById(R.id.btnScanQR).performClick();
		// The scan button must start the scanner for a result, not as a plain start.
		assertEquals(CaptureActivity.class.getName(),
				shadowOf(webview).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	/**
	 * Plays the scanner's part. It answers the request the button started with RESULT_OK and the
	 * code in the extra "result", then idles so the lookup and its dialog or toast finish.
	 */
	private static void scan(Activity webview, String code) {
		webview.findViewById(R.id.btnScanQR).performClick();
		shadowOf(webview).receiveResult(shadowOf(webview).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("result", code));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void qrScanShowsTheInstitutesOfferOrNone() throws Exception {
		Activity webview = open(new Intent(context, WebviewActivity.class));
		// The test expects code "101" to have an offer in the service data, shown in a dialog, and
		// "999" to have none.
		scan(webview, "101");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("10% off every purchase this month", ((TextView) dialog.findViewById(R.id.msb_tvMSG)).getText().toString());

		dialog.dismiss();
		scan(webview, "999");
		assertEquals("No offer found.", ShadowToast.getTextOfLatestToast());
	}
}
