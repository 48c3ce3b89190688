/*
 * Sends HTTP requests to a device addressed by ip: a form-encoded JSON command, a download of a
 * saved parameter file, and two multipart uploads to /goform/upgrade. The uploads size a read
 * buffer from sourceSize and stream the file between a fixed multipart header and footer. They
 * report a percentage to the UI after each chunk, then read the whole reply before judging the
 * status. The class has no instance fields; both uploads share only the delimiter constants.
 */
package com.cysavo.main.tools;

import cn.hutool.core.io.FileUtil;
import cn.hutool.http.HttpUtil;

import com.cysavo.common.base.devices.bean.UpgradeInfo;
import com.cysavo.main.ui.model.ExportTableModel;
import com.cysavo.main.ui.model.ImportTableModel;
import com.cysavo.main.ui.model.UpgradeTableModel;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpCommandTools {
	
	private static final HttpCommandTools  httpUpgradeFileTools = new HttpCommandTools();
	
	public static HttpCommandTools getInstance() {return httpUpgradeFileTools;}
	
	private static final String nextLine = "\r\n";
	private static final String twoHyphens = "--";
	/**
	 * The boundary named in the Content-Type header must match the delimiter lines written into
	 * the body, because multipart parsing splits the parts on it.
	 */
	private static final String boundary = "wk_file_2519775";
	
	public String httpJsonCommand(String ip,String command,String json) {
    	
        HttpURLConnection conn = null;
        OutputStreamWriter out = null;
        BufferedReader in = null;
        String result = "";

        try {           
            URL url = new URL("http://"+ip+command);
            conn = (HttpURLConnection)url.openConnection();  
            // The 1 s connect timeout makes an unreachable device fail fast; the 10 s read timeout
            // bounds the wait for the reply.
            conn.setConnectTimeout(1000);  
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true); 
            conn.setDoInput(true);
            conn.setRequestProperty("Accept", "application/json");
        	conn.setRequestProperty("Charset", "UTF-8");
        	 conn.connect();

            out = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
            // json is written as-is after "json=", with no URL encoding.
            out.write("json="+ json);
            out.flush();   
            String line;
            in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            while((line = in.readLine()) != null)
            {
                result += line;
            }
            
            if(conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            	return  "error";
            } else {
				return result;
            }  
        } catch (IOException e) {
			return null;
        } finally {
            try {
                if (out != null)
                    out.close();
                if(conn!=null)
                	conn.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
	
	
	
	/**
	 * Downloads the parameter set called name from the device into the file at path through Hutool
	 * and returns the byte count written. No progress is shown during the transfer: export
	 * progress jumps to 100 and the table refreshes only after downloadFile returns.
	 */
	public long ExportParameterFile(String path, String ip, String name, UpgradeInfo upgradeInfo, ExportTableModel upgradeTableModel) {
		
		String fileUrl = "http://"+ip+"/goform/saveparams?"+"save_parameter_name="+name;
		
		long size = HttpUtil.downloadFile(fileUrl, FileUtil.file(path));

		upgradeInfo.setExportProgress(100);
		upgradeTableModel.updateTableModel();

		return size;
	}
	
	
	/**
	 * Streams a file as a multipart upload to the device. Returns 0 on HTTP 200 and 1 on another
	 * status. It also returns 1 if any exception occurs.
	 */
	public int uploadParameterFile(String file, long sourceSize, String ip, int row, ImportTableModel importTableModel) {
		
		FileInputStream in = null;
		HttpURLConnection conn= null;
		OutputStream out= null;
		String result1 = "";
		int flag = 1;
		
		try {
			
			 // chunk size of about one percent of the file, kept near or below 1 KB
			 int bytesArrLeng = 0;
	            // Files under 1 KB go out in one chunk; the buffer always holds at least one
	            // byte.
	            if(sourceSize < 1024) {
	                bytesArrLeng = (int) Math.max(sourceSize, 1);
	            } else {
	                long shangOne = sourceSize / 100;
	                if(shangOne==0) shangOne +=1;
	                // For a 50,000-byte file shangOne is 500, which is used directly as the buffer
	                // size.
	                if(shangOne <= 1024) {
	                    bytesArrLeng =(int) shangOne;
	                } else{
	                    // shangTwo is the ceiling of shangOne/1024, so dividing by it keeps the
	                    // buffer at or below 1024. For a 1,000,000-byte file shangOne is 10,000,
	                    // shangTwo is 10 and the buffer is 1,000 bytes.
	                    long shangTwo = shangOne / 1024;
	                    if((shangOne % 1024) != 0) shangTwo += 1;
	                    bytesArrLeng =(int) (shangOne / shangTwo);
	                }
	            }
			
			 URL url = new URL("http://"+ip+"/goform/upgrade");
			 conn = (HttpURLConnection)url.openConnection();  
		     conn.setConnectTimeout(5000) ;  
		     conn.setReadTimeout(30000);
		     conn.setRequestMethod("POST");
		     conn.setDoOutput(true); 
		     conn.setDoInput(true); 
		     conn.setUseCaches(false);
		     conn.setRequestProperty("Charset", "UTF-8");  
		     conn.setRequestProperty("Accept-Charset", "utf-8");  
		     conn.setRequestProperty("Connection","close");   
		     conn.setRequestProperty("Content-Type",   "multipart/form-data;boundary=" + boundary);  
		     conn.connect();
		     
		     out = new DataOutputStream(conn.getOutputStream());

		     String header = twoHyphens + boundary + nextLine;
		     // The part's filename is the device ip plus a fixed extension, so the name sent does
		     // not depend on the local file's name.
		     header = header + "Content-Disposition: form-data;name=\"upgardeFile\";filename=\""+ip+".dch62p"+"\""+nextLine+nextLine;
		     out.write(header.getBytes());
		  
		     in = new FileInputStream(file);
		     byte[] buffer = new byte[bytesArrLeng];
		     int byteNum;
		     float result;
		     int p;
		     long hasReadByte = 0;
		     // Progress is recomputed from the running total against sourceSize after each chunk.
		     // p is truncated, so 999 of 1000 bytes shows 99, and 100 appears only once
		     // hasReadByte reaches sourceSize. sourceSize must equal the file length for the
		     // percentage to be right.
		     while((byteNum = in.read(buffer)) != -1) {
		    	 out.write(buffer,0,byteNum);
		    	 hasReadByte += byteNum;
		    	 result = (float) ((double) hasReadByte / sourceSize);
		    	 p = (int) (result * 100);
		    	 importTableModel.updateUploadParameterValue(row, p);
		     }
		     // After the file data the body ends with the closing delimiter: the boundary followed
		     // by two hyphens.
		     out.write(nextLine.getBytes());
		     String footer = nextLine + twoHyphens + boundary + twoHyphens + nextLine;
		     out.write(footer.getBytes());
		     out.flush();
		    
	    	 // For statuses of 400 or more getInputStream throws, so those failures arrive through
	    	 // the catch rather than the else branch below.
	    	 InputStream response = conn.getInputStream();
			 BufferedReader reader= new BufferedReader(new InputStreamReader(response));
			 String str;
			 while ((str = reader.readLine()) != null ){
				 result1= result1 + str ;
			 }
			 if(conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            	flag = 0;
             } else {
            	flag = 1; 
             }
		     
		     
		} catch (Exception e) {
			
			e.printStackTrace();			
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				in = null;
			}
		}
		
		return flag;
	}
	
	/**
	 * Performs the same upload as uploadParameterFile, with two differences. The multipart
	 * filename is the local file's own name, and progress goes to upgradeInfo with a full table
	 * refresh. Returns 0 on HTTP 200 and 1 on any other status or exception.
	 */
	public int uploadFile(File file, long sourceSize, String ip, UpgradeTableModel upgradeTableModel,UpgradeInfo upgradeInfo) {
		
		FileInputStream in = null;
		HttpURLConnection conn= null;
		OutputStream out= null;
		String result1 = "";
		int flag = 1;
		
		try {
			
			 // chunk size of about one percent of the file, kept near or below 1 KB
			 int bytesArrLeng = 0;
	            if(sourceSize < 1024) {
	                bytesArrLeng = (int) Math.max(sourceSize, 1);
	            } else {
	                long shangOne = sourceSize / 100;
	                if(shangOne==0) shangOne +=1;
	                if(shangOne <= 1024) {
	                    bytesArrLeng =(int) shangOne;
	                } else{
	                    long shangTwo = shangOne / 1024;
	                    if((shangOne % 1024) != 0) shangTwo += 1;
	                    bytesArrLeng =(int) (shangOne / shangTwo);
	                }
	            }
			
			 URL url = new URL("http://"+ip+"/goform/upgrade");
			 conn = (HttpURLConnection)url.openConnection();  
		     conn.setConnectTimeout(5000) ;  
		     conn.setReadTimeout(30000);
		     conn.setRequestMethod("POST");
		     conn.setDoOutput(true); 
		     conn.setDoInput(true); 
		     conn.setUseCaches(false);
		     conn.setRequestProperty("Charset", "UTF-8");  
		     conn.setRequestProperty("Accept-Charset", "utf-8");  
		     conn.setRequestProperty("Connection","close");   
		     conn.setRequestProperty("Content-Type",   "multipart/form-data;boundary=" + boundary);  
		     
		     conn.connect();
		     
		     out = new DataOutputStream(conn.getOutputStream());

		     String header = twoHyphens + boundary + nextLine;
		     header = header + "Content-Disposition: form-data;name=\"upgardeFile\";filename=\""+file.getName()+"\""+nextLine+nextLine;
		     out.write(header.getBytes());
		  
		     in = new FileInputStream(file);
		     byte[] buffer = new byte[bytesArrLeng];
		     int byteNum;
		     float result;
		     int p;
		     long hasReadByte = 0;
		     while((byteNum = in.read(buffer)) != -1) {
		    	 out.write(buffer,0,byteNum);
		    	 hasReadByte += byteNum;
		    	 result = (float) ((double) hasReadByte / sourceSize);
		    	 p = (int) (result * 100);
		    	 
		    	 // The whole table model refreshes after every chunk, so a 1,000,000-byte file
		    	 // with its 1,000-byte buffer triggers about 1,000 refreshes.
		    	 upgradeInfo.setUploadProgress(p);
		    	 upgradeTableModel.updateTableModel();
		     }
		     out.write(nextLine.getBytes());
		     String footer = nextLine + twoHyphens + boundary + twoHyphens + nextLine;
		     out.write(footer.getBytes());
		     out.flush();
		    
	    	 InputStream response = conn.getInputStream();
			 BufferedReader reader= new BufferedReader(new InputStreamReader(response));
			 String str;
			 while ((str = reader.readLine()) != null ){
				 result1= result1 + str ;
			 }
			 if(conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            	flag = 0;
             } else {
            	flag = 1; 
             }
		     
		     
		} catch (Exception e) {
			
			e.printStackTrace();			
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				in = null;
			}
		}
		
		return flag;
	}

}
