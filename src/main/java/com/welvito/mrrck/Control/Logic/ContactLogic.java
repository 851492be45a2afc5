package com.welvito.mrrck.Control.Logic;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.welvito.mrrck.Model.Bean.AddressBookBean;
import com.welvito.mrrck.Model.Bean.Request.CompanyListRequestBean;
import com.welvito.mrrck.Model.Bean.Request.DoCollectRequestBean;
import com.welvito.mrrck.Model.Bean.Request.DoLikeRequestBean;
import com.welvito.mrrck.Model.Bean.Request.FocusCompanyRequestBean;
import com.welvito.mrrck.Model.Bean.Request.FriendCircleRequestBean;
import com.welvito.mrrck.Model.Bean.Request.FriendListRequestBean;
import com.welvito.mrrck.Model.Bean.Request.GetUserInfoRequestBean;
import com.welvito.mrrck.Model.Bean.Request.MyFriendCircleRequestBean;
import com.welvito.mrrck.Model.Bean.Request.PhoneBookFriendsRequestBean;
import com.welvito.mrrck.Model.Bean.Request.SearchCompanyRequestBean;
import com.welvito.mrrck.Model.Bean.Request.SearchMemberRequestBean;
import com.welvito.mrrck.Model.Bean.Request.UploadContactRequestBean;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.MD5Utils;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.Model.Utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 获取通讯录
 *
 */
public class ContactLogic {
	/**
	 * Holds the single instance. It keeps the Context from the first getInstance call, and
	 * contexts passed in later calls are ignored.
	 */
	private static ContactLogic mContactLogic = null;
	private static String TAG = ContactLogic.class.getSimpleName();
	private Context mContext = null;

	private ContactLogic(Context context) {
		this.mContext = context;
		init();
	}

	private void init() {
	}

	public static synchronized ContactLogic getInstance(Context context) {
		if (mContactLogic == null) {
			mContactLogic = new ContactLogic(context);
		}
		return mContactLogic;
	}

	/**
	 * Only the name and number columns are queried. getAddressBook looks both columns up by these
	 * names, so the two must stay in step.
	 */
	private static final String[] PHONES_PROJECTION = new String[] {
			Phone.DISPLAY_NAME, Phone.NUMBER };

