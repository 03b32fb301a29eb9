/*
 * Shows the main menu layout and wires its two buttons: one starts Zhuce for registration and the
 * other starts Shop for buying coins.
 */
package lwf.farmdefence.xfmc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/* 主菜单 */
public class MainMenu extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_menu);

		// findViewById must run after setContentView, since the buttons exist only once the layout
		// is inflated.
		Button zhuceButton = (Button) findViewById(R.id.button_MainMenu_Zhuce);
		zhuceButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {// 注册
				Intent intent = new Intent(MainMenu.this, Zhuce.class);
				startActivity(intent);
			}
		});

		Button chongzhiButton = (Button) findViewById(R.id.button_MainMenu_Chongzhi);
		chongzhiButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {// 充值
				Intent intent = new Intent(MainMenu.this, Shop.class);
				startActivity(intent);
			}
		});
	}
}
