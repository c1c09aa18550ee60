/*
 * Turns user actions on shares into FamiTask rows saved through FamiCacheDao, whose task info is a
 * Gson JSON array of strings: the share, then for visitor, comment, reply and like tasks the item
 * itself. Deleting a comment or toggling a like first scans the uid's tasks newest first for a
 * pending opposite action on the same share; if FamiService.canAddTask allows, that task is marked
 * status "4" and logged and nothing new is queued. Log and database uploads and log clearing run
 * through background tasks that skip when one of their kind is already stored.
 */
package com.renvador.app.util;

import android.content.Context;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.bean.FamiShare;
import com.renvador.app.bean.FamiShare.Comment;
import com.renvador.app.bean.FamiShare.Like;
import com.renvador.app.bean.FamiShare.Vistor;
import com.renvador.app.bean.FamiTask;
import com.renvador.app.service.FamiService;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

public class ShareTasks {

	/**
	 * Delegates to LogUploadTask, which queues a logupload task in the background.
	 */
	public static void uploadLog(Context context) 
	{
		new LogUploadTask(context).execute();
	}
	
	/**
	 * The task's client sign is the share's own, so addOwnShare can later find this task by uid
	 * and that sign to cancel it. The caller's share is marked ACTION_ADD before it is serialized.
	 */
	public static void addShare(Context context,String uid,FamiShare share)
	{
		FamiCacheDao.getInstance(context).self();
		//先新增一个动态。
		FamiTask task = new FamiTask();
		task.setAction("share");
		task.setClient_sign(share.getClient_sign());
		task.setUid(uid);
		ArrayList<String> taskStrs = new ArrayList<String>();
		share.setLocalAction(FamiShare.ACTION_ADD);
		String tshareStr = GsonHolder.getGson().toJson(share);
		taskStrs.add(tshareStr);
		String taskInfo = GsonHolder.getGson().toJson(taskStrs);
		task.setTaskInfo(taskInfo);
		//存表
		FamiCacheDao.getInstance(context).saveTask(task);
	}
	
	public static void addVisitor(Context context,String localMid,String visitUid,String localMUid)
	{
		FamiCacheDao.getInstance(context).self();
		FamiShare.Vistor vistor = new FamiShare.Vistor();
		vistor.setUid(visitUid);
		// The visit time in milliseconds doubles as the task's client sign.
		vistor.setAdd_time(System.currentTimeMillis()+"");
		vistor.setLocalMid(localMid);
		vistor.setLocalMUid(localMUid);
		FamiTask task = new FamiTask();
		task.setAction("vistor");
		task.setClient_sign(vistor.getAdd_time()+"");
		task.setUid(visitUid);
		// Task time is the visit time plus 30,000 ms: a visit at 1,000,000 gives 1,030,000; if the
		// text does not parse, the base is 0 and time is 30,000.
		Long time = TextUtil.parseLongOr(vistor.getAdd_time(),0L)+30 * 1000;
		task.setTime(time);
		// Without a cached share the task is still saved, with Gson writing the share as null; the
		// alert sound plays only when FamiApplication.debugEnabled is true.
		FamiShare share = FamiCacheDao.getInstance(context).queryShare(localMid,ShareCache.placeholderMid,visitUid);
		if(share==null)
		{
			if(FamiApplication.debugEnabled){
				SoundPlayer.playSound(SoundPlayer.soundAlert);
			}
		}
		ArrayList<String> taskStrs = new ArrayList<String>();
		String tshareStr = GsonHolder.getGson().toJson(share);
		
		String vistorStr = GsonHolder.getGson().toJson(vistor);
		taskStrs.add(tshareStr);
		taskStrs.add(vistorStr);
		String taskInfo = GsonHolder.getGson().toJson(taskStrs);
		task.setTaskInfo(taskInfo);
		//存表
		FamiCacheDao.getInstance(context).saveTask(task);
	}
	
