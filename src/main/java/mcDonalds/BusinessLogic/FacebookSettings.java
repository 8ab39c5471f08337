/*
 * Saves and loads a login session in a private SharedPreferences file. SetUserSettings copies six
 * string fields into the editor under fixed keys and commits. GetUserSettings reads the same keys
 * back into a new instance, using an empty string for any key never written. The key constants are
 * the only link between the two methods, so renaming one makes values already stored unreadable.
 */
package mcDonalds.BusinessLogic;

import android.content.Context;
import android.content.SharedPreferences;

public class FacebookSettings {
	
	public String defaultUserID;
	public String defaultFBUsername;
	public String defaultFBToken;
    public String defaultSession;
    public String defaultLoginStatus;
    public String defaultLoginStatusString;

	static final String prefsName = "OtlobFBSettings";
	static final String FBUserName = "FBUser";
	static final String FBToken = "FBToken";
    static final String FBSession = "FBSession";
    static final String FBStatus = "FbStatus";
    static final String FBuserID = "FBUserID";
    static final String FBLoginStatusString = "FBLoginString";



	public static void SetUserSettings(FacebookSettings userSettings, Context context) {
		SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		
		editor.putString(FBUserName, userSettings.defaultFBUsername);
		editor.putString(FBToken, userSettings.defaultFBToken);
        editor.putString(FBSession, userSettings.defaultSession);
        editor.putString(FBStatus, userSettings.defaultLoginStatus);
        editor.putString(FBuserID, userSettings.defaultUserID);
        editor.putString(FBLoginStatusString,userSettings.defaultLoginStatusString);
		// commit writes synchronously and blocks the calling thread until the preferences are
		// saved, so a following GetUserSettings sees the new values.
		editor.commit();
	}
	
	public static FacebookSettings GetUserSettings(Context context) {
		SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		
		FacebookSettings userSettings = null;
		
		// The result stays null only if no preferences object is returned; otherwise each field is
		// filled, and missing keys read as empty strings.
		if ( settings != null ) {
			userSettings = new FacebookSettings();
			userSettings.defaultFBUsername = settings.getString(FBUserName, "");
			userSettings.defaultFBToken = settings.getString(FBToken, "");
            userSettings.defaultSession = settings.getString(FBSession, "");
            userSettings.defaultLoginStatus = settings.getString(FBStatus, "");
            userSettings.defaultUserID = settings.getString(FBuserID, "");
            userSettings.defaultLoginStatusString = settings.getString(FBLoginStatusString, "");

		}
		
		return userSettings;
	}
}
