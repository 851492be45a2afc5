/*
 * Sends resume requests to the server and caches parsed resume data in local database tables. Each
 * request method builds a header map with RequestDataCreate.creataTitleMap and a body map that
 * names a module, an action and a request bean, then passes both to
 * Request.getInstance().sendRequest with a numeric request type that comes back to the caller's
 * Handler. The server's reply is parsed by saveResumeDetailsInfo or updateRDInfo, which copy the
 * JSON into a ResumeDetailsResponseBean and store it through ResumeManager. saveResumeDetailsInfo
 * also stores training and work rows and starts a voice-resume download. The userID field is
 * shared state: saveResumeDetailsInfo sets it, and the two experience savers read it, so that
 * method must run before them. The other helpers turn comma-separated ID strings into display
 * names or bean lists through Logic lookups.
 */
package com.welvito.mrrck.Control.Logic;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.welvito.mrrck.Control.SqlManageImp.Manager.ResumeManager;
import com.welvito.mrrck.Control.SqlManageImp.Manager.TrainExperienceManager;
import com.welvito.mrrck.Control.SqlManageImp.Manager.WorkExperienceManager;
import com.welvito.mrrck.Model.Bean.CityBean;
import com.welvito.mrrck.Model.Bean.Request.AddOrUpdateTrainExpBean;
import com.welvito.mrrck.Model.Bean.Request.AddOrUpdateWorkExpBean;
import com.welvito.mrrck.Model.Bean.Request.ChangeStatusBean;
import com.welvito.mrrck.Model.Bean.Request.DeleteExperienceBean;
import com.welvito.mrrck.Model.Bean.Request.RefreshResumeBean;
import com.welvito.mrrck.Model.Bean.Request.ResumeDetailsBean;
import com.welvito.mrrck.Model.Bean.Request.ResumeDetailsRequestBean;
import com.welvito.mrrck.Model.Bean.Request.SetBaseInfoBean;
import com.welvito.mrrck.Model.Bean.Request.SetExpectInfoBean;
import com.welvito.mrrck.Model.Bean.Request.SetSkillsBean;
import com.welvito.mrrck.Model.Bean.Response.LoginResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResumeDetailsResponseBean;
import com.welvito.mrrck.Model.Bean.TrainExperienceBean;
import com.welvito.mrrck.Model.Bean.WorkExperience;
import com.welvito.mrrck.Model.Bean.WorkExperienceBean;
import com.welvito.mrrck.Model.Bean.ZmrrckDBbean;
import com.welvito.mrrck.Model.Constants.StaticVariable;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Imp.SampleDownLoad;
import com.welvito.mrrck.Model.Utils.FileUtil;
import com.welvito.mrrck.Model.Utils.FileUtils;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.Model.db.Logic;
import com.welvito.mrrck.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton. Every caller shares the Context and the userID field of the one
 * instance.
 */
public class ResumeLogic {

	private static final String TAG = ResumeLogic.class.getSimpleName();

	/**
	 * Created lazily by getInstance and then kept for the life of the process.
	 */
	private static ResumeLogic logic = null;

	/**
	 * Context from the first getInstance call. It is used for the request maps, SharedPreferences,
	 * the database managers, Logic lookups and string resources.
	 */
	private Context context = null;

	/**
	 * Owner ID of the resume that saveResumeDetailsInfo parsed last. It stays null until that
	 * method runs. saveTrainExperience and saveWorkExperience pass it to Integer.valueOf, which
	 * throws NumberFormatException on null or on text that is not a number.
	 */
	private String userID = null;

	private ResumeLogic(Context context) {
		init(context);
	}

	private void init(Context context) {
		this.context = context;
	}

	/**
	 * Only the first call builds the instance, so later Context arguments are ignored.
	 * Synchronized so that two threads calling at once cannot create two instances.
	 */
	public static synchronized ResumeLogic getInstance(Context context) {
		if (logic == null) {
			logic = new ResumeLogic(context);
		}
		return logic;
	}

	/** 我的简历--获取简历的详细信息 **/
	public void getMyResumeDetails(Handler mhandler) {
		// The request bean always carries resume ID 0, because no ID comes from the caller. The
		// Handler receives the reply as request type 51.
		int companyId = 0;
		final int REQUEST_TYPE = 51;

		HashMap<String, String> requestInputMap = RequestDataCreate
				.creataTitleMap(context);
		ResumeDetailsRequestBean resumeDetailsReqBean = new ResumeDetailsRequestBean();
		resumeDetailsReqBean.setResumeId(companyId);
		HashMap<String, String> requestBodyMap = RequestDataCreate
				.creataBodyMap(context, "Resume",
						"detail", resumeDetailsReqBean);
		Request.getInstance().sendRequest(mhandler, requestInputMap,
				requestBodyMap, REQUEST_TYPE);
	}

	/** 他人简历--获取简历的详细信息 **/
	public void getOtherResumeDetails(Handler mhandler, int companyId,
			int jobId, int companyFlag) {
		// Both branches post to Company/viewresume as request type 75. They differ only in the
		// request bean they send.
		final int REQUEST_TYPE = 75;
		HashMap<String, String> requestInputMap = RequestDataCreate
				.creataTitleMap(context);
		// companyFlag 0 sends the companyId argument as the resume ID together with jobId. Any
		// other value sends a ResumeDetailsBean that carries only the resume ID, so jobId is
		// dropped.
		if (0 == companyFlag) {
			ResumeDetailsRequestBean resumeDetailsReqBean = new ResumeDetailsRequestBean();
			resumeDetailsReqBean.setResumeId(companyId);
			resumeDetailsReqBean.setJobId(jobId);
			HashMap<String, String> requestBodyMap = RequestDataCreate
					.creataBodyMap(context, "Company",
							"viewresume",
							resumeDetailsReqBean);
			Request.getInstance().sendRequest(mhandler, requestInputMap,
					requestBodyMap, REQUEST_TYPE);
		} else {
			ResumeDetailsBean resumeDetailsBean = new ResumeDetailsBean();
			resumeDetailsBean.setResumeId(companyId);
			Log.e("--------------resumeId", companyId + "---");
			HashMap<String, String> requestBodyMap = RequestDataCreate
					.creataBodyMap(context, "Company",
							"viewresume", resumeDetailsBean);
			Request.getInstance().sendRequest(mhandler, requestInputMap,
					requestBodyMap, REQUEST_TYPE);
		}
	}

