/*
 * Measures a file, or a directory tree summed recursively, and reports the byte count either as a
 * rounded double in a chosen unit or as text with an automatically chosen unit. Each file's size
 * is read with FileInputStream.available(), and a missing file is created empty and counted as
 * zero. Any exception during measuring leaves the size at zero instead of propagating.
 */
package com.belsalin.iot.iot_library.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FileSizeUtil {
	
	/**
	 * Unit selectors for getFileOrFilesSize. Units step by 1024, so KB, MB and GB divide by 1024,
	 * 1048576 and 1073741824.
	 */
	public final static int SIZETYPE_B = 1;//获取文件大小单位为B的double值  
	public final static int SIZETYPE_KB = 2;//获取文件大小单位为KB的double值  
	public final static int SIZETYPE_MB = 3;//获取文件大小单位为MB的double值  
	public final static int SIZETYPE_GB = 4;//获取文件大小单位为GB的double值  
	
    /**
     * A failure anywhere in a directory walk discards the partial sum, because blockSize is
     * assigned only after getFileSizes returns.
     */
    public static double getFileOrFilesSize(String filePath,int sizeType){  
        File file=new File(filePath);  
        long blockSize=0;  
        try {  
            if(file.isDirectory()){  
                blockSize = getFileSizes(file);  
            }else{  
                blockSize = getFileSize(file);  
            }   
        } catch (Exception e) {  
            e.printStackTrace();  
            Log.e("获取文件大小", "获取失败!");   
        }  
        return FormetFileSize(blockSize,sizeType);  
    }  
    
    public static String getAutoFileOrFilesSize(String filePath){  
        File file=new File(filePath);  
        long blockSize=0;  
        try {  
            if(file.isDirectory()){  
                blockSize = getFileSizes(file);  
            }else{  
                blockSize = getFileSize(file);  
            }   
        } catch (Exception e) {  
            e.printStackTrace();  
            Log.e("获取文件大小", "获取失败!");   
        }  
        return FormetFileSize(blockSize);  
    }  
      
    /**
     * Measuring a missing file creates it as a side effect, and the new file yields size 0.
     */
    private static long getFileSize(File f)throws Exception{  
        long size=0;  
        if (f.exists()){  
            FileInputStream fis = null;  
            fis = new FileInputStream(f);  
            size = fis.available();  
            fis.close();
        }else{  
            f.createNewFile();  
            Log.e("获取文件大小", "文件不存在!");  
        }  
        return size;  
    }  
    
    public static String getFormetFileSize(File f){  
        long size=0;
        try{
        if (f.exists()){  
            FileInputStream fis = null;  
            fis = new FileInputStream(f);  
            size = fis.available();  
            fis.close();
        }else{  
            f.createNewFile();  
            Log.e("获取文件大小", "文件不存在!");  
        }
        }catch(Exception e){
        	e.printStackTrace();
        }
        return FormetFileSize(size);  
    }
    
    /**
     * Returns true only for sizes above 204800 bytes (200 KB). A missing, empty or unreadable file
     * gives false.
     */
    public static boolean getIsToolarge(File f){  
        long size=0;
        try{
        if (f.exists()){  
            FileInputStream fis = null;  
            fis = new FileInputStream(f);  
            size = fis.available();  
            fis.close();
        }else{  
            f.createNewFile();  
            Log.e("获取文件大小", "文件不存在!");  
        }
        }catch(Exception e){
        	e.printStackTrace();
        	return false;
        }
        if(0==size){
        	return false;
        }
        return size>1024*200;
    }  
      
    private static long getFileSizes(File f)throws Exception{  
        long size=0;  
        // listFiles returns null for an unreadable directory, and the resulting exception ends the
        // whole walk in the caller.
        File flist[]=f.listFiles();  
        for(int i=0;i<flist.length;i++){  
            if(flist[i].isDirectory()){  
                size=size+getFileSizes(flist[i]);  
            }else{  
                size=size+getFileSize(flist[i]);  
            }  
        }  
        return size;  
    }  
    
    /**
     * Picks the largest unit the size reaches and formats with the pattern "#.00" in the default
     * locale. For example, 1536 gives 1536/1024 = 1.5, shown as "1.50KB", and 500 gives "500.00B".
     * Zero is special-cased as "0B".
     */
    private static String FormetFileSize(long fileS) {//转换文件大小  
        DecimalFormat df = new DecimalFormat("#.00");  
        String fileSizeString = "";  
        if (fileS == 0) {
        	return "0B";
        } else if (fileS < 1024) {  
            fileSizeString = df.format((double) fileS) + "B";  
        } else if (fileS < 1048576) {  
            fileSizeString = df.format((double) fileS / 1024) + "KB";  
        } else if (fileS < 1073741824) {  
            fileSizeString = df.format((double) fileS / 1048576) + "MB";  
        } else {  
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";  
        }  
        return fileSizeString;  
    }  
    
    private static double FormetFileSize(long fileS,int sizeType) {//转换文件大小  
        // Locale.US forces a dot as the decimal separator, which Double.valueOf needs to parse the
        // formatted text back. For example, 1536 bytes with SIZETYPE_KB gives 1.5. An unknown
        // sizeType leaves the result at 0.
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));  
        double fileSizeLong = 0;  
        switch (sizeType) {  
            case SIZETYPE_B:  
                fileSizeLong = Double.valueOf(df.format((double) fileS));  
                break;  
            case SIZETYPE_KB:  
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1024));  
                break;  
            case SIZETYPE_MB:  
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1048576));  
                break;  
            case SIZETYPE_GB:  
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1073741824));  
                break;  
        }  
        return fileSizeLong;  
    }  

}
