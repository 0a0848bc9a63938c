/*
 * Answers a directory-browsing request from the local file system. A blank path yields the
 * file-system roots. Any other path yields that directory's absolute path, its parent and its
 * visible children, minus a fixed set of system folder names. Security failures map to error code
 * 4009, and every other exception maps to 666 with the exception text.
 */
package com.alsarel.konanlink.agent.transaction;

import com.alsarel.search.agent.annotation.Transaction;
import com.alsarel.search.agent.exception.KMSException;
import com.alsarel.search.agent.transaction.MessageTransaction;
import com.alsarel.search.agent.transaction.info.DirectoryInfo;
import com.alsarel.search.agent.transaction.request.ReqDirectoryInfo;
import com.alsarel.search.agent.transaction.response.ResDirectoryInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

@Transaction(name="kms_getdirectoryinfo")
public class DirectoryInfoTransaction extends MessageTransaction<ReqDirectoryInfo, ResDirectoryInfo> {
	/**
	 * Compared against each child's lowercased name at every directory level, so "Windows" or
	 * "Program Files" is left out wherever it appears.
	 */
	private static final String[] EXCEPT_LIST = {"program files", "program files (x86)", "windows", "winnt", "system"};
	
	@Override
	protected ResDirectoryInfo onReqMessage(ReqDirectoryInfo reqMessage) throws KMSException {
		try {
			String directoryPath = reqMessage.getDirectoryPath();
			ResDirectoryInfo resDirectoryInfo = new ResDirectoryInfo();
	
			if ( StringUtils.isBlank(directoryPath) ) {
				// drive list
				resDirectoryInfo.setDirectoryInfoList(getStorageList()); // Drive List
			} else {	
				// folder list
				File directory = FileUtils.getFile( directoryPath );
				resDirectoryInfo.setCurrentPath( directory.getAbsolutePath() ); // current path
				// A root such as "/" has no parent, so the parent path is null there.
				resDirectoryInfo.setParentPath( directory.getParentFile() == null ? null : directory.getParentFile().getAbsolutePath() ); // current path parents
				
				// listFiles() may return null
				if( directory.listFiles() != null ) {
					resDirectoryInfo.setDirectoryInfoList(getFileList(directory.listFiles())); // directory info	
				}

			}

			return resDirectoryInfo;
		} catch(SecurityException e) {
			throw new KMSException(4009);
		} catch(Exception e) {
			throw new KMSException(666, e.toString());
		}
	}

	/**
	 * return storage list
	 */
	private List<DirectoryInfo> getStorageList() {
		List<DirectoryInfo> result = new ArrayList<DirectoryInfo>();
		
		File[] drive = File.listRoots();                   // return drive list ex) c:,d:
		
		for(int i=0; i< drive.length; i ++ ) {
			DirectoryInfo di = new DirectoryInfo();			
			// Each root's path serves as both name and path, for example "/" on Unix-like systems.
			di.setName( drive[i].getPath() );              // drive name
			di.setPath( drive[i].getPath() );              // drive path
			// V marks a root; file entries use F and directories use D.
			di.setType( "V" );                             // drive type
			di.setDriveType("");
	
			result.add(di);	
		}
		return result;
	}
	
	/**
	 * return path list
	 */
	private List<DirectoryInfo> getFileList(File[] fileList) {
		// Returns null rather than an empty list for null input.
		if(fileList == null) {
			return null;
		}
		
		List<DirectoryInfo> result = new ArrayList<DirectoryInfo>();
		for (File childFile : fileList) {
			// Hidden entries and excluded names are skipped before the type checks.
			if(!childFile.isHidden() && !ArrayUtils.contains(EXCEPT_LIST, childFile.getName().toLowerCase())) {
				DirectoryInfo di = new DirectoryInfo();
				
				if ( childFile.isFile() ) { // is file
					di.setName( childFile.getName() ); // child file name
					di.setPath( childFile.getPath() ); // child file path
					di.setType( "F" ); 
					// Modified time and length are sent as decimal strings, in milliseconds since
					// the epoch and in bytes.
					di.setModifiedTime(Long.toString(childFile.lastModified()));
					// Extension without the dot: "report.tar.gz" gives "gz", and a name with no
					// dot gives an empty string.
					di.setExt( FilenameUtils.getExtension( childFile.getName() ));
					di.setLength(Long.toString(childFile.length()));
					
					result.add(di);
				} else if( childFile.isDirectory() ) { // is directory
					di.setName( childFile.getName() ); // child file name
					di.setPath( childFile.getPath() ); // child file path
					di.setType( "D" );
					
					result.add(di);
				}
			}
		}
		return result;
	}
}
