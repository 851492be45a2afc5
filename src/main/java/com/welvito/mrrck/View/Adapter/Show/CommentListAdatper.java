/*
 * Binds a list of CommentBean items to rows showing avatar, nickname, date, content and a nested
 * ListView of replies, each backed by a new ChildCommentListAdatper. The Context must be a
 * DetailofshowActivity or a DetailofStartUpActivity. The adapter casts it to register each row's
 * reply adapter in that activity's adapterMap by position and to forward taps to sendF and jump.
 * chageView appends a new reply to a comment later. It reads the reply adapter back from
 * adapterMap and uses the parent saved in getView. Because of this, getView must already have
 * bound that position.
 */
package com.welvito.mrrck.View.Adapter.Show;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.ChildCommentBean;
import com.welvito.mrrck.Model.Bean.CommentBean;
import com.welvito.mrrck.Model.Constants.RequestConsts;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.Show.DetailofshowActivity;
import com.welvito.mrrck.View.Activity.StartUp.DetailofStartUpActivity;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdatper extends BaseAdapter {

	private Context ctx;
	private List<CommentBean> commentList;
	private ViewHolder viewHolder = null;
	private CommentBean commentBean;
	/**
	 * Captured on the first getView call and used by chageView to find a row's moreTxt view by its
	 * position tag.
	 */
	private ViewGroup parent;
	/**
	 * The reply adapter created for the most recently bound row; overwritten on each bind.
	 */
	private ChildCommentListAdatper adatper;
	/**
	 * Compared case-insensitively with "show" and "startup" to pick which activity's adapterMap
	 * receives the reply adapters.
	 */
	private String type;
	public CommentListAdatper(Context ctx, List<CommentBean> commentList,String type) {
		this.ctx = ctx;
		this.commentList = commentList;
		this.type = type;
		
	}

	@Override
	public int getCount() {
		return commentList == null ? 0 : commentList.size();
	}

	@Override
	public Object getItem(int position) {
		return commentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}
	/**
	 * Only swaps the reference; callers must notify the adapter themselves.
	 */
	public void setList(List<CommentBean> list){
		this.commentList =list;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only the first parent seen is kept; later calls never replace it.
		if(this.parent == null){
			this.parent = parent;
		}
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.layout_commentofshow_item, null);
			viewHolder.avatar = (ImageView) convertView
					.findViewById(R.id.avatar);
			viewHolder.nickname = (TextView) convertView.findViewById(R.id.nickname);
			viewHolder.pubDate = (TextView) convertView.findViewById(R.id.pubDate);
			viewHolder.content = (TextView) convertView.findViewById(R.id.content);
			viewHolder.listView = (ListView) convertView.findViewById(R.id.listview);
			viewHolder.sendView = convertView.findViewById(R.id.sendview);
			viewHolder.moreTxt = (TextView)convertView.findViewById(R.id.moretxt);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Rebound on every call, so a recycled row's moreTxt always carries its current position.
		// chageView then finds it with findViewWithTag(pos), where the int is boxed to an Integer
		// that compares by value.
		viewHolder.moreTxt.setTag(Integer.valueOf(position));
		if (commentList != null) {
			commentBean = commentList.get(position);
			if(commentBean != null){
				// Sets the avatar placeholder on the shared finalBitmap before each display, since
				// other adapters configure the same instance differently.
				MrrckApplication.finalBitmap.configLoadingImage(R.drawable.avatar);
				MrrckApplication.finalBitmap.display(viewHolder.avatar,
						RequestConsts.IMAGE_URL
								+ commentBean.getAvatar());
				viewHolder.nickname.setText(new StringBuilder(String.valueOf(commentBean.getNickname())).toString());
				viewHolder.pubDate.setText(new StringBuilder(String.valueOf(Util.convertTimeToStringNew(commentBean.getCommentDate()))).toString());
				// Visibility is set in both branches, so a recycled row that hid its content shows
				// it again when the new comment has text.
				if(TextUtils.isEmpty(commentBean.getContent())){
					viewHolder.content.setVisibility(android.view.View.GONE);
				}else{
					viewHolder.content.setVisibility(android.view.View.VISIBLE);
					viewHolder.content.setText(new StringBuilder(String.valueOf(commentBean.getContent())).toString());
				}
				
				//如果子评论不少于2条，显示前两条评论，并显示更多
				if(commentBean.getChildCommentList() != null && commentBean.getChildCommentList().size() >= 2){
					// With, say, five replies, only subList(0, 2) is shown, a view of the first
					// two, and moreTxt appears. With zero or one reply, or a null list, the whole
					// list is used and moreTxt is hidden.
					viewHolder.moreTxt.setVisibility(android.view.View.VISIBLE);
					adatper = new ChildCommentListAdatper(ctx,commentBean.getChildCommentList().subList(0, 2));
				}else{
					viewHolder.moreTxt.setText("没有更多内容了...");
					viewHolder.moreTxt.setVisibility(android.view.View.GONE);
					adatper = new ChildCommentListAdatper(ctx,commentBean.getChildCommentList());
				}
				// Any type other than "show" or "startup" registers nothing, and chageView would
				// then find no adapter for that position.
				if("show".equalsIgnoreCase(type)){
					((DetailofshowActivity)ctx).adapterMap.put(position, adatper);
				}else if("startup".equalsIgnoreCase(type)){
					((DetailofStartUpActivity)ctx).adapterMap.put(position, adatper);
				}
				// A fresh reply adapter is attached on every bind, including when a row is
				// recycled.
				viewHolder.listView.setAdapter(adatper);
				//评论单个
				viewHolder.sendView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The list is read when the tap happens, through the captured final
						// position, so it reflects the list as it is at click time. The trailing 0
						// marks a reply to the comment itself.
						int id = commentList.get(position).getId();
						String name = commentList.get(position).getNickname();
						// Any context that is not a DetailofStartUpActivity is cast to
						// DetailofshowActivity.
						if(ctx instanceof DetailofStartUpActivity){
							((DetailofStartUpActivity)ctx).sendF(position,id,name,0);
						}else{
							((DetailofshowActivity)ctx).sendF(position,id,name,0);
						}
					}
				});
				//评论子条目
				viewHolder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int p, long id) {
						// p indexes the comment's full reply list. The nested list shows either
						// that list or its first two items, so p always matches the tapped reply;
						// the trailing 1 marks a reply to a reply.
						int rid = commentList.get(position).getChildCommentList().get(p).getId();
						String rname  = commentList.get(position).getChildCommentList().get(p).getNickname();
						if(ctx instanceof DetailofStartUpActivity){
							((DetailofStartUpActivity)ctx).sendF(position,rid,rname,1);
						}else{
							((DetailofshowActivity)ctx).sendF(position,rid,rname,1);
						}
					}
				});
				//查看更多
				viewHolder.moreTxt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the full thread for this comment through the activity's jump.
						if(ctx instanceof DetailofStartUpActivity){
							((DetailofStartUpActivity)ctx).jump(position);
						}else{
							((DetailofshowActivity)ctx).jump(position);
						}
					}
				});
			}
		}
		return convertView;
	}
	/**
	 * Acts only when the comment has fewer than two replies; with two or more, nothing changes.
	 * For example, with one reply, adding bean makes two, which reveals the moreTxt found by its
	 * position tag.
	 */
	public void chageView(ChildCommentBean bean,int pos){
		// Relies on getView having already stored an adapter for pos in the activity's adapterMap.
		ChildCommentListAdatper adatper;
		if(ctx instanceof DetailofStartUpActivity){
			adatper = ((DetailofStartUpActivity)ctx).adapterMap.get(pos);
		}else{
			adatper = ((DetailofshowActivity)ctx).adapterMap.get(pos);
		}
		CommentBean cbean = commentList.get(pos);
		List<ChildCommentBean> list = cbean.getChildCommentList();
		if(list == null || list.size()<2){
			// Removing cbean and then adding it back at pos keeps the comment at the same index
			// while its reply list is replaced.
			commentList.remove(cbean);
			if(ctx instanceof DetailofStartUpActivity){
				((DetailofStartUpActivity)ctx).commentList.remove(cbean);
			}else{
				((DetailofshowActivity)ctx).commentList.remove(cbean);
			}
			// A comment with no reply list gets a new one, so its first reply can be added.
			if(list == null){
				list = new ArrayList<ChildCommentBean>();
			}
			list.add(bean);
			if(list.size() >=2){
				// parent was captured in getView, so this needs getView to have run at least once.
				TextView txt = (TextView)parent.findViewWithTag(pos);
				if(txt != null){
					txt.setVisibility(View.VISIBLE);
				}
			}
			cbean.setChildCommentList(list);
			commentList.add(pos,cbean);
			// The stored reply adapter receives the full list; both adapters are then notified so
			// the nested rows and the outer row redraw.
			adatper.setList(list);
			adatper.notifyDataSetChanged();
			this.notifyDataSetChanged();
		}
	}
	/**
	 * Child views of one comment row, including the nested reply list and the more link.
	 */
	class ViewHolder {
		ImageView avatar;
		TextView nickname;
		TextView pubDate;
		TextView content;
		ListView	listView;
		View sendView;
		TextView moreTxt;
	}
}
