/*
 * Shows the profile layout only; no data is loaded or bound in code.
 */
package dravivan.apps.quickmanageapps;

import android.app.Activity;
import android.os.Bundle;

public class ProfileActivity extends Activity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lo_profile);
	}
}
