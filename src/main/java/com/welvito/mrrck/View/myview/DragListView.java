/*
 * A ListView with a pull-down refresh header and a tappable load-more footer. Touch events go from
 * onTouchEvent to doActionDown, doActionMove and doActionUp. These track finger travel only while
 * onScroll reports the first row at the top, move the header through its top padding, and step
 * switchViewState through NORMAL, PULL_REFRESH, RELEASE_REFRESH and LOADING. Releasing in
 * RELEASE_REFRESH calls the listener's onRefresh, and the caller must then call onRefreshComplete
 * to hide the header. A footer tap sets the load state to LOADING and calls onLoadMore, and
 * onLoadMoreComplete moves it to OVER or back to NORMAL.
 */
package com.welvito.mrrck.View.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvito.mrrck.R;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class DragListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

    /**
     * Finger travel is divided by this, so the header moves half as far as the finger.
     */
    private static final int RATIO = 2;
    private Animation animation;
    private Animation reverseAnimation;
    private View mHeadView;
    /**
     * Written by onScroll; it starts at -1, so no pull is tracked until a scroll callback has
     * reported the top row.
     */
    private int mFirstItemIndex = -1;
    /**
     * Y at which the current pull started; mIsRecord tells whether it has been captured for this
     * gesture.
     */
    private int mStartY;
    private int mMoveY;
    private boolean mIsRecord = false;
    private int mHeadViewHeight;
    private int mHeadViewWidth;

    private ImageView mArrowImageView;
    private ProgressBar mHeadProgressBar;

    private TextView mRefreshTextview;
    private TextView mLastUpdateTextView;
    private View mFootView;
    private TextView mLoadMoreTextView;
    private View mLoadMoreView;
    private View mLoadingView;
    
    private Context context;
	private boolean canRefresh=true;

    
    private DListViewState mlistViewState = DListViewState.LV_NORMAL;
    private DListViewLoadingMore loadingMoreState = DListViewLoadingMore.LV_NORMAL;

    /**
     * Set when a drag falls back from release to pull state, so switchViewState plays the reverse
     * arrow rotation; cleared there and on up or cancel.
     */
    private boolean mBack = false;
    /**
     * When false, onTouchEvent consumes events without passing them to ListView, so the list does
     * not scroll for the rest of that gesture.
     */
    private boolean isScroller=true;
    private OnRefreshLoadingMoreListener onRefreshLoadingMoreListener;
    public interface OnRefreshLoadingMoreListener {
    	abstract void onRefresh();
    	abstract void onLoadMore();
    }

    private enum DListViewState {
        LV_NORMAL,
        LV_PULL_REFRESH,
        LV_RELEASE_REFRESH,
        LV_LOADING
    }

    private enum DListViewLoadingMore {
        LV_NORMAL,
        LV_LOADING,
        LV_OVER
    }
    
    public DragListView(Context context,AttributeSet attrs){
        super(context,attrs);
        this.context=context;
        initDragListView(context); 
    }

    public DragListView(Context context){
        super(context,null);
        this.context=context;
        initDragListView(context);
        }
    
    public void setOnRefreshListener(OnRefreshLoadingMoreListener onRefreshLoadingMoreListener){
        this.onRefreshLoadingMoreListener = onRefreshLoadingMoreListener;}

    private void initDragListView(Context context){
        String page = "";
        initHeadView(context,page);
        initLoadMoreView(context);
        setOnScrollListener(this);
    }

   /**
    * The header is measured before any layout pass so its height is known, added as a
    * non-selectable header, and hidden by a top padding of minus that height; every pull offset is
    * applied relative to that hidden position.
    */
   public void initHeadView(Context context,String pageStr) {
       mHeadView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_head,null);

       mArrowImageView = (ImageView) mHeadView.findViewById(R.id.head_arrowImageView);
       mArrowImageView.setMinimumWidth(60);
       mHeadProgressBar = (ProgressBar) mHeadView.findViewById(R.id.head_progressBar);
       mRefreshTextview = (TextView) mHeadView.findViewById(R.id.head_tipsTextView);
       mLastUpdateTextView = (TextView) mHeadView.findViewById(R.id.head_lastUpdatedTextView);
       mLastUpdateTextView.setText("");
       mLastUpdateTextView.setVisibility(View.VISIBLE);

       measureView(mHeadView);

       mHeadViewWidth = mHeadView.getMeasuredWidth();
       mHeadViewHeight = mHeadView.getMeasuredHeight();

       addHeaderView(mHeadView, null, false);
       mHeadView.setPadding(0, -1 * mHeadViewHeight, 0, 0);
       initAnimation();
   }
    
    private void initLoadMoreView(Context context){
        mFootView = LayoutInflater.from(context).inflate(R.layout.footer,null);
        
        mLoadMoreView = mFootView.findViewById(R.id.load_more_view);
        mLoadMoreTextView = (TextView) mFootView.findViewById(R.id.load_more_tv);
        mLoadingView = (LinearLayout) mFootView.findViewById(R.id.loading_layout);
        // Taps on the load-more area reach onClick, which starts a load only in NORMAL load state.
        mLoadMoreView.setOnClickListener(this);       
        
        addFooterView(mFootView);
    }
      
    public void setFootViewVisibulity(int visibility){
        mFootView.setVisibility(visibility);
    }
       
      private void initAnimation(){
           // The arrow turns 180 degrees about its own centre in 250 ms and keeps its end pose;
           // reverseAnimation turns it back.
           animation = new RotateAnimation(0, -180,
                   Animation.RELATIVE_TO_SELF, 0.5f,
                   Animation.RELATIVE_TO_SELF, 0.5f);
           animation.setInterpolator(new LinearInterpolator());
           animation.setDuration(250);
           animation.setFillAfter(true);

           reverseAnimation = new RotateAnimation(-180, 0,
                   Animation.RELATIVE_TO_SELF, 0.5f,
                   Animation.RELATIVE_TO_SELF, 0.5f);
           reverseAnimation.setInterpolator(new LinearInterpolator());
           reverseAnimation.setDuration(250);
           reverseAnimation.setFillAfter(true);}

    /**
     * Measures a view that has no parent yet; without layout params it assumes full width and
     * wrapped height.
     */
    private void measureView(View child){
           ViewGroup.LayoutParams p = child.getLayoutParams();
           if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0,0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A positive fixed height is used exactly; otherwise the spec is UNSPECIFIED, so the
        // header reports its natural content height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                doActionDown(event);
                break;

            case MotionEvent.ACTION_UP:
                doActionUp(event);
                break;

            case MotionEvent.ACTION_MOVE:
                doActionMove(event);
                break;

            case MotionEvent.ACTION_CANCEL:
                mIsRecord = false;
                isScroller = true;
                mBack = false;
                // A running refresh keeps its visible header; any other state hides the header and
                // resets the arrow.
                if (mlistViewState != DListViewState.LV_LOADING) {
                    mHeadView.setPadding(0, -1 * mHeadViewHeight, 0, 0);
                    switchViewState(DListViewState.LV_NORMAL);
                }
                break;
            default:
                break;
        }
        // Returning true without calling super keeps the list still while a pull is pushed back
        // above its start.
        if(isScroller)
        return super.onTouchEvent(event);
        else 
        	return true;
    }

    void doActionDown(MotionEvent event){
            // The start point is captured once per gesture and only while the first row is the top
            // visible item.
            if (!mIsRecord && mFirstItemIndex == 0) {
                mStartY = (int) event.getY();
                mIsRecord = true;
            }
    }
    public void setCanRefresh(boolean canRefresh){
    this.canRefresh=canRefresh;
    }

    void doActionMove(MotionEvent event){
        mMoveY = (int) event.getY();

        // Also captured here, because the list may reach its top only partway through a drag; the
        // pull then counts from that finger position.
        if (!mIsRecord && mFirstItemIndex == 0) {
            mStartY = (int) event.getY();
            mIsRecord = true;
        }

        if (!mIsRecord || mlistViewState == DListViewState.LV_LOADING)
            return;

        // Example: header height 80 and the finger 100 px below the start give offset 50 and
        // padding -30, so still pulling; at 200 px the offset is 100, above 80, so the state
        // becomes RELEASE_REFRESH with padding 20.
        int offset = (mMoveY - mStartY) / RATIO;
        switch (mlistViewState) {
            case LV_NORMAL:
                if (offset > 0){
                    // With canRefresh false the header stays hidden, but the state still advances,
                    // so a release past the threshold still calls onRefresh.
                    if(canRefresh)
                   mHeadView.setPadding(0, offset - mHeadViewHeight, 0, 0);
                    switchViewState(DListViewState.LV_PULL_REFRESH);
                }
                break;

            case LV_PULL_REFRESH:
            	// Keeps the list pinned at its top row while the header is stretched.
            	setSelection(0);
            	if(canRefresh)
            		mHeadView.setPadding(0, offset - mHeadViewHeight, 0, 0);
            	
                // The finger went back above the start point: the pull ends and the list stops
                // scrolling until the finger lifts.
                if (offset < 0){
                    isScroller=false;
                    switchViewState(DListViewState.LV_NORMAL);
                    Log.e("jj","isScroller="+isScroller);
                }
                else if (offset > mHeadViewHeight){
                    switchViewState(DListViewState.LV_RELEASE_REFRESH);
                }
                break;

            case LV_RELEASE_REFRESH:
            	setSelection(0);
            	if(canRefresh)
                mHeadView.setPadding(0, offset - mHeadViewHeight, 0, 0);
            	
                // Back within the header height: the pull state returns and the arrow turns back,
                // since mBack is set first.
                if (offset >= 0 && offset <= mHeadViewHeight){
                    mBack = true;
                    switchViewState(DListViewState.LV_PULL_REFRESH);
                }
                else if (offset < 0){
                    switchViewState(DListViewState.LV_NORMAL);
                }
                break;
        }

    }

    public void doActionUp(MotionEvent event){
        mIsRecord = false;
        isScroller=true;
        mBack = false;
        // While a refresh is loading, lifting the finger leaves the header as it is.
        if (mlistViewState != DListViewState.LV_LOADING){
            switch (mlistViewState) {
                case LV_NORMAL:
                    break;

                case LV_PULL_REFRESH:
                    mHeadView.setPadding(0, -1 * mHeadViewHeight, 0, 0);
                    switchViewState(DListViewState.LV_NORMAL);
                    break;

                case LV_RELEASE_REFRESH:
                	if(canRefresh)
                	mHeadView.setPadding(0, 0, 0, 0);
                    switchViewState(DListViewState.LV_LOADING);
                    
                    onRefresh();
                    break;
            }
        }
    }
    
    /**
     * Updates the arrow, progress bar and tip text for the new state, then records the state.
     */
    private void switchViewState(DListViewState state){
        switch (state) {
            case LV_NORMAL:
                mArrowImageView.clearAnimation();
                mArrowImageView.setImageResource(R.drawable.pulltorefresh_arrow);
                break;

            case LV_PULL_REFRESH:
                mHeadProgressBar.setVisibility(View.GONE);
                mArrowImageView.setVisibility(View.VISIBLE);
                mRefreshTextview.setText("下拉可以刷新");
                mArrowImageView.clearAnimation();
                if (mBack){
                    mBack = false;
                    mArrowImageView.clearAnimation();
                    mArrowImageView.startAnimation(reverseAnimation);
                }
                break;

            case LV_RELEASE_REFRESH:
                mHeadProgressBar.setVisibility(View.GONE);
                mArrowImageView.setVisibility(View.VISIBLE);
                mRefreshTextview.setText("松开刷新");
                mArrowImageView.clearAnimation();
                mArrowImageView.startAnimation(animation);

                break;

            case LV_LOADING:
                Log.e("!!!!!!!!!!!", "convert to IListViewState.LVS_LOADING");
                // The last-update line shows the moment loading began.
                mLastUpdateTextView.setText(changeTime2Str(System.currentTimeMillis()));
                mHeadProgressBar.setVisibility(View.VISIBLE);
                mArrowImageView.clearAnimation();
                mArrowImageView.setVisibility(View.GONE);
                mRefreshTextview.setText("载入中...");
                break;

            default:
                return;
        }
        mlistViewState = state;
    }

    /**
     * A time of zero or less gives an empty string; otherwise it is formatted with java.sql.Date,
     * a subclass of java.util.Date.
     */
    private static String changeTime2Str(long time) {
        String re_StrTime = "";
        if(time > 0){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            long lcc_time = Long.valueOf(time);
            re_StrTime = sdf.format(new Date(lcc_time));
        }
        return re_StrTime;
    }

    private void onRefresh() {
        if (onRefreshLoadingMoreListener!= null) {
        	onRefreshLoadingMoreListener.onRefresh();}
    }
    
    /**
     * The caller must call this after a refresh ends; until then the state stays LOADING and
     * doActionMove ignores all drags.
     */
    public void onRefreshComplete() {
        mHeadView.setPadding(0, -1 * mHeadViewHeight, 0, 0);
        switchViewState(DListViewState.LV_NORMAL);
    }
    
    
    /**
     * True means nothing more to load, so OVER blocks further taps; false returns to NORMAL so the
     * footer can be tapped again.
     */
    public void onLoadMoreComplete(boolean flag) {
          if (flag){
        updateLoadMoreViewState(DListViewLoadingMore.LV_OVER);}
          else{
        updateLoadMoreViewState(DListViewLoadingMore.LV_NORMAL);
        }
     }

    private void updateLoadMoreViewState(DListViewLoadingMore state) {
    switch (state){
         case LV_NORMAL:
                mLoadingView.setVisibility(View.INVISIBLE);
                mLoadMoreTextView.setVisibility(View.VISIBLE);
                mLoadMoreTextView.setText("查看更多");
                break;

          case LV_LOADING:
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadMoreTextView.setVisibility(View.INVISIBLE);
                break;

          case LV_OVER:
                  mLoadingView.setVisibility(View.INVISIBLE);
                  mLoadMoreTextView.setVisibility(View.VISIBLE);
                mLoadMoreTextView.setText("没有更多了");
                break;

           default:
               break;
        }
        loadingMoreState = state;
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState){

    }

    private boolean isFootViewExist = false;

    private boolean mIsHistoryAttendance = false;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {

    	// The footer is removed when every row fits on screen (visible count equals total),
    	// history mode is off and the flag says the footer is present; clearing the flag stops a
    	// second removal.
    	if(visibleItemCount==totalItemCount&&mIsHistoryAttendance==false&&isFootViewExist){
    		removeFooterView(mFootView);
    		isFootViewExist = false;
    	}

        mFirstItemIndex = firstVisibleItem;
    }

    /**
     * Only hides the header; it stays in the list as a header view.
     */
    public void removeHeadView() {
        mHeadView.setVisibility(View.GONE);
    }

    public void removeFootView() {
        mFootView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Taps while loading or after OVER are ignored, so onLoadMore cannot run twice at once.
        if (onRefreshLoadingMoreListener!= null && loadingMoreState == DListViewLoadingMore.LV_NORMAL) {
            updateLoadMoreViewState(DListViewLoadingMore.LV_LOADING);
            onRefreshLoadingMoreListener.onLoadMore();
        }
    }

    public void setmIsHistoryAttendance(boolean mIsHistoryAttendance) {
        this.mIsHistoryAttendance = mIsHistoryAttendance;
    }
}
