/*
 * Saves and loads app preferences in a private SharedPreferences file: language, a stored user
 * name and password, and an auto-login flag. SetUserSettings writes all four under fixed keys and
 * commits. GetUserSettings reads them back into a new instance, with defaults of en-US, empty
 * strings and false for keys never written.
 */
package mcDonalds.BusinessLogic;

import android.content.Context;
import android.content.SharedPreferences;

public class UserSettings {

    public String language;
    public String defaultUserName;
    public String defaultPassword;
    public Boolean autoLogin;

    static final String prefsName = "McDonaldsUserSettings";
    static final String languageKey = "Language";
    static final String defaultUserNameKey = "DefaultUserName";
    static final String defaultPasswordKey = "DefaultPassword";
    static final String autoLoginKey = "AutoLogin";

    public static void SetUserSettings(UserSettings userSettings, Context context){
        SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(languageKey,userSettings.language);
        editor.putString(defaultUserNameKey,userSettings.defaultUserName);
        editor.putString(defaultPasswordKey,userSettings.defaultPassword);
        // putBoolean takes a primitive, so autoLogin is unboxed here and a null autoLogin throws
        // NullPointerException.
        editor.putBoolean(autoLoginKey, userSettings.autoLogin);

        editor.commit();
    }

    public static UserSettings GetUserSettings(Context context) {
        // Reads use the same prefsName and keys as SetUserSettings; changing either side alone
        // makes stored values unreadable.
        SharedPreferences settings = context.getSharedPreferences(UserSettings.prefsName, Context.MODE_PRIVATE);

        UserSettings userSettings = null;

        if ( settings != null ) {
            userSettings = new UserSettings();
            userSettings.language = settings.getString(languageKey, "en-US");
            userSettings.defaultUserName = settings.getString(defaultUserNameKey, "");
            userSettings.defaultPassword = settings.getString(defaultPasswordKey, "");
            userSettings.autoLogin = settings.getBoolean(autoLoginKey, false);
        }

        return userSettings;
    }

}
