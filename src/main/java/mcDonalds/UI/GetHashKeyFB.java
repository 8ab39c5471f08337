package mcDonalds.UI;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Logs the key hash of each signing certificate of the package "mcDonalds.UI", as Facebook takes
 * it: the Base64 of the certificate's SHA-1 digest. Lookup failures are ignored.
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
	    		Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
	    	}
	    }
	    catch (PackageManager.NameNotFoundException e) 
	    {

	    } catch (NoSuchAlgorithmException e) 
	    {

	    }
	}
}
