/*
 * Wraps the game-center SDK's login and single-item payment for the game's billing layer. The
 * constructor logs in at once. A successful login stores the user id in the static openId, reports
 * a User to the IBillingHandler, and resumes any purchase that was requested before login
 * finished. Both startPay overloads copy one product's fields into instance state, then
 * startRealPay sends a one-unit purchase under a fresh request id. On success the same state is
 * turned into an Order and a PayResult for the handler. setPayInfos must run before
 * startPay(String), because the lookup maps stay null until it does.
 */
package com.garrino.game.mypay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.garrino.game.web.model.MyPayInfo;
import com.garrino.game.web.model.Order;
import com.garrino.game.web.model.PayResult;
import com.garrino.game.web.model.Product;
import com.garrino.game.web.model.User;
import com.garrino.game.web.util.Debug;
import com.garrino.game.web.util.OrderUtil;

import java.util.HashMap;
import java.util.Map;

public class MyPay
{
	private String LOG_TAG = MyPay.class.getSimpleName();

	/**
	 * On a successful payment both onProductPurchased overloads are called, the Order one first
	 * and then the PayResult one.
	 */
	public interface IBillingHandler
	{
		void onProductPurchased(PayResult result);
		void onProductPurchased(Order order);

		void onGetUserInfo(User info);

		void onBillingError(int responseID);
	};

	private Activity context;
	private IBillingHandler billingHandler;

	private boolean debugMode;

	/**
	 * Keyed by product id and filled only by setPayInfos; they are null before that call.
	 */
	private Map<String, String> prices;
	private Map<String, String> names;
	private Map<String, String> codes;
	private Map<String, String> descs;

	private static final int LOGIN = 0;
	/**
	 * An empty string means no login has succeeded yet, and both startPay overloads check it. It
	 * is static, so a login carries over to every MyPay instance in the process.
	 */
	private static String openId = "";

	/**
	 * A no-argument Handler binds to the Looper of the thread that creates MyPay, so LOGIN
	 * messages run login() on that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case LOGIN:
					login();
					break;
			}
		}
	};

	/**
	 * These fields hold the current purchase and are read back inside the payment callback. A new
	 * startPay overwrites them, so a result is built from the most recent request.
	 */
	private String productId = "";
	private String requestId = "";
	private String market = "";
	private String name = "";
	private String desc = "";
	private String price = "";
	private String code = "";

	/**
	 * Non-null only while the current purchase came from startPay(MyPayInfo). It lets the success
	 * path copy that object's callback target.
	 */
	private MyPayInfo myPayInfo = null;

	public MyPay(Activity activity, IBillingHandler handler, String market, boolean debugMode)
	{
		this.context = activity;
		this.billingHandler = handler;
		this.market = market;
		this.debugMode = debugMode;

		login();
	}

	private void login()
	{
		MiCommplatform.getInstance().miLogin(context, new OnLoginProcessListener()
		{
			@Override
			public void finishLoginProcess(int resultCode, MiAccountInfo miAccountInfo)
			{
				Debug.print("login result: = " + resultCode);
				// Only 0 counts as success. Every other code is just logged, and a pending
				// productId or myPayInfo waits for a later successful login.
				if(resultCode == 0)
				{
					openId = String.valueOf(miAccountInfo.getUid()); // uid of the logged-in user
					String username = miAccountInfo.getNikename(); // nickname of the logged-in user
					User user = new User();
					user.setUserId(openId);
					user.setUserName(username);
					user.setMarket(market);
					user.setIsRealNameVerified("true");
					billingHandler.onGetUserInfo(user);
 
					// resume a purchase that was waiting for login
					if(myPayInfo != null)
					{
						startPay(myPayInfo);
					}
					else if(productId != "")
					{
						startPay(productId);
					}
				}
				else if(resultCode == -18006)
				{
					Debug.print("正在登录");
				}
				else
				{
					Debug.print("登录失败");
				}
			}
		});
	}

