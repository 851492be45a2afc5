/*
 * Turns server response strings into beans, lists, counts and Object arrays for the app's screens,
 * all through one lazily created shared instance. Each method first skips null or empty input.
 * Apart from parseresultMsg, each then reads the integer "result" field and fills its output only
 * when that field equals 1000, and many of them pass the "msg" text to ToastUtil.showShortToast
 * with the caller's Context otherwise. Five methods (parseresultcode, parseresultUploadC,
 * parseresultMsg, parseUploadCInfo and parseCreateBar) first run the text through DES.decryptDES
 * and URLDecoder.decode; the rest parse it as plain JSON. Code values such as cities, positions
 * and job ages are turned into display names through Logic, and many image paths are prefixed with
 * FusionCode.IAMGE_URL, while every method prints and swallows JSONException and returns defaults
 * or whatever it had filled before the failure.
 */
package com.welvito.mrrck.Model.HttpManage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.welvito.mrrck.Control.Logic.FusionCode;
import com.welvito.mrrck.Model.Bean.Banner;
import com.welvito.mrrck.Model.Bean.BarBean;
import com.welvito.mrrck.Model.Bean.BarDetailResultBean;
import com.welvito.mrrck.Model.Bean.BarMemberResultBean;
import com.welvito.mrrck.Model.Bean.BarQunBean;
import com.welvito.mrrck.Model.Bean.ChildCommentBean;
import com.welvito.mrrck.Model.Bean.CommentBean;
import com.welvito.mrrck.Model.Bean.CompanyCommentBean;
import com.welvito.mrrck.Model.Bean.JobDetailbean;
import com.welvito.mrrck.Model.Bean.JoblistResultBean;
import com.welvito.mrrck.Model.Bean.RecommendmemberBean;
import com.welvito.mrrck.Model.Bean.ShowBean;
import com.welvito.mrrck.Model.Bean.ZmrrckDBbean;
import com.welvito.mrrck.Model.Utils.DES;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.Model.db.Logic;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseManager {

	/**
	 * The single shared instance, built on the first getInstance call and then kept. The class
	 * holds no other state, so a result depends only on the arguments and on the helpers each
	 * method calls.
	 */
	private static ParseManager instance;

	/**
	 * Private so that instances come only from getInstance.
	 */
	private ParseManager() {
	}

	public static ParseManager getInstance() {
		// Lazy creation: the first call builds the instance, and every later call returns that
		// same object.
		if (instance == null) {
			instance = new ParseManager();
		}
		return instance;
	}

	/**
	 * Reads the home counters and the banner list. It returns an array of three: index 0 is
	 * inviteNum and index 1 is resumeNum, both Strings, and index 2 is the List of Banner. The
	 * list is null unless adList is present and is not the text "null". Msg is toasted for any
	 * result other than 1000.
	 */
	public Object[] parseHomeData(String obj, Context context) {

		List<Banner> list = null;
		// These defaults are returned unchanged for empty input, for a non-1000 result, or when
		// parsing fails before the fields are read.
		String inviteNum = "0";
		String resumeNum = "0";
		
		if (!TextUtils.isEmpty(obj)) {
			try {
				JSONObject jsonObject = new JSONObject(obj);
				int resultCode = jsonObject.getInt("result");
				if (resultCode == 1000) {
					JSONObject object = jsonObject.getJSONObject("data");
					if(object.has("inviteNum")){
						// getString coerces a numeric JSON value to its text, so a count sent as 5
						// comes back as "5".
						inviteNum = object.getString("inviteNum");
					}
					if(object.has("resumeNum")){
						resumeNum = object.getString("resumeNum");
					}
					if (object.has("adList")) {
						// adList is read as a string and then reparsed. A JSON null reads back as
						// the text "null", and the check below turns that into a null list instead
						// of a parse error.
						String adlistStr = object.getString("adList");
						if (adlistStr != null && !adlistStr.equals("null")) {
							JSONArray listArr = new JSONArray(adlistStr);
							// The list is created before the loop. An error on a later element is
							// caught, and the banners already added are still returned at index 2.
							list = new ArrayList<Banner>();
							for (int i = 0; i < listArr.length(); i++) {
								JSONObject listObj = listArr.getJSONObject(i);
								Banner info = new Banner();
								if (listObj.has("id"))
									info.id = listObj.getString("id");

								// Image paths are relative: an image of "a.png" is stored as
								// FusionCode.IAMGE_URL followed by "a.png".
								if (listObj.has("image"))
									info.url = FusionCode.IAMGE_URL
											+ listObj.getString("image");
								
								if (listObj.has("jumpUrl"))
									info.banner_url = listObj.getString("jumpUrl");
								
								list.add(info);
							}
						}
					}
				} else {
					// A non-1000 response with no msg field throws JSONException here. It is
					// caught, so no toast appears and the defaults are returned.
					String errorMsg = jsonObject.getString("msg");
					ToastUtil.showShortToast(context, errorMsg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Callers must read the array by position: index 0 is inviteNum, 1 is resumeNum, 2 is the
		// banner list.
		Object[] objs = { inviteNum,resumeNum,list };
		return objs;
	}

	/**
	 * Decrypts the response and returns its integer result, toasting msg when the result is not
	 * 1000. It returns 0 for empty input and for any failure in decryption, decoding or parsing,
	 * because every exception is caught. It matches parseResultCode except for the decryption, the
	 * URL decoding and the debug log.
	 */
	public int parseresultcode(String obj, Context context) {
		int resultCode = 0;
		if (!TextUtils.isEmpty(obj)) {
			try {
				// The order matters: URL decoding is applied to the decrypted text, not to the raw
				// response.
				obj = DES.decryptDES(obj);
				// The one-argument URLDecoder.decode uses the platform default charset and turns
				// "+" into a space.
				obj = URLDecoder.decode(obj);
				JSONObject jsonObject = new JSONObject(obj);
				Log.d("tag", jsonObject.toString());
				// If result is read but msg is missing, resultCode is already set. The exception
				// is caught and that code is still returned.
				resultCode = jsonObject.getInt("result");
				if (resultCode != 1000) {
					String errorMsg = jsonObject.getString("msg");
					ToastUtil.showShortToast(context, errorMsg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return resultCode;
	}

	/**
	 * Decrypts the response and returns the id inside data as an int. It returns 0 for empty
	 * input, a non-1000 result, a data object without id, or any failure.
	 */
	public int parseresultUploadC(String obj, Context context) {
		int companyId = 0;
		if (!TextUtils.isEmpty(obj)) {
			try {
				obj = DES.decryptDES(obj);
				obj = URLDecoder.decode(obj);
				JSONObject jsonObject = new JSONObject(obj);

				Log.d("tag", jsonObject.toString());

				int resultCode = jsonObject.getInt("result");
				if (resultCode == 1000) {
					JSONObject object = jsonObject.getJSONObject("data");
					if (object.has("id"))
						companyId = Integer.parseInt(object.getString("id"));
				} else {
					String errorMsg = jsonObject.getString("msg");
					ToastUtil.showShortToast(context, errorMsg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return companyId;
	}

	/**
	 * Decrypts the response and returns its msg text whatever the result code is. It returns null
	 * for empty input or when decryption, decoding or the msg lookup fails. It only logs the
	 * message and shows no toast.
	 */
	public String parseresultMsg(String obj, Context context) {
		String msg = null;
		if (!TextUtils.isEmpty(obj)) {
			try {
				obj = DES.decryptDES(obj);
				obj = URLDecoder.decode(obj);
				JSONObject jsonObject = new JSONObject(obj);
				msg = jsonObject.getString("msg");
				Log.i("tag", jsonObject.getString("msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return msg;
		
	}

	// 代表企业信息
	public int parseUploadCInfo(String obj, Context context) {
		int resultCode = 0;
		if (!TextUtils.isEmpty(obj)) {
			try {
				obj = DES.decryptDES(obj);
				obj = URLDecoder.decode(obj);
				JSONObject jsonObject = new JSONObject(obj);
				resultCode = jsonObject.getInt("result");
				if (resultCode == 1000) {
					if (jsonObject.has("data")) {
						jsonObject.getJSONObject("data");
					}
				} else {
					String errorMsg = jsonObject.getString("msg");
					ToastUtil.showShortToast(context, errorMsg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return resultCode;
	}

	/**
	 * Plain-JSON form of parseresultcode, with no decryption or URL decoding. It returns the
	 * result code, or 0 on empty input or a parse error, and toasts msg for any code other than
	 * 1000.
	 */
	public int parseResultCode(String obj, Context context) {
		int resultCode = 0;
		if (!TextUtils.isEmpty(obj)) {
			try {
				JSONObject jsonObject = new JSONObject(obj);
				resultCode = jsonObject.getInt("result");
				if (resultCode != 1000) {
					String errorMsg = jsonObject.getString("msg");
					ToastUtil.showShortToast(context, errorMsg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return resultCode;
	}

	// 推荐人才
	public List<RecommendmemberBean> parseRecom(String obj, Context context) {
		List<RecommendmemberBean> list = null;
		if (!TextUtils.isEmpty(obj)) {
			try {
				JSONObject jsonObject = new JSONObject(obj);
				int resultCode = jsonObject.getInt("result");
				if (resultCode == 1000 && jsonObject.has("data")) {
					JSONObject object = jsonObject.getJSONObject("data");
					if (object.has("list")) {
						JSONArray listArr = object.getJSONArray("list");
						// The list exists before the loop. A failing element ends parsing but
						// keeps the beans already added.
						list = new ArrayList<RecommendmemberBean>();
						for (int i = 0; i < listArr.length(); i++) {
							RecommendmemberBean info = new RecommendmemberBean();
							JSONObject listObj = listArr.getJSONObject(i);
							if (listObj.has("id"))
								info.id = listObj.getString("id");
							// Name is set from nickname first and then from name. When both keys
							// are present, the name value wins.
							if (listObj.has("nickname"))
								info.name = listObj.getString("nickname");
							if (listObj.has("name"))
								info.name = listObj.getString("name");
							// The avatar is stored with the FusionCode.IAMGE_URL prefix, and the
							// full address is logged.
							if (listObj.has("avatar")){
								info.avatar = FusionCode.IAMGE_URL
										+ listObj.getString("avatar");
								
								Log.d("tag", info.avatar);
							}
							if (listObj.has("gender"))
								info.gender = listObj.getString("gender");
							if (listObj.has("jobId"))
								info.jobId = listObj.getString("jobId");
							if (listObj.has("age"))
								info.age = listObj.getString("age");
							if (listObj.has("resumeId"))
								info.resumeId = listObj.getString("resumeId");
							if (listObj.has("userId"))
								info.userid = listObj.getString("userId");
							// The raw liveCity code is kept next to the display name that Logic
							// resolves with the "province_city" key. Logic.getInstance is called
							// for each field with the same Context.
							if (listObj.has("liveCity")) {
								info.liveCity = listObj.getString("liveCity");
								info.liveCityname = Logic.getInstance(context)
										.getCityName(
												listObj.getString("liveCity"),
												"province_city");
							}
							if (listObj.has("position")) {
								info.position = listObj.getString("position");
								// postionname first gets the raw position and is then replaced by
								// the "job_type" lookup, so it ends as the looked-up name.
								info.postionname = listObj.getString("position");
								info.postionname = Logic.getInstance(context)
										.getName(
												listObj.getString("position"),
												"job_type");
							}
							// jobAge keeps the raw code, and jobAgename is resolved with the
							// "job_age" key.
							if (listObj.has("jobAge")) {
								info.jobAge = listObj.getString("jobAge");
								info.jobAgename = Logic.getInstance(context)
										.getName(listObj.getString("jobAge"),
												"job_age");
							}
							// One bean is added per array element, in array order, even when the
							// element has none of the known keys.
							list.add(info);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Returns data.total as an int. It gives 0 when total is absent, for empty input or on
	 * failure, and toasts msg when the result is not 1000.
	 */
	public int parsetotal(String obj, Context context) {
		int tital = 0;
		if (!TextUtils.isEmpty(obj)) {
			try {
				JSONObject jsonObject = new JSONObject(obj);
				int resultCode = jsonObject.getInt("result");
				if (resultCode == 1000) {
					if (jsonObject.has("data")) {
						JSONObject object = jsonObject.getJSONObject("data");
						if (object.has("total"))
							tital = object.getInt("total");
					}
				} else {
					String errorMsg = jsonObject.getString("msg");
					ToastUtil.showShortToast(context, errorMsg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return tital;
	}

	/**
	 * Returns {total, list}. Index 0 is the Integer total (0 by default) and index 1 is the List
	 * of JoblistResultBean from data.list, or null. No toast is shown on a non-1000 result.
	 */
	public Object[] parseJoblist(String obj, Context context) {
		List<JoblistResultBean> list = null;
		int total = 0;
		if (!TextUtils.isEmpty(obj)) {
			try {
				JSONObject jsonObject = new JSONObject(obj);
				int resultCode = jsonObject.getInt("result");
				if (resultCode == 1000 && jsonObject.has("data")) {
					JSONObject object = jsonObject.getJSONObject("data");
					// Total is read as text and parsed; appending "" leaves the text as it was, so
					// "25" gives 25. Only JSONException is caught here, so a non-numeric total
					// throws NumberFormatException out to the caller.
					if (object.has("total"))
						total = Integer.parseInt(object.getString("total")
								+ "");
					if (object.has("list")) {
						JSONArray listArr = object.getJSONArray("list");
						list = new ArrayList<JoblistResultBean>();
						for (int i = 0; i < listArr.length(); i++) {
							JoblistResultBean info = new JoblistResultBean();
							JSONObject listObj = listArr.getJSONObject(i);
							// The raw cateId is kept, and cateIdname is resolved through Logic
							// with the "job_type" key.
							if (listObj.has("cateId")) {
								info.cateId = listObj.getString("cateId");
								info.cateIdname = Logic.getInstance(context)
										.getName(listObj.getString("cateId"),
												"job_type");
							}
							if (listObj.has("id"))
								info.id = listObj.getString("id");
							if (listObj.has("jobName"))
								info.jobName = listObj.getString("jobName");
							if (listObj.has("refreshDate"))
								info.refreshDate = listObj
										.getString("refreshDate");
							if (listObj.has("salary"))
								info.salary = listObj.getString("salary");
							// The raw workCity code is kept, and workCityname is resolved with the
							// "province_city" key.
							if (listObj.has("workCity")) {
								info.workCity = listObj.getString("workCity");
								info.workCityname = Logic.getInstance(context)
										.getCityName(
												listObj.getString("workCity"),
												"province_city");
							}
							// Beans are appended in array order. A failing element ends the loop,
							// and the partial list is returned with the total already read.
							list.add(info);
						}
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Object[] objs = { total, list };
		return objs;
	}

	/**
	 * Returns {endId, list}. Index 0 is the Integer endId (0 by default) and index 1 is a List of
	 * RecommendmemberBean from data.list, or null. It fills the same bean type as parseRecom but
	 * maps major into the position fields.
	 */
	public Object[] parseStudent(String obj, Context context) {
		List<RecommendmemberBean> list = null;
		int endId = 0;
		if (!TextUtils.isEmpty(obj)) {
			try {
				JSONObject jsonObject = new JSONObject(obj);
				int resultCode = jsonObject.getInt("result");
				if (resultCode == 1000 && jsonObject.has("data")) {
					JSONObject object = jsonObject.getJSONObject("data");
					if (object.has("endId"))
						endId = Integer.parseInt(object.getString("endId"));
					if (object.has("list")) {
						JSONArray listArr = object.getJSONArray("list");
						list = new ArrayList<RecommendmemberBean>();
						for (int i = 0; i < listArr.length(); i++) {
							RecommendmemberBean info = new RecommendmemberBean();
							JSONObject listObj = listArr.getJSONObject(i);
							if (listObj.has("id"))
								info.id = listObj.getString("id");
							if (listObj.has("userId"))
								info.userid = listObj.getString("userId");
							if (listObj.has("name"))
								info.name = listObj.getString("name");
							// The avatar is stored with the FusionCode.IAMGE_URL prefix but,
							// unlike in parseRecom, it is not logged.
							if (listObj.has("avatar"))
								info.avatar = FusionCode.IAMGE_URL
										+ listObj.getString("avatar");
							if (listObj.has("gender"))
								info.gender = listObj.getString("gender");
							if (listObj.has("resumeId"))
								info.resumeId = listObj.getString("resumeId");
							if (listObj.has("age"))
								info.age = listObj.getString("age");
							if (listObj.has("liveCity")) {
								info.liveCity = listObj.getString("liveCity");
								info.liveCityname = Logic.getInstance(context)
										.getCityName(
												listObj.getString("liveCity"),
												"province_city");
							}
							// Major is stored in position and postionname, and the display name is
							// resolved with the "major_type" key instead of "job_type".
							if (listObj.has("major")) {
								info.position = listObj.getString("major");
								info.postionname = Logic.getInstance(context)
										.getName(listObj.getString("major"),
												"major_type");
							}
							list.add(info);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Object[] objs = { endId, list };
		return objs;
	}

	/**
	 * Returns a one-element array whose only entry is the List of BarBean from data.list. The
	 * entry is null when the input is empty, the result is not 1000, or data or list is absent.
	 */
	public Object[] parseBarList(String obj, Context context) {
		List<BarBean> list = null;
		if (!TextUtils.isEmpty(obj)) {
			try {
				JSONObject jsonObject = new JSONObject(obj);
				int resultCode = jsonObject.getInt("result");
				if (resultCode == 1000 && jsonObject.has("data")) {
					JSONObject jsonObjects = jsonObject.getJSONObject("data");
					if (jsonObjects.has("list")) {
						JSONArray listArr = jsonObjects.getJSONArray("list");
						list = new ArrayList<BarBean>();
						for (int i = 0; i < listArr.length(); i++) {
							BarBean bean = new BarBean();
							JSONObject object = listArr.getJSONObject(i);
							if (object.has("id"))
								bean.id = object.getString("id");
							if (object.has("name"))
								bean.name = object.getString("name");
							// The avatar is stored with the FusionCode.IAMGE_URL prefix; an
							// element without avatar leaves the bean default.
							if (object.has("avatar"))
								bean.avatar = FusionCode.IAMGE_URL
										+ object.getString("avatar");
							if (object.has("postsNum"))
								bean.postsNum = object.getString("postsNum");
							if (object.has("memberNum"))
								bean.memberNum = object.getString("memberNum");
							if (object.has("isPrivate"))
								bean.isPrivate = object.getString("isPrivate");
							// joinStatus is copied from each element, unlike parseMyBarList, which
							// sets it to a fixed value.
							if (object.has("joinStatus"))
								bean.joinStatus = object
										.getString("joinStatus");
							list.add(bean);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Object[] objs = { list };
		return objs;
	}

	/**
	 * Returns {tjlist, list}. Index 0 holds the beans from data.recommendlist and index 1 the
	 * beans from data.list, the reverse of their declaration order. Each stays null when its key
	 * is absent.
	 */
	public Object[] parseMyBarList(String obj, Context context) {
		List<BarBean> list = null;
		List<BarBean> tjlist = null;
		if (!TextUtils.isEmpty(obj)) {
			try {
				JSONObject jsonObject = new JSONObject(obj);
				int resultCode = jsonObject.getInt("result");
				if (resultCode == 1000 && jsonObject.has("data")) {
					JSONObject jsonObjects = jsonObject.getJSONObject("data");
					if (jsonObjects.has("list")) {
						JSONArray listArr = jsonObjects.getJSONArray("list");
						list = new ArrayList<BarBean>();
						for (int i = 0; i < listArr.length(); i++) {
							BarBean bean = new BarBean();
							JSONObject object = listArr.getJSONObject(i);
							if (object.has("id"))
								bean.id = object.getString("id");
							if (object.has("name"))
								bean.name = object.getString("name");
							if (object.has("avatar"))
								bean.avatar = FusionCode.IAMGE_URL
										+ object.getString("avatar");
							if (object.has("postsNum"))
								bean.postsNum = object.getString("postsNum");
							if (object.has("memberNum"))
								bean.memberNum = object.getString("memberNum");
							if (object.has("isPrivate"))
								bean.isPrivate = object.getString("isPrivate");
							// joinStatus is not read from list entries; every bean in the main
							// list gets the fixed value "2".
							bean.joinStatus = "2";
							list.add(bean);
						}
					}
					// recommendlist is parsed after list. An error while reading list skips this
					// block and leaves tjlist null.
					if (jsonObjects.has("recommendlist")) {
						JSONArray listArr = jsonObjects
								.getJSONArray("recommendlist");
						tjlist = new ArrayList<BarBean>();
						for (int i = 0; i < listArr.length(); i++) {
							BarBean bean = new BarBean();
							JSONObject object = listArr.getJSONObject(i);
							if (object.has("id"))
								bean.id = object.getString("id");
							if (object.has("name"))
								bean.name = object.getString("name");
							if (object.has("avatar"))
								bean.avatar = FusionCode.IAMGE_URL
										+ object.getString("avatar");
							if (object.has("postsNum"))
								bean.postsNum = object.getString("postsNum");
							if (object.has("memberNum"))
								bean.memberNum = object.getString("memberNum");
							if (object.has("isPrivate"))
								bean.isPrivate = object.getString("isPrivate");
							// Only entries that carry joinStatus are added to tjlist; entries
							// without it are parsed and then dropped.
							if (object.has("joinStatus")) {
								bean.joinStatus = object.getString("joinStatus");
								tjlist.add(bean);
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Object[] objs = { tjlist, list };
		return objs;
	}

	/**
	 * Returns one BarDetailResultBean built from the data object. It returns null for empty input,
	 * a non-1000 result, or no data.
	 */
	public BarDetailResultBean parseBarDetail(String obj, Context context) {
		BarDetailResultBean bean = null;
		if (!TextUtils.isEmpty(obj)) {
			try {
				JSONObject jsonObject = new JSONObject(obj);
				int resultCode = jsonObject.getInt("result");
				if (resultCode == 1000 && jsonObject.has("data")) {
					JSONObject object = jsonObject.getJSONObject("data");
					// The bean is created before its fields are read. A JSONException on a later
					// field is caught and the partly filled bean is still returned.
					bean = new BarDetailResultBean();
					// Here the avatar gets the FusionCode.IAMGE_URL prefix, unlike the ShowBean
					// parsers below, which store it as sent.
					if (object.has("avatar"))
						bean.avatar = FusionCode.IAMGE_URL
								+ object.getString("avatar");
					if (object.has("id"))
						bean.id = object.getString("id");
					if (object.has("size"))
						bean.size = object.getString("size");
					if (object.has("isPrivate"))
						bean.isPrivate = object.getString("isPrivate");
					if (object.has("joinStatus"))
						bean.joinStatus = object.getString("joinStatus");
					if (object.has("memberNum"))
						bean.memberNum = object.getString("memberNum");
					if (object.has("name"))
						bean.name = object.getString("name");
					if (object.has("notice"))
						bean.notice = object.getString("notice");
					if (object.has("owner"))
						bean.owner = object.getString("owner");
					if (object.has("ownerId"))
						bean.ownerId = object.getString("ownerId");
					if (object.has("postsNum"))
						bean.postsNum = object.getString("postsNum");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bean;
	}

	/**
	 * Returns {end, list}. Index 0 is the endId String ("0" by default) and index 1 is the List of
	 * ShowBean from data.list, or null. Both JSONException and NumberFormatException are caught,
	 * so a bad numeric field ends parsing and the entries already added are returned.
	 */
	public Object[] parseBarTList(String obj, Context context) {
		List<ShowBean> list = null;
		String end = "0";
		if (!TextUtils.isEmpty(obj)) {
			try {
				JSONObject jsonObject = new JSONObject(obj);
				int resultCode = jsonObject.getInt("result");
				if (resultCode == 1000) {
					if (jsonObject.has("data")) {
						JSONObject object = jsonObject.getJSONObject("data");
						if (object.has("endId"))
							end = object.getString("endId");
						if (object.has("list")) {
							JSONArray listArr = object.getJSONArray("list");
							list = new ArrayList<ShowBean>();
							for (int i = 0; i < listArr.length(); i++) {
								ShowBean bean = new ShowBean();
								JSONObject objectJsonObject = listArr
										.getJSONObject(i);
								// The avatar is stored as sent, without the FusionCode.IAMGE_URL
								// prefix.
								if (objectJsonObject.has("avatar"))
									bean.setAvatar(objectJsonObject
											.getString("avatar"));
								// Counts and flags arrive as text and go through Integer.parseInt.
								// "3" gives 3, while "", "3.5" or a JSON null (read as "null")
								// throws NumberFormatException and stops the loop.
								if (objectJsonObject.has("commentNum"))
									bean.setCommentNum(Integer
											.parseInt(objectJsonObject
													.getString("commentNum")));
								if (objectJsonObject.has("collectNum"))
									bean.setCollectNum(Integer
											.parseInt(objectJsonObject
													.getString("collectNum")));
								if (objectJsonObject.has("content"))
									bean.setContent(objectJsonObject
											.getString("content"));
								if (objectJsonObject.has("goodFlag"))
									bean.setGoodFlag(Integer
											.parseInt(objectJsonObject
													.getString("goodFlag")));
								if (objectJsonObject.has("id"))
									bean.setId(Integer
											.parseInt(objectJsonObject
													.getString("id")));
								if (objectJsonObject.has("userId"))
									bean.setUserId(Integer
											.parseInt(objectJsonObject
													.getString("userId")));
								if (objectJsonObject.has("cateId"))
									bean.setCateId(Integer
											.parseInt(objectJsonObject
													.getString("cateId")));
								if (objectJsonObject.has("isCollect"))
									bean.setIsCollect(Integer
											.parseInt(objectJsonObject
													.getString("isCollect")));
								if (objectJsonObject.has("isLike"))
									bean.setIsLike(Integer
											.parseInt(objectJsonObject
													.getString("isLike")));
								if (objectJsonObject.has("likeNum"))
									bean.setLikeNum(Integer
											.parseInt(objectJsonObject
													.getString("likeNum")));
								if (objectJsonObject.has("location"))
									bean.setLocation(objectJsonObject
											.getString("location"));
								if (objectJsonObject.has("newFlag"))
									bean.setNewFlag(Integer
											.parseInt(objectJsonObject
													.getString("newFlag")));
								if (objectJsonObject.has("nickname"))
									bean.setNickname(objectJsonObject
											.getString("nickname"));
								// pubDate is parsed into an int. A value above 2147483647
								// overflows the parse and throws NumberFormatException.
								if (objectJsonObject.has("pubDate"))
									bean.setPubDate(Integer
											.parseInt(objectJsonObject
													.getString("pubDate")));
								if (objectJsonObject.has("title"))
									bean.setTitle(objectJsonObject
											.getString("title"));
								if (objectJsonObject.has("topFlag"))
									bean.setTopFlag(Integer
											.parseInt(objectJsonObject
													.getString("topFlag")));
								// Photos is kept as one string, exactly as the server sent it.
								if (objectJsonObject.has("photos"))
									bean.setPhotos(objectJsonObject
											.getString("photos"));

								list.add(bean);
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		Object[] objs = { end, list };
		return objs;
	}

	/**
	 * Parses a single ShowBean from the data object itself. It reads the same fields as
	 * parseBarTList entries plus companyId and readNum. It returns null for empty input, a
	 * non-1000 result, or no data, and a partly filled bean if a field fails after the bean is
	 * created.
	 */
	public ShowBean parseBar(String obj, Context context) {
		ShowBean bean = null;
		if (!TextUtils.isEmpty(obj)) {
			try {
				JSONObject jsonObject = new JSONObject(obj);
				int resultCode = jsonObject.getInt("result");
				if (resultCode == 1000) {
					if (jsonObject.has("data")) {
						JSONObject objectJsonObject = jsonObject
								.getJSONObject("data");
						bean = new ShowBean();
						if (objectJsonObject.has("avatar"))
							bean.setAvatar(objectJsonObject.getString("avatar"));
						if (objectJsonObject.has("commentNum"))
							bean.setCommentNum(Integer
									.parseInt(objectJsonObject
											.getString("commentNum")));
						if (objectJsonObject.has("collectNum"))
							bean.setCollectNum(Integer
									.parseInt(objectJsonObject
											.getString("collectNum")));
						if (objectJsonObject.has("content"))
							bean.setContent(objectJsonObject.getString("content"));
						if (objectJsonObject.has("goodFlag"))
							bean.setGoodFlag(Integer.parseInt(objectJsonObject
									.getString("goodFlag")));
						if (objectJsonObject.has("userId"))
							bean.setUserId(Integer.parseInt(objectJsonObject
									.getString("userId")));
						// companyId and readNum are read with getInt and skipped when they are
						// JSON null, so a null leaves the bean's default instead of throwing.
						if (objectJsonObject.has("companyId")) {
							if(!objectJsonObject.isNull("companyId")){
								bean.setCompanyId(objectJsonObject
										.getInt("companyId"));
							}
						}
						if (objectJsonObject.has("id"))
							bean.setId(Integer.parseInt(objectJsonObject
									.getString("id")));
						if (objectJsonObject.has("cateId"))
							bean.setCateId(Integer.parseInt(objectJsonObject
									.getString("cateId")));
						if (objectJsonObject.has("isCollect"))
							bean.setIsCollect(Integer
									.parseInt(objectJsonObject
											.getString("isCollect")));
						if (objectJsonObject.has("isLike"))
							bean.setIsLike(Integer.parseInt(objectJsonObject
									.getString("isLike")));
						if (objectJsonObject.has("readNum")){
							if(!objectJsonObject.isNull("readNum")){
								bean.setReadNum(objectJsonObject.getInt("readNum"));
							}
						}
						if (objectJsonObject.has("likeNum"))
							bean.setLikeNum(Integer.parseInt(objectJsonObject
									.getString("likeNum")));
						if (objectJsonObject.has("location"))
							bean.setLocation(objectJsonObject
									.getString("location"));
						if (objectJsonObject.has("newFlag"))
							bean.setNewFlag(Integer.parseInt(objectJsonObject
									.getString("newFlag")));
						if (objectJsonObject.has("nickname"))
							bean.setNickname(objectJsonObject
									.getString("nickname"));
						if (objectJsonObject.has("pubDate"))
							bean.setPubDate(Integer.parseInt(objectJsonObject
									.getString("pubDate")));
						if (objectJsonObject.has("title"))
							bean.setTitle(objectJsonObject.getString("title"));
						if (objectJsonObject.has("topFlag"))
							bean.setTopFlag(Integer.parseInt(objectJsonObject
									.getString("topFlag")));
						if (objectJsonObject.has("photos"))
							bean.setPhotos(objectJsonObject.getString("photos"));

					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return bean;

	}
	
	/**
	 * Returns a one-element array holding the List of BarMemberResultBean from data.list, or null
	 * when the response is empty, not 1000, or lacks data or list.
	 */
	public Object[] parseBarMList(String obj, Context context) {
		List<BarMemberResultBean> list = null;
		if (!TextUtils.isEmpty(obj)) {
			try {
				JSONObject jsonObject = new JSONObject(obj);
				int resultCode = jsonObject.getInt("result");
				if (resultCode == 1000 && jsonObject.has("data")) {
					JSONObject jsonObjects = jsonObject.getJSONObject("data");
					if (jsonObjects.has("list")) {
						JSONArray listArr = jsonObjects.getJSONArray("list");
						list = new ArrayList<BarMemberResultBean>();
						for (int i = 0; i < listArr.length(); i++) {
							BarMemberResultBean bean = new BarMemberResultBean();
							JSONObject object = listArr.getJSONObject(i);
							if (object.has("id"))
								bean.id = object.getString("id");
							if (object.has("avatar"))
								bean.avatar = FusionCode.IAMGE_URL  + object.getString("avatar");
							if (object.has("nickname"))
								bean.nickname = object.getString("nickname");
							// liveCity keeps its code, and liveCityName is resolved with
							// "province_city"; position below is resolved the same way with
							// "job_type".
							if (object.has("liveCity")){
								bean.liveCity = object.getString("liveCity");
								bean.liveCityName=Logic.getInstance(context).getCityName(object.getString("liveCity"),"province_city");
							}
							if (object.has("position")) {
								bean.position = object.getString("position");
								bean.positionName=Logic.getInstance(context).getName(object.getString("position"),"job_type");
							}
							if (object.has("friendStatus"))
								bean.friendStatus = object.getString("friendStatus");
							if (object.has("gender"))
								bean.gender = object.getString("gender");
							list.add(bean);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Object[] objs = { list };
		return objs;
	}

	/**
	 * Returns data.status as an int. It gives 0 when status is missing, for empty input, for a
	 * non-1000 result or on a parse error, and shows no toast.
	 */
	public int parseCollectSta(String obj, Context context) {
		int status = 0;
		if (!TextUtils.isEmpty(obj)) {
			try {
				JSONObject jsonObject = new JSONObject(obj);
				int resultCode = jsonObject.getInt("result");
				if (resultCode == 1000 && jsonObject.has("data")) {
					JSONObject objectJsonObject = jsonObject
							.getJSONObject("data");
					if (objectJsonObject.has("status"))
						status = objectJsonObject.getInt("status");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return status;

	}

	/**
	 * Turns data.list into ZmrrckDBbean entries, each pairing an id with its name stored as the
	 * value. It returns null when list is absent or the response is empty or not 1000.
	 */
	public List<ZmrrckDBbean> parsegetjoboption(String obj, Context context) {
		List<ZmrrckDBbean> list = null;
		if (!TextUtils.isEmpty(obj)) {
			try {
				JSONObject jsonObject = new JSONObject(obj);
				int resultCode = jsonObject.getInt("result");
				if (resultCode == 1000 && jsonObject.has("data")) {
					JSONObject objectJsonObject = jsonObject
							.getJSONObject("data");
					if (objectJsonObject.has("list")) {
						// The list is created before the array is read. A list key that is not an
						// array throws after this point, so the method returns an empty list
						// rather than null.
						list = new ArrayList<ZmrrckDBbean>();
						JSONArray listArr = objectJsonObject
								.getJSONArray("list");
						for (int i = 0; i < listArr.length(); i++) {
							JSONObject listObj = listArr.getJSONObject(i);
							ZmrrckDBbean bean = new ZmrrckDBbean();
							if (listObj.has("id"))
								bean.setId(listObj.getString("id"));
							if (listObj.has("name"))
								bean.setValue(listObj.getString("name"));
							list.add(bean);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * Here data is itself the array, not an object holding list. The method returns null for empty
	 * input, a non-1000 result, or no data.
	 */
	public List<BarQunBean> parseBarQun(String obj, Context context) {
		List<BarQunBean> list = null;
		if (!TextUtils.isEmpty(obj)) {
			try {
				JSONObject jsonObject = new JSONObject(obj);
				int resultCode = jsonObject.getInt("result");
				if (resultCode == 1000 && jsonObject.has("data")) {
					// getJSONArray runs before the list is created, so a data value that is not an
					// array leaves the result null.
					JSONArray listArr = jsonObject.getJSONArray("data");
					list = new ArrayList<BarQunBean>();
						for (int i = 0; i < listArr.length(); i++) {
							JSONObject listObj = listArr.getJSONObject(i);
							BarQunBean info = new BarQunBean();
							// The avatar gets the FusionCode.IAMGE_URL prefix, and the other
							// fields are copied as text.
							if (listObj.has("avatar"))
								info.avatar = FusionCode.IAMGE_URL
										+ listObj.getString("avatar");
							if (listObj.has("bossGroup"))
								info.bossGroup = listObj.getString("bossGroup");
							if (listObj.has("id"))
								info.id = listObj.getString("id");
							if (listObj.has("name"))
								info.name = listObj.getString("name");
							list.add(info);
						}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * Returns data.num as an int, 0 by default, and toasts msg when the result is not 1000.
	 */
	public int parsezanNum(String obj, Context context) {
		int num = 0;
		if (!TextUtils.isEmpty(obj)) {
			try {
				JSONObject jsonObject = new JSONObject(obj);
				int resultCode = jsonObject.getInt("result");
				if (resultCode == 1000) {
					if(jsonObject.has("data")){
						JSONObject object = jsonObject.getJSONObject("data");
						if (object.has("num"))
							num = object.getInt("num");
					}
				}else{
					String errorMsg = jsonObject.getString("msg");
					ToastUtil.showShortToast(context, errorMsg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		return num;
	}
	
	/**
	 * Returns {num, status} as Integers, both 0 by default. It reads both from data when the
	 * result is 1000 and toasts msg otherwise.
	 */
	public Object[] parseCollectNum(String obj, Context context) {
		int num = 0;
		int status = 0;
		if (!TextUtils.isEmpty(obj)) {
			try {
				JSONObject jsonObject = new JSONObject(obj);
				int resultCode = jsonObject.getInt("result");
				if (resultCode == 1000) {
					if(jsonObject.has("data")){
						JSONObject object = jsonObject.getJSONObject("data");
						if (object.has("num"))
							num = object.getInt("num");
						
						// Status is read after num. An error on num leaves both at 0, while an
						// error on status keeps the num already read.
						if (object.has("status"))
							status = object.getInt("status");
					}
				}else{
					String errorMsg = jsonObject.getString("msg");
					ToastUtil.showShortToast(context, errorMsg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		Object[] objs = {num,status};
		return objs;
	}
	
	/**
	 * Parses one ChildCommentBean from data; on a non-1000 result it toasts msg and returns null.
	 * The general Exception is caught as well, so a non-numeric id or date returns the bean filled
	 * up to that field.
	 */
	public ChildCommentBean parsePL(String obj, Context context) {
		ChildCommentBean bean = null;
		if (!TextUtils.isEmpty(obj)) {
			try {
				JSONObject jsonObject = new JSONObject(obj);
				int resultCode = jsonObject.getInt("result");
				if (resultCode == 1000) {
					if(jsonObject.has("data")){
						bean = new ChildCommentBean();
						JSONObject objectJsonObject = jsonObject.getJSONObject("data");
						if (objectJsonObject.has("avatar"))
							bean.setAvatar(objectJsonObject.getString("avatar"));
						// commentDate is parsed as an int, so a value above 2147483647 throws
						// NumberFormatException and ends filling there.
						if (objectJsonObject.has("commentDate"))
							bean.setCommentDate(Integer.parseInt(objectJsonObject
									.getString("commentDate")));
						
						if (objectJsonObject.has("content"))
							bean.setContent(objectJsonObject.getString("content"));
						
						if (objectJsonObject.has("id"))
							bean.setId(Integer.parseInt(objectJsonObject.getString("id")));
						if (objectJsonObject.has("nickname"))
							bean.setNickname(objectJsonObject.getString("nickname"));
						// toUserId is parsed as an int, and toNickname is copied as text.
						if (objectJsonObject.has("toUserId"))
							bean.setToUserId(Integer.parseInt(objectJsonObject
									.getString("toUserId")));
						if (objectJsonObject.has("toNickname"))
							bean.setToNickname(objectJsonObject
									.getString("toNickname"));
						if (objectJsonObject.has("userId"))
							bean.setUserId(Integer.parseInt(objectJsonObject
									.getString("userId")));
					}
				}else{
					String errorMsg = jsonObject.getString("msg");
					ToastUtil.showShortToast(context, errorMsg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bean;
	}
	
	/**
	 * Works like parsePL, but builds a CommentBean with childNum in place of toUserId and
	 * toNickname.
	 */
	public CommentBean parsePLT(String obj, Context context) {
		CommentBean bean = null;
		if (!TextUtils.isEmpty(obj)) {
			try {
				JSONObject jsonObject = new JSONObject(obj);
				int resultCode = jsonObject.getInt("result");
				if (resultCode == 1000) {
					if(jsonObject.has("data")){
						bean = new CommentBean();
						JSONObject objectJsonObject = jsonObject.getJSONObject("data");
						if (objectJsonObject.has("avatar"))
							bean.setAvatar(objectJsonObject.getString("avatar"));
						if (objectJsonObject.has("commentDate"))
							bean.setCommentDate(Integer.parseInt(objectJsonObject.getString("commentDate")));
						if (objectJsonObject.has("content"))
							bean.setContent(objectJsonObject.getString("content"));
						if (objectJsonObject.has("id"))
							bean.setId(Integer.parseInt(objectJsonObject.getString("id")));
						if (objectJsonObject.has("nickname"))
							bean.setNickname(objectJsonObject.getString("nickname"));
						// childNum is parsed from text. A non-numeric value ends filling, and the
						// partial bean is returned.
						if (objectJsonObject.has("childNum"))
							bean.setChildNum(Integer.parseInt(objectJsonObject.getString("childNum")));
						if (objectJsonObject.has("userId"))
							bean.setUserId(Integer.parseInt(objectJsonObject.getString("userId")));
					}
				}else{
					String errorMsg = jsonObject.getString("msg");
					ToastUtil.showShortToast(context, errorMsg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bean;
	}
	
	/**
	 * Returns five Integer counts in a fixed order: collectResumeNum, inviteMemberNum,
	 * receiveResumeNum, viewResumeNum, viewResumePhoneNum. Callers must index the array in this
	 * order, and each count stays 0 when absent.
	 */
	public Object[] parseTalentsNum(String obj, Context context) {
		int collectResumeNum = 0;
		int inviteMemberNum = 0;
		int receiveResumeNum = 0;
		int viewResumeNum = 0;
		int viewResumePhoneNum = 0;
		if (!TextUtils.isEmpty(obj)) {
			try {
				JSONObject jsonObject = new JSONObject(obj);
				int resultCode = jsonObject.getInt("result");
				if (resultCode == 1000) {
					if(jsonObject.has("data")){
						JSONObject object = jsonObject.getJSONObject("data");
						// Fields are read in array order. A non-numeric value stops reading at
						// that field, keeping the counts already parsed and leaving the rest at 0.
						if (object.has("collectResumeNum"))
							collectResumeNum = Integer.parseInt(object.getString("collectResumeNum"));
						if (object.has("inviteMemberNum"))
							inviteMemberNum = Integer.parseInt(object.getString("inviteMemberNum"));
						if (object.has("receiveResumeNum"))
							receiveResumeNum = Integer.parseInt(object.getString("receiveResumeNum"));
						if (object.has("viewResumeNum"))
							viewResumeNum = Integer.parseInt(object.getString("viewResumeNum"));
						if (object.has("viewResumePhoneNum"))
							viewResumePhoneNum = Integer.parseInt(object.getString("viewResumePhoneNum"));
					}
				}else{
					String errorMsg = jsonObject.getString("msg");
					ToastUtil.showShortToast(context, errorMsg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		Object[] objs = {collectResumeNum,inviteMemberNum,receiveResumeNum,viewResumeNum,viewResumePhoneNum};
		return objs;
	}
	
	/**
	 * Builds a List of ChildCommentBean from data.list with the same fields as parsePL, and shows
	 * no toast on a non-1000 result. Only JSONException is caught, so a non-numeric commentDate,
	 * id or user id throws NumberFormatException to the caller and no list is returned.
	 */
	public List<ChildCommentBean> parseComment(String obj, Context context) {
		List<ChildCommentBean> list = null;
		if (!TextUtils.isEmpty(obj)) {
			try {
				JSONObject jsonObject = new JSONObject(obj);
				int resultCode = jsonObject.getInt("result");
				if (resultCode == 1000) {
					if(jsonObject.has("data")){
						JSONObject dObj = jsonObject.getJSONObject("data");
						if(dObj.has("list")) {
							 JSONArray listArr = dObj.getJSONArray("list");
							 // The list exists before the loop. A JSONException on a later element
							 // returns the comments already added.
							 list = new ArrayList<ChildCommentBean>();
							 for(int i = 0 ; i< listArr.length() ; i++){
								 JSONObject listObj = listArr.getJSONObject(i);
								 ChildCommentBean bean = new ChildCommentBean();
								 if (listObj.has("avatar"))
									 bean.setAvatar(listObj.getString("avatar"));
								 if (listObj.has("commentDate"))
									 bean.setCommentDate(Integer.parseInt(listObj.getString("commentDate")));
								 if (listObj.has("content"))
									 bean.setContent(listObj.getString("content"));
								 if (listObj.has("id"))
									 bean.setId(Integer.parseInt(listObj.getString("id")));
								 if (listObj.has("nickname"))
									 bean.setNickname(listObj.getString("nickname"));
								 if (listObj.has("toUserId"))
									 bean.setToUserId(Integer.parseInt(listObj.getString("toUserId")));
								 if (listObj.has("toNickname"))
									 bean.setToNickname(listObj.getString("toNickname"));
								 if (listObj.has("userId"))
									 bean.setUserId(Integer.parseInt(listObj.getString("userId")));
								 list.add(bean);
							 }
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * Parses one CompanyCommentBean from data. It returns null for empty input, a non-1000 result,
	 * or no data, and shows no toast.
	 */
	public CompanyCommentBean parseCommentC(String obj, Context context) {
		CompanyCommentBean bean = null;
		if (!TextUtils.isEmpty(obj)) {
			try {
				JSONObject jsonObject = new JSONObject(obj);
				int resultCode = jsonObject.getInt("result");
				if (resultCode == 1000) {
					if(jsonObject.has("data")){
						JSONObject object = jsonObject.getJSONObject("data");
						bean = new CompanyCommentBean();
						if (object.has("avatar"))
							bean.setAvatar(object.getString("avatar"));
						if (object.has("content"))
							bean.setContent(object.getString("content"));
						if (object.has("userId"))
							bean.setUserId(Integer.parseInt(object.getString("userId")));
						if (object.has("nickname"))
							bean.setNickname(object.getString("nickname"));
						// commentDate goes through Long.parseLong and Util.convertTimeToStringNew,
						// so the bean holds display text instead of the int used by parsePL. A
						// non-numeric date throws NumberFormatException, which this method does
						// not catch.
						if (object.has("commentDate"))
							bean.setCommentDate(Util.convertTimeToStringNew(Long.parseLong(object.getString("commentDate"))));
						if (object.has("id"))
							bean.setId(Integer.parseInt(object.getString("id")));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bean;
	}
	
	/**
	 * Copies the data object into a JobDetailbean with every value kept as a raw string. Codes
	 * such as cateId, workCity and jobAge are not resolved through Logic here, unlike
	 * parseJoblist. It returns null for empty input, a non-1000 result, or no data.
	 */
	public JobDetailbean parseJobDetail(String obj, Context context) {
		JobDetailbean bean = null;
		if (!TextUtils.isEmpty(obj)) {
			try {
				JSONObject json = new JSONObject(obj);
				int resultCode = json.getInt("result");
				if (resultCode == 1000) {
					if(json.has("data")){
						JSONObject jsonObject = json.getJSONObject("data");	
						// The bean is created before the fields are copied, so a JSONException
						// partway through still returns the fields read so far.
						bean  = new JobDetailbean();
						if (jsonObject.has("id"))
							bean.id = jsonObject.getString("id");
						if (jsonObject.has("companyId"))
							bean.companyId = jsonObject.getString("companyId");
						if (jsonObject.has("name"))
							bean.name = jsonObject.getString("name");
						if (jsonObject.has("cateId"))
							bean.cateId = jsonObject.getString("cateId");
						if (jsonObject.has("jobType"))
							bean.jobType = jsonObject.getString("jobType");
						if (jsonObject.has("workCity"))
							bean.workCity = jsonObject.getString("workCity");
						if (jsonObject.has("salary"))
							bean.salary = jsonObject.getString("salary");
						if (jsonObject.has("houseSupport"))
							bean.houseSupport = jsonObject.getString("houseSupport");
						if (jsonObject.has("jobIntroduce"))
							bean.jobIntroduce = jsonObject.getString("jobIntroduce");
						if (jsonObject.has("gender"))
							bean.gender = jsonObject.getString("gender");
						if (jsonObject.has("age"))
							bean.age = jsonObject.getString("age");
						if (jsonObject.has("education"))
							bean.education = jsonObject.getString("education");
						if (jsonObject.has("jobAge"))
							bean.jobAge = jsonObject.getString("jobAge");
						if (jsonObject.has("knowledge"))
							bean.knowledge = jsonObject.getString("knowledge");
						if (jsonObject.has("skill"))
							bean.skill = jsonObject.getString("skill");
						if (jsonObject.has("goodat"))
							bean.goodat = jsonObject.getString("goodat");
						if (jsonObject.has("workAddress"))
							bean.workAddress = jsonObject.getString("workAddress");
						if (jsonObject.has("contactName"))
							bean.contactName = jsonObject.getString("contactName");
						if (jsonObject.has("contactPhone"))
							bean.contactPhone = jsonObject.getString("contactPhone");
						if (jsonObject.has("resumeEmail"))
							bean.resumeEmail = jsonObject.getString("resumeEmail");
						if (jsonObject.has("refreshDate"))
							bean.refreshDate = jsonObject.getString("refreshDate");
						if (jsonObject.has("endDate"))
							bean.endDate = jsonObject.getString("endDate");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bean;
	}

	/**
	 * Returns {authPass, result}. Index 0 is the Integer status from data (0 by default) and index
	 * 1 is the reason String ("" by default). No toast is shown on a non-1000 result.
	 */
	public Object[] parseCompanyDetail(String obj, Context context) {
		String result = "";
		int authPass = 0;
		if (!TextUtils.isEmpty(obj)) {
			try {
				JSONObject json = new JSONObject(obj);
				int resultCode = json.getInt("result");
				if (resultCode == 1000) {
					if(json.has("data")){
						JSONObject jsonObject = json.getJSONObject("data");	
						// Status is read before reason. A JSONException on status leaves reason as
						// "" even when it is present.
						if (jsonObject.has("status"))
							authPass = jsonObject.getInt("status");
						
						if (jsonObject.has("reason"))
							result = jsonObject.getString("reason");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Object[] objs = {authPass,result};
		
		return objs;
	}
	
	
	/**
	 * Decrypts and URL-decodes the response as parseresultcode does, then builds one BarBean from
	 * data with the avatar prefixed. It toasts msg on a non-1000 result. It returns null in that
	 * case, for empty input, or when data is absent.
	 */
	public BarBean parseCreateBar(String obj, Context context) {
		BarBean bean = null;

		if (!TextUtils.isEmpty(obj)) {
			try {
				// A failure in decryption or decoding is caught by the general Exception handler,
				// so the method returns null.
				obj = DES.decryptDES(obj);
				obj = URLDecoder.decode(obj);
				JSONObject jsonObject = new JSONObject(obj);
				
				int resultCode = jsonObject.getInt("result");
				
				if (resultCode == 1000) {
					if(jsonObject.has("data")){
						JSONObject object = jsonObject.getJSONObject("data");
						// The bean is created before its fields, so a later field error returns a
						// partly filled bean.
						bean = new BarBean();
						if (object.has("id"))
							bean.id = object.getString("id");
						if (object.has("name"))
							bean.name = object.getString("name");
						
						if (object.has("avatar"))
							bean.avatar = FusionCode.IAMGE_URL + object.getString("avatar");
							
						if (object.has("postsNum"))
							bean.postsNum = object.getString("postsNum");
						
						if (object.has("memberNum"))
							bean.memberNum = object.getString("memberNum");
						
						if (object.has("isPrivate"))
							bean.isPrivate = object.getString("isPrivate");
						
						if (object.has("joinStatus"))
							bean.joinStatus = object.getString("joinStatus");
					}
				}else{
					String errorMsg = jsonObject.getString("msg");
					ToastUtil.showShortToast(context, errorMsg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bean;
	}

}