	/**
	 * Despite its name, queues a comment deletion: the comment carries ACTION_DEL.
	 */
	public static void addComment(Context context,String localMid,String visitUid,String cid,String mUid,String localCid)
	{
		FamiCacheDao.getInstance(context).self();
		FamiShare.Comment comment = new FamiShare.Comment();
		comment.setCid(cid);
		comment.setMid(localMid);
		comment.setUid(visitUid);
		comment.setmUid(mUid);
		comment.setLocalAction(FamiShare.ACTION_DEL);
		
		ArrayList<FamiTask> tasks = FamiCacheDao.getInstance(context).queryTasksDesc(visitUid);
		if(tasks.size()!=0){
			for (Iterator<FamiTask> iterator = tasks.iterator(); iterator.hasNext();) {
				FamiTask task = (FamiTask) iterator.next();
				if("comment".equals(task.getAction())){
					Type listType = new CommentListToken().getType();
					
					String taskInfo = task.getTaskInfo();
					ArrayList<String> taskStrs = GsonHolder.getGson().fromJson(taskInfo,listType);
					
					// Every comment task built here has two elements, the share then the comment,
					// so index 1 is the comment.
					FamiShare.Comment editComment = GsonHolder.getGson().fromJson(taskStrs.get(1), FamiShare.Comment.class);
					// A pending add matches on share, cid and client sign. Example: addReply
					// stores cid ShareCache.placeholderMid and client sign localCid, so calling
					// this with that cid and localCid cancels the unsent reply.
					if(localMid.equals(editComment.getMid())
							&&FamiShare.ACTION_ADD == editComment.getLocalAction()
							&&editComment.getCid().equals(cid)
							&&editComment.getClient_sign().equals(localCid)){
						//上一个任务就是新增该任务。直接抵消掉
						if(FamiService.canAddTask(task)){
							task.setDescribe("用户主动删除该任务");
							task.setStatus("4");
							FamiCacheDao.getInstance(context).updateTask(task);
							FamiCacheDao.getInstance(context).insertTaskLog(task);
							return;
						}
					}
					
				}
			}
		}
		
		FamiTask task = new FamiTask();
		task.setAction("comment");
		task.setClient_sign(System.currentTimeMillis()+"");
		task.setUid(visitUid);
		FamiShare share = FamiCacheDao.getInstance(context).queryShare(localMid,ShareCache.placeholderMid,visitUid);
		if(share==null)
		{
			if(FamiApplication.debugEnabled){
				SoundPlayer.playSound(SoundPlayer.soundAlert);
			}
		}
		
		ArrayList<String> taskStrs = new ArrayList<String>();
		String tshareStr = GsonHolder.getGson().toJson(share);
		
		String vistorStr = GsonHolder.getGson().toJson(comment);
		taskStrs.add(tshareStr);
		taskStrs.add(vistorStr);
		String taskInfo = GsonHolder.getGson().toJson(taskStrs);
		task.setTaskInfo(taskInfo);
		
		//存表
		FamiCacheDao.getInstance(context).saveTask(task);
	}
	
	/**
	 * Queues a new reply: the comment uses localCid as both its client sign and add time, and
	 * ShareCache.placeholderMid as cid.
	 */
	public static void addReply(Context context,String localMid,String visitUid,String localCid,String content,String reply_uid,String mUid)
	{
		FamiCacheDao.getInstance(context).self();
		FamiShare.Comment comment = new FamiShare.Comment();
		
		comment.setMid(localMid);
		comment.setUid(visitUid);
		comment.setClient_sign(localCid);
		comment.setAdd_time(localCid);
		
		comment.setCid(ShareCache.placeholderMid);
		comment.setContent(content);
		comment.setReply_uid(reply_uid);
		comment.setmUid(mUid);
		comment.setLocalAction(FamiShare.ACTION_ADD);
		FamiTask task = new FamiTask();
		task.setAction("comment");
		task.setUid(visitUid);
		// The task's own client sign is the clock, separate from the reply's localCid.
		task.setClient_sign(System.currentTimeMillis()+"");
		ArrayList<String> taskStrs = new ArrayList<String>();
		
		FamiShare share = FamiCacheDao.getInstance(context).queryShare(localMid,ShareCache.placeholderMid,visitUid);
		if(share==null)
		{
			if(FamiApplication.debugEnabled){
				SoundPlayer.playSound(SoundPlayer.soundAlert);
			}
		}
		String tshareStr = GsonHolder.getGson().toJson(share);
		String reshareStr = GsonHolder.getGson().toJson(comment);
		
		taskStrs.add(tshareStr);
		taskStrs.add(reshareStr);
		String taskInfo = GsonHolder.getGson().toJson(taskStrs);
		task.setTaskInfo(taskInfo);
		
		//存表
		FamiCacheDao.getInstance(context).saveTask(task);
	}
	
	
	/**
	 * isLike picks ACTION_ADD or ACTION_DEL; each branch looks for the opposite pending like on
	 * mid among uid's tasks, newest first.
	 */
	public static void addLike(Context context,String uid,String mid,String mUid,boolean isLike)
	{
		FamiCacheDao.getInstance(context).self();
		FamiShare.Like like = new FamiShare.Like();
		like.setUid(uid);
		like.setMid(mid);
		like.setmUid(mUid);
		like.setLocalAction(isLike?FamiShare.ACTION_ADD:FamiShare.ACTION_DEL);
		if(!isLike){
			ArrayList<FamiTask> tasks = FamiCacheDao.getInstance(context).queryTasksDesc(uid);
			if(tasks.size()!=0){
				for (Iterator<FamiTask> iterator = tasks.iterator(); iterator.hasNext();) {
					FamiTask task = (FamiTask) iterator.next();
					if("like".equals(task.getAction())){
						Type listType = new LikeListToken().getType();
						
						String taskInfo = task.getTaskInfo();
						ArrayList<String> taskStrs = GsonHolder.getGson().fromJson(taskInfo,listType);
						
						FamiShare.Like editLike = GsonHolder.getGson().fromJson(taskStrs.get(1), FamiShare.Like.class);
						
						// Matching compares only mid and action, so the newest pending add on this
						// share is the one cancelled, provided canAddTask allows it.
						if(mid.equals(editLike.getMid())
								&&FamiShare.ACTION_ADD == editLike.getLocalAction()){
							//上一个任务就是新增该任务。直接抵消掉
							if(FamiService.canAddTask(task)){
								task.setDescribe("用户主动删除该任务");
								task.setStatus("4");
								FamiCacheDao.getInstance(context).updateTask(task);
								FamiCacheDao.getInstance(context).insertTaskLog(task);
								return;
							}
						}
					}
				}
			}
		}else{
			ArrayList<FamiTask> tasks = FamiCacheDao.getInstance(context).queryTasksDesc(uid);
			if(tasks.size()!=0){
				for (Iterator<FamiTask> iterator = tasks.iterator(); iterator.hasNext();) {
					FamiTask task = (FamiTask) iterator.next();
					if("like".equals(task.getAction())){
						Type listType = new LikeRemoveListToken().getType();
						
						String taskInfo = task.getTaskInfo();
						ArrayList<String> taskStrs = GsonHolder.getGson().fromJson(taskInfo,listType);
						
						FamiShare.Like editLike = GsonHolder.getGson().fromJson(taskStrs.get(1), FamiShare.Like.class);
						
						if(mid.equals(editLike.getMid())
								&&FamiShare.ACTION_DEL == editLike.getLocalAction()){
							// As in the unlike path above, a refused cancel does not return: the
							// scan goes on, and a new like task is still queued.
							if(FamiService.canAddTask(task)){
								task.setDescribe("用户主动删除该任务");
								task.setStatus("4");
								FamiCacheDao.getInstance(context).updateTask(task);
								FamiCacheDao.getInstance(context).insertTaskLog(task);
								return;
							}
						}
					}
				}
			}
		}
		
		
		// Reached when nothing was cancelled; the new task carries the like with its chosen
		// action.
		FamiTask task = new FamiTask();
		task.setAction("like");
		task.setClient_sign(System.currentTimeMillis()+"");
		task.setUid(uid);
		FamiShare share = FamiCacheDao.getInstance(context).queryShare(mid,ShareCache.placeholderMid,uid);
		if(share==null){
			if(FamiApplication.debugEnabled){
				SoundPlayer.playSound(SoundPlayer.soundAlert);
			}
		}
		
		ArrayList<String> taskStrs = new ArrayList<String>();
		
		String tshareStr = GsonHolder.getGson().toJson(share);
		String relikeStr = GsonHolder.getGson().toJson(like);
		
		taskStrs.add(tshareStr);
		taskStrs.add(relikeStr);
		String taskInfo = GsonHolder.getGson().toJson(taskStrs);
		task.setTaskInfo(taskInfo);
		
		//存表
		FamiCacheDao.getInstance(context).saveTask(task);
	}