	/**
	 * The arrays are parallel: index i in each describes the same product, so ps, ns and descs
	 * must be at least as long as ids. A duplicate id keeps the last entry. The product code is
	 * the id itself, and each call replaces the previous maps.
	 */
	public void setPayInfos(String[] ids, String[] ps, String[] ns, String[] descs)
	{
		prices = new HashMap<>();
		names = new HashMap<>();
		codes = new HashMap<>();
		this.descs = new HashMap<>();

		for (int i = 0; i < ids.length; i++)
		{
			prices.put(ids[i], ps[i]);
			names.put(ids[i], ns[i]);
			codes.put(ids[i], ids[i]);
			this.descs.put(ids[i], descs[i]);
		}
	}

	public void startPay(String id)
	{
		// Cleared so a success for this purchase cannot carry an earlier MyPayInfo's callback
		// target.
		myPayInfo = null;
		productId = id;
		if(openId.equals(""))
		{
			// Without a login, only the id is kept and login() starts; its success callback calls
			// startPay again with the same id.
			login();
			return;
		}

		// An id that setPayInfos never saw makes all four lookups return null.
		code = codes.get(id);
		name = names.get(id);
		desc = descs.get(id);
		price = prices.get(id);
		startRealPay();
	}

	public void startPay(MyPayInfo myPayInfo)
	{
		this.myPayInfo = myPayInfo;
		productId = myPayInfo.getId();
		if(openId.equals(""))
		{
			login();
			return;
		}

		// Here the product code sent to the SDK is the MyPayInfo's id.
		code = myPayInfo.getId();
		name = myPayInfo.getName();
		desc = myPayInfo.getDesc();
		price = myPayInfo.getPrice();
		startRealPay();
	}

	private void startRealPay()
	{
		// A new id is made for every attempt and sent as the order id; it is reused as both the
		// order id and the request id of the resulting Order.
		requestId = OrderUtil.getRequestId();

		MiBuyInfo miBuyInfo = new MiBuyInfo();
		miBuyInfo.setCpOrderId(requestId);
		miBuyInfo.setCpUserInfo(openId);
		miBuyInfo.setProductCode(code);
		// Every purchase buys exactly one unit of one product code.
		miBuyInfo.setCount(1);

		try
		{
			MiCommplatform.getInstance().miUniPay(context, miBuyInfo, new OnPayProcessListener()
			{
				@Override
				public void finishPayProcess(int resultCode)
				{
					switch (resultCode)
					{
						case 0:
							Debug.print("pay success");
							Order order = new Order();
							order.setOrderId(requestId);
							order.setRequestId(requestId);
							order.setUserId(openId);
							order.setErrmsg("0");
							order.setMarket(market);

							Product product = new Product();
							product.setProductPrice(price);
							product.setProductDesc(desc);
							product.setProductName(name);
							product.setProductId(productId);
							order.setProduct(product);

							billingHandler.onProductPurchased(order);

							PayResult result = new PayResult();
							result.id = productId;
							result.result = PayResult.OK;
							if(myPayInfo != null)
							{
								result.callbackobj = myPayInfo.callbackobj;
								result.callbackfun = myPayInfo.callbackfun;
							}
							billingHandler.onProductPurchased(result);
							break;
						// Cancel, failure and in-progress codes are only logged; the handler is
						// not told about them.
						case -12:
						case -18004:
							Debug.print("pay cancel");
							break;
						case -18003:
							Debug.print("pay failed");
							break;
						case -18006:
							Debug.print("pay is executing");
							break;
						// This code starts login again. productId is still set, so a successful
						// login resumes the same purchase.
						case -102:
							Debug.print("login fail");
							login();
							break;
					}
				}
			});
		}
		catch (Exception e)
		{
		}
	}


	public void exitApp()
	{
		Debug.print("exitApp");
		MiCommplatform.getInstance().miAppExit(context, new OnExitListner() {
			@Override
			public void onExit(int code) {
				// The activity is finished and the process killed only for code 10001; for any
				// other code the app keeps running.
				if (code == 10001) {
					Debug.print("exit context");

					context.finish();
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}
		});
	}

	public void moreApp()
	{

	}

	public void onPause()
	{

	}

	public void onResume()
	{

	}

	public void onDestroy()
	{
	}

}
