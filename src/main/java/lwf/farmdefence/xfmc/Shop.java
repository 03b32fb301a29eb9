/*
 * Lists eleven coin packs for sale and starts an in-app purchase through the SDK's `Purchase`
 * object when one is tapped. `onCreate` loads the purchase counter `cishu`, builds the list,
 * creates the shared `purchase` instance, registers `IAPListener`, and shows a progress dialog
 * while billing initialises. A tap on a row stores the matching paycode in the static `mPaycode`,
 * and `order` sends that paycode to `purchase`. `Player.money` and `cishu` are written to the
 * `GOLD` preferences when the user leaves by the back key or when the activity is destroyed.
 */
package lwf.farmdefence.xfmc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lwf.farmdefence.Player;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class Shop extends Activity{
	/**
	 * Static so that the static `order` method can use it; it stays null until `onCreate` has run,
	 * so `order` must not be called before then.
	 */
	public static Purchase purchase;
	private static final String APPID = "YOUR_APP_ID";// 用户手机替换APPID
	private static final String APPKEY = "YOUR_APP_KEY";// 用户手机替换APPKEY
	private static final String PAYCODE = "Paycode";
	/**
	 * Paycodes 01 to 11 match list rows 0 to 10, in order, through the switch in `initView`.
	 */
	public static final String LEASE_PAYCODE01 = "30000886551501";
	public static final String LEASE_PAYCODE02 = "30000886551502";
	public static final String LEASE_PAYCODE03 = "30000886551503";
	public static final String LEASE_PAYCODE04 = "30000886551504";
	public static final String LEASE_PAYCODE05 = "30000886551505";
	public static final String LEASE_PAYCODE06 = "30000886551506";
	public static final String LEASE_PAYCODE07 = "30000886551507";
	public static final String LEASE_PAYCODE08 = "30000886551508";
	public static final String LEASE_PAYCODE09 = "30000886551509";
	public static final String LEASE_PAYCODE10 = "30000886551510";
	public static final String LEASE_PAYCODE11 = "30000886551511";
	public static final int ITEM0 = 1;
	/**
	 * Default paycode that `readPaycode` returns when nothing has been saved under the `Paycode`
	 * key.
	 */
	public static final String LEASE_PAYCODE = LEASE_PAYCODE01;

	public static final String MYPREFS = "GOLD";
	private SharedPreferences mSharedPreferencesCoins;
	/**
	 * The paycode that the next `order` call will buy; each row tap overwrites it just before
	 * ordering.
	 */
	private static String mPaycode;
	private IAPListener mListener;
	private EditText mPaycodeView;
	// 计费提示框
	private ProgressDialog mProgressDialog;
	private Button billButton01;
	private Button billButton02;
	private Button billButton03;
	private Button billButton04;
	private Button billButton05;
	private Button billButton06;
	private Context context;
	private final String TAG = "Shop";
	private ListView lvCharge;

	/**
	 * Counts purchases of the first pack; while it is non-zero, row 0 refuses to order; it is
	 * loaded in `onCreate` and saved when the activity exits.
	 */
	public static int cishu = 0;
	
	/**
	 * One list row is built per entry, so the index of each label must line up with the paycode
	 * chosen for the same position in `onItemClick`.
	 */
	String strChongzhi[] = new String[] { "10金币(0.1元)", "100金币(1元)",
			"200金币(2元)", "400金币(4元)", "500金币(5元)", "600金币(6元)","800金币(8元)",
			"1000金币(10元)", "1500金币(15元)", "2000金币(20元)" ,"3000金币(30元)"};
	String strChongzhiJinbi[] = new String[] { "10金币",  "100金币",
			"200金币","400金币", "500金币", "600金币","800金币",
			"1000金币", "1500金币", "2000金币" ,"3000金币"};
	
	// 充值的对应实际价格
	private int chongzhiValue[] = new int[] {3,8,15, 20 ,
			25, 30
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		mSharedPreferencesCoins = getSharedPreferences(MYPREFS, MODE_PRIVATE);
		// Read before the list is built, so the row-0 check uses the stored count rather than the
		// default of 0.
		cishu = mSharedPreferencesCoins.getInt("cishu", 0);
		setContentView(R.layout.charge);
		// 初始化界面
		setContentView(R.layout.charge);
		this.initView();
		// 禁止横屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		Button returnbutton = (Button) findViewById(R.id.head_left_btn);
		returnbutton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {// 返回主菜单
				// Saves coins and the purchase count before going back to the main menu.
				SharedPreferences.Editor editor = mSharedPreferencesCoins
						.edit();
				editor.putInt("KEY_GOLD", Player.money);
				editor.putInt("cishu", Shop.cishu);
				editor.commit();
				Intent intent = new Intent();
				intent.setClass(Shop.this, MainMenu.class);
				startActivity(intent);
				finish();
			}
		});

		Button backButton = (Button) findViewById(R.id.head_left_btn);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {// 返回主菜单
				Intent intent = new Intent(Shop.this, MainMenu.class);
				startActivity(intent);
				finish();
			}
		});

		// Indeterminate spinner shown while billing initialises; `showProgressDialog` reuses it
		// rather than building a new one.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage("请稍候...");

		IAPHandler iapHandler = new IAPHandler(this);
		// 初始化计费代码，

		mPaycode = readPaycode();
		// The listener receives the SDK's init and order callbacks and passes them to
		// `iapHandler`, which holds this activity.
		mListener = new IAPListener(this, iapHandler);
		purchase = Purchase.getInstance();
		// Any exception is printed and ignored, so setup continues even if the app info is
		// rejected.
		try {
			purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// 初始化计费接口
		try {
			// Runs after `setAppInfo`; a failure here is only printed, and the progress dialog
			// below is still shown.
			purchase.init(context, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 初始化过程
		showProgressDialog();

	}

	public void initView() {

		closeBtn = (Button) this.findViewById(R.id.head_left_btn);
		title = (TextView) this.findViewById(R.id.head_title_textview);
		title.setText("充        值");
		// The adapter keys `img` and `msg` must match the keys that `getListData` puts into each
		// row map.
		lvCharge = (ListView) findViewById(R.id.internal_webview);
		List<HashMap<String, Object>> mListData = getListData();
		SimpleAdapter adapter = new SimpleAdapter(this, mListData,
				R.layout.list_item_charge, 
				new String[] { "img", "msg" }, 
				new int[] { R.id.imageView_List_Item_GameList,
				R.id.textView_List_Item_GameList });
		lvCharge.setAdapter(adapter);
		lvCharge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The row position picks the paycode; for example, tapping row 3 ("400金币(4元)")
				// sets `LEASE_PAYCODE04` and orders it.
				switch (position)
				{
				case 0:
					// Row 0 can only be bought while `cishu` is 0; otherwise a toast is shown and
					// no order is made.
					if (cishu==0)
					{
						mPaycode = LEASE_PAYCODE01;
						order(Shop.this, mListener);
					}
					else
					{
						Toast.makeText(context, "该计费点不能重复购买", Toast.LENGTH_LONG).show();
					}
					
					break;
				case 1:
					mPaycode = LEASE_PAYCODE02;
					order(Shop.this, mListener);
					break;
				case 2:
					mPaycode = LEASE_PAYCODE03;
					order(Shop.this, mListener);
					break;
				case 3:
					mPaycode = LEASE_PAYCODE04;
					order(Shop.this, mListener);
					break;
				case 4:
					mPaycode = LEASE_PAYCODE05;
					order(Shop.this, mListener);
					break;
				case 5:
					mPaycode = LEASE_PAYCODE06;
					order(Shop.this, mListener);
					break;
				case 6:
					mPaycode = LEASE_PAYCODE07;
					order(Shop.this, mListener);
					break;
				case 7:
					mPaycode = LEASE_PAYCODE08;
					order(Shop.this, mListener);
					break;
				case 8:
					mPaycode = LEASE_PAYCODE09;
					order(Shop.this, mListener);
					break;
				case 9:
					mPaycode = LEASE_PAYCODE10;
					order(Shop.this, mListener);
					break;
				case 10:
					mPaycode = LEASE_PAYCODE11;
					order(Shop.this, mListener);
					break;
				default:
					break;

				}
			}
		});
	}// end of initView

	/**
	 * 计费代码，若买东西只要调用这个函数就好。
	 * 
	 * @param mListener
	 */
	public static void order(Context context, OnPurchaseListener mListener) {
		// Buys whatever `mPaycode` holds at call time; SDK exceptions are printed and swallowed,
		// so the caller gets no failure signal.
		try {
			purchase.order(context, mPaycode, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showProgressDialog() {
		// Builds the dialog lazily if it is missing, and shows it only when it is not already
		// visible, so repeated calls do not stack dialogs.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	/**
	 * 关闭窗口
	 */
	public void dismissProgressDialog() {
		// Public so that code outside this class can close the init spinner; it is safe to call
		// when the dialog is absent or hidden.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * 将 paycode 保存在SharedPrefrences里头
	 * 
	 * @param paycode
	 */
	private void savePaycode(String paycode) {
		// Uses the `data` preferences file, which is separate from the `GOLD` file that holds
		// coins.
		SharedPreferences sharedata = getSharedPreferences("data", MODE_PRIVATE);
		SharedPreferences.Editor sharedata_ext = sharedata.edit();

		sharedata_ext.putString(PAYCODE, paycode);
		sharedata_ext.commit();
	}

	/**
	 * 从 SharedPrefrences 读取paycode
	 * 
	 * @return
	 */
	private String readPaycode() {
		SharedPreferences sharedata_read = getSharedPreferences("data", MODE_PRIVATE);
		return sharedata_read.getString(PAYCODE, LEASE_PAYCODE);
	}

	private void initShow(String msg) {
		Toast.makeText(context, "初始化：" + msg, Toast.LENGTH_LONG).show();
	}

	public void showDialog(String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setIcon(context.getResources()
				.getDrawable(R.drawable.icon));
		// A null message is replaced so the dialog always shows some text.
		if (msg == null) {
			msg = "Undefined error";
		}
		builder.setMessage(msg);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Saves the trimmed text of `mPaycodeView` as the current and persisted paycode; it does
	 * nothing while that view is null.
	 */
	private DialogInterface.OnClickListener mOkListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
			if (mPaycodeView != null) {
				String paycode = mPaycodeView.getText().toString().trim();
				savePaycode(paycode);
				mPaycode = paycode;
			}
		}
	};
	private Button closeBtn = null;
	private TextView title = null;
	
	/**
	 * Persists coins and `cishu` on every destroy, including exits that do not pass through the
	 * back-key handler.
	 */
	protected void onDestroy() {
		
		mSharedPreferencesCoins = getSharedPreferences(MYPREFS, MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferencesCoins.edit();
		editor.putInt("KEY_COINS", Player.money);
		editor.putInt("cishu", cishu);
		editor.commit();
		super.onDestroy();
	}


	/* 监听手机按钮返回键 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key saves state, opens the main menu and returns true, so the default back
		// handling does not run as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mSharedPreferencesCoins = getSharedPreferences(MYPREFS, MODE_PRIVATE);
			SharedPreferences.Editor editor = mSharedPreferencesCoins
					.edit();
			editor.putInt("KEY_COINS", Player.money);
			editor.putInt("cishu", cishu);
			editor.commit();
			Intent intent = new Intent(Shop.this, MainMenu.class);
			startActivity(intent);
			finish();
			return true;
		}

		else if (keyCode == KeyEvent.KEYCODE_MENU) {
			// Consumes the menu key so that no options menu opens.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 使用适配器获取数据
	 * 
	 * @return
	 */
	public List<HashMap<String, Object>> getListData() {
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < strChongzhi.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// Every row uses the same icon; only the text changes, taken from `strChongzhi` at the
			// same index.
			map.put("img", R.drawable.chongzhi_0);
			map.put("msg", strChongzhi[i]);
			list.add(map);
		}
		return list;
	}
}