	// 添加通讯录接口
	public List<AddressBookBean> getAddressBook() {
		// The result is never null. It is empty when the query gives no cursor or no rows. Phone
		// rows hold one number each, so a contact with two numbers gives two entries, and repeated
		// numbers are kept.
		List<AddressBookBean> addressBookList = new ArrayList<AddressBookBean>();
		ContentResolver resolver = mContext.getContentResolver();
		Cursor cursor = resolver.query(Phone.CONTENT_URI, PHONES_PROJECTION,
				null, null, null);
		AddressBookBean addressBook = null;
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// 得到手机号码
				String phoneNum = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
				// 得到联系人名称
				String phoneName = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));
				// Rows whose number Util.strIsEmp reports as empty are skipped. Both kept values
				// are trimmed.
				if (Util.strIsEmp(phoneNum)) {
					continue;
				}
				addressBook = new AddressBookBean(phoneName.trim(),
						phoneNum.trim());
				addressBookList.add(addressBook);
			}
		}
		if (cursor != null) {
			// Releases the cursor once every row has been read.
			cursor.close();
		}
		return addressBookList;
	}
	// 通讯录数据库的MD5加上用户号与上次保存的不同时需要重新上传
	public boolean isUploadContact(){
		// The contacts provider's database file. Its MD5 is used only to notice that the contacts
		// have changed.
		String imgUrl = "/data/data/com.android.providers.contacts/databases/contacts2.db";
		String old = SharedPreferencesUtils.getSharedPreferences(mContext, "md5num");
		// The change key is the file's MD5 followed by the stored "uno". For example, hash "ab12"
		// and uno "7" give "ab127". If the user number changes, the key changes too, even when the
		// file is the same.
		String md5num = MD5Utils.getFileMD5(imgUrl)+SharedPreferencesUtils.getSharedPreferences(mContext,"uno");
		// md5num is never null because it is built by concatenation. With no saved "md5num" yet,
		// old is null, so the first run returns true.
		if(!md5num.equals(old)){
			// The new key is saved before any upload is made. A second call therefore returns
			// false even if nothing has been uploaded yet.
			SharedPreferencesUtils.saveSharedPreferences(mContext, "md5num",md5num);
			// Resetting "timestamp" to "0" makes the next read of it start from zero.
			SharedPreferencesUtils.saveSharedPreferences(mContext, "timestamp","0");
			return true;
		}
		return false;
	}
	/**
	 * 好友列表请求
	 * 
	 * @param baseFragmentHandler
	 *            获取服务器返回消息的handler
	 * @param timestamp
	 *            查询时间戳
	 */
	public void requestFriendList(Handler baseFragmentHandler, int timestamp) {
		// 创建title
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(mContext);
		// 创建body
		FriendListRequestBean bean = new FriendListRequestBean(timestamp);
		// Each request below follows the same steps. It builds the title map, then builds the body
		// from a module name, an action name and the bean, then sends both with the caller's
		// handler.
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
				mContext, "Member", "friendlist", bean);
		Request.getInstance().sendRequest(baseFragmentHandler, titleMap,
				bodyMap, 55);
	}

	/**
	 * 商务圈,关注的公司列表
	 * 
	 * @param baseFragmentHandler
	 *            获取服务器返回消息的handler
	 */
	public void requestCompanyList(Handler baseFragmentHandler) {
		// 创建title
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(mContext);
		// 创建body
		CompanyListRequestBean bean = new CompanyListRequestBean();
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
				mContext, "Member", "focuscompanylist", bean);
		Request.getInstance().sendRequest(baseFragmentHandler, titleMap,
				bodyMap, 91);
	}

	/**
	 * 上传通讯录
	 * 
	 * @param baseFragmentHandler
	 *            获取服务器返回消息的handler
	 */
	public void requestAddressBook(Handler baseFragmentHandler) {
		// 创建title
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(mContext);
		// 创建body
		List<AddressBookBean> addressBook = getAddressBook();
		// The whole phone book is read on the calling thread before sending. An empty list is
		// still uploaded.
		UploadContactRequestBean bean = new UploadContactRequestBean(
				addressBook);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
				mContext, "User", "uploadphonebook", bean);
		Request.getInstance().sendRequest(baseFragmentHandler, titleMap,
				bodyMap, 60);
	}

	/**
	 * 通讯录好友添加列表
	 * 
	 * @param handler
	 *            获取服务器返回消息的handler
	 */
	public void requestPhoneBookFriends(Handler handler) {
		// 创建title
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(mContext);
		// 创建body
		PhoneBookFriendsRequestBean bean = new PhoneBookFriendsRequestBean();
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
				mContext, "Member", "phonebookfriends", bean);
		Request.getInstance().sendRequest(handler, titleMap, bodyMap,
				61);
	}

	/**
	 * 搜索好友
	 * 
	 * @param handler
	 *            获取服务器返回消息的handler
	 */
	public void requestSearchMember(Handler handler, String keywords,
			int liveCity, int gender, int perpage, int page) {
		// 创建title
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(mContext);
		// 创建body
		SearchMemberRequestBean bean = new SearchMemberRequestBean(keywords,
				liveCity, 0, gender, 0, perpage, page);
		// The bean's third and fifth arguments are fixed at 0 here, so callers cannot set them.
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
				mContext, "Search", "searchfriend", bean);
		Request.getInstance().sendRequest(handler, titleMap, bodyMap,
				63);
	}

	/**
	 * 搜索企业
	 * 
	 * @param handler
	 *            获取服务器返回消息的handler
	 */
	public void requestSearchCompany(Handler handler, String keywords,
			int city, int type, int scale, int perpage, int page) {
		// 创建title
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(mContext);
		// 创建body
		SearchCompanyRequestBean bean = new SearchCompanyRequestBean(keywords,
				city, type, scale, perpage, page);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
				mContext, "Search", "searchcompany", bean);
		Request.getInstance().sendRequest(handler, titleMap, bodyMap,
				64);
	}
	
	/**
	 * 关注企业
	 * @param handler  获取服务器返回消息的handler
	 * @param companyId
	 * 公司id
	 * @param delete
	 * 是否取消关注
	 */
	public void requestFocusCompany(Handler handler, int companyId,int delete){
		// 创建title
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(mContext);
		// 创建body
		FocusCompanyRequestBean bean = new FocusCompanyRequestBean(companyId, delete);
		// delete is passed through unchanged as an int.
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
				mContext, "Member", "focuscompany", bean);
		Request.getInstance().sendRequest(handler, titleMap, bodyMap,
				92);
	}
	
	/**
	 * 朋友圈列表
	 * @param handler  获取服务器返回消息的handler
	 * @param userId
	 * 用户id
	 * @param endId
	 * 0为从头开始
	 * @param perpage
	 * 获取的朋友圈数
	 * @param page
	 * 获取第几页
	 */
	public void requestFriendCircle(Handler handler, int userId,int endId,int perpage,int page){
		// 创建title
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(mContext);
		// 创建body
		FriendCircleRequestBean bean = new FriendCircleRequestBean(userId, endId, perpage, page);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
				mContext, "Posts", "listofcircle", bean);
		Request.getInstance().sendRequest(handler, titleMap, bodyMap,
				93);
	}
	
	/**
	 * 用户信息
	 * @param handler  获取服务器返回消息的handler
	 * @param userId
	 *用户id
	 */
	public void requestUserInfo(Handler handler, int userId){
		// 创建title
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(mContext);
		// 创建body
		GetUserInfoRequestBean bean = new GetUserInfoRequestBean(userId);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
				mContext, "User", "info", bean);
		Request.getInstance().sendRequest(handler, titleMap, bodyMap,
				112);
	}
	
	/**
     * 我的朋友圈
     * @param perpage
     * 获取的朋友圈数
     * @param page
     * 获取第几页
     * @param handler
     * 获取服务器返回消息的handler
     */
    public void requestMyFriendCircle(Handler handler, int perpage,int page){
        // 创建title
        HashMap<String, String> titleMap = RequestDataCreate
                .creataTitleMap(mContext);
        // 创建body
        MyFriendCircleRequestBean bean = new MyFriendCircleRequestBean(perpage, page);
        HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
                mContext, "Posts", "mycirclelist", bean);
        Request.getInstance().sendRequest(handler, titleMap, bodyMap,
                94);
    }
    
    /**
     * 朋友圈点赞
     * @param postsId
     * 朋友圈id
     * @param type
     * 点赞/取消
     * @param handler
     * 获取服务器返回消息的handler
     */
    public void requestDoLike(Handler handler, int postsId,String type){
        // 创建title
        HashMap<String, String> titleMap = RequestDataCreate
                .creataTitleMap(mContext);
        // 创建body
        DoLikeRequestBean bean = new DoLikeRequestBean(postsId, type);
        HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
                mContext, "Posts", "dolike", bean);
        Request.getInstance().sendRequest(handler, titleMap, bodyMap,
                98);
    }
    
    /**
     * 朋友圈收藏
     * @param postsId
     * 朋友圈id
     * @param type
     * 收藏/取消
     * @param handler
     * 获取服务器返回消息的handler
     */
    public void requestDoCollect(Handler handler, int postsId,String type){
        // 创建title
        HashMap<String, String> titleMap = RequestDataCreate
                .creataTitleMap(mContext);
        // 创建body
        DoCollectRequestBean bean = new DoCollectRequestBean(postsId, type);
        HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
                mContext, "Posts", "docollect", bean);
        Request.getInstance().sendRequest(handler, titleMap, bodyMap,
                99);
    }
    
}
