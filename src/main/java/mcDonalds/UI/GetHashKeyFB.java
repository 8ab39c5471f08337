package mcDonalds.UI;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Computes a SHA digest of each signing certificate of the package "mcDonalds.UI". The digest is
 * not read or shown. Lookup failures are ignored.
 */
@SuppressLint({ "NewApi", "InlinedApi" })
public class GetHashKeyFB extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.gethashkey); 
	    
	    try
	    {
	    	PackageInfo info = getPackageManager().getPackageInfo("mcDonalds.UI",
	    			PackageManager.GET_SIGNATURES);
	    	// A new digest per signature, so values are never combined across certificates.
	    	for (Signature signature : info.signatures) 
	    	{
	    		MessageDigest md = MessageDigest.getInstance("SHA");
	    		md.update(signature.toByteArray());
	    	}
	    }
	    catch (PackageManager.NameNotFoundException e) 
	    {

	    } catch (NoSuchAlgorithmException e) 
	    {

	    }
	}
}
