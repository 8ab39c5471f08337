/*
 * Runs a WebDataCallBack in two stages. First, callService runs on this background thread. Then
 * updateResultsInUi is posted to the Handler made in the constructor, so it runs on the thread
 * that created the object. An IOException, SAXException or ParserConfigurationException from
 * either stage sets a flag. After the UI stage, one short toast reports the first error in the
 * order IO, SAX, parser.
 */
package mcDonalds.Backend;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.widget.Toast;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import mcDonalds.BusinessLogic.Utilities;
import mcDonalds.UI.R;

import org.xml.sax.SAXException;

public class NetworkThread extends Thread
{
	
	private WebDataCallBack _iCallBack;
	/**
	 * The no-argument Handler binds to the constructing thread's Looper, so a NetworkThread must
	 * be built on a thread that has one, such as the main thread.
	 */
	private final Handler mHandler;
	private boolean ioException;
	private boolean saxException;
	private boolean parserException;
	public NetworkThread(WebDataCallBack callBack)
	{
		super();
		_iCallBack = callBack;
		mHandler = new Handler();
		
	}
	public void run()
	{
		super.run();	
		// Only the three checked exceptions are caught here. A RuntimeException ends the thread
		// before the post, so updateResultsInUi never runs.
		try {
		  _iCallBack.callService();
		} catch (IOException e) {
			ioException = true;
			e.printStackTrace();
			e.getMessage();
		} catch (SAXException e) {
			saxException = true;
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			parserException = true;
			e.printStackTrace();
		}
		
		// Deliver the results on the thread that created this object
		mHandler.post(mUpdateResults);
	}
	
	/**
	 * updateResultsInUi is called even when callService failed, so the callback must cope with
	 * missing data.
	 */
	private final Runnable mUpdateResults = new Runnable() {
		public void run() {
			try {
				_iCallBack.updateResultsInUi();
			} catch (SAXException e) {
				saxException = true;
				e.printStackTrace();
			} catch (IOException e) {
				ioException = true;
				e.printStackTrace();
			} catch (ParserConfigurationException e) {
				parserException = true;
				e.printStackTrace();
			}
		
				
		
			
			Context context = Utilities.getApplicationContext();
			Resources res = context.getResources();
			
		
		// An IO failure takes precedence. If both a SAX and a parser error were flagged, the same
		// errorMsg toast is shown once.
		if (ioException)
	       {
			Toast.makeText(Utilities.getApplicationContext(),res.getString(R.string.cannotConnectToServersMsg) , Toast.LENGTH_SHORT).show();
	       }
		    else if (saxException)
		    {
		    	Toast.makeText(Utilities.getApplicationContext(), res.getString(R.string.errorMsg), Toast.LENGTH_SHORT).show();
		    }
		    else if(parserException)
		    {
		    	Toast.makeText(Utilities.getApplicationContext(), res.getString(R.string.errorMsg), Toast.LENGTH_SHORT).show();
		    }
		}
	};

}
