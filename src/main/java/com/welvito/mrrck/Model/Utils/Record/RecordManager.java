/*
 * Wraps Android's MediaRecorder and MediaPlayer behind one lazily created shared instance for
 * recording and playing voice clips. initRec and StartRecording capture into a per-user file or a
 * temp file through mRecorder, counting seconds in duration. cancleRecord and cancleRecording
 * discard a capture, and StopRecording finishes it through stopHandler, which then notifies
 * out_handler. A second path drives mMediaRecorder and mMediaPlayer with recStart, recStop and the
 * play methods, tracking progress through rpState and mTimer. PlayMusic and StopPlaying manage a
 * third player, mPlayer.
 */
package com.welvito.mrrck.Model.Utils.Record;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.welvito.mrrck.Control.Logic.ResumeLogic;
import com.welvito.mrrck.Model.Constants.FileConstant;
import com.welvito.mrrck.Model.Constants.StaticVariable;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.Utils.FileHelper;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class RecordManager {
    
    private static final String TAG = RecordManager.class.getSimpleName();
    private static RecordManager instance=null;
    public static String fileEnd=".m4a";
    public boolean isInRecord;
    private MediaRecorder mMediaRecorder = null;
    private MediaPlayer mMediaPlayer = null;
    /**
     * Set to 1 by recStart, 2 by recStop, 3 by playStart and 4 by playStop; the progress task
     * reads it to decide whether to send updates.
     */
    private int rpState = 0;
    /**
     * Default output of recStart and the fallback source of playStart when sourcePath is null;
     * setVicePath replaces it.
     */
    private String path = Environment.getExternalStorageDirectory()+"/audio"+fileEnd;
    /**
     * Seconds counted by record_timer_task for the current mRecorder capture, reset to 0 by each
     * start and read by getDuration.
     */
    int duration = 0;
    private int total = 0;
    private int current = 0;
    private MediaRecorder mRecorder = null;
    TimerTask record_timer_task;
    /**
     * One Timer shared by every capture; each start schedules a new task on it, and stops cancel
     * only that task, so the timer's thread stays alive between recordings.
     */
    Timer record_timer = new Timer();;
    private Timer mTimer;
    private TimerTask mTimerTask;
    public static final int UPDATE_PLAY_PROGRESS = 0;
    /**
     * Assigned by the caller; stopHandler sends it an UPDATE_PLAY_PROGRESS message after a capture
     * has been stopped and released.
     */
    public Handler out_handler;
    private Context mContext;
    
    private RecordManager(Context context){
        mContext = context;
    }
    
    /**
     * The instance is created on the first call only, so later context arguments are ignored and
     * mContext stays the first caller's context.
     */
    public static RecordManager getInstance(Context context){
        if(instance == null){
            instance = new RecordManager(context);
        }
        return instance;
    }
    
    public void setVicePath(String path){
        this.path=path;
    }
    
    public int getState(){
        return this.rpState;
    }
    
    /**
     * Writes to VOICE_RESUME_PATH + id + "/" + id + ".m4a", e.g. id 42 gives .../42/42.m4a.
     * Returns false while a capture is active or when configure or prepare fails; each failure
     * releases mRecorder and clears isInRecord so a later call can try again.
     */
    public boolean initRec(String currentUserID) {
    	if (isInRecord) {
			return false;
		}
    	if ("mounted".equals(Environment.getExternalStorageState())) {
    		File file=new File(StaticVariable.VOICE_RESUME_PATH + currentUserID + "/" + currentUserID + fileEnd);
        	// Any earlier recording for this user is deleted, or the file is created when absent;
        	// errors here are only logged and recording continues.
        	try {
        		if (FileHelper.isFileExist(file.getAbsoluteFile())) {
            		FileHelper.deleteFile(StaticVariable.VOICE_RESUME_PATH + currentUserID + "/" + currentUserID + fileEnd);
    			}else{
    				FileHelper.createResFile(file.getAbsolutePath());
    			}
    		} catch (Exception e1) {
    			e1.printStackTrace();
    		}
    		// Set before configuring so a second start call is refused; the catch blocks below
    		// reset it on failure.
    		isInRecord = true;
    		duration = 0;
    		try {
    			mRecorder=new MediaRecorder();
    			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
    			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
    			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
    			// The recorder itself stops writing at 120 seconds, the same ceiling the counter
    			// below uses.
    			mRecorder.setMaxDuration(120 * 1000);
    			mRecorder.setOutputFile(StaticVariable.VOICE_RESUME_PATH + currentUserID + "/" + currentUserID + fileEnd);
    		} catch (Exception e) {
    			if (mRecorder != null) {
    				mRecorder.release();
    			}
    			mRecorder = null;
    			isInRecord = false;
    			e.printStackTrace();
    			return false;
    		}
    		try {
    			mRecorder.prepare();
    		} catch (IOException e) {
    			Log.e("Recordmanager", "IOException-->"+e.toString());
    			mRecorder.release();
    			mRecorder = null;
    			isInRecord = false;
    			return false;
    		}
    		mRecorder.start();
    		// counts recorded seconds up to the 120 second limit
    		record_timer_task=new TimerTask() {
                @Override
                public void run() {
                    // After 120 ticks duration is 120 and the task cancels itself, so getDuration
                    // reports at most 120 for this path.
                    if (duration == 120) {
                        this.cancel();
                    } else {
                        duration++;
                    }
                }
            };
            // First tick after one second, then once a second, so duration trails elapsed time by
            // under a second.
            record_timer.schedule(record_timer_task, 1000, 1000);
		}else{
			ToastUtil.showShortToast(MrrckApplication.getInstance(), R.string.audio_disable);
		}
		return true;
    }
    
    /**
     * Stops and releases an active capture, then deletes the user's file; with no capture running
     * it only deletes the file. The finally block releases even when stop throws, as MediaRecorder
     * does when stopped before any data was written.
     */
    public void cancleRecord(String currentUserID){
    	if (isInRecord) {
    		try {
    			record_timer_task.cancel();
	        	mRecorder.stop();
			}catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (Exception e) {
				System.out.println(e);
			} finally{
	        	mRecorder.release();
	        	mRecorder=null;
	        	isInRecord=false;
			}
        	FileHelper.deleteFile(StaticVariable.VOICE_RESUME_PATH + currentUserID + "/" + currentUserID + fileEnd);
		}else{
			FileHelper.deleteFile(StaticVariable.VOICE_RESUME_PATH + currentUserID + "/" + currentUserID + fileEnd);
		}
    	
    }
    private MediaPlayer mPlayer = null;
    String current_audio_url = "";
    /**
     * current_audio_url is cleared only when stop succeeds, but the finally block releases and
     * nulls mPlayer either way, so the next PlayMusic builds a fresh player.
     */
    public void StopPlaying() {
        if (mPlayer != null) {
            try {
                mPlayer.stop();
                current_audio_url = "";
            } catch (IllegalStateException e) {
                return;
            } finally {
                mPlayer.release();
                mPlayer = null;
            }
        }
    }

	 /**
	  * Maps the URL to a local file by its last path segment, e.g. a URL ending in /a/clip.m4a
	  * plays external storage + UPLOAD_AUDIO_PATH + clip.m4a.
	  */
	 public void PlayMusic(String imageurl, final Context context)
	    {
		 try {		        	
	        	String teampMusicFileName = imageurl.substring(imageurl.lastIndexOf("/")+1);
	        	final String fileName = Environment.getExternalStorageDirectory().toString()+FileConstant.UPLOAD_AUDIO_PATH+teampMusicFileName;
		        if (mPlayer != null) {
		            if (mPlayer.isPlaying()) {
		            	StopPlaying();
		            }
		        }
		        mPlayer = MediaPlayer.create(context, Uri.fromFile(new File(fileName)));
		        // MediaPlayer.create returns null when the file can't be opened or prepared; the
		        // file is then deleted and nothing plays.
		        if (mPlayer==null) {
					FileHelper.deleteFile(fileName);
					return;
				}
		        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		        mPlayer.setLooping(false);
		        mPlayer.start();		        
		        
				// Both listeners call StopPlaying, so mPlayer is released as soon as a clip ends
				// or fails.
				mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
		            @Override
		            public void onCompletion(MediaPlayer mp) {
		               StopPlaying();
		            }
		        });		        
				mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
		            @Override
		            public boolean onError(MediaPlayer mp, int what, int extra) {
		            	StopPlaying();
		            	return false;
		            }
		        });
			} catch (Exception ex) {
				ex.printStackTrace();
			}
	    }
	    /**
	     * Finishes a capture on the handler's thread: cancels the seconds counter, stops and
	     * releases mRecorder and clears isInRecord. The out_handler notice is sent from finally,
	     * so it arrives even when stop throws; with no recorder nothing happens.
	     */
	    Handler stopHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if (mRecorder!=null) {
					try {
						record_timer_task.cancel();
			        	mRecorder.stop();						
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (Exception e) {
						System.out.println(e);
					} finally{
			        	mRecorder.release();
			        	mRecorder = null;
			        	isInRecord = false;
						if (out_handler != null) {
				        	out_handler.sendMessage(out_handler.obtainMessage(UPDATE_PLAY_PROGRESS));
						}
					}
				}				
			}
			};
	        /**
	         * Same flow as initRec, but writes a fixed temp.m4a in the upload audio folder,
	         * deletes the previous one first and caps capture at 60 seconds.
	         */
	        public boolean StartRecording(){
	        	if (isInRecord) {
	    			return false;
	    		}
	        	if ("mounted".equals(Environment.getExternalStorageState())) {
					FileHelper.deleteFile(Environment.getExternalStorageDirectory().toString() + FileConstant.UPLOAD_AUDIO_PATH + "temp.m4a");
					isInRecord = true;
					duration=0;
					try {
						mRecorder=new MediaRecorder();
						mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
						mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
						mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
						mRecorder.setMaxDuration(60 * 1000);
						mRecorder.setOutputFile(Environment.getExternalStorageDirectory().toString() + FileConstant.UPLOAD_AUDIO_PATH + "temp.m4a");
					} catch (Exception e) {
						if (mRecorder != null) {
							mRecorder.release();
						}
						mRecorder = null;
						isInRecord = false;
						e.printStackTrace();
						return false;
					}
					try {
						mRecorder.prepare();
					} catch (IOException e) {
						Log.e("Recordmanager-IOException-->", e.toString());
						mRecorder.release();
						mRecorder = null;
						isInRecord = false;
						return false;
					}
					mRecorder.start();
					// counts recorded seconds up to the 60 second limit
					record_timer_task=new TimerTask() {
	                    @Override
	                    public void run() {
	                        if (duration == 60) {
	                            this.cancel();
	                        } else {
	                            duration++;
	                        }
	                    }
	                };
	                record_timer.schedule(record_timer_task, 1000, 1000);
				}else{
					ToastUtil.showShortToast(MrrckApplication.getInstance(), R.string.audio_disable);
				}
	        	return true;
	    }
		    
		    /**
		     * Temp-file counterpart of cancleRecord: stops and releases any active capture, then
		     * deletes temp.m4a whether or not one was running.
		     */
		    public void cancleRecording(){
		    	if (isInRecord) {
		    		try {
		    			record_timer_task.cancel();
			        	mRecorder.stop();
					}catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (Exception e) {
						System.out.println(e);
					} finally{
			        	mRecorder.release();
			        	mRecorder=null;
			        	isInRecord=false;
					}
		        	FileHelper.deleteFile(Environment.getExternalStorageDirectory().toString() + FileConstant.UPLOAD_AUDIO_PATH + "temp.m4a");
				}else{
					FileHelper.deleteFile(Environment.getExternalStorageDirectory().toString() + FileConstant.UPLOAD_AUDIO_PATH + "temp.m4a");
				}
		    	
		    }
		    
		    /**
		     * The stop runs later via stopHandler, so isInRecord is still true when this returns.
		     * The hasCompleteRecord preference is written only on the first finished recording.
		     */
		    public void StopRecording(){
		    	if (isInRecord) {
		    		stopHandler.sendEmptyMessage(0);
		    		SharedPreferences sPreferences = mContext.getSharedPreferences("MRRCKCompleteRecord", Context.MODE_PRIVATE);
					if (!sPreferences.getBoolean("hasCompleteRecord", false)) {
						sPreferences.edit().putBoolean("hasCompleteRecord", true).commit();
					}
				}		    		
		    }
		    
		    public int getDuration(){
		    	return duration;
		    }
	/**
	 * Reuses an existing mMediaRecorder and writes a 3GPP container with AAC audio to path.
	 * rpState becomes 1 only after prepare succeeds; a prepare failure releases the recorder so
	 * the next call creates a new one.
	 */
	public void recStart() {
		if (mMediaRecorder == null) {
			try {
				mMediaRecorder = new MediaRecorder();
			} catch (RuntimeException e) {
				mMediaRecorder = null;
				return;
			}
		}
		try {
			mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			mMediaRecorder.setOutputFile(path);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			mMediaRecorder.prepare();
		} catch (Exception e) {
			e.printStackTrace();
			mMediaRecorder.release();
			mMediaRecorder = null;
			return;
		}

		rpState = 1;
		mMediaRecorder.start();
	}

	/**
	 * Sets rpState to 2, stops and releases mMediaRecorder, then calls the listener; if stop
	 * throws, the recorder is still released but the listener is not called.
	 */
	public void recStop(OnStopRecordListener mOnStopRecordListener) {

		try {
			if (mMediaRecorder != null) {
				rpState = 2;
				mMediaRecorder.stop();
				mMediaRecorder.reset();
				mMediaRecorder.release();
				mMediaRecorder = null;
				if (mOnStopRecordListener != null) {
					mOnStopRecordListener.onStopRecord();
				}
			}
		} catch (Exception e) {
			if (mMediaRecorder != null) {
				mMediaRecorder.release();
			}
			mMediaRecorder = null;
		}

	}

	/**
	 * Releases any previous mMediaPlayer, sets rpState to 3 and plays sourcePath, or path when it
	 * is null. Any failure in setup releases the new player and sends no progress.
	 */
	public void playStart(String sourcePath,
			MediaPlayer.OnCompletionListener mOnCompletionListener,
			MediaPlayer.OnErrorListener mErrorListener, final Handler handler) {

		if (mMediaPlayer != null) {
			mMediaPlayer.release();
		}
		mMediaPlayer = new MediaPlayer();
		rpState = 3;

		String filePath = path;
		if (sourcePath != null) {
			filePath = sourcePath;
		}
		Log.i(TAG, "playStart -> filePath -> " + filePath);

		try {

			mMediaPlayer.setDataSource(filePath);
			mMediaPlayer.prepare();
			mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
			mMediaPlayer.setOnErrorListener(mErrorListener);
			mMediaPlayer.start();

			// mTimer is created once and kept until stopTimer cancels it.
			if (mTimer == null) {
				mTimer = new Timer();
			}
			// reports playback progress to the handler every 10 ms until stopped
			mTimerTask = new TimerTask() {
				@Override
				public void run() {

					// Example: halfway through a 5-second clip the message carries total 5000 and
					// current 2500, both in milliseconds; once mMediaPlayer is null the last
					// values are sent again.
					if (rpState != 4) {
						if (handler != null) {
							Message msg = handler.obtainMessage();
							msg.what = UPDATE_PLAY_PROGRESS;
							Bundle b = new Bundle();
							if (mMediaPlayer != null) {
								total = mMediaPlayer.getDuration();
							}
							b.putInt("total", total);
							if (mMediaPlayer != null) {
								current = mMediaPlayer.getCurrentPosition();
							}
							b.putInt("current", current);
							msg.setData(b);
							msg.sendToTarget();

						} else {
							Log.i(TAG, "playStart -> handler -> is null ");
						}

					}

				}
			};

			// Starts at once and repeats every 10 ms, about 100 progress messages a second.
			mTimer.schedule(mTimerTask, 0, 10);

		} catch (Exception e) {
			e.printStackTrace();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}

	}

	/**
	 * Measures the voice resume file with a separate MediaPlayer and returns whole seconds, e.g.
	 * 65400 ms gives 65; sizePlayer and the stream are closed in finally. With no path, or when
	 * reading fails, it returns mMediaPlayer's duration instead.
	 */
	public int getPlayVoiceSize(Context context) {
		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();
		}
		if (ResumeLogic.getInstance(context).getVoiceResumePath() != null) {
			File file = new File(ResumeLogic.getInstance(context).getVoiceResumePath());
		    try {
				FileInputStream fis = new FileInputStream(file);
				MediaPlayer sizePlayer = new MediaPlayer();
				try {
				    sizePlayer.setDataSource(fis.getFD());
				    sizePlayer.prepare();
				    return sizePlayer.getDuration() / 1000;
				} finally {
				    sizePlayer.release();
				    fis.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return mMediaPlayer.getDuration();		
	}
	public void playRestart() {

		if (mMediaPlayer == null) {
			return;
		}
		mMediaPlayer.start();

	}

	public void playPause() {
		if (mMediaPlayer == null) {
			return;
		}
		mMediaPlayer.pause();
	}
	/**
	 * rpState becomes 4 and the timer is stopped even when no player exists, so progress messages
	 * end in both cases.
	 */
	public void playStop() {
		Log.i(TAG, "playStop -> run!!!");
		if (mMediaPlayer == null) {
			rpState = 4;
			stopTimer();
			return;
		}
		rpState = 4;
		mMediaPlayer.stop();
		mMediaPlayer.release();
		mMediaPlayer = null;
		stopTimer();
	}
	/**
	 * Cancels the task and the timer and zeroes total and current, so the next playStart reports
	 * fresh values.
	 */
	private void stopTimer() {
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		total = 0;
		current = 0;
	}
	
	/**
	 * Requires an mMediaRecorder that is recording; stops, resets and releases it without changing
	 * rpState.
	 */
	public void releaseRecord(){
		mMediaRecorder.stop();
		mMediaRecorder.reset();
		mMediaRecorder.release();
		mMediaRecorder = null;
	}
	/**
	 * Callback that recStop invokes after a successful stop and release.
	 */
	public interface OnStopRecordListener {
		 public void onStopRecord();   
	 }
}
