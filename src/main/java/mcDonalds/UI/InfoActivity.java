package mcDonalds.UI;

import android.app.Activity;
import android.os.Bundle;

/**
 * The Info tab: shows the info layout.
 */
public class InfoActivity extends Activity
{
	/**
	 * The Info tab only inflates R.layout.info and keeps no state.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.info);
	}
}
