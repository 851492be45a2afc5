/*
 * Turns JSON text returned by the server into the app's bean objects, one static method per
 * response shape, with no state kept in this class between calls. Each method builds a JSONObject
 * from the given string, copies each key it knows into the matching setter only when the key is
 * present, and turns any list array into a fresh bean per element. Coded values such as cities,
 * company types or job categories are often replaced by display names, by asking the Logic
 * instance for a name in a named table such as province_city. Failure handling differs by method:
 * some return a partly filled bean, some return null, and parseDoLike returns -1, so each caller
 * must check the way its own parser fails. parseResponse reads an outer envelope and keeps its
 * data member as raw text, while parseGroupDetails reads a whole envelope itself and maps its data
 * object by reflection.
 */
package com.welvito.mrrck.Model.HttpManage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.welvito.mrrck.Model.Bean.ActionBean;
import com.welvito.mrrck.Model.Bean.AroundPeopleBean;
import com.welvito.mrrck.Model.Bean.AtBean;
import com.welvito.mrrck.Model.Bean.Banner;
import com.welvito.mrrck.Model.Bean.ChildCommentBean;
import com.welvito.mrrck.Model.Bean.CommentBean;
import com.welvito.mrrck.Model.Bean.Company;
import com.welvito.mrrck.Model.Bean.CompanyCommentBean;
import com.welvito.mrrck.Model.Bean.ContentExBean;
import com.welvito.mrrck.Model.Bean.FriendCircleItemBean;
import com.welvito.mrrck.Model.Bean.Job;
import com.welvito.mrrck.Model.Bean.JobinvitedBan;
import com.welvito.mrrck.Model.Bean.LaudBean;
import com.welvito.mrrck.Model.Bean.LikeFriendBean;
import com.welvito.mrrck.Model.Bean.LinkBean;
import com.welvito.mrrck.Model.Bean.Member;
import com.welvito.mrrck.Model.Bean.MyFriendCircleBean;
import com.welvito.mrrck.Model.Bean.MyNoteBean;
import com.welvito.mrrck.Model.Bean.NotAddFriendBean;
import com.welvito.mrrck.Model.Bean.ReceiveCommentBean;
import com.welvito.mrrck.Model.Bean.RecommendJob;
import com.welvito.mrrck.Model.Bean.Response.ActionDetailResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ActionListResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ActionSignUpResponseBean;
import com.welvito.mrrck.Model.Bean.Response.AroundPeopleResponseBean;
import com.welvito.mrrck.Model.Bean.Response.CollectJobResponseBean;
import com.welvito.mrrck.Model.Bean.Response.CommentListResponseBean;
import com.welvito.mrrck.Model.Bean.Response.CompanyCommentResponseBean;
import com.welvito.mrrck.Model.Bean.Response.CompanyInfoBean;
import com.welvito.mrrck.Model.Bean.Response.CompanyInfoResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ContactCompanyListResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ContactFriendListResponseBean;
import com.welvito.mrrck.Model.Bean.Response.DoCollectResponseBean;
import com.welvito.mrrck.Model.Bean.Response.FriendCircleCommentResponseBean;
import com.welvito.mrrck.Model.Bean.Response.FriendCircleDetailResponseBean;
import com.welvito.mrrck.Model.Bean.Response.FriendCircleResponseBean;
import com.welvito.mrrck.Model.Bean.Response.FriendListResponseBean;
import com.welvito.mrrck.Model.Bean.Response.IgnoreFriendListResponseBean;
import com.welvito.mrrck.Model.Bean.Response.InitDataResponseBean;
import com.welvito.mrrck.Model.Bean.Response.JobDetailResponseBean;
import com.welvito.mrrck.Model.Bean.Response.JobinvitedlistResponseBean;
import com.welvito.mrrck.Model.Bean.Response.JoblistResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ListOfShowResponseBean;
import com.welvito.mrrck.Model.Bean.Response.LoginResponseBean;
import com.welvito.mrrck.Model.Bean.Response.MayKnowPeopleResponseBean;
import com.welvito.mrrck.Model.Bean.Response.MemberindexdataResponseBean;
import com.welvito.mrrck.Model.Bean.Response.MyActionResponseBean;
import com.welvito.mrrck.Model.Bean.Response.MyFriendCircleResponseBean;
import com.welvito.mrrck.Model.Bean.Response.MyNoteResponseBean;
import com.welvito.mrrck.Model.Bean.Response.NotAddFriendResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ReceiveCommentResponseBean;
import com.welvito.mrrck.Model.Bean.Response.RecommendListResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseGroupDetailsBean;
import com.welvito.mrrck.Model.Bean.Response.ResumesendlistResponseBean;
import com.welvito.mrrck.Model.Bean.Response.SearchCompanyResponseBean;
import com.welvito.mrrck.Model.Bean.Response.SearchMemberResponseBean;
import com.welvito.mrrck.Model.Bean.Response.SetCompanyResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ShieldcompanylistResponseBean;
import com.welvito.mrrck.Model.Bean.Response.SystemMsgBarResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ViewcompanylistResponseBean;
import com.welvito.mrrck.Model.Bean.ResumeAuthBean;
import com.welvito.mrrck.Model.Bean.ResumeSendBean;
import com.welvito.mrrck.Model.Bean.ShowBean;
import com.welvito.mrrck.Model.Bean.SignUpBean;
import com.welvito.mrrck.Model.Bean.SystemMessageBar;
import com.welvito.mrrck.Model.Bean.ViewcompanyBean;
import com.welvito.mrrck.Model.Constants.RequestConsts;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.Utils.ParseJSONTools;
import com.welvito.mrrck.Model.Utils.Regex;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.Model.db.Logic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析不同类型json对象的执行类
 */
public class Parser {

