package mcDonalds.host;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric host configuration (listed under shadows= in robolectric.properties). Robolectric's
 * own shadows of TabHost, TabSpec, ActivityGroup and TabActivity never start a tab's or a group's
 * child activity; these pass-through shadows have no methods, so the framework's own code runs, as
 * on a device (they extend the shadows of their superclasses, as Robolectric needs). Robolectric's
 * Activity shadow answers getParent() from a field only its own controllers set; the framework's
 * answer is the parent that LocalActivityManager attached. LocalActivityManager asks the sandbox authority, which needs a system context that
 * Robolectric lacks: no intent here is a sandbox activity's.
 */
public class HostShadows {

	/**
	 * TabHost is a ViewGroup, so its shadow has to extend ShadowViewGroup.
	 */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {}

	@Implements(Activity.class)
	public static class RealParentActivity extends ShadowActivity {
		@Implementation
		protected Activity getParent() {
			// realActivity is the shadowed activity; mParent is the field the framework's own
			// getParent() returns.
			return ReflectionHelpers.getField(realActivity, "mParent");
		}
	}

	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends RealParentActivity {}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends RealActivityGroup {}

	@Implements(SdkSandboxActivityAuthority.class)
	public static class NoSandboxActivities {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			// Every intent counts as an ordinary activity's, so the system context is never
			// needed.
			return false;
		}
	}
}
