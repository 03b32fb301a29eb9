/*
 * Exercises the Zhuce registration screen under Robolectric. A valid name and password are written
 * to the resume preferences with default settings; registration also creates the static player,
 * sets coins to 50 and opens MainMenu. A blank field or an existing name is refused with a toast
 * instead.
 */
package lwf.farmdefence.xfmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lwf.farmdefence.Player;

@RunWith(RobolectricTestRunner.class)
public class ZhuceTest {
	private Zhuce zhuce;

	@Before
	public void open() {
		// The static player and coins are cleared so each test starts with no player.
		MainC.m_player = null;
		Player.money = 0;
		zhuce = Robolectric.buildActivity(Zhuce.class).setup().get();
	}

	private void register(String name, String pass) {
		((EditText) zhuce.findViewById(R.id.editText_MenuLogin_Juzi_Zhanghao)).setText(name);
		((EditText) zhuce.findViewById(R.id.editText_MenuLogin_Juzi_Mima)).setText(pass);
		zhuce.findViewById(R.id.zhuce).performClick();
	}

	@Test
	public void registeringKeepsThePlayerAndOpensMainMenu() {
		register("tom", "secret");

		SharedPreferences resume = zhuce.getSharedPreferences("resume", 0);
		assertEquals("tom", resume.getString("name", null));
		assertEquals("secret", resume.getString("pass", null));
		assertEquals(1, resume.getInt("difficulty", 0));
		assertEquals(60, resume.getInt("health", 0));
		assertEquals(50, resume.getInt("money", 0));
		assertEquals(10, resume.getInt("timeBetweenLevels", 0));
		assertNotNull(MainC.m_player);
		// The Player constructor copies the saved 50 into the shared static coins.
		assertEquals(50, Player.money);
		assertEquals(MainMenu.class.getName(), shadowOf(zhuce).getNextStartedActivity().getComponent().getClassName());
		assertTrue(zhuce.isFinishing());
	}

	@Test
	public void emptyFieldOrTakenNameIsRefusedAndBackCloses() {
		// A password of one space must be refused as empty, so blank input counts as missing.
		register("tom", " ");
		assertEquals("用户名或密码不能为空，请填写正确。", ShadowToast.getTextOfLatestToast());
		assertFalse(zhuce.getSharedPreferences("resume", 0).contains("name"));

		// An existing name key in resume is enough to make the same name count as taken.
		zhuce.getSharedPreferences("resume", 0).edit().putString("name", "tom").commit();
		register("tom", "secret");
		assertEquals("该用户名已存在，请更改。", ShadowToast.getTextOfLatestToast());
		// A refused registration writes nothing, so no pass key is stored.
		assertFalse(zhuce.getSharedPreferences("resume", 0).contains("pass"));

		assertNull(MainC.m_player);
		assertNull(shadowOf(zhuce).getNextStartedActivity());
		assertFalse(zhuce.isFinishing());

		// Back closes the screen even though nothing was registered.
		zhuce.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(zhuce.isFinishing());
	}
}
