/*
 * Mutable model of one download: source URL, target path and file, app identity, size, speed and
 * the list of DownloadBlock parts the transfer is split into. The downloaded size, the failure
 * check and the final done and failed statuses all come from the blocks, so the blocks must be
 * filled in before those values are read.
 */
package com.fenvelio.gamestrategy.download;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class DownloadInfo {
	
	private long createTime = 0;

	private String uuid = null;

	private String url = null;

	private String savePath = null;
	
	private String appName = null;

	private String fileName = null;
	
	private String packageName = null;
	
	private boolean completed = false;

	/**
	 * -1 until a size is known.
	 */
	private long totalSize = -1;

	private long speed;

	private boolean resumable = true;

	private boolean notified = false;
	
	private int type = 1;
    
	private HashMap<String,String> headers = null;
	
	private long startTime = 0;
	

	/**
	 * -1 until setStatus first accepts a value.
	 */
	private int status = -1;

	private List<DownloadBlock> blocks;

	/**
	 * Each new info gets a fresh random uuid and an empty block list; setUuid can replace the uuid
	 * later.
	 */
	public DownloadInfo(String url, String savePath, String fileName,int type,String appName,String packageName, boolean resumable) {
		this.uuid = UUID.randomUUID().toString();
		this.url = url;
		this.savePath = savePath;
		this.fileName = fileName;
		this.type = type;
		this.appName = appName;
		this.packageName = packageName;
		this.resumable = resumable;
		blocks = new ArrayList<DownloadBlock>();
	}
	
	

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}

	public void setSpeed(long speed) {
		this.speed = speed;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setBlocks(List<DownloadBlock> blocks) {
		this.blocks = blocks;
	}

	public void setCompleted(boolean completed) {
		this.completed = completed;
	}
	
	public boolean isCompleted(){
		return completed;
	}
	

	/**
	 * Values 0 to 5 are stored as given. 6 and 7 are taken only when every block already has that
	 * same status, and any other value is ignored. E.g. blocks at 6 and 4 leave a request for 6
	 * unapplied, and with no blocks the request is always taken.
	 */
	public void setStatus(int status) {
		switch(status){
		case 0:
			this.status = status;
			break;
		case 1:
			this.status = status;
			break;
		case 2:
			this.status = status;
			break;
		
		case 3:
			this.status = status;
			break;
		case 4:
			this.status = status;
			break;
		case 5:
			this.status = status;
			break;
		case 6:
		case 7:
			// only taken over once every block has reached this status
			Iterator<DownloadBlock> iterator = blocks.iterator();
			while (iterator.hasNext()) {
				DownloadBlock block = iterator.next();
				if(block.getStatus() == status){
					continue;
				}else{
					return;
				}
			}
			this.status = status;
		}
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	
	public void setResumable(boolean resumable) {
		this.resumable = resumable;
	}
	
	/**
	 * True only when every block is 6 or 7 and at least one is 7: blocks at 7 and 6 give true, 7
	 * and 4 give false, and an empty list gives false.
	 */
	public boolean isFailed(){
		boolean hasFail = false;
		Iterator<DownloadBlock> iterator = blocks.iterator();
		while (iterator.hasNext()) {
			DownloadBlock block = iterator.next();
			if(block.getStatus() == 7){
				hasFail = true;
			}else if(block.getStatus() == 6){
				continue;
			}else{
				return false;
			}
		}
		return hasFail;
	}

	public String getUuid() {
		return uuid;
	}


	public void setType(int type) {
		this.type = type;
	}
	public void setNotified(boolean notified) {
		this.notified = notified;
	}
	

	public String getUrl() {
		return url;
	}

	public String getSavePath() {
		return savePath;
	}
	
	/**
	 * Equality rests on packageName alone, so List.contains or indexOf treat two infos for one
	 * package as the same download.
	 */
	@Override  
    public boolean equals(Object o) {  
        if(!(o instanceof DownloadInfo)) return false;  
         
        DownloadInfo downloadInfo=(DownloadInfo)o;  
         
        if(downloadInfo.packageName.equals(this.packageName)) return true;  
        else return false;  
    }  
	 

	public String getFileName() {
		return fileName;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public boolean isResumable() {
		return resumable;
	}

	public int getStatus() {
		return status;
	}
	
	public int getType() {
		return type;
	}

	public List<DownloadBlock> getBlocks() {
		return blocks;
	}

	/**
	 * Adds up the downloaded counters of all blocks.
	 */
	public long getDownloadedSize() {
		long downloaded = 0;
		Iterator<DownloadBlock> iterator = blocks.iterator();
		while (iterator.hasNext()) {
			DownloadBlock block = iterator.next();
			downloaded += block.getDownloaded();
		}
		return downloaded;
	}

	public long getSpeed() {
		return speed;
	}

	public String getAppName() {
		return appName;
	}

	public String getPackageName() {
		return packageName;
	}

	public long getStartTime() {
		return startTime;
	}


	public HashMap<String, String> getHeaders() {
		return headers;
	}


}
