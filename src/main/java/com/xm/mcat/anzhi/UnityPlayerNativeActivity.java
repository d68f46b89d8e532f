/*
 * Hosts a UnityPlayer view inside a NativeActivity and forwards lifecycle, focus, configuration
 * and input events to it. onCreate reads the SIM operator code once and initialises one billing
 * SDK from it: EgamePay, Utils or GameInterface. PayGoods and WxShare post messages to handlers,
 * which convert game item IDs into SDK-specific pay codes or build a WeChat share request. Every
 * payment outcome is reported to Unity through payCallBack as a numeric string. onCreate must run
 * before these entry points, because operator, wxApi and the static thisActivity are all set
 * there.
 */
package com.xm.mcat.anzhi;

import android.app.AlertDialog;
import android.app.NativeActivity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unicom.dcLoader.Utils;
import com.unity3d.player.UnityPlayer;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class UnityPlayerNativeActivity extends NativeActivity {
    /**
     * Shared GameInterface billing callback. Result 1 becomes success and 2 becomes fail; every
     * other code, including unexpected ones, is reported as cancel. Either way a toast follows.
     */
    public static final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
        @Override
        public void onResult(int resultCode, String billingIndex, Object obj) {
            Log.e("GameInterface IPayCallback======", String.valueOf(resultCode));
            String result = "";
            switch (resultCode) {
                case 1:
                    result = "成功";
                    Log.e("GameInterface IPayCallback======成功", String.valueOf(resultCode));
                    payCallBack(UNITY_PAY_RESULT_SUCCESS);
                    // 成功
                    break;
                case 2:
                    result = " 失败！";
                    Log.e("GameInterface IPayCallback======失败", String.valueOf(resultCode));
                    payCallBack(UNITY_PAY_RESULT_FAIL);
                    // 失败
                    break;
                default:
                    result = " 取消！";
                    Log.e("GameInterface IPayCallback======取消", String.valueOf(resultCode));
                    payCallBack(UNITY_PAY_RESULT_CANCEL);

                    // 取消
                    break;
            }
            Log.e("GameInterface IPayCallback======makeText", String.valueOf(resultCode));
            // Uses the static thisActivity rather than an enclosing instance, because this
            // callback is a static field; it depends on onCreate having assigned it.
            Toast.makeText(thisActivity, result,
                    Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Codes passed to payCallBack, which sends them to Unity as decimal strings; for example, a
     * cancel sends "2".
     */
    public static final int UNITY_PAY_RESULT_SUCCESS = 1;
    public static final int UNITY_PAY_RESULT_CANCEL = 2;
    public static final int UNITY_PAY_RESULT_FAIL = 3;
    protected UnityPlayer mUnityPlayer;
    /**
     * Set in onCreate so the static payCallback can show toasts.
     */
    private static UnityPlayerNativeActivity thisActivity = null;
    private static Context context;
    private TelephonyManager telManager;
    /**
     * MCC+MNC string from getSimOperator, read once in onCreate. The same value picks the SDK in
     * onCreate, the tag in GetSdkVersion and the pay path in buyHandler, so all three branch on
     * identical codes.
     */
    private String operator;
    /**
     * Written only as a side effect of getAiPayCode.
     */
    public String payType = "";
    /**
     * Static copy of the last item ID handled by buyHandler.
     */
    public static int payID = -1;
    public static String szImei = "";
    private IWXAPI wxApi;
    public static final String WXAppID = "YOUR_WECHAT_APP_ID";

    /**
     * Pay code from the most recent EgamePay or Utils request.
     */
    String payAlias = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        thisActivity = this;
        context = this;
        // wxApi is created and registered here; wechatShare relies on it.
        wxApi = WXAPIFactory.createWXAPI(this, WXAppID);
        wxApi.registerApp(WXAppID);
        // Stops NativeActivity from taking the window surface, so the UnityPlayer view set below
        // can draw into the window.
        getWindow().takeSurface(null);
        setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
        getWindow().setFormat(PixelFormat.RGBX_8888);
        mUnityPlayer = new UnityPlayer(this);
        // The setting defaults to true when absent, so fullscreen is applied unless Unity's
        // settings turn it off.
        if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        telManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        operator = telManager.getSimOperator();
        System.out.println("operator-------->" + operator);
        // When operator is null, no billing SDK is initialised here.
        if (operator != null) {

            if (operator.equals("46003")) {
                EgamePay.init(this);
            } else if (operator.equals("46001")) {
                Utils.getInstances().initSDK(this, 0);
            } else if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
                GameInterface.initializeApp(this);
            } else {
                GameInterface.initializeApp(this);
            }
        }
    }


    public String GetSdkVersion() {

        // Mirrors the branches in onCreate. A null or unlisted operator returns "he", matching the
        // GameInterface fallback there.
        if (operator != null) {
            if (operator.equals("46003")) {
                Log.e("GetSdkVersion======", "ddd");
                return "ai";
            } else if (operator.equals("46001")) {
                Log.e("GetSdkVersion======", "lll");
                return "wo";
            } else if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
                Log.e("GetSdkVersion=====", "mmm");
                return "he";
            }
        }
        return "he";
    }

    /**
     * msg.what carries the item ID posted by PayGoods. The request is routed by operator, so it
     * goes to the SDK that onCreate initialised.
     */
    private Handler buyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            payID = msg.what;
            if (operator.equals("46003")) {
                Log.e("Handler buyHandler======", "operator.equals");
                // getAiPayCode also sets payType. It is called twice with the same ID, and both
                // calls return the same alias; for example, 15 gives "TOOL1".
                payAlias = getAiPayCode(payID); //支付码转换
                HashMap<String, String> payParams = new HashMap<String, String>();
                payParams.put("toolsAlias", getAiPayCode(payID));
                Log.e("Handler buyHandler======", "Pay1");
                Pay(payParams);			//支付
                Log.e("Handler buyHandler======", "Pay2");
            } else if (operator.equals("46001")) {
                payAlias = getWoPayCode(payID); //支付码转换
                // Flags 9 and 15 report success, 2 fail and 3 cancel; 6 reports fail without a
                // toast. A 9 matches none of the following else-if tests, so it sends only one
                // callback, and any other flag sends nothing to Unity.
                Utils.getInstances().pay(UnityPlayerNativeActivity.this, payAlias, new Utils.UnipayPayResultListener() {
                    @Override
                    public void PayResult(String payCode, int flag, String desc) {
                        if (flag == 9) {
                            Toast.makeText(UnityPlayerNativeActivity.this, "支付成功", 1000).show();
                            payCallBack(UNITY_PAY_RESULT_SUCCESS);
                        }


                        if (flag == 15) {
                            Toast.makeText(UnityPlayerNativeActivity.this, "支付成功", 1000).show();
                            payCallBack(UNITY_PAY_RESULT_SUCCESS);
                        } else if (flag == 2) {
                            Toast.makeText(UnityPlayerNativeActivity.this, "支付失败", 1000).show();
                            payCallBack(UNITY_PAY_RESULT_FAIL);
                        } else if (flag == 3) {
                            Toast.makeText(UnityPlayerNativeActivity.this, "支付取消", 1000).show();
                            payCallBack(UNITY_PAY_RESULT_CANCEL);
                        } else if (flag == 6) {
                            payCallBack(UNITY_PAY_RESULT_FAIL);
                        }
                    }
                });

            } else if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
                // Item 1 bypasses the pay-code table and uses "001". If GameInterface already
                // reports "001" as activated, only a toast is shown and payCallBack is not called.
                if (payID == 1) {
                    //检测游戏是否已经购买过
                    if (GameInterface.getActivateFlag("001")) {
                        Toast.makeText(UnityPlayerNativeActivity.this, "已购买游戏", Toast.LENGTH_SHORT).show();
                    } else {
                        GameInterface.doBilling(UnityPlayerNativeActivity.this, true, false, "001", null, payCallback);
                    }
                } else {
                    // Item IDs go through getMmPayCode; for example, 10 becomes "005". An ID
                    // missing from the table is passed on as an empty code.
                    GameInterface.doBilling(UnityPlayerNativeActivity.this, true, true, getMmPayCode(payID), null, payCallback);
                }
            } else {
                // Same handling as the branch above, for operator codes not listed there, plus
                // extra logging.
                if (payID == 1) {
                    //检测游戏是否已经购买过
                    if (GameInterface.getActivateFlag("001")) {
                        Toast.makeText(UnityPlayerNativeActivity.this, "已购买游戏", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.e("Handler getActivateFlag======", "Pay1");
                        GameInterface.doBilling(UnityPlayerNativeActivity.this, true, false, "001", null, payCallback);
                    }
                } else {
                    Log.e("Handler getActivateFlag======", "Pay2");
                    GameInterface.doBilling(UnityPlayerNativeActivity.this, true, true, getMmPayCode(payID), null, payCallback);
                }
            }
        }
    };


    /**
     * Posts the item ID as msg.what, so billing runs on the looper thread that buyHandler was
     * bound to when the activity was constructed, whichever thread calls this.
     */
    public void PayGoods(int payID) {
        Log.e("PayGoods======", String.valueOf(payID));
        Message mes = new Message();
        mes.what = payID;
        buyHandler.sendMessage(mes);
    }

    /**
     * Sends the EgamePay request built by buyHandler; the params must carry "toolsAlias". Each of
     * the three listener methods reports its matching code to Unity and then shows a toast.
     */
    private void Pay(HashMap<String,String> params) {
        new AlertDialog.Builder(this).setTitle("支付SDK测试");
    	Log.e("3goodsIndex================",String.valueOf(1));
        EgamePay.pay(this, params, new EgamePayListener() {
            @Override
            public void paySuccess(Map<String, String> params) {
            	final Date d = new Date(0);
            	
            	// 将日期转换为字符串
            	final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            	String today = sdf.format(d);
            	System.out.println(today);
            	
            	Calendar c=Calendar.getInstance();
            	int year=c.get(Calendar.YEAR);
            	int month=c.get(Calendar.MONTH);
            	int date=c.get(Calendar.DATE);
            	int HOUR=c.get(Calendar.HOUR_OF_DAY);
            	int min=c.get(Calendar.MINUTE);
            	int sec=c.get(Calendar.SECOND);
            	String current = "" +year+month+date+HOUR+min+sec;

            	payCallBack(UNITY_PAY_RESULT_SUCCESS);
                Toast.makeText(UnityPlayerNativeActivity.this,
                        "购买成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void payFailed(Map<String, String> params, int errorInt) {
            	payCallBack(UNITY_PAY_RESULT_FAIL);
                Toast.makeText(UnityPlayerNativeActivity.this,
                        "购买失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void payCancel(Map<String, String> params) {
            	payCallBack(UNITY_PAY_RESULT_CANCEL);
                Toast.makeText(UnityPlayerNativeActivity.this,
                        "取消购买", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Maps item IDs 10–17, 30–33 and 50 to three-digit codes, and any other ID to an empty string.
     * ID 1 is absent because buyHandler handles it separately.
     */
    private static String getMmPayCode(int payID) {
        String mPaycode = "";
        switch (payID) {
            case 10:
                mPaycode = "005";
                break;    //小堆金币
            case 11:
                mPaycode = "006";
                break;    //大堆金币
            case 12:
                mPaycode = "007";
                break;    //小袋金币
            case 13:
                mPaycode = "008";
                break;    //大袋金币
            case 14:
                mPaycode = "004";
                break;    //补充体力
            case 15:
                mPaycode = "001";
                break;    //超值大礼包
            case 16:
                mPaycode = "002";
                break;    //闯关大礼包
            case 17:
                mPaycode = "003";
                break;    //1元礼包
            case 30:
                mPaycode = "011";
                break;    //钢铁喵
            case 31:
                mPaycode = "009";
                break;    //超多金币
            case 32:
                mPaycode = "010";
                break;	// 路飞喵
            case 33:
                mPaycode = "012";
                break;    //关卡解锁
            case 50:
                mPaycode = "013";
                break;    //满星跳关

        }
        return mPaycode;
    }

    /**
     * Same ID-to-code table as getMmPayCode; the Utils path receives exactly the codes
     * GameInterface would.
     */
    private String getWoPayCode(int payID) {
        String mPaycode = "";
        switch (payID) {
            case 10:
                mPaycode = "005";
                break;    //小堆金币
            case 11:
                mPaycode = "006";
                break;    //大堆金币
            case 12:
                mPaycode = "007";
                break;    //小袋金币
            case 13:
                mPaycode = "008";
                break;    //大袋金币
            case 14:
                mPaycode = "004";
                break;    //补充体力
            case 15:
                mPaycode = "001";
                break;    //超值大礼包
            case 16:
                mPaycode = "002";
                break;    //闯关大礼包
            case 17:
                mPaycode = "003";
                break;    //1元礼包
            case 30:
                mPaycode = "011";
                break;    //钢铁喵
            case 31:
                mPaycode = "009";
                break;    //超多金币
            case 32:
                mPaycode = "010";
                break;	// 路飞喵
            case 33:
                mPaycode = "012";
                break;    //关卡解锁
            case 50:
                mPaycode = "013";
                break;    //满星跳关

        }
        return mPaycode;
    }

    /**
     * Maps the same item IDs to "TOOL" aliases and records the item's name in payType; for
     * example, 50 gives "TOOL14". An unknown ID returns an empty string and leaves payType
     * unchanged.
     */
    private String getAiPayCode(int payID) {
        String mPaycode = "";
        switch (payID) {
            case 15:
                mPaycode = "TOOL1";
                payType = "超值大礼包";
                break;		// 超值大礼包
            case 16:
                mPaycode = "TOOL2";
                payType = "闯关大礼包";
                break;		// 闯关大礼包
            case 17:
                mPaycode = "TOOL3";
                payType = "1元礼包";
                break;		// 1元礼包
            case 14:
                mPaycode = "TOOL4";
                payType = "补充体力";
                break;		// 补充体力
            case 10:
                mPaycode = "TOOL5";
                payType = "小堆金币";
                break;		// 小堆金币
            case 11:
                mPaycode = "TOOL6";
                payType = "大堆金币";
                break;		// 大堆金币
            case 12:
                mPaycode = "TOOL7";
                payType = "小袋金币";
                break;		// 小袋金币
            case 13:
                mPaycode = "TOOL8";
                payType = "大袋金币";
                break;		// 大袋金币
            case 31:
                mPaycode = "TOOL9";
                payType = "超多金币";
                break;		// 超多金币
            case 32:
                mPaycode = "TOOL10";
                payType = "路飞喵";
                break;		// 路飞喵
            case 30:
                mPaycode = "TOOL11";
                payType = "钢铁喵";
                break;		// 钢铁喵
            case 33:
                mPaycode = "TOOL12";
                payType = "关卡解锁";
                break;		// 关卡解锁
            case 50:
                mPaycode = "TOOL14";
                payType = "满星跳关";
                break;		// 满星跳关

        }
        return mPaycode;
    }

    /**
     * Every outcome, including fail and cancel, goes to the "PayResultSuccessMethod" method on
     * "RechargeManager", so the Unity side must read the value. For example, a failure sends "3".
     */
    public static void payCallBack(int _ret) {
        Log.e("payCallBack ======", String.valueOf(_ret));

        Log.e("payCallBack ======", String.valueOf(_ret));
        UnityPlayer.UnitySendMessage("RechargeManager", "PayResultSuccessMethod", String.valueOf(_ret));
        Log.e("payCallBack ======", String.valueOf(_ret));
    }

    /**
     * Sends the given value as a string to "WxShareSuccess" on the same "RechargeManager" object.
     */
    public static void WxCallBack(int _ret) {

        UnityPlayer.UnitySendMessage("RechargeManager", "WxShareSuccess", String.valueOf(_ret));
    }

    /**
     * msg.obj holds the boxed Integer posted by WxShare and is unboxed here.
     */
    private Handler weixinHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            wechatShare((Integer) msg.obj);
        }
    };

    /**
     * Autoboxes _type into msg.obj and hands off to weixinHandler's thread, in the same way
     * PayGoods does for billing.
     */
    public void WxShare(int _type) {
        Log.d("WxShare ===========", "111111111111111111");
        Message mes = new Message();
        mes.obj = _type;
        weixinHandler.sendMessage(mes);
    }

    private void wechatShare(int flag) {
        Log.d("wechatShare ===========", "22222222222222222");
        // Decodes the app icon for use as the share thumbnail.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);

        // 初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://www.game-studio.example/share/index.html";
        String compact_text = "小萌喵快快来，打小泡泡Hi起来！我在玩《泡泡龙萌猫大作战》，快来跟我一起玩吧！";
        // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.setThumbImage(thumb);
        // The same text serves as both the title and the description of the shared page.
        msg.title = compact_text;
        msg.description = compact_text;

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Current milliseconds give each request a distinct transaction value.
        req.transaction = String.valueOf(System.currentTimeMillis());  // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = 1;
        wxApi.sendReq(req);
    }

    @Override
    protected void onDestroy() {
        // Unity is shut down before the activity's own teardown.
        mUnityPlayer.quit();
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Unity pauses only after the activity has paused, and resumes only after it has resumed.
        mUnityPlayer.pause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_MULTIPLE key events are injected directly here. Others go through super,
        // which delivers them to the onKeyDown and onKeyUp overrides below, and those also inject
        // into Unity.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch and generic motion events go to Unity, and Unity's return value decides whether
        // the event is consumed.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }
}
