/*
 * Gives the screens static helpers around two pieces of shared state: the application Context that
 * init sets and the single progress dialog shown at a time. The culture comes from the stored user
 * settings and steers tab switching, which mirrors the tab index for Arabic. Logout clears the
 * sign-in data held in ServicesStaticData. The remaining helpers round prices, format and parse
 * dates in one pattern, and check sign-up input, showing an error dialog for the first rule that
 * fails.
 */
package mcDonalds.BusinessLogic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import mcDonalds.Backend.ServicesStaticData;
import mcDonalds.UI.R;

/**
 * Static helpers shared by the screens: the application context, culture, dialogs, tab switching,
 * sign-out, rounding, dates and the input rules.
 */
public class Utilities {

	public static Context ApplicationContext;
	static ProgressDialog progressDialog;
	// Tab positions in the order TabWidget adds them for a left-to-right culture
	static final int homeTab = 0, basketTab = 1, profileTab = 2, tabsCount = 5;
	static final String dateFormat = "yyyy-MM-dd HH:mm:ss";

	public static void init(Context context)
	{
		ApplicationContext = context;
	}

	public static Context getApplicationContext()
	{
		return ApplicationContext;
	}

	public static String GetApplicationCulture(Context context)
	{
		UserSettings settings = UserSettings.GetUserSettings(context);
		// With no stored settings the culture falls back to en-US.
		return settings == null ? "en-US" : settings.language;
	}

	public static void showProgressDialog(Context context, String title, String message)
	{
		// Dismissing first keeps an earlier dialog from staying on screen with no reference left
		// to close it.
		dismissProgressDialog();
		progressDialog = ProgressDialog.show(context, title, message, true);
	}

	public static void dismissProgressDialog()
	{
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		progressDialog = null;
	}

	public static void ShowDialog(Context context, String title, String message)
	{
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.btnOk, null).show();
	}

	public static void ShowDialog(Context context, String message)
	{
		ShowDialog(context, "", message);
	}

	/**
	 * For ar-EG the index is mirrored over five tabs, so home 0 becomes 4 and basket 1 becomes 3.
	 * The activity must be a child of a TabActivity, or the cast fails.
	 */
	static void ActivateTab(Activity group, int tab)
	{
		// TabWidget adds the tabs in reverse order for Arabic
		if (GetApplicationCulture(group).equals("ar-EG"))
			tab = tabsCount - 1 - tab;
		((TabActivity) group.getParent()).getTabHost().setCurrentTab(tab);
	}

	public static void ActivateHomeTab(Activity group)
	{
		ActivateTab(group, homeTab);
	}

	public static void ActivateBasketTab(Activity group)
	{
		ActivateTab(group, basketTab);
	}

	public static void ActivateProfileTab(Activity group)
	{
		ActivateTab(group, profileTab);
	}

	public static void Logout()
	{
		ServicesStaticData.loginResponse = null;
		ServicesStaticData.SSOUserId = null;
		ServicesStaticData.userName = null;
		ServicesStaticData.password = null;
		ServicesStaticData.Token = null;
		ServicesStaticData.UserAddresses = null;
		ServicesStaticData.favorites = null;
		ServicesStaticData.favoritesData = null;
		ServicesStaticData.ordersHistory = null;
	}

	public static double RoundDecimals(double value)
	{
		// Rounds to two places, with halves going up. For example, 20.449 becomes 2044.9, rounds
		// to 2045, and gives 20.45.
		return Math.round(value * 100) / 100.0;
	}

	public static String now()
	{
		return new SimpleDateFormat(dateFormat, Locale.US).format(new Date());
	}

	public static Date ConvertToDate(String date)
	{
		try {
			// Text that does not match the pattern, such as a date without its time, yields the
			// current time rather than an exception.
			return new SimpleDateFormat(dateFormat, Locale.US).parse(date);
		} catch (ParseException e) {
			return new Date();
		}
	}

	public static Boolean Validate(String userName, String password)
	{
		// The user name is trimmed before the empty check but the password is not, so a password
		// made only of spaces passes.
		return userName != null && password != null && !userName.trim().equals("") && !password.equals("");
	}

	public static Boolean isEmailValid(String email)
	{
		return email != null && email.matches("[\\w.%+-]+@[\\w.-]+\\.[A-Za-z]{2,}");
	}

	public static Boolean isMobileValid(String mobile)
	{
		// Mobile numbers are eleven digits starting with 01
		return mobile != null && mobile.matches("01\\d{9}");
	}

	public static Boolean ValidateData(String userName, String password, String confirmPassword, String mobile, Context context)
	{
		int message;
		// The rules are checked in this order and only the first failure is shown. The email check
		// applies to userName, which must therefore be an email address.
		if (!Validate(userName, password))
			message = R.string.userName_Password_Validation;
		else if (!isEmailValid(userName))
			message = R.string.InvalidEmail;
		else if (!password.equals(confirmPassword))
			message = R.string.passwordsWarningStr;
		else if (!isMobileValid(mobile))
			message = R.string.mobileNumberValidationMsg;
		else
			return true;
		ShowDialog(context, context.getString(R.string.DialogTitleErrorMsg), context.getString(message));
		return false;
	}

	public static Boolean AppIsConnected(Context context)
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	public static void setupUI(View view, final Activity activity)
	{
		// A touch outside a text field hides the keyboard
		if (!(view instanceof EditText)) {
			view.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					View focus = activity.getCurrentFocus();
					if (focus != null)
						((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
								.hideSoftInputFromWindow(focus.getWindowToken(), 0);
					return false;
				}
			});
		}
		// Walks the view tree recursively, so each non-text view under the root gets the listener.
		// Returning false in onTouch lets the touch go on to the view's own handling.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				setupUI(((ViewGroup) view).getChildAt(i), activity);
	}

	public static void stopWatchingExternalStorage()
	{
		// No watch of the external storage is started, so there is nothing to stop
	}
}
