/*
 * Keeps a process-wide, in-memory list of FamiMember records, unique by uid, and hands out copies
 * rather than the stored objects. saveMember inserts or replaces by uid; findMember and the two
 * copy methods build new FamiMember objects field by field with a fresh fid list; removeMember and
 * clearMembers drop entries. setCurrentUid writes the session uid that the queued upload and clear
 * tasks read.
 */
package com.renvador.app.util;

import com.renvador.app.bean.FamiMember;
import com.renvador.app.bean.SessionKey;

import java.util.ArrayList;
import java.util.Iterator;

public class MemberStore {
	
	/**
	 * Only saveMember adds here, rejecting null members and uids that TextUtil.isEmpty flags and
	 * replacing a matching uid in place, so no two entries share a uid.
	 */
	private static ArrayList<FamiMember> members = new ArrayList<FamiMember>();
	
	public static int getCount()
	{
		return members.size();
	}
	
	/**
	 * Reuses the caller's list after clearing it, or makes one when given null, and returns it;
	 * each stored member is rebuilt as a new FamiMember rather than added itself.
	 */
	public static ArrayList<FamiMember> copyMembers(ArrayList<FamiMember> sendMembers)
	{
		if(sendMembers==null){
			sendMembers = new ArrayList<FamiMember>();
		}else{
			sendMembers.clear();
		}
		
		for (Iterator<FamiMember> iterator = members.iterator(); iterator.hasNext();) {
			FamiMember member = (FamiMember) iterator.next();
			FamiMember mem = new FamiMember();
			mem.setUid(member.getUid());
			mem.setActive(member.isActive());
			mem.setSelected(member.isSelected());
			mem.setAvatar(member.getAvatar());
			mem.setAvatarBitmap(member.getAvatarBitmap());
			mem.setBirthday(member.getBirthday());
			mem.setCanEdit(member.isCanEdit());
			mem.setCity_code(member.getCity_code());
			// A new list per copy, so adding or removing fids on the copy leaves the stored
			// member's list unchanged.
			ArrayList<String> fid_list = new ArrayList<String>();
			if(member.getFid_list()!=null){
				for (Iterator<String> iterator2 = member.getFid_list().iterator(); iterator2.hasNext();) {
					String fid = (String) iterator2.next();
					fid_list.add(fid);
				}
			}
			mem.setFid_list(fid_list);
			mem.setFirstLetter(member.getFirstLetter());
			mem.setGender(member.getGender());
			mem.setInvite_nickname(member.getInvite_nickname());
			mem.setInvite_uid(member.getInvite_uid());
			mem.setTruename(member.getTruename());
			mem.setSignature(member.getSignature());
			mem.setRecommend(member.isRecommend());
			mem.setPinyin(member.getPinyin());
			// The copy's nickname is taken from getNicknameReal.
			mem.setNickname(member.getNicknameReal());
			mem.setMobile(member.getMobile());
			mem.setLocalName(member.getLocalName());
			mem.setIs_active(member.getIs_active());
			mem.setCity_code(member.getCity_code());
			mem.setCity_name(member.getCity_name());
			mem.setSource(member.getSource());
			mem.setDevice(member.getDevice());
			mem.setLast_login_time(member.getLast_login_time());
			mem.setActive_time(member.getActive_time());
			mem.setAdd_time(member.getAdd_time());
			mem.setChengzhangzhi(member.getChengzhangzhi());
			mem.setSequence_id(member.getSequence_id());
			mem.setApp_version(member.getApp_version());
			mem.setDevice_brand(member.getDevice_brand());
			mem.setDevice_os(member.getDevice_os());
			sendMembers.add(mem);
		}
		return sendMembers;
	}
	
	
	/**
	 * Same copy as copyMembers but skips the entry whose uid equals uid; a null uid matches
	 * nothing, so all members are copied. Example: members A, B, C with uid B yields copies of A
	 * and C in that order.
	 */
	public static ArrayList<FamiMember> copyMembersExcept(ArrayList<FamiMember> sendMembers,String uid)
	{
		if(sendMembers==null){
			sendMembers = new ArrayList<FamiMember>();
		}else{
			sendMembers.clear();
		}
		
		for (Iterator<FamiMember> iterator = members.iterator(); iterator.hasNext();) {
			FamiMember member = (FamiMember) iterator.next();
			if(member.getUid().equals(uid)){
				continue;
			}else{
				FamiMember mem = new FamiMember();
				mem.setUid(member.getUid());
				mem.setActive(member.isActive());
				mem.setSelected(member.isSelected());
				mem.setAvatar(member.getAvatar());
				mem.setAvatarBitmap(member.getAvatarBitmap());
				mem.setBirthday(member.getBirthday());
				mem.setCanEdit(member.isCanEdit());
				mem.setCity_code(member.getCity_code());
				ArrayList<String> fid_list = new ArrayList<String>();
				if(member.getFid_list()!=null){
					for (Iterator<String> iterator2 = member.getFid_list().iterator(); iterator2.hasNext();) {
						String fid = (String) iterator2.next();
						fid_list.add(fid);
					}
				}
				mem.setFid_list(fid_list);
				mem.setFirstLetter(member.getFirstLetter());
				mem.setGender(member.getGender());
				mem.setInvite_nickname(member.getInvite_nickname());
				mem.setInvite_uid(member.getInvite_uid());
				mem.setTruename(member.getTruename());
				mem.setSignature(member.getSignature());
				mem.setRecommend(member.isRecommend());
				mem.setPinyin(member.getPinyin());
				mem.setNickname(member.getNicknameReal());
				mem.setMobile(member.getMobile());
				mem.setLocalName(member.getLocalName());
				mem.setIs_active(member.getIs_active());
				mem.setCity_code(member.getCity_code());
				mem.setCity_name(member.getCity_name());
				mem.setSource(member.getSource());
				mem.setDevice(member.getDevice());
				mem.setLast_login_time(member.getLast_login_time());
				mem.setActive_time(member.getActive_time());
				mem.setAdd_time(member.getAdd_time());
				mem.setChengzhangzhi(member.getChengzhangzhi());
				mem.setSequence_id(member.getSequence_id());
				mem.setApp_version(member.getApp_version());
				mem.setDevice_brand(member.getDevice_brand());
				mem.setDevice_os(member.getDevice_os());
				sendMembers.add(mem);
			}
		}
		return sendMembers;
	}
	
	
	public static void saveMember(FamiMember mem)
	{
		if (mem == null || TextUtil.isEmpty(mem.getUid()))
			return;
		// A matching uid is replaced at its current index, keeping list order; otherwise the
		// member goes to the end.
		for(int i=0;i<members.size();i++){
			if(members.get(i).getUid().equals(mem.getUid())){
				// Stores the caller's object itself, so later edits to mem show through the store.
				members.set(i, mem);
				return;
			}
		}
		members.add(mem);
		return;
	}

