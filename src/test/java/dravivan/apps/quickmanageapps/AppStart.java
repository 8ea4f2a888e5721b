package dravivan.apps.quickmanageapps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dravivan.apps.business_manager.SecurityInfo;
import soapservice.SoapService;

/**
 * The app's start. Robolectric is its host here: this starts the SOAP service stand-in, points
 * SecurityInfo.URL at it, starts the manifest's launcher activity and prints what its screen shows.
 * Run with: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		SoapService service = new SoapService(0, SoapService.DATA);
		SecurityInfo.URL = service.url();
		Context context = RuntimeEnvironment.getApplication();
		// Starts whatever activity the manifest names as launcher, so changing the manifest
		// changes what this prints.
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity screen = open(launcher);
		System.out.println(screen.getClass().getSimpleName() + " started, SOAP service stand-in at " + service.url());
		print(screen.findViewById(android.R.id.content), "");
		service.stop();
	}

	/** Starts the activity that an intent names, as the system would. */
	static Activity open(Intent intent) throws Exception {
		// setup() runs create, start, resume and visible, so the layout exists and views can be
		// found. An intent naming no class throws here.
		return Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}

	/**
	 * Prints each TextView's text, or its hint in brackets when empty; buttons and fields count as
	 * TextViews. Other views print nothing.
	 */
	private static void print(View view, String indent) {
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			System.out.println(indent + view.getClass().getSimpleName() + ": "
					+ (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
