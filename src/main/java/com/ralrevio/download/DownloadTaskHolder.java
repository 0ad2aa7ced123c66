package com.ralrevio.download;

/**
 * Container holding a reference to a download task. Also used as
 * the lock guarding that reference.
 * 
 */
class DownloadTaskHolder
{
	/** The task */
	Downloader task;
}