	public static void setCurrentUid(String uid)
	{
		// Sets the shared SessionKey.UID that the upload and clear tasks read when they run.
		SessionKey.UID = uid;
	}

	/**
	 * Returns null for an empty uid or when no entry matches; otherwise a fresh copy, so changes
	 * need saveMember to reach the store.
	 */
	public static FamiMember findMember(String uid)
	{
		FamiMember member = null;
		if (!TextUtil.isEmpty(uid)) 
		{
			FamiMember target = null;
			
			// The loop does not stop at a match; with unique uids the result is the same.
			for(int i=0;i<members.size();i++){
				if(members.get(i).getUid().equals(uid)){
					target =  members.get(i);
				}
			}
			if(target!=null){
				member = new FamiMember();
				member.setUid(target.getUid());
				member.setActive(target.isActive());
				member.setSelected(target.isSelected());
				member.setAvatar(target.getAvatar());
				member.setAvatarBitmap(target.getAvatarBitmap());
				member.setBirthday(target.getBirthday());
				member.setCanEdit(target.isCanEdit());
				member.setCity_code(target.getCity_code());
				ArrayList<String> fid_list = new ArrayList<String>();
				if(target.getFid_list()!=null){
					for (Iterator<String> iterator2 = target.getFid_list().iterator(); iterator2.hasNext();) {
						String fid = (String) iterator2.next();
						fid_list.add(fid);
					}
				}
				member.setFid_list(fid_list);
				member.setFirstLetter(target.getFirstLetter());
				member.setGender(target.getGender());
				member.setInvite_nickname(target.getInvite_nickname());
				member.setInvite_uid(target.getInvite_uid());
				member.setTruename(target.getTruename());
				member.setSignature(target.getSignature());
				member.setRecommend(target.isRecommend());
				member.setPinyin(target.getPinyin());
				member.setNickname(target.getNicknameReal());
				member.setMobile(target.getMobile());
				member.setLocalName(target.getLocalName());
				member.setIs_active(target.getIs_active());
				member.setCity_code(target.getCity_code());
				member.setCity_name(target.getCity_name());
				member.setSource(target.getSource());
				member.setDevice(target.getDevice());
				member.setLast_login_time(target.getLast_login_time());
				member.setActive_time(target.getActive_time());
				member.setAdd_time(target.getAdd_time());
				member.setChengzhangzhi(target.getChengzhangzhi());
				member.setSequence_id(target.getSequence_id());
				member.setApp_version(target.getApp_version());
				member.setDevice_brand(target.getDevice_brand());
				member.setDevice_os(target.getDevice_os());
				
			}
		}
		return member;
	}

	public static void clearMembers()
	{
		// Drops every stored member; findMember then returns null for any uid until saveMember
		// adds again.
		members.clear(); 
	}

	/**
	 * After a removal the method calls itself to rescan from the start, so it returns only once no
	 * entry with that uid is left.
	 */
	public static void removeMember(FamiMember member)
	{
		if (member == null || TextUtil.isEmpty(member.getUid())) return; 
		for(int i=0;i<members.size();i++){
			if(members.get(i).getUid().equals(member.getUid())){
				members.remove(i);
				
				removeMember(member);
				return;
			}
		}
		return;
	}

	
}
