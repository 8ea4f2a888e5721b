/*
 * Shows the dashboard layout and wires three buttons so that each click starts its own screen. For
 * each button, openOnClick finds it by id and attaches a listener that starts an explicit intent
 * for the given activity class.
 */
package dravivan.apps.quickmanageapps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class AndroidDashboardDesignActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lo_dashboard);

		openOnClick(R.id.dsh_btnProfile, ProfileActivity.class);
		openOnClick(R.id.dsh_btnSchedules, SchedulesActivity.class);
		openOnClick(R.id.dsh_btnWebview, WebviewActivity.class);
	}

	/**
	 * The listener captures the final class argument, so each button keeps its own target screen.
	 */
	private void openOnClick(int buttonId, final Class<?> screen) {
		Button button = (Button) findViewById(buttonId);
		button.setOnClickListener(
			    new View.OnClickListener() {
			        @Override
			        public void onClick(View v) {
			        	Intent screenIntent = new Intent(getApplicationContext(), screen);
		                startActivity(screenIntent);
			        }
			    }
			);
	}

}
