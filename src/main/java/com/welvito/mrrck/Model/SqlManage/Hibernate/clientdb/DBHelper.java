package com.welvito.mrrck.Model.SqlManage.Hibernate.clientdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welvito.mrrck.Model.Bean.NoticeNumBean;
import com.welvito.mrrck.Model.Bean.Response.CompanyInfoBean;
import com.welvito.mrrck.Model.Bean.Response.FriendListResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResumeDetailsResponseBean;
import com.welvito.mrrck.Model.Bean.SaveQZSearchBean;
import com.welvito.mrrck.Model.Bean.SaveSearchCompanybean;
import com.welvito.mrrck.Model.Bean.SearchHistoryBean;
import com.welvito.mrrck.Model.Bean.SocketBean.Chat_messages_single;
import com.welvito.mrrck.Model.Bean.TrainExperienceBean;
import com.welvito.mrrck.Model.Bean.WorkExperienceBean;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.COLUMN;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.ID;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.TABLE;
import com.welvito.mrrck.Model.SqlManage.Hibernate.dao.BaseDaoImpl;
import com.welvito.mrrck.Model.info.AddressListItem;
import com.welvito.mrrck.Model.info.ChatMessageItem;
import com.welvito.mrrck.Model.info.ChatSectionData;
import com.welvito.mrrck.Model.info.ChatSessionsItem;
import com.welvito.mrrck.Model.info.GagTableItem;
import com.welvito.mrrck.Model.info.LoginUser;
import com.welvito.mrrck.Model.info.MoreMsgInfo;
import com.welvito.mrrck.Model.info.MyFriendInfo;
import com.welvito.mrrck.Model.info.TopUPItemShow;

import java.lang.reflect.Field;

/**
 * The app's own user database (mrrck.db, beside the downloaded config.db which Model/db reads).
 * It holds one table per entity class that the DAOs store, built from the entity's annotations.
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "mrrck.db";
	private static final int DB_VERSION = 1;
	private static final Class<?>[] TABLES = { FriendListResponseBean.class, CompanyInfoBean.class,
			NoticeNumBean.class, ResumeDetailsResponseBean.class, SearchHistoryBean.class, SaveQZSearchBean.class,
			SaveSearchCompanybean.class, TrainExperienceBean.class, WorkExperienceBean.class, AddressListItem.class,
			ChatMessageItem.class, Chat_messages_single.class, ChatSectionData.class, ChatSessionsItem.class,
			GagTableItem.class, LoginUser.class, MoreMsgInfo.class, MyFriendInfo.class, TopUPItemShow.class };

	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (Class<?> c : TABLES) {
			StringBuilder sql = new StringBuilder("create table if not exists ")
					.append(c.getAnnotation(TABLE.class).name()).append(" (");
			String sep = "";
			for (Field f : BaseDaoImpl.columnFields(c)) {
				Class<?> t = f.getType();
				sql.append(sep).append(f.getAnnotation(COLUMN.class).name());
				if (f.isAnnotationPresent(ID.class) && BaseDaoImpl.isIntegral(t)) {
					sql.append(" integer primary key autoincrement");
				} else if (t == double.class || t == float.class || t == Double.class || t == Float.class) {
					sql.append(" real");
				} else if (t.isPrimitive() || Number.class.isAssignableFrom(t) || t == Boolean.class) {
					sql.append(" integer");
				} else {
					sql.append(" text");
				}
				sep = ", ";
			}
			db.execSQL(sql.append(")").toString());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}
}