	public static void uploadDb(Context context)
	{
		new DbUploadTask(context).execute();
	}

	/**
	 * Queues deletion of the user's own share, marked ACTION_DEL. A share still holding
	 * ShareCache.placeholderMid as mid may instead cancel its pending add task.
	 */
	public static void addOwnShare(Context context,String uid,FamiShare reshare)
	{
		FamiCacheDao.getInstance(context).self();
		
		if(ShareCache.placeholderMid.equals(reshare.getMid())){//新增动态
			// Looks up the cached copy with the placeholder mid and the share's client sign.
			FamiShare share = FamiCacheDao.getInstance(context).queryShare(reshare.getMid(),reshare.getClient_sign(),uid);
			if(share!=null&&ShareCache.placeholderMid.equals(share.getMid())){
				//存在该分享才去删除任务
				FamiTask upOTask = FamiCacheDao.getInstance(context).getTask(uid, reshare.getClient_sign());
				if(FamiService.canAddTask(upOTask)){
					upOTask.setDescribe("用户主动删除该任务");
					upOTask.setStatus("4");
					FamiCacheDao.getInstance(context).updateTask(upOTask);
					FamiCacheDao.getInstance(context).insertTaskLog(upOTask);
					return;
				}
				
			}
			// If the cached share already has a mid other than the placeholder, the delete carries
			// that mid instead.
			if(share!=null&&!ShareCache.placeholderMid.equals(share.getMid())){
				reshare.setMid(share.getMid());
			}
		}
		
		FamiTask task = new FamiTask();
		task.setAction("share");
		// Unlike addShare, the delete task's client sign comes from the clock.
		task.setClient_sign(System.currentTimeMillis()+"");
		task.setUid(uid);
		ArrayList<String> taskStrs = new ArrayList<String>();
		reshare.setLocalAction(FamiShare.ACTION_DEL);
		String tshareStr = GsonHolder.getGson().toJson(reshare);
		taskStrs.add(tshareStr);
		
		String taskInfo = GsonHolder.getGson().toJson(taskStrs);
		task.setTaskInfo(taskInfo);
		//存表
		FamiCacheDao.getInstance(context).saveTask(task);

	}

	public static void clearLog(Context context)
	{
		new LogClearTask(context).execute();
	}
}
