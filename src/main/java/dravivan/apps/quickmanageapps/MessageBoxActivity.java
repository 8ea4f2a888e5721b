/*
 * Shows the text passed in the launching intent's "MSG" extra, and starts
 * AndroidDashboardDesignActivity when OK is pressed.
 */
package dravivan.apps.quickmanageapps;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class MessageBoxActivity extends FragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.lo_msg_box);
		
		// Stays empty when the intent has no extras, so the message view shows no text.
		String msg_text = "";
		
		Intent intent = getIntent();	
		Bundle b = intent.getExtras();		

		if(b!=null){	
			msg_text = (String) b.get("MSG");    
		}
		
		Button msb_btnOK = (Button)findViewById(R.id.msb_btnOK);
		TextView msb_tvMSG = (TextView)findViewById(R.id.msb_tvMSG);
	
		msb_tvMSG.setText(msg_text);
		msb_btnOK.setOnClickListener(
			    new View.OnClickListener() {
			        @Override
			        public void onClick(View v) {         
			        	
			        	// Starts a new dashboard activity on every press; this screen itself is
			        	// not finished here.
			        	Intent homeIntent = new Intent(getApplicationContext(), AndroidDashboardDesignActivity.class);
		                startActivity(homeIntent);   
			        }
			    }
			);
	}

}
