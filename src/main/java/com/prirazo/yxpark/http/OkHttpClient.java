/*
 * Sends signed JSON or multipart POST requests through OkGo and turns each reply into a success or
 * failure callback on an OnApiResponse. Before sending, post and postImg add a seconds-based Nonce
 * and the AppId to the params. Auth then joins the sorted keys into a key=value string and signs
 * it with HMAC-SHA256 under HttpUrl.SecretKey. A shared static progress dialog is shown when a
 * Context is given and dismissed in each callback. RetCode 0, 4 or 1006 counts as success, while
 * RetCode 5 clears UserInfo and calls the registered OnLoginListener.
 */
package com.prirazo.yxpark.http;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.prirazo.yxpark.bean.ParkMapinfo;
import com.prirazo.yxpark.bean.ResBase;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.ui.widget.ProgressDialogBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OkHttpClient {

    static final String TAG = OkHttpClient.class.getSimpleName();
    /**
     * Shared by all requests: showprogress creates it once and dismissprogress drops it, so
     * overlapping requests share one dialog and the first reply to arrive hides it.
     */
    public static ProgressDialogBar progressDialogBar ;

	//登录监听器
	static OnLoginListener gLoginListener = null;

	/**
	 * Only one listener is kept; a later call replaces the earlier one, and passing null stops
	 * login notifications.
	 */
	public static void setLoginListener(OnLoginListener listener) {
		gLoginListener = listener;
	}

	public interface OnLoginListener {
		void onNeedLogin();
	}

	/**
	 * The Context serves both as the dialog owner and as the OkGo request tag; parser is used only
	 * for its runtime class, which JsonUtil fills from the reply text.
	 */
	public static void post(OnApiResponse onApiResponse, String url, Object parser, JSONObject params, Context context) {

       if (context!=null){
           showprogress(context);
       }

        // The signature covers Nonce and AppId, so both are put before Sign is computed, and Sign
        // is added last so it is not part of its own input.
        try {
            params.put("Nonce", Auth.Cnonce());
            params.put("AppId", HttpUrl.AppId);
            String Sign = Auth.hmacSHA256(Auth.generateSignforJSON(params), HttpUrl.SecretKey);
            params.put("Sign", Sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i(TAG, "==> " + url);
		if (params != null)
			Log.i(TAG, "params: " + "\n" + params.toString());


		// HttpUrl.at resolves the given path, and the whole signed object, Sign included, goes out
		// as the JSON body.
		PostRequest request = OkGo.post(HttpUrl.at(url));

		request.tag(context);

        request.upJson(params);

		// Each of the three timeouts is 30000 ms, that is 30 seconds.
		request.connTimeOut(30000).readTimeOut(30000).writeTimeOut(30000)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String responseText, Call call, Response response) {

                        dismissprogress();

						Log.i("TAG", "responce：" + responseText);
						Object res = null;
						boolean pointsParsed = false;
						try {
                            // The parking-point reply is parsed by hand: each item and then each
                            // of its ItemsParking children becomes a ParkMapinfo appended to the
                            // shared list, parent before children; nothing here clears the list
                            // first.
                            if(url.equals("http://203.0.113.10:5001/api/Parkings/GetParkingCurrentPointInfo")){
                                JSONObject responseJson = new JSONObject(responseText);

                                JSONObject Data = responseJson.getJSONObject("Data");

                                JSONArray Items = Data.getJSONArray("Items");

                                for (int i = 0; i < Items.length(); i++){
                                    JSONObject data = Items.getJSONObject(i);

                                    ParkMapinfo parkMapinfo = ParkMapinfo.parkfromjson(data);

                                    ParkMapinfo.sharedParkMapinfos().add(parkMapinfo);

                                    JSONArray ItemsParking = data.getJSONArray("ItemsParking");
                                    for (int j = 0; j < ItemsParking.length(); j++){

                                        ParkMapinfo childMapinfo = ParkMapinfo.parkfromjson(ItemsParking.getJSONObject(j));

                                        ParkMapinfo.sharedParkMapinfos().add(childMapinfo);
                                    }
                                }

                                    pointsParsed = true;
                                    // res is still null at this point, so the callback receives
                                    // null and the parsed points are reachable only through
                                    // ParkMapinfo.sharedParkMapinfos().
                                    onApiResponse.onSuccess(res);

                            }else {
                                // Any exception in this try, including a JSON error midway through
                                // the points loop, is swallowed; res stays null and pointsParsed
                                // stays false, so the branch below reports 系统繁忙 even if some
                                // points were already added.
                                res = JsonUtil.fromJson(responseText, parser.getClass());
                            }
						} catch (Exception e) {
						}

						if (res != null) {
							JSONObject jsonObject = null;
							// RetCode is read again from the raw text rather than from res, so any
							// parser class works; if the reply has no integer RetCode, -1 remains
							// and the Message branch handles it.
							int retCode = -1;
							try {
								jsonObject = new JSONObject(responseText);
								retCode = jsonObject.getInt("RetCode");

							} catch (JSONException e) {
								e.printStackTrace();
							}

							if (retCode==0 || retCode==4 || retCode==1006) {
								onApiResponse.onSuccess(res);
							} else if(retCode==5) {
								//用户信息失效，要求重新登录
								UserInfo.clearAll();
								onApiResponse.onFailure("您的账号已失效，请重新登录！");

								//通知登录界面接口
								if (gLoginListener != null) {
									gLoginListener.onNeedLogin();
								}
							}else {

								try {
									// Any other code, for example 2, passes the server's Message
									// text to onFailure; if Message is missing, no callback fires
									// at all.
									String message = jsonObject.getString("Message");
									onApiResponse.onFailure(message);
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
						} else {

							// The parking-point URL always leaves res null, so it is kept out of
							// the generic failure once its points were parsed and its callback ran
							// above.
							if(!url.equals("http://203.0.113.10:5001/api/Parkings/GetParkingCurrentPointInfo") || !pointsParsed){
								onApiResponse.onFailure("系统繁忙");
							}

						}
					}

					// Transport failures reach here; the dialog is dismissed and the caller sees
					// the same 系统繁忙 text as for an unparseable reply.
					@Override
					public void onError(Call call, Response response, Exception e) {
						super.onError(call, response, e);

                        dismissprogress();

						onApiResponse.onFailure("系统繁忙");
					}

				});// end of execute

	}


	/**
	 * Signs like post but sends a multipart form with only Nonce, AppId, Sign, the stored
	 * AccessToken and the Image file, so other keys in params affect the signature but are not
	 * sent.
	 */
	public static void postImg(OnApiResponse onApiResponse, String url, Object parser, JSONObject params, String file, Context context) {

        if (context!=null){
            showprogress(context);
        }

        try {
            params.put("Nonce", Auth.Cnonce());
            params.put("AppId", HttpUrl.AppId);
            String Sign = Auth.hmacSHA256(Auth.generateSignforJSON(params), HttpUrl.SecretKey);
            params.put("Sign", Sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i(TAG, "==> " + url);
		if (params != null)
			Log.i(TAG, "params: " + "\n" + params.toString());

        File imageFile = new File(file);

        PostRequest request = OkGo.post(HttpUrl.at(url));

        request.tag(context).
                params("Nonce", params.optString("Nonce")).
                params("AppId", HttpUrl.AppId).
                params("Sign", params.optString("Sign")).
                params("AccessToken", UserInfo.sharedUserInfo().AccessToken).
                params("Image", imageFile).
                isMultipart(true).
                connTimeOut(30000).readTimeOut(30000).writeTimeOut(30000).
                execute(new StringCallback() {

                    @Override
                    public void onSuccess(String responseText, Call call, Response response) {

                        dismissprogress();

                        Log.i("TAG", "responce：" + responseText);

                        Object res = null;
                        try {
                            res = JsonUtil.fromJson(responseText, parser.getClass());
                        } catch (Exception e) {
                        }

                        if (res != null) {
                            // Unlike post, RetCode and Message come from the parsed object, so
                            // parser must be a ResBase or the cast throws outside the try.
                            ResBase base = (ResBase) res;
                            if (base.RetCode == 0 || base.RetCode == 4 || base.RetCode==1006) {
                                onApiResponse.onSuccess(res);
                            } else if(base.RetCode==5) {
                                //用户信息失效，要求重新登录
                                UserInfo.clearAll();
                                onApiResponse.onFailure("您的账号已失效，请重新登录！");

                                //通知登录界面接口
                                if (gLoginListener != null) {
                                    gLoginListener.onNeedLogin();
                                }
                            }else {
                                onApiResponse.onFailure((base.Message));
                            }
                        } else {
                            onApiResponse.onFailure("系统繁忙");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dismissprogress();

                        onApiResponse.onFailure("系统繁忙");
                    }
                });// end of execute

	}
	
	
	/**
	 * Both callbacks take Object, so a caller casts the result to the parser's class itself.
	 */
	public static abstract class OnApiResponse<T> {
		public abstract void onSuccess(Object data);

		public abstract void onFailure(String message);

		protected final void onDefaultFailure(final String responseString, final int errCode) {
		}

	}

	/**
	 * Builds the Nonce and the Sign value that post and postImg attach to each request.
	 */
	static class Auth {
		private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
				'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

		/**
		 * 生成请求用的 Nonce
		 *
		 * @return 当前秒数的字符串
		 */
		static String Cnonce() {
			// Milliseconds are divided by 1000, so 12345678 ms gives "12345", and two requests in
			// the same second share a Nonce.
			long time = new Date().getTime() / 1000;
			String Cnonce = "" + time;
			return Cnonce;
		}

		/**
		 * 产生签名所需字符串（按键名排序，忽略数组和空值）
		 *
		 * @param json
		 *            请求参数
		 * @return 返回String 拼接后的字符串
		 */
		static String generateSignforJSON(JSONObject json) {
			String result = null;
			String paramsStr = "";

			// names() gives null for an empty object, which would throw here; post and postImg
			// always add Nonce and AppId first, so the object is never empty when called from
			// them.
			JSONArray arrayKeys=json.names();
			ArrayList<String> list = new ArrayList<String>();
			for(int i=0;i<arrayKeys.length();i++)
			{
				try {
					String key=arrayKeys.getString(i);
					list.add(key);
				} catch (JSONException e) {
					e.printStackTrace();
					return result;
				}
			}
			
		    // String ordering puts uppercase before lowercase, e.g. AccessToken, AppId, Nonce,
		    // page.
		    Collections.sort(list);
		    
			try {
				String value;
				for (String key:list) {
					Object valueObj=json.get(key);
					
					if(valueObj instanceof JSONArray)
					{
						Log.i(TAG, "ignore param: " + key);
						continue;
					}
					
					// Numbers go through numberToString, so 2.0 becomes "2"; arrays and empty
					// strings are skipped, so {AppId:"a",Nonce:"5",Tags:[1],X:""} yields
					// AppId=a&Nonce=5.
					value=valueObj instanceof Number ? JSONObject.numberToString((Number) valueObj) : json.getString(key);
					if (value == null || value.equals("")) {
						continue;
					}
					paramsStr += key + "=" + value + "&";
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return result;
			}
			if (paramsStr.endsWith("&"))
				paramsStr = paramsStr.substring(0, paramsStr.length() - 1);
			result = paramsStr;
			return result;
		}

		/**
		 * Writes two lowercase hex digits per byte, high nibble first, so byte 0x1f becomes "1f".
		 */
		private static String toHexString(byte[] b) {
			StringBuilder sb = new StringBuilder(b.length * 2);
			for (int i = 0; i < b.length; i++) {
				sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
				sb.append(HEX_DIGITS[b[i] & 0x0f]);
			}
			return sb.toString();
		}

		static String hmacSHA256(String params, String SecretKey) {
			String result = null;
			try {
				byte[] keyBytes = SecretKey.getBytes("UTF-8");
				byte[] paramsBytes = params.getBytes("UTF-8");
				SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA256");
				Mac mac = Mac.getInstance(signingKey.getAlgorithm());
				mac.init(signingKey);
				// Flag 2 is Base64.NO_WRAP, so the signature has no line breaks; on any failure
				// the exception is logged and null is returned.
				result = Base64.encodeToString(mac.doFinal(paramsBytes), 2);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;

		}

	}

	/**
	 * An existing dialog is reused, so a later request's Context is ignored until dismissprogress
	 * clears the reference.
	 */
	public static void showprogress(Context context) {
		if (progressDialogBar == null) {
			progressDialogBar = ProgressDialogBar.createDialog(context);
		}
		progressDialogBar.show();
	}

	/**
	 * Clearing the reference makes the next showprogress build a new dialog for that request's
	 * Context.
	 */
	public static void dismissprogress() {
		if (progressDialogBar != null) {
			progressDialogBar.dismiss();
		}
		progressDialogBar = null;
	}
	
}