	/** 保存简历详细信息 **/
	public ResumeDetailsResponseBean saveResumeDetailsInfo(
			ResponseBean responseBean) {
		// Returns null when the data string is empty or when any JSON read throws JSONException.
		// Otherwise it returns a bean holding the fields that were present. A key that is absent
		// or JSON null leaves that field at the bean's default. Integer fields are read with
		// getInt and stored as strings: "jobType": 3 becomes "3". getInt also accepts the string
		// "3", but "abc" throws, and the method then returns null.
		ResumeDetailsResponseBean rsdrBean = new ResumeDetailsResponseBean();
		String response = responseBean.getData();
		// Stays 0 when the reply has no "id". The training and work rows below are then saved
		// under resume ID 0.
		int resumeID = 0;
		if (!Util.strIsEmp(response)) {
			try {
				JSONObject js = new JSONObject(response);
				Log.d("tag", response + "--");
				// isNull is already true for a missing key, so this test skips both absent and
				// JSON-null values. Every block below uses the same test.
				if (!js.isNull("progress")
						&& js.has("progress")) {
					String progress = js.getString("progress");
					rsdrBean.setProgress(progress);
				}
				if (!js.isNull("collectStatus")
						&& js.has("collectStatus")) {
					String collectStatus = js
							.getString("collectStatus");
					rsdrBean.setCollectStatus(collectStatus);
				}
				if (!js.isNull("jobType")
						&& js.has("jobType")) {
					rsdrBean.setJobType(String.valueOf(js
							.getInt("jobType")));
				}
				if (!js.isNull("phone") && js.has("phone")) {
					String phone = js.getString("phone");
					rsdrBean.setPhone(phone);
				}
				if (!js.isNull("knowledge")
						&& js.has("knowledge")) {
					String knowledge = js.getString("knowledge");
					rsdrBean.setKnowledge(knowledge);
				}
				if (!js.isNull("jobAge")
						&& js.has("jobAge")) {
					rsdrBean.setJobAge(String.valueOf(js
							.getInt("jobAge")));
				}
				if (!js.isNull("liveCity")
						&& js.has("liveCity")) {
					rsdrBean.setLiveCity(String.valueOf(js
							.getInt("liveCity")));
				}
				if (!js.isNull("bossType")
						&& js.has("bossType")) {
					rsdrBean.setBossType(String.valueOf(js
							.getInt("bossType")));
				}
				if (!js.isNull("likeJobs")
						&& js.has("likeJobs")) {
					String likeJobs = js.getString("likeJobs");
					rsdrBean.setLikeJobs(likeJobs);
				}
				if (!js.isNull("education")
						&& js.has("education")) {
					rsdrBean.setEducation(String.valueOf(js
							.getInt("education")));
				}
				if (!js.isNull("likeCitys")
						&& js.has("likeCitys")) {
					String likeCitys = js.getString("likeCitys");
					rsdrBean.setLikeCitys(likeCitys);
				}
				// "id" must be read before the trainExperience and workExperience blocks, because
				// they pass resumeID on to the savers.
				if (!js.isNull("id")
						&& js.has("id")) {
					resumeID = js.getInt("id");
					rsdrBean.setResumeid(String.valueOf(resumeID));
				}
				if (!js.isNull("houseSupport")
						&& js.has("houseSupport")) {
					rsdrBean.setHouseSupport(String.valueOf(js
							.getInt("houseSupport")));
				}
				if (!js.isNull("isMarry")
						&& js.has("isMarry")) {
					rsdrBean.setIsMarray(String.valueOf(js
							.getInt("isMarry")));
				}
				if (!js.isNull("arriveDate")
						&& js.has("arriveDate")) {
					rsdrBean.setArriveDate(String.valueOf(js
							.getInt("arriveDate")));
				}
				if (!js.isNull("refreshDate")
						&& js.has("refreshDate")) {
					rsdrBean.setRefreshDate(String.valueOf(js
							.getInt("refreshDate")));
				}
				if (!js.isNull("expectSalary")
						&& js.has("expectSalary")) {
					rsdrBean.setExpectSalary(String.valueOf(js
							.getInt("expectSalary")));
				}
				if (!js.isNull("age") && js.has("age")) {
					rsdrBean.setAge(String.valueOf(js.getInt("age")));
				}
				if (!js.isNull("name") && js.has("name")) {
					String name = js.getString("name");
					rsdrBean.setName(name);
				}
				// The userID field must be set here, before the training, work and voice blocks
				// below, because saveTrainExperience, saveWorkExperience and downLoadVoiceResume
				// all read it. Another user's resume carries its owner's userId; without one the
				// resume is the logged-in user's (login bean stored under "loginbean").
				LoginResponseBean bean = (LoginResponseBean) SharedPreferencesUtils
						.getObjectFromSP(context, "loginbean");
				// bean.getId() runs before optString, so the stored login bean is read even when
				// the reply carries its own userId.
				userID = js.optString("userId", bean.getId());
				rsdrBean.setUserID(userID);
				if (!js.isNull("gender")
						&& js.has("gender")) {
					rsdrBean.setGender(String.valueOf(js
							.getInt("gender")));
				}
				if (!js.isNull("birthDate")
						&& js.has("birthDate")) {
					String birthDate = js.getString("birthDate");
					rsdrBean.setBirthDate(birthDate);
				}
				// 培训经历
				if (!js.isNull("trainExperience")
						&& js.has("trainExperience")) {
					String trainExperience = js
							.getString("trainExperience");
					Log.i(TAG,
							"saveResumeDetailsInfo -> trainExperience -> "
									+ trainExperience);
					// saveTrainExperience catches its own JSONException, so a malformed array does
					// not stop the parsing of the remaining fields.
					saveTrainExperience(String.valueOf(resumeID),
							trainExperience);
					rsdrBean.setTrainExpList(context, trainExperience);
				}
				if (!js.isNull("qq") && js.has("qq")) {
					String qq = js.getString("qq");
					rsdrBean.setQq(qq);
				}
				if (!js.isNull("status") && js.has("status")) {
					rsdrBean.setStatus(String.valueOf(js
							.getInt("status")));
				}
				if (!js.isNull("voiceSeconds")
						&& js.has("voiceSeconds")) {
					String voiceSeconds = js.getString("voiceSeconds");
					rsdrBean.setVoiceSeconds(voiceSeconds);
				}
				if (!js.isNull("avatar") && js.has("avatar")) {
					String avatar = js.getString("avatar");
					rsdrBean.setAvatar(avatar);
				}
				if (!js.isNull("goodat") && js.has("goodat")) {
					String goodat = js.getString("goodat");
					rsdrBean.setGoodat(goodat);
				}
				if (!js.isNull("skill") && js.has("skill")) {
					String skill = js.getString("skill");
					rsdrBean.setSkill(skill);
				}
				if (!js.isNull("email") && js.has("email")) {
					String email = js.getString("email");
					rsdrBean.setEmail(email);
				}
				// 工作经历
				if (!js.isNull("workExperience")
						&& js.has("workExperience")) {
					String workExperience = js
							.getString("workExperience");
					Log.i(TAG,
							"saveResumeDetailsInfo -> workExperience -> "
									+ workExperience);
					saveWorkExperience(String.valueOf(resumeID),
							workExperience);
					rsdrBean.setWorkExpList(context, workExperience);
				}

				// Unlike updateRDInfo, this path starts a download whenever the reply has a
				// voiceResume, without checking for a local copy. The target folder is named by
				// the userID resolved above.
				if (!js.isNull("voiceResume")
						&& js.has("voiceResume")) {
					String voiceResume = js.getString("voiceResume");
					rsdrBean.setVoiceResume(voiceResume);
					downLoadVoiceResume(voiceResume, userID);
				}

				if (!js.isNull("position")
						&& js.has("position")) {
					String position = js.getString("position");
					Log.i(TAG,
							"saveResumeDetailsInfo -> position -> " + position);
					rsdrBean.setPosition(position);
				}

				if (!js.isNull("identification")
						&& js.has("identification")) {
					String identification = js
							.getString("identification");
					Log.i(TAG,
							"saveResumeDetailsInfo -> identification -> "
									+ identification);
					rsdrBean.setIdentification(identification);
				}
				Log.i(TAG, "saveResumeDetailsInfo -> save bean -> "
						+ rsdrBean.toString());
				// The resume row is stored only after every field has parsed. A JSONException on a
				// later field skips this save and returns null. Experience rows already written by
				// the savers above are kept.
				saveResumeDetails(rsdrBean);
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
			// 测试从数据库里取简历详情
			Log.i(TAG,
					"saveResumeDetailsInfo -> Test Get Resume Details -> "
							+ ResumeManager.shareInstance(context)
									.selectResumeDetails(userID, resumeID)
									.toString());
		} else {
			rsdrBean = null;
		}
		return rsdrBean;
	}

	/**
	 * The file lands at VOICE_RESUME_PATH + userID + "/" + userID + ".m4a", the same layout that
	 * getVoiceResumePath and ResumeDetailsActivity (another user's resume) rebuild. Change all three
	 * together.
	 */
	private void downLoadVoiceResume(String voiceResume, String userID) {
		// The server gives a relative path, which is appended to FusionCode.IAMGE_URL to form the
		// download address.
		String downPath = FusionCode.IAMGE_URL + voiceResume;
		File dir = FileUtils.getFile(StaticVariable.VOICE_RESUME_PATH + userID);
		// 下载之前，先删除
		FileUtil.getInstance().deleteFolder(dir.getPath());
		SampleDownLoad download = new SampleDownLoad(1, downPath,
				dir.getAbsolutePath(), userID + ".m4a");
		// Every callback is empty, so no caller is told about success or failure. The only sign of
		// a finished download is the file later found by getVoiceResumePath.
		download.setOnDownloadListener(new SampleDownLoad.OnDownloadListener() {

			@Override
			public void onSuccess(int id) {

			}

			@Override
			public void onStart(int id, long total) {

			}

			@Override
			public void onPublish(int id, long progress) {

			}

			@Override
			public void onPause(int id) {

			}

			@Override
			public void onGoon(int id, long start) {

			}

			@Override
			public void onError(int id) {

			}

			@Override
			public void onCancel(int id) {

			}
		});
		download.start(false);

	}

	/** 根据简历ID，保存培训经历列表到数据库 **/
	public void saveTrainExperience(String resumeID, String trainExperience) {
		// Null or empty input does nothing. Each element must have all six keys, because getString
		// throws on a missing key. The catch then drops the whole list, so not one row is saved. A
		// non-numeric "id" throws NumberFormatException from Integer.valueOf, which this catch
		// does not handle.
		if (!Util.strIsEmp(trainExperience)) {
			try {
				JSONArray js = new JSONArray(trainExperience);
				List<TrainExperienceBean> beanList = new ArrayList<TrainExperienceBean>();
				int size = js.length();
				if (size > 0) {
					for (int i = 0; i < size; i++) {
						TrainExperienceBean bean = new TrainExperienceBean();
						JSONObject ob = js.getJSONObject(i);
						bean.setBeginDate(ob
								.getString("beginDate"));
						// Uses the userID field, not a parameter, so saveResumeDetailsInfo must
						// have set it first.
						bean.setUserID(Integer.valueOf(userID));
						bean.setClassIntroduce(ob
								.getString("classIntroduce"));
						bean.setClassName(ob
								.getString("className"));
						bean.setEndDate(ob
								.getString("endDate"));
						bean.setTrainID(Integer.valueOf(ob
								.getString("id")));
						bean.setSchoolName(ob
								.getString("schoolName"));
						bean.setResumeID(Integer.valueOf(resumeID));
						beanList.add(bean);
					}
				}
				// beanList is never null here. An empty array such as [] never reaches the
				// manager.
				if (beanList != null && beanList.size() > 0) {
					TrainExperienceManager.shareInstance(context)
							.saveTrainExperience(beanList);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/** 根据简历ID，保存工作经历列表到数据库 **/
	public void saveWorkExperience(String resumeID, String workExperience) {
		// Same contract as saveTrainExperience but with seven required keys. companyType must also
		// parse as an integer, or Integer.valueOf throws NumberFormatException.
		if (!Util.strIsEmp(workExperience)) {
			try {
				JSONArray js = new JSONArray(workExperience);
				List<WorkExperienceBean> beanList = new ArrayList<WorkExperienceBean>();
				int size = js.length();
				if (size > 0) {
					for (int i = 0; i < size; i++) {
						WorkExperienceBean bean = new WorkExperienceBean();
						JSONObject ob = js.getJSONObject(i);
						bean.setBeginDate(ob
								.getString("beginDate"));
						// Uses the userID field, which saveResumeDetailsInfo must have set first.
						bean.setUserID(Integer.valueOf(userID));
						bean.setCompanyName(ob
								.getString("companyName"));
						bean.setCompanyType(Integer.valueOf(ob
								.getString("companyType")));
						bean.setEndDate(ob
								.getString("endDate"));
						bean.setExperienceid(Integer.valueOf(ob
								.getString("id")));
						bean.setJobPosition(ob
								.getString("jobPosition"));
						bean.setJobIntroduce(ob
								.getString("jobIntroduce"));
						bean.setResumeID(Integer.valueOf(resumeID));
						Log.i(TAG, "saveWorkExperience -> WorkExperienceBean -> "
								+ bean.toString());
						beanList.add(bean);
					}
				}
				if (beanList != null && beanList.size() > 0) {
					WorkExperienceManager.shareInstance(context)
							.saveWorkExperience(beanList);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/** 保存简历 **/
	private void saveResumeDetails(ResumeDetailsResponseBean rsdbr) {
		// Does nothing for null. saveResumeDetailsInfo calls it only with a filled bean.
		if (rsdbr != null) {
			Log.i(TAG, "saveResumeDetails -> " + rsdbr.toString());
			ResumeManager.shareInstance(context).saveResumeDetails(rsdbr);
		}
	}

	/** 根据用户ID，从数据库获取简历详情 **/

	public ResumeDetailsResponseBean getResumeDetailsFromDB(String clause) {
		// The new bean is replaced at once by the manager's result. The clause and -1 are passed
		// through unchanged, and the method returns null when the manager finds nothing.
		ResumeDetailsResponseBean bean = new ResumeDetailsResponseBean();
		bean = ResumeManager.shareInstance(context).getResumeDetails(clause,
				-1);
		if (bean == null) {
			bean = null;
		} else {
			Log.i(TAG, "getResumeDetailsFromDB -> bean -> " + bean.toString());
		}
		return bean;
	}

	/** 根据用户ID，从数据库获取工作经历列表 **/
	public List<WorkExperience> getWorkExperienceFromDB(String clause) {
		// Returns an empty list, not null, when the manager returns null or no rows. Each stored
		// row is copied into a WorkExperience, and the integer companyType becomes a string, for
		// example 2 becomes "2".
		List<WorkExperience> list = new ArrayList<WorkExperience>();
		List<WorkExperienceBean> beanList = WorkExperienceManager
				.shareInstance(context).getWorkExperience(clause);
		if (beanList != null && !beanList.isEmpty()) {
			int listSize = beanList.size();
			if (listSize > 0) {
				for (int i = 0; i < listSize; i++) {
					WorkExperience work = new WorkExperience();
					work.setId(beanList.get(i).getExperienceid());
					work.setBeginDate(beanList.get(i).getBeginDate());
					work.setEndDate(beanList.get(i).getEndDate());
					work.setCompanyName(beanList.get(i).getCompanyName());
					work.setJobIntroduce(beanList.get(i).getJobIntroduce());
					work.setCompanyType(String
							.valueOf(beanList.get(i).getCompanyType()));
					work.setJobPosition(beanList.get(i).getJobPosition());
					Log.i(TAG, "getWorkExperienceFromDB -> work -> "
							+ work.toString());
					list.add(work);
				}
			} else {
				list = null;
			}
		}
		return list;
	}

	/** 根据用户ID，从数据库获取培训经历列表 **/
	public List<TrainExperienceBean> getTrainExperienceFromDB(String clause) {
		// Returns the manager's list itself, or null when the list is null or empty. Callers must
		// check for null, unlike with getWorkExperienceFromDB.
		List<TrainExperienceBean> beanList = TrainExperienceManager
				.shareInstance(context).getTrainExperience(clause);
		if (beanList != null && !beanList.isEmpty()) {
			int listSize = beanList.size();
			if (listSize > 0) {
				return beanList;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/** 简历刷新 **/
	public void refreshResume(Handler mHandler) {
		HashMap<String, String> requestInputMap = RequestDataCreate
				.creataTitleMap(context);
		RefreshResumeBean refreshResumeBean = new RefreshResumeBean();
		// The current time in whole seconds, for example 1234567890123 ms gives "1234567890". It
		// is parsed back into an int and sent as refreshDate with request type 73.
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		int refreshTime = Integer.valueOf(time);
		refreshResumeBean.setRefreshDate(refreshTime);
		HashMap<String, String> requestBodyMap = RequestDataCreate
				.creataBodyMap(context, "Resume",
						"refresh", refreshResumeBean);
		Request.getInstance().sendRequest(mHandler, requestInputMap,
				requestBodyMap, 73);
	}

	/** 根据ID，和一个文件名，得到绝对路径，用于显示语音简历 **/
	public String getVoiceResumePath() {
		// Looks in VOICE_RESUME_PATH for an entry named exactly the logged-in user's ID. If one is
		// found it returns VOICE_RESUME_PATH + id + separator + id + ".m4a", otherwise null. Only
		// the folder name is matched, so the returned path may name a file that is not there yet.
		// This is why updateRDInfo also calls exists().
		String userID = null;
		String path = null;
		LoginResponseBean lsBean = (LoginResponseBean) SharedPreferencesUtils
				.getObjectFromSP(context, "loginbean");
		userID = lsBean.getId();
		File dir = new File(StaticVariable.VOICE_RESUME_PATH);
		String[] files = dir.list();
		// 目录不存在时 list() 返回 null
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				Log.i(TAG, "getVoiceResumePath -> " + userID + " : " + files[i]);
				// userID comes from the stored login bean. With a match, path is set to that
				// user's .m4a file.
				if (userID.equals(files[i])) {
					File file = new File(StaticVariable.VOICE_RESUME_PATH
							+ files[i]);
					path = StaticVariable.VOICE_RESUME_PATH + userID
							+ File.separator + userID + ".m4a";
				}
			}
		}
		Log.i(TAG, "getVoiceResumePath -> path -> " + path);
		return path;
	}
	
	/**
	 * Maps each city ID to its name through getCityName on the "province_city" table and joins the
	 * names with commas. For example, "12,34" becomes name12 + "," + name34. Empty or null
	 * likeCitys gives "".
	 */
	public String getRequestCitys(ResumeDetailsResponseBean resumeBean) {
		StringBuffer request = new StringBuffer();
		String likeCitys = resumeBean.getLikeCitys();
		if (!TextUtils.isEmpty(likeCitys)) {
			String[] arrayCitys = likeCitys.split(",");
			int length = arrayCitys.length;
			for (int i = 0; i < length; i++) {
				request.append(Logic.getInstance(context).getCityName(
						arrayCitys[i], "province_city"))
						.append(",");
			}
		}
		String result = request.toString();
		// Each name is followed by a comma, so the last one is stripped here: "a,b," becomes
		// "a,b".
		if (result.endsWith(",")) {
			result = result.substring(0, result.length() - 1);
		}
		return result;
	}
	
	/**
	 * Resolves job IDs with getName on the "job_type" table. No comma is appended after the last
	 * name, so the trim below removes only a comma that ends a looked-up name.
	 */
	public String getRequestJobs(ResumeDetailsResponseBean resumeBean) {
		StringBuffer request = new StringBuffer();
		String likeJobs = resumeBean.getLikeJobs();
		if (!TextUtils.isEmpty(likeJobs)) {
			String[] arrayJobs = likeJobs.split(",");
			int length = arrayJobs.length;
			for (int i = 0; i < length; i++) {
				if (i == length-1) {
					request.append(Logic
							.getInstance(context)
							.getName(arrayJobs[i],
									"job_type"));
				}else{
					request.append(Logic
							.getInstance(context)
							.getName(arrayJobs[i],
									"job_type"))
							.append(",");
				}
			}
		}
		String result = request.toString();
		if (result.endsWith(",")) {
			result = result.substring(0, result.length() - 1);
		}
		return result;
	}
	
	/**
	 * intent 0 reads likeJobs and resolves names against "job_type". Any other value reads
	 * likeCitys against "province_city". Both go through getCityName. Each bean keeps the raw ID
	 * in cityId. Empty input gives an empty list, never null.
	 */
	public List<CityBean> getRequestJobsResult(ResumeDetailsResponseBean resumeBean,int intent) {
		List<CityBean> result = new ArrayList<CityBean>();
		String likeJobs;
		if (intent == 0) {
			likeJobs = resumeBean.getLikeJobs();
		}else {
			likeJobs = resumeBean.getLikeCitys();
		}
		if (!TextUtils.isEmpty(likeJobs)) {
			String[] arrayJobs = likeJobs.split(",");
			int length = arrayJobs.length;
			for (int i = 0; i < length; i++) {
				CityBean bean = new CityBean();
				bean.cityId = arrayJobs[i];
				if (intent == 0) {
					bean.cityname = Logic
											.getInstance(context)
											.getCityName(arrayJobs[i],
													"job_type");
				}else{
					bean.cityname = Logic
							.getInstance(context)
							.getCityName(arrayJobs[i],
									"province_city");
				}
				result.add(bean);
			}
			return result;
		}else {
			return result;
		}
		
	}

	/**
	 * Picks the field by intent: 1 is knowledge, 2 is skill, anything else is goodat. Names are
	 * looked up in tableSkills. Every name gets a trailing comma that is not trimmed, so "3,5"
	 * becomes name3 + "," + name5 + ",". Empty input gives an empty buffer.
	 */
	public StringBuffer getAllSkillsValueStr(ResumeDetailsResponseBean resumeBean
			,int intent,String tableSkills) {
		StringBuffer request = new StringBuffer();
		String allSkills;
		if (intent == 1) {
			allSkills = resumeBean.getKnowledge();
		}else if (intent == 2) {
			allSkills = resumeBean.getSkill();
		}else {
			allSkills = resumeBean.getGoodat();
		}
		if (!TextUtils.isEmpty(allSkills)) {
			String[] arrayJobs = allSkills.split(",");
			int length = arrayJobs.length;
			for (int i = 0; i < length; i++) {
				request.append(Logic
										.getInstance(context)
										.getName(arrayJobs[i],tableSkills))
										.append(",");
			}
		}
		return request;
	}
	
	/**
	 * Collects each bean's ID into a JSON array string. An empty list returns null, not "[]". A
	 * null list throws NullPointerException at isEmpty.
	 */
	public String createJsonIDStr(List<ZmrrckDBbean> bean) {
		JSONArray array = new JSONArray();
		if (!bean.isEmpty()) {
			int size = bean.size();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					array.put(bean.get(i).getId());
				}
			}
			return array.toString();
		}else{
			return null;
		}
	}
	
	/**
	 * Joins the values with a comma after each one, so values a and b give "a,b,". An empty list
	 * returns null. A null list throws NullPointerException.
	 */
	public String createJsonValueStr(List<ZmrrckDBbean> bean) {
		StringBuffer buffer = new StringBuffer();
		if (!bean.isEmpty()) {
			int size = bean.size();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					buffer.append(bean.get(i).getValue()).append(",");
				}
			}
			return buffer.toString();
		}else{
			return null;
		}
	}
	
	/**
	 * Sends Resume/setexpectinfo with the caller's bean as request type 59.
	 */
	public void setExpectInfo(Handler handler ,SetExpectInfoBean bean) {
		HashMap<String, String> headmap = RequestDataCreate
				.creataTitleMap(context);
		HashMap<String, String> bodymap = RequestDataCreate.creataBodyMap(
				context, "Resume",
				"setexpectinfo", bean);
		Request.getInstance().sendRequest(handler, headmap, bodymap,
				59);
	}
	
	/**
	 * Sends Resume/setskills with the caller's bean as request type 62.
	 */
	public void setSkills(Handler handler, SetSkillsBean setSkillsBean) {
		HashMap<String, String> headmap = RequestDataCreate
				.creataTitleMap(context);
		HashMap<String, String> bodymap = RequestDataCreate.creataBodyMap(
				context, "Resume",
				"setskills", setSkillsBean);
		Request.getInstance().sendRequest(handler, headmap, bodymap,
				62);
	}

	/**
	 * expChoice 1 sends a training item as type 65. Any other value sends a work item as type 66.
	 * The bean must be of the matching class, or the cast throws ClassCastException.
	 */
	public void addOrUpdateExp(int expChoice, Object bean,Handler handler) {
		HashMap<String, String> headmap = RequestDataCreate
				.creataTitleMap(context);
		if (expChoice == 1) {
			HashMap<String, String> bodymap = RequestDataCreate
					.creataBodyMap(context, "Resume",
							"addorupdatetrainexp", (AddOrUpdateTrainExpBean)bean);
			Request.getInstance().sendRequest(handler, headmap, bodymap,
					65);
		}else{
			HashMap<String, String> bodymap = RequestDataCreate
					.creataBodyMap(context, "Resume",
							"addorupdateworkexp", (AddOrUpdateWorkExpBean)bean);
			Request.getInstance().sendRequest(handler, headmap, bodymap,
					66);
		}
	}
	
	/**
	 * Sends Resume/setBaseInfo with the caller's bean as request type 74.
	 */
	public void setResumeBaseInfo(Handler handler, SetBaseInfoBean setBaseInfoBean) {
		HashMap<String, String> headmap = RequestDataCreate
				.creataTitleMap(context);
		HashMap<String, String> bodymap = RequestDataCreate.creataBodyMap(
				context, "Resume",
				"setBaseInfo", setBaseInfoBean);
		Request.getInstance().sendRequest(handler, headmap, bodymap,
				74);	
	}
	
	/**
	 * Joins the cityname of each entry with commas and no trailing comma, for example "A,B". A
	 * null or empty list gives an empty buffer.
	 */
	public CharSequence getIntensionStr(List<CityBean> postList) {
		StringBuffer postB = new StringBuffer();
		if (postList != null)
		{
			int size = postList.size();
			if (size > 0)
			{
				for (int i = 0; i < size; i++)
				{
					if (i == size - 1)
					{
						postB.append(postList.get(i).cityname);
					} else
					{
						postB.append(postList.get(i).cityname).append(",");
					}
				}
			}
		}
		return postB;
	}
	
	/**
	 * @param skills:以逗号分隔的ID串
	 * @return 根据传进来的值返回一个list
	 */
	public List<ZmrrckDBbean> getAllSkills(String skills,String tableSkills) {
		// Splits the ID string and pairs each ID with the name found in tableSkills. For example,
		// "3,5" gives two beans, (3, name3) and (5, name5). createJsonIDStr and createJsonValueStr
		// turn such a list back into strings. Empty input gives an empty list.
		List<ZmrrckDBbean> beanList = new ArrayList<ZmrrckDBbean>();
		if (!TextUtils.isEmpty(skills)) {
			String[] arrayJobs = skills.split(",");
			int length = arrayJobs.length;
			for (int i = 0; i < length; i++) {
				ZmrrckDBbean bean = new ZmrrckDBbean();
				String value = Logic.getInstance(context)
									.getName(arrayJobs[i],tableSkills);
				bean.setId(arrayJobs[i]);
				bean.setValue(value);
				beanList.add(bean);
			}
			return beanList;
		}else {
			return beanList;
		}
	}

	/**
	 * 发送“删除的经历”到服务器端
	 * @param mHandler
	 * @param delExperienceID
	 * @param delExperienceChoice
	 */
	public void sendDeleteExperience(Handler mHandler, int delExperienceID,int delExperienceChoice) {
		// Only tells the server. The local row is removed separately through delExp. Choice 1
		// sends deltrainexp as type 89, and any other value sends delworkexp as type 90.
		HashMap<String, String> headmap = RequestDataCreate
				.creataTitleMap(context);
		DeleteExperienceBean bean = new DeleteExperienceBean();
		bean.setExpId(delExperienceID);
		if (delExperienceChoice == 1) {
			HashMap<String, String> bodymap = RequestDataCreate
					.creataBodyMap(context, "Resume",
							"deltrainexp", bean);
			Request.getInstance().sendRequest(mHandler, headmap, bodymap,
					89);
		}else{
			HashMap<String, String> bodymap = RequestDataCreate
					.creataBodyMap(context, "Resume",
							"delworkexp", bean);
			Request.getInstance().sendRequest(mHandler, headmap, bodymap,
					90);
		}
	}
	
	/**
	 * 从数据库中删除相应经历
	 * @param userID
	 * @param delExperienceID
	 * @param delExperienceChoice
	 */
	public void delExp(String userID,int delExperienceID,int delExperienceChoice) {
		// Uses the same 1-or-other rule as sendDeleteExperience: 1 goes to TrainExperienceManager,
		// any other value to WorkExperienceManager.
		if (delExperienceChoice ==1) {
			TrainExperienceManager.shareInstance(context).deleteWorkExperience(userID,
					delExperienceID);
		}else{
			WorkExperienceManager.shareInstance(context).deleteWorkExperience(userID,
					delExperienceID);
		}
	}
	
	/**
	 * 数据库对“修改后的经历”进行更新
	 * @param updateBean
	 * @param choice
	 */
	public void updateExp(Object updateBean, int choice) {
		// choice 1 expects a TrainExperienceBean and any other value a WorkExperienceBean. A
		// mismatch throws ClassCastException.
		if (choice == 1) {
			TrainExperienceManager.shareInstance(context).updateTrainExperience(
					(TrainExperienceBean)updateBean);
		}else{
			WorkExperienceManager.shareInstance(context).updateWorkExperience(
					(WorkExperienceBean)updateBean);
		}
	}
	
	/**
	 * Unlike saveResumeDetailsInfo, every field that is absent or JSON null is set to null
	 * explicitly, so the update clears values the server no longer sends. The resume and user IDs
	 * come from the arguments, not the JSON, and experience rows are not touched. Nothing happens
	 * when any argument is empty or null.
	 */
	public void updateRDInfo(String userID,String resumeID,ResponseBean responseBean) {
		if (!TextUtils.isEmpty(userID) &&
				!TextUtils.isEmpty(resumeID) && responseBean != null) {
			ResumeDetailsResponseBean rsdrBean = new ResumeDetailsResponseBean();
			String response = responseBean.getData();
			if (!TextUtils.isEmpty(response)) {
				try {
					JSONObject js = new JSONObject(response);
					Log.e("-------data----", response+"--");
					if (!js.isNull("progress") && js.has("progress")) {
						String progress = js.getString("progress");
						rsdrBean.setProgress(progress);
					}else {
						rsdrBean.setProgress(null);
					}
					if (!js.isNull("collectStatus") && js.has("collectStatus")) {
						String collectStatus = js.getString("collectStatus");
						rsdrBean.setCollectStatus(collectStatus);
					}else {
						rsdrBean.setCollectStatus(null);
					}
					if (!js.isNull("jobType") && js.has("jobType")) {
						rsdrBean.setJobType(String.valueOf(js.getInt("jobType")));
					}else {
						rsdrBean.setJobType(null);
					}
					if (!js.isNull("phone") && js.has("phone")) {
						String phone = js.getString("phone");
						rsdrBean.setPhone(phone);
					}else {
						rsdrBean.setPhone(null);
					}
					if (!js.isNull("knowledge") && js.has("knowledge")) {
						String knowledge = js.getString("knowledge");
						rsdrBean.setKnowledge(knowledge);
					}else {
						rsdrBean.setKnowledge(null);
					}
					
					if (!js.isNull("jobAge") && js.has("jobAge")) {
						rsdrBean.setJobAge(String.valueOf(js.getInt("jobAge")));
					}else {
						rsdrBean.setJobAge(null);
					}
					if (!js.isNull("liveCity") && js.has("liveCity")) {
						rsdrBean.setLiveCity(String.valueOf(js.getInt("liveCity")));
					}else {
						rsdrBean.setLiveCity(null);
					}
					if (!js.isNull("bossType") && js.has("bossType")) {
						rsdrBean.setBossType(String.valueOf(js.getInt("bossType")));
					}else {
						rsdrBean.setBossType(null);
					}
					if (!js.isNull("likeJobs") && js.has("likeJobs")) {
						String likeJobs = js.getString("likeJobs");
						rsdrBean.setLikeJobs(likeJobs);
					}else {
						rsdrBean.setLikeJobs(null);
					}
					if (!js.isNull("education") && js.has("education")) {
						rsdrBean.setEducation(String.valueOf(js.getInt("education")));
					}else {
						rsdrBean.setEducation(null);
					}
					if (!js.isNull("likeCitys") && js.has("likeCitys")) {
						String likeCitys = js.getString("likeCitys");
						rsdrBean.setLikeCitys(likeCitys);
					}else {
						rsdrBean.setLikeCitys(null);
					}
					if (!js.isNull("houseSupport") && js.has("houseSupport")) {
						rsdrBean.setHouseSupport(String.valueOf(js.getInt("houseSupport")));
					}else {
						rsdrBean.setHouseSupport(null);
					}
					if (!js.isNull("isMarry") && js.has("isMarry")) {
						rsdrBean.setIsMarray(String.valueOf(js.getInt("isMarry")));
					}else {
						rsdrBean.setIsMarray(null);
					}
					if (!js.isNull("arriveDate") && js.has("arriveDate")) {
						rsdrBean.setArriveDate(String.valueOf(js.getInt("arriveDate")));
					}else {
						rsdrBean.setArriveDate(null);
					}
					if (!js.isNull("refreshDate") && js.has("refreshDate")) {
						rsdrBean.setRefreshDate(String.valueOf(js.getInt("refreshDate")));
					}else {
						rsdrBean.setRefreshDate(null);
					}
					if (!js.isNull("expectSalary") && js.has("expectSalary")) {
						rsdrBean.setExpectSalary(String.valueOf(js.getInt("expectSalary")));
					}else {
						rsdrBean.setExpectSalary(null);
					}
					if (!js.isNull("age") && js.has("age")) {
						rsdrBean.setAge(String.valueOf(js.getInt("age")));
					}else {
						rsdrBean.setAge(null);
					}
					if (!js.isNull("name") && js.has("name")) {
						String name = js.getString("name");
						rsdrBean.setName(name);
					}else {
						rsdrBean.setName(null);
					}
					if (!js.isNull("gender") && js.has("gender")) {
						rsdrBean.setGender(String.valueOf(js.getInt("gender")));
					}else {
						rsdrBean.setGender(null);
					}
					if (!js.isNull("birthDate") && js.has("birthDate")) {
						String birthDate = js.getString("birthDate");
						rsdrBean.setBirthDate(birthDate);
					}else {
						rsdrBean.setBirthDate(null);
					}
					if (!js.isNull("qq") && js.has("qq")) {
						String qq = js.getString("qq");
						rsdrBean.setQq(qq);
					}else {
						rsdrBean.setQq(null);
					}
					if (!js.isNull("status") && js.has("status")) {
						rsdrBean.setStatus(String.valueOf(js.getInt("status")));
					}else {
						rsdrBean.setStatus(null);
					}
					if (!js.isNull("voiceSeconds") && js.has("voiceSeconds")) {
						String voiceSeconds = js.getString("voiceSeconds");
						rsdrBean.setVoiceSeconds(voiceSeconds);
					}else {
						rsdrBean.setVoiceSeconds(null);
					}
					if (!js.isNull("avatar") && js.has("avatar")) {
						String avatar = js.getString("avatar");
						rsdrBean.setAvatar(avatar);
					}else {
						rsdrBean.setAvatar(null);
					}
					if (!js.isNull("goodat") && js.has("goodat")) {
						String goodat = js.getString("goodat");
						rsdrBean.setGoodat(goodat);
					}else {
						rsdrBean.setGoodat(null);
					}
					if (!js.isNull("skill") && js.has("skill")) {
						String skill = js.getString("skill");
						rsdrBean.setSkill(skill);
					}else {
						rsdrBean.setSkill(null);
					}
					if (!js.isNull("email") && js.has("email")) {
						String email = js.getString("email");
						rsdrBean.setEmail(email);
					}else {
						rsdrBean.setEmail(null);
					}
					
					if (!js.isNull("voiceResume") && js.has("voiceResume")) {
						String voiceResume = js.getString("voiceResume");
						rsdrBean.setVoiceResume(voiceResume);
						// The file check means the download runs only when the local copy is
						// missing.
						String voicePatch = ResumeLogic.getInstance(context).getVoiceResumePath();
						// Because of the || below, exists() is called only when a path was found.
						File file = voicePatch == null ? null : new File(voicePatch);
						Log.i(TAG, "onClick -> bt_submit -> voicePatch -> " + voicePatch);
						// getVoiceResumePath looks under the logged-in user's ID, but the download
						// writes under the userID argument. The check fits only when the two IDs
						// are the same.
						if (voicePatch == null || !file.exists()) {
							downLoadVoiceResume(voiceResume, userID);
						}
					}else {
						rsdrBean.setVoiceResume(null);
					}
					
					if (!js.isNull("position") && js.has("position")) {
						String position = js.getString("position");
						Log.i(TAG, "saveResumeDetailsInfo -> position -> " + position);
						rsdrBean.setPosition(position);
					}else {
						rsdrBean.setPosition(null);
					}
					
					if (!js.isNull("identification") && js.has("identification")) {
						String identification = js.getString("identification");
						Log.i(TAG, "saveResumeDetailsInfo -> identification -> " + identification);
						rsdrBean.setIdentification(identification);
					}else {
						rsdrBean.setIdentification(null);
					}
					// Set from the arguments just before the update, so that the manager has the
					// identifying values.
					rsdrBean.setResumeid(resumeID);
					rsdrBean.setUserID(userID);
					ResumeManager.shareInstance(context)
												.updateResumeDetails(rsdrBean);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else {
				// The toast appears only when the data string is empty, not on a parse failure.
				ToastUtil.showLongToast(context, context.getString((R.string.hint_error_save_base_info)));
			}
		}
	}
	
	/* 发送“修改简历状态”请求到后台 */
	public void changeStatus(Handler mHandler, int status) {
		// The status is passed through unchanged and sent to Resume/setresumestatus as request
		// type 119.
		int resumeStatus = status;
	
		HashMap<String, String> requestInputMap = RequestDataCreate
				.creataTitleMap(context);
		ChangeStatusBean changeStatusBean = new ChangeStatusBean();
		changeStatusBean.setStatus(resumeStatus);
		HashMap<String, String> requestBodyMap = RequestDataCreate
				.creataBodyMap(context, "Resume",
						"setresumestatus", changeStatusBean);
		Request.getInstance().sendRequest(mHandler, requestInputMap,
				requestBodyMap, 119);
	}
	
}