	// 解析ResponseBean
	public static ResponseBean parseResponse(String result) {
		// Each envelope member is copied only when its key exists, so a missing msg or session
		// leaves the bean's default. Android's JSONObject.getString coerces non-string values to
		// text, so data is kept as a raw string even when the server sent an object or array,
		// ready to be handed on to another parser as a string.
		ResponseBean response = null;
		// 使用JSONObject对象
		try {
			// The bean is created before parsing, so bad JSON still returns a non-null bean, its
			// result empty. Callers have to inspect fields, not test for null.
			response = new ResponseBean();
			// In practice only this constructor throws here: every getString below is guarded by
			// has(), and getString on an existing key coerces the value rather than failing.
			JSONObject obj = new JSONObject(result);
			if (obj.has("result")) {
				response.setResult(obj.getString("result"));
			}
			if (obj.has("msg")) {
				response.setMsg(obj.getString("msg"));
			}
			if (obj.has("tid")) {
				response.setTid(obj.getString("tid"));
			}
			if (obj.has("session")) {
				response.setSession(obj.getString("session"));
			}
			if (obj.has("data")) {
				response.setData(obj.getString("data"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// After a JSONException the result is set to the empty string, so any comparison of
			// result against a non-empty code fails for unparseable text; msg, tid, session and
			// data stay at their defaults.
			response.setResult("");
		}
		return response;
	}

	// 解析Init.Data
	public static InitDataResponseBean parseInitData(String result) {
		// Once the bean is created on the next line, a JSONException from new JSONObject returns
		// it empty rather than null, so a null check alone does not reveal bad input.
		InitDataResponseBean data = null;
		// 使用JSONObject对象
		try {
			data = new InitDataResponseBean();
			JSONObject obj = new JSONObject(result);
			if (obj.has("update")) {
				// The update key is stored through setUpdata. Every value here, chatServerPort
				// included, is read as a string and kept without conversion.
				data.setUpdata(obj.getString("update"));
			}
			if (obj.has("url")) {
				data.setUrl(obj.getString("url"));
			}
			if (obj.has("hash")) {
				data.setHash(obj.getString("hash"));
			}
			if (obj.has("chatServerHost")) {
				data.setChatServerHost(obj.getString("chatServerHost"));
			}
			if (obj.has("chatServerPort")) {
				data.setChatServerPort(obj.getString("chatServerPort"));
			}
			if (obj.has("resUrl")) {
				data.setResUrl(obj.getString("resUrl"));
			}
			if (obj.has("shareUrl")) {
				data.setShareUrl(obj.getString("shareUrl"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;

	}

	// 解析CommentBean
	public static CommentBean parseCommentBean(String result) {
		// Builds one top-level comment with its nested replies. Each key is copied only when
		// present and not JSON null, because has() is also true for an explicit null and getInt
		// would then throw. Any JSONException, including one from a single bad reply, replaces the
		// partly built bean with null, so callers must test the result for null.
		CommentBean commentBean = new CommentBean();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			if (jsonObject.has("id") && !jsonObject.isNull("id"))
				commentBean.setId(jsonObject.getInt("id"));
			if (jsonObject.has("avatar") && !jsonObject.isNull("avatar"))
				commentBean.setAvatar(jsonObject.getString("avatar"));
			if (jsonObject.has("userId") && !jsonObject.isNull("userId"))
				commentBean.setUserId(jsonObject.getInt("userId"));
			if (jsonObject.has("nickname") && !jsonObject.isNull("nickname"))
				commentBean.setNickname(jsonObject.getString("nickname"));
			if (jsonObject.has("content") && !jsonObject.isNull("content"))
				commentBean.setContent(jsonObject.getString("content"));
			// commentDate is read with getInt and stored as a number; parseCompanyComment by
			// contrast reads its commentDate with getLong and stores formatted text.
			if (jsonObject.has("commentDate")
					&& !jsonObject.isNull("commentDate"))
				commentBean
						.setCommentDate(jsonObject.getInt("commentDate"));
			if (jsonObject.has("childNum")
					&& !jsonObject.isNull("childNum"))
				commentBean.setChildNum(jsonObject.getInt("childNum"));
			// The reply list is attached only when childs is present and not null; an empty array
			// yields an empty list, while an absent key leaves the bean's own default.
			if (jsonObject.has("childs") && !jsonObject.isNull("childs")) {
				List<ChildCommentBean> childList = new ArrayList<ChildCommentBean>();
				JSONArray arrayChild = jsonObject.getJSONArray("childs");
				// Replies keep the server's order. An element that is not an object makes
				// getJSONObject throw, which drops the whole comment rather than just that reply.
				for (int j = 0; j < arrayChild.length(); j++) {
					ChildCommentBean child = new ChildCommentBean();
					JSONObject objChild = arrayChild.getJSONObject(j);
					if (objChild.has("id") && !objChild.isNull("id")) {
						child.setId(objChild.getInt("id"));
					}
					if (objChild.has("avatar") && !objChild.isNull("avatar")) {
						child.setAvatar(objChild.getString("avatar"));
					}
					if (objChild.has("userId") && !objChild.isNull("userId")) {
						child.setUserId(objChild.getInt("userId"));
					}
					if (objChild.has("nickname")
							&& !objChild.isNull("nickname")) {
						child.setNickname(objChild.getString("nickname"));
					}
					if (objChild.has("toUserId")
							&& !objChild.isNull("toUserId")) {
						child.setToUserId(objChild.getInt("toUserId"));
					}
					if (objChild.has("toNickname")
							&& !objChild.isNull("toNickname")) {
						child.setToNickname(objChild.getString("toNickname"));
					}
					if (objChild.has("content") && !objChild.isNull("content")) {
						child.setContent(objChild.getString("content"));
					}
					if (objChild.has("commentDate")
							&& !objChild.isNull("commentDate")) {
						child.setCommentDate(objChild
								.getInt("commentDate"));
					}
					// Each reply is added even if none of its keys matched, giving a bean with
					// only default values.
					childList.add(child);
				}
				commentBean.setChildCommentList(childList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			commentBean = null;
		}
		return commentBean;
	}

	// 解析ChildCommentBean
	public static ChildCommentBean parseChildCommentBean(String result) {
		// Parses a single reply object with the same guarded fields as the childs entries in
		// parseCommentBean, returning null on a JSONException so a caller can tell bad input from
		// a reply whose keys were simply missing.
		ChildCommentBean child = new ChildCommentBean();
		JSONObject objChild;
		try {
			child = new ChildCommentBean();
			objChild = new JSONObject(result);
			if (objChild.has("id") && !objChild.isNull("id")) {
				child.setId(objChild.getInt("id"));
			}
			if (objChild.has("avatar") && !objChild.isNull("avatar")) {
				child.setAvatar(objChild.getString("avatar"));
			}
			if (objChild.has("userId") && !objChild.isNull("userId")) {
				child.setUserId(objChild.getInt("userId"));
			}
			if (objChild.has("nickname")
					&& !objChild.isNull("nickname")) {
				child.setNickname(objChild.getString("nickname"));
			}
			if (objChild.has("toUserId")
					&& !objChild.isNull("toUserId")) {
				child.setToUserId(objChild.getInt("toUserId"));
			}
			if (objChild.has("toNickname")
					&& !objChild.isNull("toNickname")) {
				child.setToNickname(objChild.getString("toNickname"));
			}
			if (objChild.has("content") && !objChild.isNull("content")) {
				child.setContent(objChild.getString("content"));
			}
			if (objChild.has("commentDate")
					&& !objChild.isNull("commentDate")) {
				child.setCommentDate(objChild
						.getInt("commentDate"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			child = null;
		}
		return child;
	}

	// 解析CommentListResponseBean
	public static CommentListResponseBean parseCommentList(String result) {
		// Parses one page of comments. Unlike parseCommentBean, keys are tested with has() alone,
		// so a key present with a JSON null makes getInt throw. That exception is caught once for
		// the whole document: the bean still comes back, holding the paging fields read so far.
		CommentListResponseBean commentListResponseBean = new CommentListResponseBean();
		List<CommentBean> commentList = new ArrayList<CommentBean>();
		try {
			JSONObject jsonObject = new JSONObject(result);
			// total, perpage and page are read first, so they survive a failure that happens later
			// inside the list.
			if (jsonObject.has("total")) {
				commentListResponseBean
						.setTotal(jsonObject.getInt("total"));
			}
			if (jsonObject.has("perpage")) {
				commentListResponseBean.setPerpage(jsonObject
						.getInt("perpage"));
			}
			if (jsonObject.has("page")) {
				commentListResponseBean.setPage(jsonObject.getInt("page"));
			}
			// With no list key the response gets no comment list at all, which differs from an
			// empty array giving an empty list.
			if (jsonObject.has("list")) {
				JSONArray array = jsonObject.getJSONArray("list");
				for (int i = 0; i < array.length(); i++) {
					CommentBean commentBean = new CommentBean();
					JSONObject object = array.getJSONObject(i);
					if (object.has("id")) {
						commentBean.setId(object.getInt("id"));
					}
					if (object.has("avatar")) {
						commentBean.setAvatar(object.getString("avatar"));
					}
					if (object.has("userId")) {
						commentBean.setUserId(object.getInt("userId"));
					}
					if (object.has("nickname")) {
						commentBean.setNickname(object.getString("nickname"));
					}
					if (object.has("content")) {
						commentBean.setContent(object.getString("content"));
					}
					if (object.has("commentDate")) {
						commentBean.setCommentDate(object
								.getInt("commentDate"));
					}
					// childNum is copied as sent and is not compared with the number of entries in
					// childs; the two can differ.
					if (object.has("childNum")) {
						commentBean.setChildNum(object.getInt("childNum"));
					}
					// childs is parsed the same way as in parseCommentBean, but each reply field
					// is again guarded by has() only.
					if (object.has("childs")) {
						List<ChildCommentBean> childList = new ArrayList<ChildCommentBean>();
						JSONArray arrayChild = object.getJSONArray("childs");
						for (int j = 0; j < arrayChild.length(); j++) {
							ChildCommentBean child = new ChildCommentBean();
							JSONObject objChild = arrayChild.getJSONObject(j);
							if (objChild.has("id")) {
								child.setId(objChild.getInt("id"));
							}
							if (objChild.has("avatar")) {
								child.setAvatar(objChild.getString("avatar"));
							}
							if (objChild.has("userId")) {
								child.setUserId(objChild.getInt("userId"));
							}
							if (objChild.has("nickname")) {
								child.setNickname(objChild
										.getString("nickname"));
							}
							if (objChild.has("toUserId")) {
								child.setToUserId(objChild.getInt("toUserId"));
							}
							if (objChild.has("toNickname")) {
								child.setToNickname(objChild
										.getString("toNickname"));
							}
							if (objChild.has("content")) {
								child.setContent(objChild.getString("content"));
							}
							if (objChild.has("commentDate")) {
								child.setCommentDate(objChild
										.getInt("commentDate"));
							}
							childList.add(child);
						}
						commentBean.setChildCommentList(childList);
					}
					commentList.add(commentBean);
				}
				// The list is attached only after the loop finishes, so a failure on, say, the
				// third comment leaves the response without any list even though the first two
				// were already parsed into commentList.
				commentListResponseBean.setCommentList(commentList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return commentListResponseBean;
	}

	// 解析MemberindexdataResponseBean
	public static MemberindexdataResponseBean parseMemberindexdata(
			String result) {
		// Reads the member home counters and the ad banner list. The bean is created inside the
		// try before parsing, so it is never null after a JSONException; the caller gets whatever
		// counters were read.
		MemberindexdataResponseBean memberindexdata = null;
		List<Banner> adList = new ArrayList<Banner>();
		try {
			memberindexdata = new MemberindexdataResponseBean();
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("waitInterviewNum")) {
				memberindexdata.setWaitInterviewNum(jsonObject
						.getInt("waitInterviewNum"));
			}
			if (jsonObject.has("resumeSendNum")) {
				memberindexdata.setResumeSendNum(jsonObject
						.getInt("resumeSendNum"));
			}
			// Ads are collected into adList, declared before the try, and set on the bean only
			// after every element has parsed.
			if (jsonObject.has("adList")) {
				JSONArray jsonArray = jsonObject.getJSONArray("adList");
				for (int i = 0; i < jsonArray.length(); i++) {
					Banner ad = new Banner();
					JSONObject obj = jsonArray.getJSONObject(i);
					if (obj.has("id")) {
						// The ad id is kept as a string, unlike the int ids in most other parsers
						// here.
						ad.setId(obj.getString("id"));
					}
					if (obj.has("image")) {
						// The image path is prefixed with RequestConsts.IMAGE_URL by plain
						// concatenation with no separator added, e.g. an image of ad/1.jpg becomes
						// IMAGE_URL followed directly by ad/1.jpg; this goes into url while the
						// jump target goes into banner_url.
						String url = RequestConsts.IMAGE_URL+ obj.getString("image");
						ad.setUrl(url);
					}
					if (obj.has("jumpUrl")) {
						ad.setBanner_url(obj.getString("jumpUrl"));
					}
					// Every array element yields a Banner, even one with none of the three keys.
					adList.add(ad);
				}
				memberindexdata.setAdList(adList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return memberindexdata;
	}

	// 解析SearchCompanyResponseBean
	public static SearchCompanyResponseBean parseSearchCompany(String result,
			Context context) {
		// Parses one page of company search results. city and type arrive as codes and are
		// replaced by display names before storage, so the Company beans hold names rather than
		// codes. Keys are tested with has() only; a JSON null on id or focusStatus makes getInt
		// throw, which stops the loop and leaves the response with paging fields but no list.
		SearchCompanyResponseBean searchCompanyResponseBean = null;
		List<Company> list = new ArrayList<Company>();
		try {
			searchCompanyResponseBean = new SearchCompanyResponseBean();
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("total")) {
				searchCompanyResponseBean.setTotal(jsonObject.getInt("total"));
			}
			if (jsonObject.has("perpage")) {
				searchCompanyResponseBean.setPerpage(jsonObject
						.getInt("perpage"));
			}
			if (jsonObject.has("page")) {
				searchCompanyResponseBean.setPage(jsonObject.getInt("page"));
			}
			if (jsonObject.has("list")) {
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					Company company = new Company();
					if (obj.has("id")) {
						company.setId(obj.getInt("id"));
					}
					if (obj.has("avatar")) {
						company.setAvatar(obj.getString("avatar"));
					}
					if (obj.has("name")) {
						company.setName(obj.getString("name"));
					}
					// The city code goes through Logic.getCityName with the province_city table
					// and the type code through Logic.getName with company_type; Logic.getInstance
					// is called for each lookup with the Context passed in.
					if (obj.has("city")) {
						company.setCity(Logic.getInstance(context).getCityName(
								obj.getString("city"), "province_city"));
					}
					if (obj.has("type")) {
						company.setType(Logic.getInstance(context).getName(
								obj.getString("type"), "company_type"));
					}
					// focusStatus is kept as the raw int from the server.
					if (obj.has("focusStatus")) {
						company.setFocusStatus(obj.getInt("focusStatus"));
					}
					list.add(company);
				}
				searchCompanyResponseBean.setList(list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return searchCompanyResponseBean;
	}

	// 解析CollectJobResponseBean
	public static CollectJobResponseBean parseCollectJob(String result) {
		// Reads only the status int. The bean is returned non-null even for unparseable text, with
		// status left at its default, so a caller cannot tell a missing status from a failure by
		// the return value.
		CollectJobResponseBean collectJobResponseBean = null;
		try {
			collectJobResponseBean = new CollectJobResponseBean();
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("status")) {
				collectJobResponseBean.setStatus(jsonObject.getInt("status"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return collectJobResponseBean;
	}

	// 解析JobDetailResponseBean
	public static JobDetailResponseBean parseJobDetail(String result, Context context) {
		// Parses a job's full detail. Many codes are turned into display text through the Logic
		// instance: cateId via job_type, workCity via getCityName on province_city, age, education
		// and jobAge via their require tables, and knowledge, skill and goodat via getValueList.
		// jobType, gender, houseSupport and the two dates stay numeric. The bean exists before
		// parsing, so a JSONException returns it partly filled rather than null.
		JobDetailResponseBean jobDetailResponseBean=null;
		try {
			jobDetailResponseBean = new JobDetailResponseBean();
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("id")) {
				jobDetailResponseBean.setId(jsonObject.getInt("id"));
			}
			if (jsonObject.has("companyId")) {
				jobDetailResponseBean.setCompanyId(jsonObject
						.getInt("companyId"));
			}
			if (jsonObject.has("companyName")) {
				jobDetailResponseBean.setCompanName(jsonObject
						.getString("companyName"));
			}
			// The job title comes from the name key and is stored through setJobName; companyName
			// goes through setCompanName.
			if (jsonObject.has("name")) {
				jobDetailResponseBean.setJobName(jsonObject.getString("name"));
			}
			if (jsonObject.has("cateId")) {
				jobDetailResponseBean.setJobCate(Logic.getInstance(context)
						.getName(jsonObject.getString("cateId"), "job_type"));
			}
			if (jsonObject.has("jobType")) {
				jobDetailResponseBean.setJobType(jsonObject.getInt("jobType"));
			}
			if (jsonObject.has("workCity")) {
				jobDetailResponseBean.setWorkCity(Logic.getInstance(context)
						.getCityName(jsonObject.getString("workCity"),
								"province_city"));
			}
			if (jsonObject.has("salary")) {
				jobDetailResponseBean.setSalary(jsonObject.getString("salary"));
			}
			if (jsonObject.has("houseSupport")) {
				jobDetailResponseBean.setHouseSupport(jsonObject
						.getInt("houseSupport"));
			}
			if (jsonObject.has("jobIntroduce")) {
				jobDetailResponseBean.setJobIntroduce(jsonObject
						.getString("jobIntroduce"));
			}
			if (jsonObject.has("gender")) {
				jobDetailResponseBean.setGender(jsonObject.getInt("gender"));
			}
			if (jsonObject.has("age")) {
				jobDetailResponseBean.setAge(Logic.getInstance(context)
						.getName(jsonObject.getString("age"), "age_require"));
			}
			if (jsonObject.has("education")) {
				jobDetailResponseBean.setEducation(Logic
						.getInstance(context)
						.getName(jsonObject.getString("education"),
								"education_require"));
			}
			if (jsonObject.has("jobAge")) {
				jobDetailResponseBean.setJobAge(Logic.getInstance(context)
						.getName(jsonObject.getString("jobAge"),
								"job_age_require"));
			}
			// No splitting is done here: knowledge, skill and goodat are each passed to
			// getValueList as the whole raw string together with their table name.
			if (jsonObject.has("knowledge")) {
				jobDetailResponseBean.setKnowledge(Logic.getInstance(context)
						.getValueList(jsonObject.getString("knowledge"),
								"profession_knowledge"));
			}
			if (jsonObject.has("skill")) {
				jobDetailResponseBean.setSkill(Logic.getInstance(context)
						.getValueList(jsonObject.getString("skill"),
								"profession_skill"));
			}
			if (jsonObject.has("goodat")) {
				// A goodat value that is exactly one space is passed to getValueList as null
				// rather than as text; equalsIgnoreCase behaves like equals for a space, so only
				// that exact single-space string takes this path. An empty string or two spaces
				// still go through as text.
				if (" ".equalsIgnoreCase(jsonObject.getString("goodat"))) {
					jobDetailResponseBean.setGoodat(Logic.getInstance(context)
							.getValueList(null, "good_at"));
				} else {
					jobDetailResponseBean.setGoodat(Logic.getInstance(context)
							.getValueList(jsonObject.getString("goodat"),
									"good_at"));
				}
			}
			if (jsonObject.has("workAddress")) {
				jobDetailResponseBean.setWorkAddress(jsonObject
						.getString("workAddress"));
			}
			if (jsonObject.has("contactName")) {
				jobDetailResponseBean.setContactName(jsonObject
						.getString("contactName"));
			}
			if (jsonObject.has("contactPhone")) {
				jobDetailResponseBean.setContactPhone(jsonObject
						.getString("contactPhone"));
			}
			if (jsonObject.has("resumeEmail")) {
				jobDetailResponseBean.setResumeEmail(jsonObject
						.getString("resumeEmail"));
			}
			// refreshDate and endDate are read with getInt, whereas the application result fields
			// below are copied as strings.
			if (jsonObject.has("refreshDate")) {
				jobDetailResponseBean.setRefreshDate(jsonObject
						.getInt("refreshDate"));
			}
			if (jsonObject.has("endDate")) {
				jobDetailResponseBean.setEndDate(jsonObject.getInt("endDate"));
			}
			if (jsonObject.has("collectStatus")) {
				// collectStatus, sendDate, sendResult, interviewDate, interviewResult,
				// refuseReason and passNotice are all stored as strings through lower-case
				// setters, even where the server value is a number, because getString coerces it
				// to text.
				jobDetailResponseBean.setcollectStatus(jsonObject.getString("collectStatus"));
			}
			if (jsonObject.has("sendDate")) {
				jobDetailResponseBean.setsendDate(jsonObject.getString("sendDate"));
			}
			if (jsonObject.has("sendResult")) {
				jobDetailResponseBean.setsendResult(jsonObject.getString("sendResult"));
			}
			if (jsonObject.has("interviewDate")) {
				jobDetailResponseBean.setinterviewDate(jsonObject.getString("interviewDate"));
			}
			if (jsonObject.has("interviewResult")) {
				jobDetailResponseBean.setinterviewResult(jsonObject.getString("interviewResult"));
			}
			if (jsonObject.has("refuseReason")) {
				jobDetailResponseBean.setrefuseReason(jsonObject.getString("refuseReason"));
			}
			if (jsonObject.has("passNotice")) {
				jobDetailResponseBean.setpassNotice(jsonObject.getString("passNotice"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// closeDB is called after the try block, so it follows both the normal path and a caught
		// JSONException; every Logic lookup in this method happens before it.
		Logic.getInstance(context).closeDB();
		return jobDetailResponseBean;
	}

	// 解析CompanyCommentResponseBean
	public static CompanyCommentResponseBean parseCompanyComment(String result) {
		// Parses one page of company comments. Unlike the comment parsers above, commentDate is
		// read with getLong and turned into display text by Util.convertTimeToStringNew, so the
		// bean holds a formatted string rather than the number.
		CompanyCommentResponseBean companyCommentResponseBean = null;
		List<CompanyCommentBean> list = new ArrayList<CompanyCommentBean>();
		try {
			companyCommentResponseBean = new CompanyCommentResponseBean();
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("total")) {
				companyCommentResponseBean.setTotal(jsonObject.getInt("total"));
			}
			if (jsonObject.has("perpage")) {
				companyCommentResponseBean.setPerpage(jsonObject
						.getInt("perpage"));
			}
			if (jsonObject.has("page")) {
				companyCommentResponseBean.setPage(jsonObject.getInt("page"));
			}
			if (jsonObject.has("list")) {
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					CompanyCommentBean bean = new CompanyCommentBean();
					if (obj.has("id")) {
						bean.setId(obj.getInt("id"));
					}
					if (obj.has("userId")) {
						bean.setUserId(obj.getInt("userId"));
					}
					if (obj.has("avatar")) {
						bean.setAvatar(obj.getString("avatar"));
					}
					if (obj.has("nickname")) {
						bean.setNickname(obj.getString("nickname"));
					}
					if (obj.has("content")) {
						bean.setContent(obj.getString("content"));
					}
					if (obj.has("commentDate")) {
						bean.setCommentDate(Util.convertTimeToStringNew(obj
								.getLong("commentDate")));
					}
					list.add(bean);
				}
				companyCommentResponseBean.setList(list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return companyCommentResponseBean;
	}

	// 解析ShieldcompanylistResponseBean
	public static ShieldcompanylistResponseBean parseShieldcompanylist(
			String result) {
		// Parses the list of shielded companies; no paging keys are read. Each field is guarded
		// only by isNull, which is true both for a missing key and for a JSON null, so it does the
		// work of the has-and-not-null pair used elsewhere.
		ShieldcompanylistResponseBean shieldcompanylistResponseBean = null;
		List<Company> list = new ArrayList<Company>();
		try {
			shieldcompanylistResponseBean = new ShieldcompanylistResponseBean();
			JSONObject jsonObject = new JSONObject(result);
			// With no list key the response is returned without a list; an empty array gives an
			// empty list.
			if (jsonObject.has("list")) {
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					Company company = new Company();
					if (!obj.isNull("id")) {
						company.setId(obj.getInt("id"));
					}
					// id and companyId are kept as two separate fields, and companyName is stored
					// into Company's name.
					if (!obj.isNull("companyId")) {
						company.setCompanyId(obj.getInt("companyId"));
					}
					if (!obj.isNull("companyName")) {
						company.setName(obj.getString("companyName"));
					}
					list.add(company);
				}
				shieldcompanylistResponseBean.setList(list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return shieldcompanylistResponseBean;
	}

	// 解析ViewcompanylistResponseBean
	public static ViewcompanylistResponseBean parseViewcompanylist(String result) {
		// Parses one page of ViewcompanyBean entries. city and type are kept here as raw int codes
		// with no Logic lookup, unlike parseSearchCompany, so any name lookup is left to the
		// bean's users; viewDate stays an int.
		ViewcompanylistResponseBean viewcompanylistResponseBean = null;
		List<ViewcompanyBean> list = new ArrayList<ViewcompanyBean>();
		try {
			viewcompanylistResponseBean = new ViewcompanylistResponseBean();
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("total")) {
				viewcompanylistResponseBean.setTotal(jsonObject.getInt("total"));
			}
			if (jsonObject.has("perpage")) {
				viewcompanylistResponseBean.setPerpage(jsonObject.getInt("perpage"));
			}
			if (jsonObject.has("page")) {
				viewcompanylistResponseBean.setPage(jsonObject.getInt("page"));
			}
			if (jsonObject.has("list")) {
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					ViewcompanyBean viewcompanyBean = new ViewcompanyBean();
					if (obj.has("id")) {
						viewcompanyBean.setId(obj.getInt("id"));
					}
					if (obj.has("name")) {
						viewcompanyBean.setName(obj.getString("name"));
					}
					if (obj.has("avatar")) {
						viewcompanyBean.setAvatar(obj.getString("avatar"));
					}
					if (obj.has("city")) {
						viewcompanyBean.setCity(obj.getInt("city"));
					}
					if (obj.has("type")) {
						viewcompanyBean.setType(obj.getInt("type"));
					}
					if (obj.has("viewDate")) {
						viewcompanyBean.setViewDate(obj.getInt("viewDate"));
					}
					list.add(viewcompanyBean);
				}
				viewcompanylistResponseBean.setList(list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return viewcompanylistResponseBean;
	}

	// 解析JoblistResponseBean
	public static JoblistResponseBean parseJobList(String result,
			Context context) {
		// Parses one page of job summaries; perpage goes through setPerpge. The workCity code is
		// replaced with a name through getCityName on province_city, cateId stays an int, and
		// refreshDate is formatted by Util.convertTimeToStringNew, so the Job holds text for both
		// city and date.
		JoblistResponseBean joblistResponseBean = null;
		List<Job> list = new ArrayList<Job>();
		try {
			joblistResponseBean = new JoblistResponseBean();
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("total")) {
				joblistResponseBean.setTotal(jsonObject.getInt("total"));
			}
			if (jsonObject.has("page")) {
				joblistResponseBean.setPage(jsonObject.getInt("page"));
			}
			if (jsonObject.has("perpage")) {
				joblistResponseBean.setPerpge(jsonObject.getInt("perpage"));
			}
			if (jsonObject.has("list")) {
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					Job job = new Job();
					if (obj.has("id")) {
						job.setId(obj.getInt("id"));
					}
					if (obj.has("jobName")) {
						job.setJobName(obj.getString("jobName"));
					}
					if (obj.has("workCity")) {
						job.setWorkCity(Logic.getInstance(context).getCityName(
								obj.getString("workCity"), "province_city"));
					}
					if (obj.has("cateId")) {
						job.setCateId(obj.getInt("cateId"));
					}
					if (obj.has("salary")) {
						job.setSalary(obj.getString("salary"));
					}
					if (obj.has("refreshDate")) {
						// getLong keeps a timestamp beyond the int range intact before formatting,
						// where getInt would narrow it.
						job.setRefreshDate(Util.convertTimeToStringNew(obj.getLong("refreshDate")));
					}
					
					list.add(job);
				}
				joblistResponseBean.setList(list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return joblistResponseBean;
	}

	// 解析ResumesendlistResponseBean
	public static ResumesendlistResponseBean parseResumesendlist(String result) {
		// Parses one page of resume send records. With no Context parameter, the city lookup gets
		// Logic through the application object from MrrckApplication.getInstance(), and uses
		// getName rather than getCityName on the province_city table.
		ResumesendlistResponseBean resumesendlistResponseBean = null;
		List<ResumeSendBean> list = new ArrayList<ResumeSendBean>();
		try {
			resumesendlistResponseBean = new ResumesendlistResponseBean();
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("total")) {
				resumesendlistResponseBean
						.setTotal(jsonObject.getInt("total"));
			}
			if (jsonObject.has("perpage")) {
				resumesendlistResponseBean.setPerpage(jsonObject
						.getInt("perpage"));
			}
			if (jsonObject.has("page")) {
				resumesendlistResponseBean.setPage(jsonObject.getInt("page"));
			}
			if (jsonObject.has("list")) {
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					ResumeSendBean resumeSendBean = new ResumeSendBean();
					if (obj.has("id")) {
						resumeSendBean.setId(obj.getInt("id"));
					}
					if (obj.has("jobName")) {
						resumeSendBean.setJobName(obj.getString("jobName"));
					}
					if (obj.has("jobId")) {
						resumeSendBean.setJobId(obj.getInt("jobId"));
					}
					if (obj.has("salary")) {
						resumeSendBean.setSalary(obj.getString("salary"));
					}
					if (obj.has("workCity")) {
						resumeSendBean.setWorkCity(Logic
								.getInstance(MrrckApplication.getInstance())
								.getName(obj.getString("workCity"),
										"province_city"));
					}
					if (obj.has("companyName")) {
						resumeSendBean.setCompanyName(obj
								.getString("companyName"));
					}
					// sendDate takes priority; collectDate is used for the same field only when
					// sendDate is absent, e.g. an entry with both 100 and 200 keeps sendDate's
					// 100. A JSON null sendDate still takes the first branch and makes getInt
					// throw.
					if (obj.has("sendDate")) {
						resumeSendBean.setSendDate(obj.getInt("sendDate"));
					} else if (obj.has("collectDate")) {
						resumeSendBean.setSendDate(obj.getInt("collectDate"));
					}

					// The record is added with whatever was set, so entries missing keys still
					// appear in the list.
					list.add(resumeSendBean);
				}
				resumesendlistResponseBean.setList(list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resumesendlistResponseBean;
	}

	// 解析JobinvitedlistResponseBean
	public static JobinvitedlistResponseBean parseJobinvitedlist(String result) {
		// Parses one page of interview invitations into JobinvitedBan entries, numbers read with
		// getInt and text with getString. Only has() guards the keys, so a JSON null numeric value
		// ends the loop and leaves the response with paging fields but no list.
		JobinvitedlistResponseBean jobinvitedlistResponseBean = null;
		List<JobinvitedBan> list = new ArrayList<JobinvitedBan>();
		try {
			jobinvitedlistResponseBean = new JobinvitedlistResponseBean();
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("total")) {
				jobinvitedlistResponseBean
						.setTotal(jsonObject.getInt("total"));
			}
			if (jsonObject.has("perpage")) {
				jobinvitedlistResponseBean.setPerpage(jsonObject
						.getInt("perpage"));
			}
			if (jsonObject.has("page")) {
				jobinvitedlistResponseBean.setPage(jsonObject.getInt("page"));
			}
			if (jsonObject.has("list")) {
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					JobinvitedBan jobinvitedBan = new JobinvitedBan();
					if (obj.has("id")) {
						jobinvitedBan.setId(obj.getInt("id"));
					}
					if (obj.has("jobName")) {
						jobinvitedBan.setJobName(obj.getString("jobName"));
					}
					if (obj.has("jobId")) {
						jobinvitedBan.setJobId(obj.getInt("jobId"));
					}
					if (obj.has("interviewDate")) {
						jobinvitedBan.setInterviewDate(obj
								.getInt("interviewDate"));
					}
					if (obj.has("companyName")) {
						jobinvitedBan.setCompanyName(obj
								.getString("companyName"));
					}
					if (obj.has("interviewAddr")) {
						jobinvitedBan.setInterviewAddr(obj
								.getString("interviewAddr"));
					}
					if (obj.has("contactName")) {
						jobinvitedBan.setContactName(obj
								.getString("contactName"));
					}
					if (obj.has("contactPhone")) {
						jobinvitedBan.setContactPhone(obj
								.getString("contactPhone"));
					}
					if (obj.has("inviteDate")) {
						jobinvitedBan.setInviteDate(obj.getInt("inviteDate"));
					}
					// status is copied as a raw int with no translation.
					if (obj.has("status")) {
						jobinvitedBan.setStatus(obj.getInt("status"));
					}
					list.add(jobinvitedBan);
				}
				jobinvitedlistResponseBean.setList(list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jobinvitedlistResponseBean;
	}

	// 解析CompanyInfoResponseBean
	public static CompanyInfoResponseBean parseCompanyInfo(String result,
			Context context) {
		// Parses a company profile. Every key is guarded by has() and isNull, so nulls are skipped
		// instead of throwing. city, type and scale become display names through the Logic tables
		// province_city, company_type and company_scale, and bossType goes through getValueList
		// with boss_type.
		CompanyInfoResponseBean companyInfoResponseBean = null;
		List<ResumeAuthBean> list = new ArrayList<ResumeAuthBean>();
		try {
			companyInfoResponseBean = new CompanyInfoResponseBean();
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("id") && !jsonObject.isNull("id")) {
				companyInfoResponseBean.setId(jsonObject.getInt("id"));
			}
			if (jsonObject.has("name") && !jsonObject.isNull("name")) {
				companyInfoResponseBean
						.setName(jsonObject.getString("name"));
			}
			if (jsonObject.has("city") && !jsonObject.isNull("city")) {
				companyInfoResponseBean.setCity(Logic
						.getInstance(context)
						.getCityName(jsonObject.getString("city"),
								"province_city"));
			}
			if (jsonObject.has("address") && !jsonObject.isNull("address")) {
				companyInfoResponseBean.setAddress(jsonObject
						.getString("address"));
			}
			if (jsonObject.has("type") && !jsonObject.isNull("type")) {
				companyInfoResponseBean.setType(Logic.getInstance(context)
						.getName(jsonObject.getString("type"), "company_type"));
			}
			if (jsonObject.has("introduce") && !jsonObject.isNull("introduce")) {
				companyInfoResponseBean.setIntroduce(jsonObject
						.getString("introduce"));
			}
			if (jsonObject.has("scale") && !jsonObject.isNull("scale")) {
				companyInfoResponseBean.setScale(Logic.getInstance(context)
						.getName(jsonObject.getString("scale"), "company_scale"));
			}
			if (jsonObject.has("brands") && !jsonObject.isNull("brands")) {
				companyInfoResponseBean.setBrands(jsonObject
						.getString("brands"));
			}
			if (jsonObject.has("bossType") && !jsonObject.isNull("bossType")) {
				companyInfoResponseBean.setBossType(Logic
						.getInstance(context)
						.getValueList(jsonObject.getString("bossType"),
								"boss_type"));
			}
			if (jsonObject.has("phone") && !jsonObject.isNull("phone")) {
				companyInfoResponseBean
						.setPhone(jsonObject.getString("phone"));
			}
			if (jsonObject.has("avatar") && !jsonObject.isNull("avatar")) {
				companyInfoResponseBean.setAvatar(jsonObject
						.getString("avatar"));
			}
			if (jsonObject.has("jobNum") && !jsonObject.isNull("jobNum")) {
				companyInfoResponseBean.setJobNum(jsonObject.getInt("jobNum"));
			}
			if (jsonObject.has("commentNum") && !jsonObject.isNull("commentNum")) {
				companyInfoResponseBean.setCommentNum(jsonObject.getInt("commentNum"));
			}
			if (jsonObject.has("authPass") && !jsonObject.isNull("authPass")) {
				companyInfoResponseBean.setAuthPass(jsonObject.getInt("authPass"));
			}
			if (jsonObject.has("focusStatus") && !jsonObject.isNull("focusStatus")) {
				companyInfoResponseBean.setFocusStatus(jsonObject.getInt("focusStatus"));
			}
			// Each identification element becomes a ResumeAuthBean whose createDate is stored as a
			// string through setDate; the list is attached only after the loop completes.
			if (jsonObject.has("identification") && !jsonObject.isNull("identification")) {
				JSONArray jsonArray = jsonObject.getJSONArray("identification");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					ResumeAuthBean bean = new ResumeAuthBean();
					if (obj.has("id") && !obj.isNull("id")) {
						bean.setId(obj.getInt("id"));
					}
					if (obj.has("content") && !obj.isNull("content")) {
						bean.setContent(obj.getString("content"));
					}
					if (obj.has("createDate") && !obj.isNull("createDate")) {
						bean.setDate(obj.getString("createDate"));
					}
					list.add(bean);
				}
				companyInfoResponseBean.setList(list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// closeDB runs after parsing whether or not a JSONException was caught, and after every
		// Logic lookup in this method.
		Logic.getInstance(context).closeDB();
		return companyInfoResponseBean;
	}

	// 解析RecommendListResponseBean
	public static RecommendListResponseBean parseRecommendList(String result,
			Context context) {
		// Parses one page of recommended jobs; workCity is translated to a name through
		// getCityName on province_city, while refreshDate stays an int.
		RecommendListResponseBean recommendListResponseBean = null;
		List<RecommendJob> list = new ArrayList<RecommendJob>();
		try {
			recommendListResponseBean = new RecommendListResponseBean();
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("total")) {
				recommendListResponseBean.setTotal(jsonObject.getInt("total"));
			}
			if (jsonObject.has("perpage")) {
				recommendListResponseBean.setPerpage(jsonObject
						.getInt("perpage"));
			}
			if (jsonObject.has("page")) {
				recommendListResponseBean.setPage(jsonObject.getInt("page"));
			}
			if (jsonObject.has("list")) {
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					RecommendJob recommendJob = new RecommendJob();
					if (obj.has("id")) {
						recommendJob.setId(obj.getInt("id"));
					}
					// Both name and jobName feed setJobName. jobName is read second, so it wins
					// when both exist: name A with jobName B leaves B; name is used only when
					// jobName is absent.
					if (obj.has("name")) {
						recommendJob.setJobName(obj.getString("name"));
					}
					if (obj.has("jobName")) {
						recommendJob.setJobName(obj.getString("jobName"));
					}
					if (obj.has("salary")) {
						recommendJob.setSalary(obj.getString("salary"));
					}
					if (obj.has("workCity")) {
						recommendJob.setWorkCity(Logic
								.getInstance(context).getCityName(
										obj.getString("workCity"),
										"province_city"));
					}
					if (obj.has("companyName")) {
						recommendJob.setCompanyName(obj
								.getString("companyName"));
					}
					if (obj.has("refreshDate")) {
						recommendJob.setRefreshDate(obj.getInt("refreshDate"));
					}
					list.add(recommendJob);
				}
				recommendListResponseBean.setList(list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return recommendListResponseBean;
	}

	// 解析ListOfShowResponseBean
	public static ListOfShowResponseBean parseListOfShow(String result) {
		// Parses one page of posts into ShowBean entries. id, cateId and userId are read as
		// strings and converted with Integer.parseInt, so both 7 and the string 7 work, but a
		// value like 7.5 or a JSON null throws NumberFormatException. The extra catch of Exception
		// absorbs that, returning the response without a list because setShowList is skipped.
		ListOfShowResponseBean listOfShowResponseBean = null;
		List<ShowBean> showList = new ArrayList<ShowBean>();
		try {
			listOfShowResponseBean = new ListOfShowResponseBean();
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("total")) {
				listOfShowResponseBean.setTotal(jsonObject.getInt("total"));
			}
			if (jsonObject.has("page")) {
				listOfShowResponseBean.setPage(jsonObject.getInt("page"));
			}
			if (jsonObject.has("perpage")) {
				listOfShowResponseBean.setPerpge(jsonObject.getInt("perpage"));
			}
			if (jsonObject.has("endId")) {
				listOfShowResponseBean.setEndId(jsonObject.getInt("endId"));
			}
			if (jsonObject.has("list")) {
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					ShowBean showBean = null;
					showBean = new ShowBean();
					JSONObject listItem = jsonArray.getJSONObject(i);
					if (listItem.has("id")) {
						showBean.setId(Integer.parseInt(listItem
								.getString("id")));
					}
					if (listItem.has("cateId")) {
						showBean.setCateId(Integer.parseInt(listItem
								.getString("cateId")));
					}
					if (listItem.has("userId")) {
						showBean.setUserId(Integer.parseInt(listItem
								.getString("userId")));
					}
					if (listItem.has("avatar")) {
						showBean.setAvatar(listItem.getString("avatar"));
					}
					if (listItem.has("nickname")) {
						showBean.setNickname(listItem.getString("nickname"));
					}
					if (listItem.has("location")) {
						showBean.setLocation(listItem.getString("location"));
					}
					if (listItem.has("title")) {
						showBean.setTitle(listItem.getString("title"));
					}
					if (listItem.has("content")) {
						showBean.setContent(listItem.getString("content"));
					}
					// The link value is text holding a JSON object. It is parsed in its own try,
					// so a malformed link loses only the LinkBean for this post, not the whole
					// page. The empty string and the text null are skipped without parsing.
					if (listItem.has("link")) {
						JSONObject jsonLink = null;
						LinkBean linkBean = null;
						String link = listItem.getString("link");
						try {
							if (!link.equals("") && !link.equals("null")) {
								// The raw link text is logged at error level before parsing.
								Log.e("------------", link);
								jsonLink = new JSONObject(link);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// A LinkBean is attached only when the link text parsed; url and title
						// inside it are each optional.
						if (jsonLink != null) {
							linkBean = new LinkBean();
							if (jsonLink.has("url"))
								linkBean.setUrl(jsonLink.getString("url"));
							if (jsonLink.has("title"))
								linkBean.setTitle(jsonLink.getString("title"));
							showBean.setLinkBean(linkBean);
						}
					}
					// photos is kept as one raw string without splitting.
					if (listItem.has("photos")) {
						showBean.setPhotos(listItem.getString("photos"));
					}
					if (listItem.has("pubDate")) {
						showBean.setPubDate(listItem.getInt("pubDate"));
					}
					if (listItem.has("likeNum")) {
						showBean.setLikeNum(listItem.getInt("likeNum"));
					}
					if (listItem.has("commentNum")) {
						showBean.setCommentNum(listItem.getInt("commentNum"));
					}
					if (listItem.has("collectNum")) {
						showBean.setCollectNum(listItem.getInt("collectNum"));
					}
					if (listItem.has("isLike")) {
						showBean.setIsLike(listItem.getInt("isLike"));
					}
					if (listItem.has("isCollect")) {
						showBean.setIsCollect(listItem.getInt("isCollect"));
					}
					if (listItem.has("topFlag")) {
						showBean.setTopFlag(listItem.getInt("topFlag"));
					}
					if (listItem.has("goodFlag")) {
						showBean.setGoodFlag(listItem.getInt("goodFlag"));
					}
					if (listItem.has("newFlag")) {
						showBean.setNewFlag(listItem.getInt("newFlag"));
					}
					if (showBean != null) {
						showList.add(showBean);
					}
				}
			}
			// setShowList runs even when the list key was absent, so a parse without exceptions
			// always yields a list, possibly empty; only an exception skips it.
			listOfShowResponseBean.setShowList(showList);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listOfShowResponseBean;
	}

	// 解析MyNoteResponseBean
	public static MyNoteResponseBean parseMyNote(String result) {
		// Parses one page of the member's notes. The bean is created before the try, so it is
		// never null; on any exception it carries the paging fields read so far and no list. All
		// keys use the has-and-not-null guard.
		MyNoteResponseBean myNoteResponseBean = new MyNoteResponseBean();
		List<MyNoteBean> list = new ArrayList<MyNoteBean>();
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("total") && !jsonObject.isNull("total")) {
				myNoteResponseBean.setTotal(jsonObject.getInt("total"));
			}
			if (jsonObject.has("page") && !jsonObject.isNull("page")) {
				myNoteResponseBean.setPage(jsonObject.getInt("page"));
			}
			if (jsonObject.has("perpage") && !jsonObject.isNull("perpage")) {
				myNoteResponseBean.setPerpage(jsonObject.getInt("perpage"));
			}
			if (jsonObject.has("list") && !jsonObject.isNull("list")) {
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					MyNoteBean myNoteBean = new MyNoteBean();
					JSONObject object = jsonArray.getJSONObject(i);
					if (object.has("collectId") && !object.isNull("collectId")) {
						myNoteBean.setCollectId(object.getInt("collectId"));
					}
					if (object.has("id") && !object.isNull("id")) {
						myNoteBean.setId(object.getInt("id"));
					}
					if (object.has("cateId") && !object.isNull("cateId")) {
						myNoteBean.setCateId(object.getInt("cateId"));
					}
					if (object.has("avatar") && !object.isNull("avatar")) {
						myNoteBean.setAvatar(object.getString("avatar"));
					}
					if (object.has("nickname") && !object.isNull("nickname")) {
						myNoteBean.setNickname(object.getString("nickname"));
					}
					if (object.has("location") && !object.isNull("location")) {
						myNoteBean.setLocation(object.getString("location"));
					}
					if (object.has("title") && !object.isNull("title")) {
						myNoteBean.setTitle(object.getString("title"));
					}
					if (object.has("content") && !object.isNull("content")) {
						myNoteBean.setContent(object.getString("content"));
					}
					if (object.has("photos") && !object.isNull("photos")) {
						myNoteBean.setPhotos(object.getString("photos"));
					}
					if (object.has("pubDate") && !object.isNull("pubDate")) {
						myNoteBean.setPubDate(object.getInt("pubDate"));
					}
					if (object.has("likeNum") && !object.isNull("likeNum")) {
						myNoteBean.setLikeNum(object.getInt("likeNum"));
					}
					if (object.has("commentNum") && !object.isNull("commentNum")) {
						myNoteBean.setCommentNum(object.getInt("commentNum"));
					}
					if (object.has("collectNum") && !object.isNull("collectNum")) {
						myNoteBean.setCollectNum(object.getInt("collectNum"));
					}
					if (object.has("topFlag") && !object.isNull("topFlag")) {
						myNoteBean.setTopFlag(object.getInt("topFlag"));
					}
					if (object.has("goodFlag") && !object.isNull("goodFlag")) {
						myNoteBean.setGoodFlag(object.getInt("goodFlag"));
					}
					if (object.has("newFlag") && !object.isNull("newFlag")) {
						myNoteBean.setNewFlag(object.getInt("newFlag"));
					}
					if (myNoteBean != null) {
						list.add(myNoteBean);
					}
				}
			}
			// As in parseListOfShow, the list is set even when empty, but only if no exception
			// occurred.
			myNoteResponseBean.setList(list);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return myNoteResponseBean;
	}

	// 解析FriendCircleResponseBean
	public static FriendCircleResponseBean parseFriendCircle(String result) {
		// Parses one page of the friend-circle feed. Per item it reads the basic fields, an
		// optional link object, a typed contentEx payload, like records and inline comments. Any
		// JSONException anywhere, including a link or contentEx string that is not valid JSON,
		// discards the whole page and returns null, unlike parseListOfShow, which isolates link
		// errors.
		FriendCircleResponseBean friendCircleResponseBean = new FriendCircleResponseBean();
		List<FriendCircleItemBean> list = new ArrayList<FriendCircleItemBean>();
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("total") && !jsonObject.isNull("total")) {
				friendCircleResponseBean.setTotal(jsonObject.getInt("total"));
			}
			if (jsonObject.has("page") && !jsonObject.isNull("page")) {
				friendCircleResponseBean.setPage(jsonObject.getInt("page"));
			}
			if (jsonObject.has("perpage") && !jsonObject.isNull("perpage")) {
				friendCircleResponseBean.setPerpage(jsonObject.getInt("perpage"));
			}
			if (jsonObject.has("endId") && !jsonObject.isNull("endId")) {
				friendCircleResponseBean.setEndId(jsonObject.getInt("endId"));
			}
			if (jsonObject.has("list") && !jsonObject.isNull("list")) {
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					// A fresh ContentExBean, LinkBean and comment list are made per item so
					// nothing carries over between posts; only those whose keys exist are
					// attached.
					FriendCircleItemBean friendCircleItemBean = new FriendCircleItemBean();
					JSONObject jo = jsonArray.getJSONObject(i);
					ContentExBean contentExBean = new ContentExBean();
					LinkBean linkBean = new LinkBean();
					List<ChildCommentBean> childlist = new ArrayList<ChildCommentBean>();
					if (jo.has("id") && !jo.isNull("id")) {
						friendCircleItemBean.setId(jo.getInt("id"));
					}
					if (jo.has("type") && !jo.isNull("type")) {
						friendCircleItemBean.setType(jo.getInt("type"));
					}
					if (jo.has("userId") && !jo.isNull("userId")) {
						friendCircleItemBean.setUserId(jo.getInt("userId"));
					}
					if (jo.has("companyId") && !jo.isNull("companyId")) {
						friendCircleItemBean.setCompanyId(jo.getInt("companyId"));
					}
					if (jo.has("avatar") && !jo.isNull("avatar")) {
						friendCircleItemBean.setAvatar(jo.getString("avatar"));
					}
					if (jo.has("nickname") && !jo.isNull("nickname")) {
						friendCircleItemBean.setNickname(jo.getString("nickname"));
					}
					if (jo.has("location") && !jo.isNull("location")) {
						friendCircleItemBean.setLocation(jo.getString("location"));
					}
					if (jo.has("content") && !jo.isNull("content")) {
						friendCircleItemBean.setContent(jo.getString("content"));
					}
					if (jo.has("link") && !jo.isNull("link")) {
						String link = jo.getString("link");
						// A non-empty link is parsed as an object and its url and title copied
						// into the LinkBean, which is attached only in that case. The raw link
						// text is stored afterwards either way, so an empty link still appears as
						// text.
						if (!Util.strIsEmp(link)) {
							JSONObject linkObject = new JSONObject(link);
							if (linkObject.has("url") && !linkObject.isNull("url")) {
								linkBean.setUrl(linkObject.getString("url"));
							}
							if (linkObject.has("title") && !linkObject.isNull("title")) {
								linkBean.setTitle(linkObject.getString("title"));
							}
							friendCircleItemBean.setLinkBean(linkBean);
						}
						friendCircleItemBean.setLink(jo.getString("link"));
					}
					// contentEx is text holding a JSON object, parsed again here. Which fields are
					// read depends on the item's type, already read above: type 1 reads job
					// fields, type 2 reads type, id, content and photo. Any other type, or a
					// missing type key, attaches an empty ContentExBean plus the raw text.
					if (jo.has("contentEx") && !jo.isNull("contentEx")) {
						JSONObject object = new JSONObject(jo.getString("contentEx"));
						// This test relies on type being read earlier in the loop; moving the type
						// key below contentEx would make this branch see the bean's default type
						// instead of the item's.
						if (friendCircleItemBean.getType() == 1) {
							if (object.has("jobId") && !object.isNull("jobId")) {
								contentExBean.setJobId(object.getString("jobId"));
							}
							if (object.has("jobName") && !object.isNull("jobName")) {
								contentExBean.setJobName(object.getString("jobName"));
							}
							if (object.has("workCity") && !object.isNull("workCity")) {
								contentExBean.setWorkCity(object.getString("workCity"));
							}
							if (object.has("position") && !object.isNull("position")) {
								contentExBean.setPosition(object.getString("position"));
							}
							if (object.has("gender") && !object.isNull("gender")) {
								contentExBean.setGender(object.getString("gender"));
							}
							if (object.has("salary") && !object.isNull("salary")) {
								contentExBean.setSalary(object.getString("salary"));
							}
							if (object.has("jobAge") && !object.isNull("jobAge")) {
								contentExBean.setJobAge(object.getString("jobAge"));
							}
						} else if (friendCircleItemBean.getType() == 2) {
							if (object.has("type") && !object.isNull("type")) {
								contentExBean.setType(object.getString("type"));
							}
							if (object.has("id") && !object.isNull("id")) {
								contentExBean.setId(object.getString("id"));
							}
							if (object.has("content") && !object.isNull("content")) {
								contentExBean.setContent(object.getString("content"));
							}
							if (object.has("photo") && !object.isNull("photo")) {
								contentExBean.setPhoto(object.getString("photo"));
							}
						}
						friendCircleItemBean.setBean(contentExBean);
						friendCircleItemBean.setContentEx(jo.getString("contentEx"));
					}
					
					if (jo.has("photos") && !jo.isNull("photos")) {
						friendCircleItemBean.setPhotos(jo.getString("photos"));
					}
					if (jo.has("pubDate") && !jo.isNull("pubDate")) {
						friendCircleItemBean.setPubDate(jo.getInt("pubDate"));
					}
					if (jo.has("likeNum") && !jo.isNull("likeNum")) {
						friendCircleItemBean.setLikeNum(jo.getInt("likeNum"));
					}
					if (jo.has("commentNum") && !jo.isNull("commentNum")) {
						friendCircleItemBean.setCommentNum(jo.getInt("commentNum"));
					}
					if (jo.has("collectNum") && !jo.isNull("collectNum")) {
						friendCircleItemBean.setCollectNum(jo.getInt("collectNum"));
					}
					if (jo.has("isLike") && !jo.isNull("isLike")) {
						friendCircleItemBean.setIsLike(jo.getInt("isLike"));
					}
					if (jo.has("isCollect") && !jo.isNull("isCollect")) {
						friendCircleItemBean.setIsCollect(jo.getInt("isCollect"));
					}
					// likeFriends builds both a list of LikeFriendBean and a comma-joined string
					// of nicknames, e.g. Ann then Bo gives Ann,Bo. An entry with no nickname is
					// still added to the list but adds nothing to the string. The id here comes
					// from the id key, while parseFriendCircleDetail reads userId.
					if (jo.has("likeFriends") && !jo.isNull("likeFriends")) {
						List<LikeFriendBean> likeFriendList = new ArrayList<LikeFriendBean>();
						JSONArray arrayLike = jo.getJSONArray("likeFriends");
						StringBuilder likeUsers = new StringBuilder();
						for (int j = 0; j < arrayLike.length(); j++) {
							LikeFriendBean bean = new LikeFriendBean();
							JSONObject object = arrayLike.getJSONObject(j);
							if (object.has("id") && !object.isNull("id")) {
								bean.setId(object.getInt("id"));
							}
							if (object.has("nickname") && !object.isNull("nickname")) {
								bean.setNickname(object.getString("nickname"));
								// A comma is added only when the builder already holds text, so an
								// empty first nickname leaves it empty and the next name goes in
								// without a comma: an empty nickname then Bo gives Bo.
								if(likeUsers.toString().equals("")){
									likeUsers.append(object.getString("nickname"));
								}else {
									likeUsers.append(",").append(object.getString("nickname"));
								}
							}
							likeFriendList.add(bean);
						}
						// setLikeName gets the joined names and setLiskeList the beans; both are
						// set only when likeFriends is present, so a post without that key keeps
						// the bean defaults.
						friendCircleItemBean.setLikeName(likeUsers.toString());
						friendCircleItemBean.setLiskeList(likeFriendList);
					}
					// Inline comments reuse ChildCommentBean with its reply-to fields; the list is
					// attached only when comments is present.
					if (jo.has("comments") && !jo.isNull("comments")) {
						JSONArray arrayChild = jo.getJSONArray("comments");
						for (int j = 0; j < arrayChild.length(); j++) {
							ChildCommentBean child = new ChildCommentBean();
							JSONObject objChild = arrayChild.getJSONObject(j);
							if (objChild.has("id") && !objChild.isNull("id")) {
								child.setId(objChild.getInt("id"));
							}
							if (objChild.has("avatar") && !objChild.isNull("avatar")) {
								child.setAvatar(objChild.getString("avatar"));
							}
							if (objChild.has("userId") && !objChild.isNull("userId")) {
								child.setUserId(objChild.getInt("userId"));
							}
							if (objChild.has("nickname") && !objChild.isNull("nickname")) {
								child.setNickname(objChild.getString("nickname"));
							}
							if (objChild.has("toUserId") && !objChild.isNull("toUserId")) {
								child.setToUserId(objChild.getInt("toUserId"));
							}
							if (objChild.has("toNickname") && !objChild.isNull("toNickname")) {
								child.setToNickname(objChild.getString("toNickname"));
							}
							if (objChild.has("content") && !objChild.isNull("content")) {
								child.setContent(objChild.getString("content"));
							}
							if (objChild.has("commentDate")
									&& !objChild.isNull("commentDate")) {
								child.setCommentDate(objChild.getInt("commentDate"));
							}
							childlist.add(child);
						}
						friendCircleItemBean.setCommentList(childlist);
					}
					list.add(friendCircleItemBean);
				}
				friendCircleResponseBean.setList(list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Returning null on any JSONException means callers cannot get the items parsed before
			// the failure.
			friendCircleResponseBean = null;
		}
		return friendCircleResponseBean;
	}

	// 解析FriendCircleDetailResponseBean
	public static FriendCircleDetailResponseBean parseFriendCircleDetail(
			String result) {
		// Parses a single friend-circle post's detail. It reads fewer keys than a feed item: no
		// type, contentEx or comments, and link is stored only as raw text without a LinkBean.
		// Null is returned on any JSONException.
		FriendCircleDetailResponseBean friendCircleItemBean = new FriendCircleDetailResponseBean();
		List<LikeFriendBean> likeFriendList = new ArrayList<LikeFriendBean>();
		try {
			JSONObject jo = new JSONObject(result);
			if (jo.has("id") && !jo.isNull("id")) {
				friendCircleItemBean.setId(jo.getInt("id"));
			}
			if (jo.has("userId") && !jo.isNull("userId")) {
				friendCircleItemBean.setUserId(jo.getInt("userId"));
			}
			if (jo.has("avatar") && !jo.isNull("avatar")) {
				friendCircleItemBean.setAvatar(jo.getString("avatar"));
			}
			if (jo.has("nickname") && !jo.isNull("nickname")) {
				friendCircleItemBean.setNickname(jo.getString("nickname"));
			}
			if (jo.has("location") && !jo.isNull("location")) {
				friendCircleItemBean.setLocation(jo.getString("location"));
			}
			if (jo.has("content") && !jo.isNull("content")) {
				friendCircleItemBean.setContent(jo.getString("content"));
			}
			if (jo.has("link") && !jo.isNull("link")) {
				friendCircleItemBean.setLink(jo.getString("link"));
			}
			if (jo.has("photos") && !jo.isNull("photos")) {
				friendCircleItemBean.setPhotos(jo.getString("photos"));
			}
			if (jo.has("pubDate") && !jo.isNull("pubDate")) {
				friendCircleItemBean.setPubDate(jo.getInt("pubDate"));
			}
			if (jo.has("likeNum") && !jo.isNull("likeNum")) {
				friendCircleItemBean.setLikeNum(jo.getInt("likeNum"));
			}
			if (jo.has("commentNum") && !jo.isNull("commentNum")) {
				friendCircleItemBean.setCommentNum(jo.getInt("commentNum"));
			}
			if (jo.has("collectNum") && !jo.isNull("collectNum")) {
				friendCircleItemBean.setCollectNum(jo.getInt("collectNum"));
			}
			if (jo.has("isLike") && !jo.isNull("isLike")) {
				friendCircleItemBean.setIsLike(jo.getInt("isLike"));
			}
			if (jo.has("isCollect") && !jo.isNull("isCollect")) {
				friendCircleItemBean.setIsCollect(jo.getInt("isCollect"));
			}
			// Likers are built as in parseFriendCircle, but each id here comes from the userId
			// key; the same comma rule applies to the joined nickname string.
			if (jo.has("likeFriends") && !jo.isNull("likeFriends")) {
				JSONArray arrayLike = jo.getJSONArray("likeFriends");
				StringBuilder likeUsers = new StringBuilder();
				for (int j = 0; j < arrayLike.length(); j++) {
					LikeFriendBean bean = new LikeFriendBean();
					JSONObject object = arrayLike.getJSONObject(j);
					if (object.has("userId") && !object.isNull("userId")) {
						bean.setId(object.getInt("userId"));
					}
					if (object.has("nickname") && !object.isNull("nickname")) {
						bean.setNickname(object.getString("nickname"));
						if(likeUsers.toString().equals("")){
							likeUsers.append(object.getString("nickname"));
						}else {
							likeUsers.append(",").append(object.getString("nickname"));
						}
					}
					likeFriendList.add(bean);
				}
				friendCircleItemBean.setLikeName(likeUsers.toString());
				friendCircleItemBean.setLiskeList(likeFriendList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			friendCircleItemBean = null;
		}
		return friendCircleItemBean;
	}

	// 解析FriendCircleCommentResponseBean
	public static FriendCircleCommentResponseBean parseFriendCircleComment(
			String result) {
		// Parses one page of post comments into ChildCommentBean entries with reply-to fields.
		// Every key is null-guarded, and a JSONException returns null rather than a partial page.
		FriendCircleCommentResponseBean friendCommentCircleResponseBean = new FriendCircleCommentResponseBean();
		List<ChildCommentBean> list = new ArrayList<ChildCommentBean>();
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("total") && !jsonObject.isNull("total")) {
				friendCommentCircleResponseBean.setTotal(jsonObject
						.getInt("total"));
			}
			if (jsonObject.has("page") && !jsonObject.isNull("page")) {
				friendCommentCircleResponseBean.setPage(jsonObject
						.getInt("page"));
			}
			if (jsonObject.has("perpage") && !jsonObject.isNull("perpage")) {
				friendCommentCircleResponseBean.setPerpage(jsonObject
						.getInt("perpage"));
			}
			if (jsonObject.has("list") && !jsonObject.isNull("list")) {
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jo = jsonArray.getJSONObject(i);
					ChildCommentBean comment = new ChildCommentBean();
					if (jo.has("id") && !jo.isNull("id")) {
						comment.setId(jo.getInt("id"));
					}
					if (jo.has("avatar") && !jo.isNull("avatar")) {
						comment.setAvatar(jo.getString("avatar"));
					}
					if (jo.has("userId") && !jo.isNull("userId")) {
						comment.setUserId(jo.getInt("userId"));
					}
					if (jo.has("nickname") && !jo.isNull("nickname")) {
						comment.setNickname(jo.getString("nickname"));
					}
					if (jo.has("toUserId") && !jo.isNull("toUserId")) {
						comment.setToUserId(jo.getInt("toUserId"));
					}
					if (jo.has("toNickname") && !jo.isNull("toNickname")) {
						comment.setToNickname(jo.getString("toNickname"));
					}
					if (jo.has("content") && !jo.isNull("content")) {
						comment.setContent(jo.getString("content"));
					}
					if (jo.has("commentDate") && !jo.isNull("commentDate")) {
						comment.setCommentDate(jo.getInt("commentDate"));
					}
					list.add(comment);
				}
				friendCommentCircleResponseBean.setList(list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			friendCommentCircleResponseBean = null;
		}
		return friendCommentCircleResponseBean;
	}

	// 解析addFriendCircleComment
	public static ChildCommentBean parseAddFriendCircleComment(String result) {
		// Parses the comment object returned after adding a comment, with the same guarded fields
		// as parseChildCommentBean; returns null on a JSONException.
		ChildCommentBean comment = new ChildCommentBean();
		try {
			JSONObject jo = new JSONObject(result);
			if (jo.has("id") && !jo.isNull("id")) {
				comment.setId(jo.getInt("id"));
			}
			if (jo.has("avatar") && !jo.isNull("avatar")) {
				comment.setAvatar(jo.getString("avatar"));
			}
			if (jo.has("userId") && !jo.isNull("userId")) {
				comment.setUserId(jo.getInt("userId"));
			}
			if (jo.has("nickname") && !jo.isNull("nickname")) {
				comment.setNickname(jo.getString("nickname"));
			}
			if (jo.has("toUserId") && !jo.isNull("toUserId")) {
				comment.setToUserId(jo.getInt("toUserId"));
			}
			if (jo.has("toNickname") && !jo.isNull("toNickname")) {
				comment.setToNickname(jo.getString("toNickname"));
			}
			if (jo.has("content") && !jo.isNull("content")) {
				comment.setContent(jo.getString("content"));
			}
			if (jo.has("commentDate") && !jo.isNull("commentDate")) {
				comment.setCommentDate(jo.getInt("commentDate"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			comment = null;
		}
		return comment;
	}

	// 解析点赞结果
	public static int parseDoLike(String result) {
		// Returns the num count after a like. -1 stands for every failure case alike: unparseable
		// text, a missing num or a JSON null num, so callers cannot tell these apart, and a count
		// of -1 sent by the server would look the same.
		int num = -1;
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("num") && !jsonObject.isNull("num")) {
				num = jsonObject.getInt("num");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return num;
	}

	// 解析DoCollectResponseBean
	public static DoCollectResponseBean parseDoCollect(String result) {
		// Reads status and num after a collect action. Unlike parseCollectJob, a JSONException
		// returns null, while missing keys leave defaults in a non-null bean.
		DoCollectResponseBean doCollectResponseBean = new DoCollectResponseBean();
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("status") && !jsonObject.isNull("status")) {
				doCollectResponseBean.setStatus(jsonObject.getInt("status"));
			}
			if (jsonObject.has("num") && !jsonObject.isNull("num")) {
				doCollectResponseBean.setNum(jsonObject.getInt("num"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			doCollectResponseBean = null;
		}
		return doCollectResponseBean;
	}

	// 解析MyFriendCircleResponseBean
	public static MyFriendCircleResponseBean parseMyFriendCircle(String result) {
		// Parses one page of the member's own posts. Each item reads id, type, content, raw link,
		// a typed contentEx payload, photos and pubDate, without likes or comments. Returns null
		// on any JSONException, including a contentEx string that is not valid JSON.
		MyFriendCircleResponseBean myFriendCircleResponseBean = new MyFriendCircleResponseBean();
		List<MyFriendCircleBean> list = new ArrayList<MyFriendCircleBean>();
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("total") && !jsonObject.isNull("total")) {
				myFriendCircleResponseBean.setTotal(jsonObject.getInt("total"));
			}
			if (jsonObject.has("perpage") && !jsonObject.isNull("perpage")) {
				myFriendCircleResponseBean.setPerpage(jsonObject.getInt("perpage"));
			}
			if (jsonObject.has("page") && !jsonObject.isNull("page")) {
				myFriendCircleResponseBean.setPage(jsonObject.getInt("page"));
			}
			if (jsonObject.has("list") && !jsonObject.isNull("list")) {
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					MyFriendCircleBean myFriendBean = new MyFriendCircleBean();
					ContentExBean contentExBean = new ContentExBean();
					JSONObject jo = jsonArray.getJSONObject(i);
					if (jo.has("id") && !jo.isNull("id")) {
						myFriendBean.setId(jo.getInt("id"));
					}
					if (jo.has("type") && !jo.isNull("type")) {
						myFriendBean.setType(jo.getInt("type"));
					}
					if (jo.has("content") && !jo.isNull("content")) {
						myFriendBean.setContent(jo.getString("content"));
					}
					if (jo.has("link") && !jo.isNull("link")) {
						myFriendBean.setLink(jo.getString("link"));
					}
					// contentEx is decoded by type exactly as in parseFriendCircle: type 1 job
					// fields, type 2 type, id, content and photo, anything else an empty
					// ContentExBean. type must be read before this block for the branch to see it.
					if (jo.has("contentEx") && !jo.isNull("contentEx")) {
						JSONObject object = new JSONObject(jo.getString("contentEx"));
						if (myFriendBean.getType() == 1) {
							if (object.has("jobId") && !object.isNull("jobId")) {
								contentExBean.setJobId(object.getString("jobId"));
							}
							if (object.has("jobName") && !object.isNull("jobName")) {
								contentExBean.setJobName(object.getString("jobName"));
							}
							if (object.has("workCity") && !object.isNull("workCity")) {
								contentExBean.setWorkCity(object.getString("workCity"));
							}
							if (object.has("position") && !object.isNull("position")) {
								contentExBean.setPosition(object.getString("position"));
							}
							if (object.has("gender") && !object.isNull("gender")) {
								contentExBean.setGender(object.getString("gender"));
							}
							if (object.has("salary") && !object.isNull("salary")) {
								contentExBean.setSalary(object.getString("salary"));
							}
							if (object.has("jobAge") && !object.isNull("jobAge")) {
								contentExBean.setJobAge(object.getString("jobAge"));
							}
						} else if (myFriendBean.getType() == 2) {
							if (object.has("type") && !object.isNull("type")) {
								contentExBean.setType(object.getString("type"));
							}
							if (object.has("id") && !object.isNull("id")) {
								contentExBean.setId(object.getString("id"));
							}
							if (object.has("content") && !object.isNull("content")) {
								contentExBean.setContent(object.getString("content"));
							}
							if (object.has("photo") && !object.isNull("photo")) {
								contentExBean.setPhoto(object.getString("photo"));
							}
						}
						myFriendBean.setBean(contentExBean);
						myFriendBean.setContentEx(jo.getString("contentEx"));
					}
					if (jo.has("photos") && !jo.isNull("photos")) {
						myFriendBean.setPhotos(jo.getString("photos"));
					}
					if (jo.has("pubDate") && !jo.isNull("pubDate")) {
						myFriendBean.setPubDate(jo.getInt("pubDate"));
					}
					list.add(myFriendBean);
				}
				myFriendCircleResponseBean.setList(list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			myFriendCircleResponseBean = null;
		}
		return myFriendCircleResponseBean;
	}

	// 解析ContactFriendListResponseBean
	public static ContactFriendListResponseBean parseContactFriendList(
			String result, int userID) {
		// Parses the contact friend list. The timestamp is copied from the response, and every
		// bean is stamped with the userID argument rather than a value from the JSON, so all
		// entries carry the same owner id. Returns null on a JSONException.
		ContactFriendListResponseBean responseBean = new ContactFriendListResponseBean();
		List<FriendListResponseBean> listData = new ArrayList<FriendListResponseBean>();
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("timestamp") && !jsonObject.isNull("timestamp")) {
				responseBean.setTimestamp(jsonObject.getInt("timestamp"));
			}
			if (jsonObject.has("list") && !jsonObject.isNull("list")) {
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jo = jsonArray.getJSONObject(i);
					FriendListResponseBean bean = new FriendListResponseBean();
					if (jo.has("id") && !jo.isNull("id")) {
						bean.setId(jo.getInt("id"));
					}
					if (jo.has("avatar") && !jo.isNull("avatar")) {
						bean.setAvatar(jo.getString("avatar"));
					}
					if (jo.has("nickname") && !jo.isNull("nickname")) {
						bean.setNickname(jo.getString("nickname"));
					}
					if (jo.has("introduce") && !jo.isNull("introduce")) {
						bean.setIntroduce(jo.getString("introduce"));
					}
					if (jo.has("nameFirstChar") && !jo.isNull("nameFirstChar")) {
						bean.setNameFirstChar(jo.getString("nameFirstChar"));
					}
					if (jo.has("delStatus") && !jo.isNull("delStatus")) {
						bean.setDelStatus(jo.getInt("delStatus"));
					}
					// Set for every element, including ones whose keys were all missing.
					bean.setUserID(userID);
					listData.add(bean);
				}
				responseBean.setListData(listData);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			responseBean = null;
		}
		return responseBean;
	}

	// 解析ContactCompanyListResponseBean
	public static ContactCompanyListResponseBean parseFocusCompany(
			String result, int userID, Context context) {
		// Parses the list of followed companies into CompanyInfoBean entries, each stamped with
		// the userID argument through setUserid. Returns null on a JSONException.
		ContactCompanyListResponseBean responseBean = new ContactCompanyListResponseBean();
		List<CompanyInfoBean> listData = new ArrayList<CompanyInfoBean>();
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("total") && !jsonObject.isNull("total")) {
				responseBean.setTotal(jsonObject.getInt("total"));
			}
			if (jsonObject.has("list") && !jsonObject.isNull("list")) {
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jo = jsonArray.getJSONObject(i);
					CompanyInfoBean bean = new CompanyInfoBean();
					if (jo.has("id") && !jo.isNull("id")) {
						bean.setId(jo.getInt("id"));
					}
					if (jo.has("avatar") && !jo.isNull("avatar")) {
						bean.setAvatar(jo.getString("avatar"));
					}
					if (jo.has("name") && !jo.isNull("name")) {
						bean.setName(jo.getString("name"));
					}
					if (jo.has("nameFirstChar") && !jo.isNull("nameFirstChar")) {
						bean.setNameFirstChar(jo.getString("nameFirstChar"));
					}
					// city and type are read with getInt and turned back into text before lookup,
					// so a value sent as 5, 5.0 or the string 5 is always looked up as 5, in
					// province_city or company_type through getName.
					if (jo.has("city") && !jo.isNull("city")) {
						String city = Logic.getInstance(context).getName(
								Integer.toString(jo.getInt("city")),
								"province_city");
						bean.setCity(city);
					}
					if (jo.has("type") && !jo.isNull("type")) {
						String type = Logic.getInstance(context).getName(
								Integer.toString(jo.getInt("type")),
								"company_type");
						bean.setType(type);
					}
					bean.setUserid(userID);
					listData.add(bean);
				}
				responseBean.setList(listData);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			responseBean = null;
		}
		return responseBean;
	}

	// 解析MayKnowPeopleResponseBean列表
		public static List<MayKnowPeopleResponseBean> parseMayKnowPeople(
				String result) {
			// Parses people the member may know into a plain list, not a response bean. The list
			// is never null: a missing list, an empty array or a JSONException all give an empty
			// or partial list, so a caller cannot tell failure from no results.
			List<MayKnowPeopleResponseBean> response = new ArrayList<MayKnowPeopleResponseBean>();
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.has("list") && !jsonObject.isNull("list")) {
					JSONArray jsonArray = jsonObject.getJSONArray("list");
					for (int i = 0; i < jsonArray.length(); i++) {
						MayKnowPeopleResponseBean bean = new MayKnowPeopleResponseBean();
						JSONObject jo = jsonArray.getJSONObject(i);
						if (jo.has("id") && !jo.isNull("id")) {
							bean.setId(jo.getInt("id"));
						}
						if (jo.has("avatar") && !jo.isNull("avatar")) {
							bean.setAvatar(jo.getString("avatar"));
						}
						if (jo.has("nickname") && !jo.isNull("nickname")) {
							bean.setNickName(jo.getString("nickname"));
						}
						if (jo.has("liveCity") && !jo.isNull("liveCity")) {
							bean.setCity(jo.getInt("liveCity"));
						}
						// gender 1 becomes the label 男 and 2 becomes 女; any other number leaves
						// gender unset. liveCity and position stay int codes.
						if (jo.has("gender") && !jo.isNull("gender")) {
							if(jo.getInt("gender") == 1){
								bean.setGender("男");
							}else if(jo.getInt("gender") == 2){
								bean.setGender("女");
							}
						}
						if (jo.has("position") && !jo.isNull("position")) {
							bean.setPosition(jo.getInt("position"));
						}
						response.add(bean);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return response;
		}

		// 解析AroundPeopleResponseBean
		public static AroundPeopleResponseBean parseAroundPeople(String result) {
			// Parses one page of nearby people. Same gender mapping as parseMayKnowPeople;
			// distance is read as a double and friendStatus as an int. The response is created
			// before the try and returned even after a JSONException, with the paging fields read
			// so far.
			List<AroundPeopleBean> list = new ArrayList<AroundPeopleBean>();
			AroundPeopleResponseBean response = new AroundPeopleResponseBean();
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.has("total") && !jsonObject.isNull("total")) {
					response.setTotal(jsonObject.getInt("total"));
				}
				if (jsonObject.has("perpage") && !jsonObject.isNull("perpage")) {
					response.setPerpage(jsonObject.getInt("perpage"));
				}
				if (jsonObject.has("page") && !jsonObject.isNull("page")) {
					response.setPage(jsonObject.getInt("page"));
				}
				if (jsonObject.has("list") && !jsonObject.isNull("list")) {
					JSONArray jsonArray = jsonObject.getJSONArray("list");
					for (int i = 0; i < jsonArray.length(); i++) {
						AroundPeopleBean bean = new AroundPeopleBean();
						JSONObject jo = jsonArray.getJSONObject(i);
						if (jo.has("id") && !jo.isNull("id")) {
							bean.setId(jo.getInt("id"));
						}
						if (jo.has("avatar") && !jo.isNull("avatar")) {
							bean.setAvatar(jo.getString("avatar"));
						}
						if (jo.has("nickname") && !jo.isNull("nickname")) {
							bean.setNickName(jo.getString("nickname"));
						}
						if (jo.has("liveCity") && !jo.isNull("liveCity")) {
							bean.setCity(jo.getInt("liveCity"));
						}
						if (jo.has("gender") && !jo.isNull("gender")) {
							if (jo.getInt("gender") == 1) {
								bean.setGender("男");
							} else if (jo.getInt("gender") == 2) {
								bean.setGender("女");
							}
						}
						if (jo.has("position") && !jo.isNull("position")) {
							bean.setPosition(jo.getInt("position"));
						}
						if (jo.has("distance") && !jo.isNull("distance")) {
							bean.setDistance(jo.getDouble("distance"));
						}
						if (jo.has("friendStatus") && !jo.isNull("friendStatus")) {
							bean.setFriendStatus(jo.getInt("friendStatus"));
						}
						list.add(bean);
					}
					response.setList(list);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return response;
		}
		
		// 解析NotAddFriendResponseBean
		public static NotAddFriendResponseBean parsePhoneBook(String result) {
			// Parses phone-book contacts. liveCity and position go into setNliveCity and
			// setNposition; phone, phoneName and isFriend are copied as sent. The response is
			// returned non-null on failure, with total if it was read.
			List<NotAddFriendBean> list = new ArrayList<NotAddFriendBean>();
			NotAddFriendResponseBean response = new NotAddFriendResponseBean();
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.has("total") && !jsonObject.isNull("total")) {
					response.setTotal(jsonObject.getInt("total"));
				}
				if (jsonObject.has("list") && !jsonObject.isNull("list")) {
					JSONArray jsonArray = jsonObject.getJSONArray("list");
					for (int i = 0; i < jsonArray.length(); i++) {
						NotAddFriendBean bean = new NotAddFriendBean();
						JSONObject jo = jsonArray.getJSONObject(i);
						if (jo.has("id") && !jo.isNull("id")) {
							bean.setId(jo.getInt("id"));
						}
						if (jo.has("avatar") && !jo.isNull("avatar")) {
							bean.setAvatar(jo.getString("avatar"));
						}
						if (jo.has("nickname") && !jo.isNull("nickname")) {
							bean.setNickname(jo.getString("nickname"));
						}
						if (jo.has("liveCity") && !jo.isNull("liveCity")) {
							bean.setNliveCity(jo.getInt("liveCity"));
						}
						// Same 1 and 2 gender labels as parseMayKnowPeople; other values leave
						// gender unset.
						if (jo.has("gender") && !jo.isNull("gender")) {
							if (jo.getInt("gender") == 1) {
								bean.setGender("男");
							} else if (jo.getInt("gender") == 2) {
								bean.setGender("女");
							}
						}
						if (jo.has("position") && !jo.isNull("position")) {
							bean.setNposition(jo.getInt("position"));
						}
						if (jo.has("phone") && !jo.isNull("phone")) {
							bean.setPhone(jo.getString("phone"));
						}
						if (jo.has("phoneName") && !jo.isNull("phoneName")) {
							bean.setPhoneName(jo.getString("phoneName"));
						}
						if (jo.has("isFriend") && !jo.isNull("isFriend")) {
							bean.setIsFriend(jo.getInt("isFriend"));
						}
						list.add(bean);
					}
					response.setList(list);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return response;
		}

	// 解析SearchMemberResponseBean
	public static SearchMemberResponseBean parseSearchMember(String result) {
		// Parses one page of member search results. gender is kept here as the raw int, unlike the
		// label mapping in parseAroundPeople, and liveCity, position and friendStatus stay
		// numeric. A JSONException returns the response with whatever paging fields were read and
		// no list.
		SearchMemberResponseBean response = new SearchMemberResponseBean();
		List<Member> resultList = new ArrayList<Member>();
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("total") && !jsonObject.isNull("total")) {
				response.setTotal(jsonObject.getInt("total"));
			}
			if (jsonObject.has("perpage") && !jsonObject.isNull("perpage")) {
				response.setPerpage(jsonObject.getInt("perpage"));
			}
			if (jsonObject.has("page") && !jsonObject.isNull("page")) {
				response.setPage(jsonObject.getInt("page"));
			}
			if (jsonObject.has("list") && !jsonObject.isNull("list")) {
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					Member bean = new Member();
					JSONObject jo = jsonArray.getJSONObject(i);
					if (jo.has("id") && !jo.isNull("id")) {
						bean.setId(jo.getInt("id"));
					}
					if (jo.has("resumeId") && !jo.isNull("resumeId")) {
						bean.setResumeId(jo.getInt("resumeId"));
					}
					if (jo.has("avatar") && !jo.isNull("avatar")) {
						bean.setAvatar(jo.getString("avatar"));
					}
					if (jo.has("nickname") && !jo.isNull("nickname")) {
						bean.setNickName(jo.getString("nickname"));
					}
					if (jo.has("liveCity") && !jo.isNull("liveCity")) {
						bean.setLiveCity(jo.getInt("liveCity"));
					}
					if (jo.has("gender") && !jo.isNull("gender")) {
						bean.setGender(jo.getInt("gender"));
					}
					if (jo.has("position") && !jo.isNull("position")) {
						bean.setPosition(jo.getInt("position"));
					}
					if (jo.has("friendStatus") && !jo.isNull("friendStatus")) {
						bean.setFriendStatus(jo.getInt("friendStatus"));
					}
					resultList.add(bean);
				}
				response.setList(resultList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

	// 解析ActionListResponseBean
	public static ActionListResponseBean parseSameCityAction(String result) {
		// Parses one page of same-city activities into ActionBean entries; both endId and page are
		// read when present, and dates stay ints. The response is returned non-null even after a
		// JSONException.
		ActionListResponseBean response = new ActionListResponseBean();
		List<ActionBean> resultList = new ArrayList<ActionBean>();
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("total") && !jsonObject.isNull("total")) {
				response.setTotal(jsonObject.getInt("total"));
			}
			if (jsonObject.has("endId") && !jsonObject.isNull("endId")) {
				response.setEndId(jsonObject.getInt("endId"));
			}
			if (jsonObject.has("perpage") && !jsonObject.isNull("perpage")) {
				response.setPerpage(jsonObject.getInt("perpage"));
			}
			if (jsonObject.has("page") && !jsonObject.isNull("page")) {
				response.setPage(jsonObject.getInt("page"));
			}
			if (jsonObject.has("list") && !jsonObject.isNull("list")) {
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					ActionBean bean = new ActionBean();
					JSONObject jo = jsonArray.getJSONObject(i);
					if (jo.has("id") && !jo.isNull("id")) {
						bean.setId(jo.getInt("id"));
					}
					if (jo.has("title") && !jo.isNull("title")) {
						bean.setTitle(jo.getString("title"));
					}
					if (jo.has("avatar") && !jo.isNull("avatar")) {
						bean.setAvatar(jo.getString("avatar"));
					}
					if (jo.has("beginDate") && !jo.isNull("beginDate")) {
						bean.setBeginDate(jo.getInt("beginDate"));
					}
					if (jo.has("endDate") && !jo.isNull("endDate")) {
						bean.setEndDate(jo.getInt("endDate"));
					}
					if (jo.has("applyEndDate") && !jo.isNull("applyEndDate")) {
						bean.setApplyEndDate(jo.getInt("applyEndDate"));
					}
					if (jo.has("applyNum") && !jo.isNull("applyNum")) {
						bean.setApplyNum(jo.getInt("applyNum"));
					}
					if (jo.has("address") && !jo.isNull("address")) {
						bean.setAddress(jo.getString("address"));
					}
					if (jo.has("status") && !jo.isNull("status")) {
						bean.setStatus(jo.getInt("status"));
					}
					resultList.add(bean);
				}
				response.setList(resultList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

	// 解析Group.Details
	public static ResponseGroupDetailsBean parseGroupDetails(String result) {
		// Unlike the other parsers, this one takes a whole envelope: it needs a numeric result key
		// and a data object. Empty text, a result other than 1000 or a missing result all return
		// null. ParseJSONTools.fromJsonToJava then fills the bean from the data object by
		// reflection on its class.
		ResponseGroupDetailsBean data = null;
		// TextUtils.isEmpty treats null and the empty string alike, so neither reaches the
		// JSONObject constructor.
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject json = new JSONObject(result);
				// getInt throws when result is missing, which lands in the outer catch and returns
				// null.
				int returnResult = json.getInt("result");
				if (returnResult == 1000) {
					// The bean is assigned before data is fetched, so a result of 1000 with no
					// data object still returns this empty bean rather than null, because
					// getJSONObject throws after the assignment.
					data = new ResponseGroupDetailsBean();
					JSONObject dataObj = json.getJSONObject("data");
					ParseJSONTools instance = ParseJSONTools.getInstance();
					// If fromJsonToJava throws, the assignment does not happen and the empty bean
					// created above is returned.
					try {
						data = (ResponseGroupDetailsBean) instance
								.fromJsonToJava(dataObj, data.getClass());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return data;
	}

	// 解析ActionDetailResponseBean
	public static ActionDetailResponseBean parseActionDetail(String result) {
		// Parses a single activity's detail; returns null on any JSONException, including a link
		// string that is not valid JSON.
		ActionDetailResponseBean bean = new ActionDetailResponseBean();
		JSONObject jo;
		try {
			jo = new JSONObject(result);
			if (jo.has("id") && !jo.isNull("id")) {
				bean.setId(jo.getInt("id"));
			}
			if (jo.has("title") && !jo.isNull("title")) {
				bean.setTitle(jo.getString("title"));
			}
			if (jo.has("content") && !jo.isNull("content")) {
				bean.setContent(jo.getString("content"));
			}
			if (jo.has("photos") && !jo.isNull("photos")) {
				bean.setPhotos(jo.getString("photos"));
			}
			if (jo.has("beginDate") && !jo.isNull("beginDate")) {
				bean.setBeginDate(jo.getInt("beginDate"));
			}
			if (jo.has("endDate") && !jo.isNull("endDate")) {
				bean.setEndDate(jo.getInt("endDate"));
			}
			if (jo.has("applyEndDate") && !jo.isNull("applyEndDate")) {
				bean.setApplyEndDate(jo.getInt("applyEndDate"));
			}
			if (jo.has("address") && !jo.isNull("address")) {
				bean.setAddress(jo.getString("address"));
			}
			if (jo.has("applyNum") && !jo.isNull("applyNum")) {
				bean.setApplyNum(jo.getInt("applyNum"));
			}
			if (jo.has("createUser") && !jo.isNull("createUser")) {
				bean.setCreateUser(jo.getInt("createUser"));
			}
			if (jo.has("status") && !jo.isNull("status")) {
				bean.setStatus(jo.getInt("status"));
			}
			// applyStatus is written through setStatus too, after status, so when both keys exist
			// applyStatus replaces it: status 2 with applyStatus 1 leaves 1.
			if (jo.has("applyStatus") && !jo.isNull("applyStatus")) {
				bean.setStatus(jo.getInt("applyStatus"));
			}
			// A non-empty link is decoded into a LinkBean set through setBean; the raw link text
			// is stored as well either way.
			if (jo.has("link") && !jo.isNull("link")) {
				LinkBean linkBean = new LinkBean();
				String link = jo.getString("link");
				if (!Util.strIsEmp(link)) {
					JSONObject linkObject = new JSONObject(link);
					if (linkObject.has("url") && !linkObject.isNull("url")) {
						linkBean.setUrl(linkObject.getString("url"));
					}
					if (linkObject.has("title") && !linkObject.isNull("title")) {
						linkBean.setTitle(linkObject.getString("title"));
					}
					bean.setBean(linkBean);
				}
				bean.setLink(jo.getString("link"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}

	// 解析ActionSignUpResponseBean
	public static ActionSignUpResponseBean parseSignUpResult(String result) {
		// Parses one page of activity sign-ups; applyDate stays an int. The response is returned
		// non-null after a JSONException, holding what was read.
		ActionSignUpResponseBean response = new ActionSignUpResponseBean();
		List<SignUpBean> resultList = new ArrayList<SignUpBean>();
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("total") && !jsonObject.isNull("total")) {
				response.setTotal(jsonObject.getInt("total"));
			}
			if (jsonObject.has("perpage") && !jsonObject.isNull("perpage")) {
				response.setPerpage(jsonObject.getInt("perpage"));
			}
			if (jsonObject.has("page") && !jsonObject.isNull("page")) {
				response.setPage(jsonObject.getInt("page"));
			}
			if (jsonObject.has("list") && !jsonObject.isNull("list")) {
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					SignUpBean bean = new SignUpBean();
					JSONObject jo = jsonArray.getJSONObject(i);
					if (jo.has("id") && !jo.isNull("id")) {
						bean.setId(jo.getInt("id"));
					}
					if (jo.has("name") && !jo.isNull("name")) {
						bean.setName(jo.getString("name"));
					}
					if (jo.has("avatar") && !jo.isNull("avatar")) {
						bean.setAvatar(jo.getString("avatar"));
					}
					if (jo.has("phone") && !jo.isNull("phone")) {
						bean.setPhone(jo.getString("phone"));
					}
					if (jo.has("applyDate") && !jo.isNull("applyDate")) {
						bean.setApplyDate(jo.getInt("applyDate"));
					}
					resultList.add(bean);
				}
				response.setList(resultList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

	// 解析MyActionResponseBean
	public static MyActionResponseBean parseMyAction(String result) {
		// Parses one page of the member's activities, reading more fields than
		// parseSameCityAction, including content, photo, city and flag. Unlike that method, a
		// JSONException returns null.
		MyActionResponseBean response = new MyActionResponseBean();
		List<ActionBean> resultList = new ArrayList<ActionBean>();
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("total") && !jsonObject.isNull("total")) {
				response.setTotal(jsonObject.getInt("total"));
			}
			if (jsonObject.has("perpage") && !jsonObject.isNull("perpage")) {
				response.setPerpage(jsonObject.getInt("perpage"));
			}
			if (jsonObject.has("page") && !jsonObject.isNull("page")) {
				response.setPage(jsonObject.getInt("page"));
			}
			if (jsonObject.has("list") && !jsonObject.isNull("list")) {
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					ActionBean bean = new ActionBean();
					JSONObject jo = jsonArray.getJSONObject(i);
					if (jo.has("id") && !jo.isNull("id")) {
						bean.setId(jo.getInt("id"));
					}
					if (jo.has("title") && !jo.isNull("title")) {
						bean.setTitle(jo.getString("title"));
					}
					if (jo.has("content") && !jo.isNull("content")) {
						bean.setContent(jo.getString("content"));
					}
					if (jo.has("photo") && !jo.isNull("photo")) {
						bean.setPhoto(jo.getString("photo"));
					}
					if (jo.has("avatar") && !jo.isNull("avatar")) {
						bean.setAvatar(jo.getString("avatar"));
					}
					if (jo.has("beginDate") && !jo.isNull("beginDate")) {
						bean.setBeginDate(jo.getInt("beginDate"));
					}
					if (jo.has("endDate") && !jo.isNull("endDate")) {
						bean.setEndDate(jo.getInt("endDate"));
					}
					if (jo.has("city") && !jo.isNull("city")) {
						bean.setCity(jo.getInt("city"));
					}
					if (jo.has("applyEndDate") && !jo.isNull("applyEndDate")) {
						bean.setApplyEndDate(jo.getInt("applyEndDate"));
					}
					if (jo.has("applyNum") && !jo.isNull("applyNum")) {
						bean.setApplyNum(jo.getInt("applyNum"));
					}
					if (jo.has("address") && !jo.isNull("address")) {
						bean.setAddress(jo.getString("address"));
					}
					if (jo.has("status") && !jo.isNull("status")) {
						bean.setStatus(jo.getInt("status"));
					}
					if (jo.has("flag") && !jo.isNull("flag")) {
						bean.setFlag(jo.getInt("flag"));
					}
					resultList.add(bean);
				}
				response.setList(resultList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}

	// 解析ReceiveCommentResponseBean
	public static ReceiveCommentResponseBean parseReceiveComment(String result) {
		// Parses one page of received comments; content and commentContent are separate fields,
		// and postsId ties each entry to a post id. Returns null on a JSONException.
		ReceiveCommentResponseBean response = new ReceiveCommentResponseBean();
		List<ReceiveCommentBean> resultList = new ArrayList<ReceiveCommentBean>();
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("total") && !jsonObject.isNull("total")) {
				response.setTotal(jsonObject.getInt("total"));
			}
			if (jsonObject.has("perpage") && !jsonObject.isNull("perpage")) {
				response.setPerpage(jsonObject.getInt("perpage"));
			}
			if (jsonObject.has("page") && !jsonObject.isNull("page")) {
				response.setPage(jsonObject.getInt("page"));
			}
			if (jsonObject.has("list") && !jsonObject.isNull("list")) {
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					ReceiveCommentBean bean = new ReceiveCommentBean();
					JSONObject jo = jsonArray.getJSONObject(i);
					if (jo.has("id") && !jo.isNull("id")) {
						bean.setId(jo.getInt("id"));
					}
					if (jo.has("type") && !jo.isNull("type")) {
						bean.setType(jo.getInt("type"));
					}
					if (jo.has("userId") && !jo.isNull("userId")) {
						bean.setUserId(jo.getInt("userId"));
					}
					if (jo.has("avatar") && !jo.isNull("avatar")) {
						bean.setAvatar(jo.getString("avatar"));
					}
					if (jo.has("nickname") && !jo.isNull("nickname")) {
						bean.setNickname(jo.getString("nickname"));
					}
					if (jo.has("content") && !jo.isNull("content")) {
						bean.setContent(jo.getString("content"));
					}
					if (jo.has("commentContent")
							&& !jo.isNull("commentContent")) {
						bean.setCommentContent(jo.getString("commentContent"));
					}
					if (jo.has("postsId") && !jo.isNull("postsId")) {
						bean.setPostsId(jo.getInt("postsId"));
					}
					if (jo.has("commentDate") && !jo.isNull("commentDate")) {
						bean.setCommentDate(jo.getInt("commentDate"));
					}
					resultList.add(bean);
				}
				response.setList(resultList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}

	// 解析ReceiveCommentResponseBean
	public static ReceiveCommentResponseBean parseAtList(String result) {
		// Reuses ReceiveCommentResponseBean for mentions: the entries go into setAtList, so the
		// comment list of the same response type stays unset. Returns null on a JSONException.
		ReceiveCommentResponseBean response = new ReceiveCommentResponseBean();
		List<AtBean> resultList = new ArrayList<AtBean>();
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("total") && !jsonObject.isNull("total")) {
				response.setTotal(jsonObject.getInt("total"));
			}
			if (jsonObject.has("perpage") && !jsonObject.isNull("perpage")) {
				response.setPerpage(jsonObject.getInt("perpage"));
			}
			if (jsonObject.has("page") && !jsonObject.isNull("page")) {
				response.setPage(jsonObject.getInt("page"));
			}
			if (jsonObject.has("list") && !jsonObject.isNull("list")) {
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					AtBean bean = new AtBean();
					JSONObject jo = jsonArray.getJSONObject(i);
					if (jo.has("id") && !jo.isNull("id")) {
						bean.setId(jo.getInt("id"));
					}
					if (jo.has("type") && !jo.isNull("type")) {
						bean.setType(jo.getInt("type"));
					}
					if (jo.has("atType") && !jo.isNull("atType")) {
						bean.setAtType(jo.getInt("atType"));
					}
					if (jo.has("userId") && !jo.isNull("userId")) {
						bean.setUserId(jo.getInt("userId"));
					}
					if (jo.has("avatar") && !jo.isNull("avatar")) {
						bean.setAvatar(jo.getString("avatar"));
					}
					if (jo.has("nickname") && !jo.isNull("nickname")) {
						bean.setNickname(jo.getString("nickname"));
					}
					if (jo.has("content") && !jo.isNull("content")) {
						bean.setContent(jo.getString("content"));
					}
					if (jo.has("postsId") && !jo.isNull("postsId")) {
						bean.setPostsId(jo.getInt("postsId"));
					}
					if (jo.has("atDate") && !jo.isNull("atDate")) {
						bean.setAtDate(jo.getInt("atDate"));
					}
					resultList.add(bean);
				}
				response.setAtList(resultList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}

	// 解析ReceiveCommentResponseBean
	public static ReceiveCommentResponseBean parseLaudList(String result) {
		// Also reuses ReceiveCommentResponseBean, filling only setLaudList with LaudBean entries;
		// likeDate stays an int. Returns null on a JSONException.
		ReceiveCommentResponseBean response = new ReceiveCommentResponseBean();
		List<LaudBean> resultList = new ArrayList<LaudBean>();
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("total") && !jsonObject.isNull("total")) {
				response.setTotal(jsonObject.getInt("total"));
			}
			if (jsonObject.has("perpage") && !jsonObject.isNull("perpage")) {
				response.setPerpage(jsonObject.getInt("perpage"));
			}
			if (jsonObject.has("page") && !jsonObject.isNull("page")) {
				response.setPage(jsonObject.getInt("page"));
			}
			if (jsonObject.has("list") && !jsonObject.isNull("list")) {
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					LaudBean bean = new LaudBean();
					JSONObject jo = jsonArray.getJSONObject(i);
					if (jo.has("id") && !jo.isNull("id")) {
						bean.setId(jo.getInt("id"));
					}
					if (jo.has("type") && !jo.isNull("type")) {
						bean.setType(jo.getInt("type"));
					}
					if (jo.has("userId") && !jo.isNull("userId")) {
						bean.setUserId(jo.getInt("userId"));
					}
					if (jo.has("avatar") && !jo.isNull("avatar")) {
						bean.setAvatar(jo.getString("avatar"));
					}
					if (jo.has("nickname") && !jo.isNull("nickname")) {
						bean.setNickname(jo.getString("nickname"));
					}
					if (jo.has("content") && !jo.isNull("content")) {
						bean.setContent(jo.getString("content"));
					}
					if (jo.has("postsId") && !jo.isNull("postsId")) {
						bean.setPostsId(jo.getInt("postsId"));
					}
					if (jo.has("likeDate") && !jo.isNull("likeDate")) {
						bean.setLikeDate(jo.getInt("likeDate"));
					}
					resultList.add(bean);
				}
				response.setLaudList(resultList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}

	// 解析LoginResponseBean
	public static LoginResponseBean parseUserInfo(String result, Context context) {
		// Parses the member's profile into LoginResponseBean. Numeric keys such as id, type,
		// groupId, gender and the status flags are read with getInt and stored as strings, so 3
		// and 3.0 both become 3. liveCity and position are replaced by names from province_city
		// and job_type, and companyId stays an int. Any JSONException, including a non-numeric id,
		// returns null.
		LoginResponseBean bean = new LoginResponseBean();
		JSONObject jo;
		try {
			jo = new JSONObject(result);
			if (jo.has("id") && !jo.isNull("id")) {
				bean.setId(String.valueOf(jo.getInt("id")));
			}
			if (jo.has("type") && !jo.isNull("type")) {
				bean.setType(String.valueOf(jo.getInt("type")));
			}
			if (jo.has("groupId") && !jo.isNull("groupId")) {
				bean.setGroupId(String.valueOf(jo.getInt("groupId")));
			}
			if (jo.has("phone") && !jo.isNull("phone")) {
				bean.setPhone(jo.getString("phone"));
			}
			if (jo.has("realname") && !jo.isNull("realname")) {
				bean.setRealname(jo.getString("realname"));
			}
			if (jo.has("nickname") && !jo.isNull("nickname")) {
				bean.setNickname(jo.getString("nickname"));
			}
			if (jo.has("avatar") && !jo.isNull("avatar")) {
				bean.setAvatar(jo.getString("avatar"));
			}
			if (jo.has("gender") && !jo.isNull("gender")) {
				bean.setGender(String.valueOf(jo.getInt("gender")));
			}
			if (jo.has("birthDate") && !jo.isNull("birthDate")) {
				bean.setBirthDate(jo.getString("birthDate"));
			}
			// liveCity is stored as the looked-up name, so the bean does not keep the city code.
			if (jo.has("liveCity") && !jo.isNull("liveCity")) {
				bean.setLiveCity(Logic
						.getInstance(context)
						.getName(String.valueOf(jo.getInt("liveCity")),
								"province_city"));
			}
			if (jo.has("background") && !jo.isNull("background")) {
				bean.setBackground(jo.getString("background"));
			}
			if (jo.has("position") && !jo.isNull("position")) {
				bean.setPosition(Logic.getInstance(context).getName(
						String.valueOf(jo.getInt("position")), "job_type"));
			}
			if (jo.has("introduce") && !jo.isNull("introduce")) {
				bean.setIntroduce(jo.getString("introduce"));
			}
			if (jo.has("circleStatus") && !jo.isNull("circleStatus")) {
				bean.setCircleStatus(String.valueOf(jo.getInt("circleStatus")));
			}
			if (jo.has("initFlag") && !jo.isNull("initFlag")) {
				bean.setInitFlag(String.valueOf(jo.getInt("initFlag")));
			}
			if (jo.has("status") && !jo.isNull("status")) {
				bean.setStatus(String.valueOf(jo.getInt("status")));
			}
			if (jo.has("companyId") && !jo.isNull("companyId")) {
				bean.setCompanyId(jo.getInt("companyId"));
			}
			if (jo.has("companyAuth") && !jo.isNull("companyAuth")) {
				bean.setCompanyAuth(String.valueOf(jo.getInt("companyAuth")));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}

	// 解析IgnoreFriendListResponseBean
	public static IgnoreFriendListResponseBean parserIgnoreList(String result) {
		// Parses the ignored friend list with id, avatar and nickname only; the response is
		// returned non-null even after a JSONException.
		IgnoreFriendListResponseBean response = new IgnoreFriendListResponseBean();
		List<FriendListResponseBean> list = new ArrayList<FriendListResponseBean>();
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("list") && !jsonObject.isNull("list")) {
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					FriendListResponseBean bean = new FriendListResponseBean();
					if (obj.has("id") && !obj.isNull("id")) {
						bean.setId(obj.getInt("id"));
					}
					if (obj.has("avatar") && !obj.isNull("avatar")) {
						bean.setAvatar(obj.getString("avatar"));
					}
					if (obj.has("nickname") && !obj.isNull("nickname")) {
						bean.setNickname(obj.getString("nickname"));
					}
					list.add(bean);
				}
				response.setList(list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

	// 解析SetCompanyResponseBean
	public static SetCompanyResponseBean parseSetCompany(String result,
			Context context) {
		// Parses a company profile. city, type and scale are each stored twice: the code through
		// setCity, setType and setScale, and the looked-up name through setsCity, setsType and
		// setsScale. Returns null on any JSONException.
		SetCompanyResponseBean bean = new SetCompanyResponseBean();
		JSONObject jo;
		try {
			jo = new JSONObject(result);
			if (jo.has("id") && !jo.isNull("id")) {
				bean.setId(jo.getInt("id"));
			}
			if (jo.has("name") && !jo.isNull("name")) {
				bean.setName(jo.getString("name"));
			}
			if (jo.has("city") && !jo.isNull("city")) {
				bean.setsCity(Logic
						.getInstance(context)
						.getName(String.valueOf(jo.getInt("city")),
								"province_city"));
				bean.setCity(jo.getInt("city"));
			}
			if (jo.has("address") && !jo.isNull("address")) {
				bean.setAddress(jo.getString("address"));
			}
			if (jo.has("type") && !jo.isNull("type")) {
				bean.setsType(Logic.getInstance(context).getName(
						String.valueOf(jo.getInt("type")), "company_type"));
				bean.setType(jo.getInt("type"));
			}
			if (jo.has("introduce") && !jo.isNull("introduce")) {
				bean.setIntroduce(jo.getString("introduce"));
			}
			if (jo.has("phone") && !jo.isNull("phone")) {
				bean.setPhone(jo.getString("phone"));
			}
			if (jo.has("avatar") && !jo.isNull("avatar")) {
				bean.setAvatar(jo.getString("avatar"));
			}
			if (jo.has("scale") && !jo.isNull("scale")) {
				bean.setsScale(Logic.getInstance(context).getName(
						String.valueOf(jo.getInt("scale")), "company_scale"));
				bean.setScale(jo.getInt("scale"));
			}
			// bossType is a comma-separated code list. Each part that Regex.isNumberic accepts is
			// looked up in boss_type and the names are joined with commas; other parts are
			// skipped, e.g. 1,x,3 gives the name for 1, a comma, then the name for 3. The raw
			// string is stored too.
			if (jo.has("bossType") && !jo.isNull("bossType")) {
				String type = jo.getString("bossType");
				if (!Util.strIsEmp(type)) {
					// String.split removes trailing empty strings, so 1,2, yields just 1 and 2.
					String[] typeArray = type.split(",");
					if (typeArray != null && typeArray.length > 0) {
						StringBuffer bossTypeBuffer = new StringBuffer();
						for (int i = 0; i < typeArray.length; i++) {
							if (Regex.isNumberic(typeArray[i])) {
								// The separator test checks whether the buffer is still empty, so
								// if the first lookup returns an empty name the second name is
								// appended without a leading comma.
								if (Util.strIsEmp(bossTypeBuffer.toString())) {
									bossTypeBuffer.append(Logic.getInstance(
											context).getName(typeArray[i],
											"boss_type"));
								} else {
									bossTypeBuffer.append(",").append(
											Logic.getInstance(context).getName(
													typeArray[i], "boss_type"));
								}
							}
						}
						bean.setsBossType(bossTypeBuffer.toString());
					}
				}
				// The raw bossType is kept even when it is empty and no name string was built.
				bean.setBossType(jo.getString("bossType"));
			}
			if (jo.has("brands") && !jo.isNull("brands")) {
				bean.setBrands(jo.getString("brands"));
			}
			if (jo.has("email") && !jo.isNull("email")) {
				bean.setEmail(jo.getString("email"));
			}
			if (jo.has("license") && !jo.isNull("license")) {
				bean.setLicense(jo.getString("license"));
			}
			if (jo.has("authResult") && !jo.isNull("authResult")) {
				bean.setAuthResult(jo.getString("authResult"));
			}
			if (jo.has("authPass") && !jo.isNull("authPass")) {
				bean.setAuthPass(jo.getInt("authPass"));
			}
			if (jo.has("progress") && !jo.isNull("progress")) {
				bean.setProgress(jo.getInt("progress"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}

	// 解析SystemMsgBarResponseBean
	public static SystemMsgBarResponseBean parseSystemKuBar(String result) {
		// Parses one page of system messages into SystemMessageBar entries; barId is kept as a
		// string while id, userId, result and the dates are ints. Returns null on a JSONException.
		SystemMsgBarResponseBean response = new SystemMsgBarResponseBean();
		List<SystemMessageBar> list = new ArrayList<SystemMessageBar>();
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("total") && !jsonObject.isNull("total")) {
				response.setTotal(jsonObject.getInt("total"));
			}
			if (jsonObject.has("perpage") && !jsonObject.isNull("perpage")) {
				response.setPerpage(jsonObject.getInt("perpage"));
			}
			if (jsonObject.has("page") && !jsonObject.isNull("page")) {
				response.setPage(jsonObject.getInt("page"));
			}
			if (jsonObject.has("list") && !jsonObject.isNull("list")) {
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					SystemMessageBar bean = new SystemMessageBar();
					if (obj.has("id") && !obj.isNull("id")) {
						bean.setId(obj.getInt("id"));
					}
					if (obj.has("barId") && !obj.isNull("barId")) {
						bean.setBarId(obj.getString("barId"));
					}
					if (obj.has("barName") && !obj.isNull("barName")) {
						bean.setBarName(obj.getString("barName"));
					}
					if (obj.has("userId") && !obj.isNull("userId")) {
						bean.setUserId(obj.getInt("userId"));
					}
					if (obj.has("nickname") && !obj.isNull("nickname")) {
						bean.setNickname(obj.getString("nickname"));
					}
					if (obj.has("applyDate") && !obj.isNull("applyDate")) {
						bean.setApplyDate(obj.getInt("applyDate"));
					}
					if (obj.has("inviteDate") && !obj.isNull("inviteDate")) {
						bean.setInviteDate(obj.getInt("inviteDate"));
					}
					if (obj.has("applyReason") && !obj.isNull("applyReason")) {
						bean.setApplyReason(obj.getString("applyReason"));
					}
					if (obj.has("result") && !obj.isNull("result")) {
						bean.setResult(obj.getInt("result"));
					}
					if (obj.has("auditDate") && !obj.isNull("auditDate")) {
						bean.setAuditDate(obj.getInt("auditDate"));
					}
					list.add(bean);
				}
				response.setList(list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}
}
