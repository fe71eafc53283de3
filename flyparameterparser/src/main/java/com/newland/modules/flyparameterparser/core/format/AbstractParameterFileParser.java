package com.newland.modules.flyparameterparser.core.format;

import com.newland.modules.flyparameterparser.core.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * The basic class of the Parameter file parser.
 */
public abstract class AbstractParameterFileParser implements ParameterFileParser{

	protected static final Object EMPTY_VALUE = null;
	
	protected static final String TERMINAL = "Profile";

	/**
	 * header info of the parameter file
	 */
    protected static final String HEADER = "header";
    
	/**
	 * body info of the parameter file
	 */
    protected static final String BODY = "body";
    
	/**
	 * key of the core parameter file in the file map
	 */
	protected static final String CORE_PARAMETER_FILE = "CORE_PARAMETER_FILE";
	
	/**
	 * all input stream files of the parameter file
	 */
	protected static Map<String, InputStream> fileMap = new HashMap<String, InputStream>();
	
	/**
	 * mapping header info of the parameter file
	 */
	protected static Map headerMap = new HashMap();
	
	/**
	 * mapping body info of the parameter file
	 */
	protected static Map bodyMap = new HashMap();
	
	
	/**
	 * Resolve the parameter file's zip
	 * @param parameterZipFile
	 */
	public void resolveParameterZip(File parameterZipFile){
		System.out.println("Begin :File Resources of Parameter File: ");
		// The maps are static and shared by every parser instance, so they are reset first;
		// otherwise entries from a previous zip would remain.
		init();
		
		ZipFile zipFile = null;
		ZipInputStream zipIn = null;
		try {
			String zipPath = parameterZipFile.getAbsolutePath();
			// The ZipInputStream only walks the entries; the ZipFile serves a separate stream for
			// each entry, whose bytes fileMap keeps, so both can be closed when the walk ends.
			zipFile = new ZipFile(zipPath);
			zipIn = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)));
		
			ZipEntry ze = null;
			AtomicInteger count = new AtomicInteger();//counter of files
			while ((ze = zipIn.getNextEntry()) != null) {//circulate every unit file
				if (ze.isDirectory()) {
					continue;//directories are skipped
				} else {
					count.addAndGet(1);//plus operation about count
					String zeName = ze.getName();
					
					if(zeName.contains("filestorages")) {
						// The key is the path after "filestorages/", e.g.
						// "res/filestorages/logo.png" becomes "logo.png".
						int index = zeName.indexOf("filestorages/") + "filestorages/".length();
						String key = zeName.substring(index);
						
						fileMap.put(key, new ByteArrayInputStream(cloneInputStream(zipFile.getInputStream(ze)).toByteArray()));
						
						System.out.println("File" + count.get() +": key:" + key + ", relative path:" + zeName);	
					} else if(zeName.endsWith("CFG")) {
						// Any entry whose name ends in CFG becomes the core file; if there are
						// several, the last one wins.
						fileMap.put(CORE_PARAMETER_FILE, new ByteArrayInputStream(cloneInputStream(zipFile.getInputStream(ze)).toByteArray()));
						System.out.println("File" + count.get() +": key:" + CORE_PARAMETER_FILE + ", relative path:" + zeName);
					}
				}
			}//end while
			System.out.println("End: File Resources of Parameter File. FileMap's total size is(contains the cfg parameter file): " + fileMap.size());
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			try {
				if (zipIn != null)
					zipIn.close();
				if (zipFile != null)
					zipFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	public void init() {
		fileMap = new HashMap<String, InputStream>();
		headerMap = new HashMap();
		bodyMap = new HashMap();
	}
	
	/**
	 * get InputStream from FileMap by special key
	 * @param key
	 * @return InputStream
	 */
	public InputStream getInputStreamFromFileMap(String key) {
		// A null or empty key, or an unknown key, yields null.
		if (StringUtils.isEmpty(key))
			return null;
		
		InputStream in = fileMap.get(key);
		if (in == null) 
			return null;
		
		// Reading consumes the stored stream, so a fresh copy of the same bytes is put back; this
		// lets a key be read any number of times.
		ByteArrayOutputStream baos = cloneInputStream(in);
		
		InputStream stream1 = new ByteArrayInputStream(baos.toByteArray());
		InputStream stream2 = new ByteArrayInputStream(baos.toByteArray());
		
		fileMap.put(key, stream2);
		
		return stream1;
	}
	
	/**
	 * clone InputStream
	 * @param input
	 * @return cloneData
	 */
	private ByteArrayOutputStream cloneInputStream(InputStream input) {
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			// read returns -1 at end of stream; zero-length reads just loop again.
			while ((len = input.read(buffer)) > -1) {
				baos.write(buffer, 0, len);
			}
			baos.flush();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return baos;
	}
}
