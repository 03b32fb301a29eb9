/*
 * Checks under Robolectric that the app's launcher intent targets MainMenu and that each menu
 * button starts the expected activity.
 */
package lwf.farmdefence.xfmc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Test
	public void launcherStartsMainMenuWhoseButtonsOpenZhuceAndShop() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The manifest must declare MainMenu as the launcher activity, or the launch intent names
		// another class.
		assertEquals(MainMenu.class.getName(), launch.getComponent().getClassName());

		MainMenu menu = Robolectric.buildActivity(MainMenu.class, launch).setup().get();
		menu.findViewById(R.id.button_MainMenu_Zhuce).performClick();
		// getNextStartedActivity removes the intent it returns, so the second check sees Shop
		// rather than Zhuce again.
		assertEquals(Zhuce.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		menu.findViewById(R.id.button_MainMenu_Chongzhi).performClick();
		assertEquals(Shop.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}
}
