/*
 * Hosts the native game library in a Cocos2dx activity, hands this activity to the platform and
 * device helper classes in onCreate, and passes each lifecycle event on to PlatformEx. A static
 * Handler built on the UI thread is the bridge for other code. Callers post a Message whose what
 * picks a dialog, toast or download step, and whose obj carries its String arguments.
 * DortaRexDeviceUtility gets the same handler. A package download runs on a background thread in
 * down_file, which reports progress and completion back through the handler, so dialog updates and
 * the install intent run on the UI thread.
 */
package com.mimetia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.client.ClientProtocolException;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.dortarex.lib.DortaRexAppUtility;
import org.dortarex.lib.DortaRexDeviceUtility;
import org.dortarex.lib.DortaRexUmengUtility;
import org.dortarex.platform.Platform;
import org.dortarex.platform.PlatformEx;

public class MimetiaActivity extends Cocos2dxActivity {

	    protected Cocos2dxGLSurfaceView mGLView;
		/**
		 * Static and null until onCreate assigns it, so no message can be posted before the
		 * activity is created.
		 */
		public static Handler handler;
		/**
		 * Each what code expects msg.obj in a fixed shape: confirm box takes four strings (title,
		 * message, yes, no), message takes two (text, number), message box takes three (title,
		 * message, button), download package takes four (url, save path, title, description),
		 * progress takes one plain String, and complete takes a one-element array.
		 */
		public static final int HANDLER_SHOW_CONFIRM_BOX = 1;
		public static final int HANDLER_SHOW_MESSAGE = 2;
		public static final int HANDLER_SHOW_MESSAGE_BOX = 3;
		public static final int HANDLER_DOWNLOAD_PACKAGE = 10;
		public static final int HANDLER_DOWNLOAD_PROGRESS = 11;
		public static final int HANDLER_DOWNLOAD_COMPLETE = 12;
	    
	    static {
	        // Loaded in the static initializer so native methods such as nativeMemoryWarning are
	        // bound before any instance runs.
	        System.loadLibrary("game");
	    }

	    public static void SetPausable(boolean pausable)
	    {
	    }
	    

	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        
	        // The helpers receive this activity before InitDevice and setBrightness run through
	        // them.
	        Platform.SetActivity(this);
	        PlatformEx.MainActivity = this;
	        PlatformEx.onCreate();
	        
	        //platform init
	        DortaRexUmengUtility.SetActivity(this);
	        DortaRexAppUtility.SetActivity(this);
	        DortaRexDeviceUtility.SetActivity(this);
	        
	        //init device info
	        DortaRexDeviceUtility.InitDevice();
	        
	        setBrightness();
	        
	        String packageName = getApplication().getPackageName();
	        
	        DortaRexAppUtility.SetPackageName(packageName);
	        
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	        
	        // Created on the UI thread, so handleMessage runs there even when messages come from
	        // the download thread.
	        handler = new Handler(){
            	@Override
            	public void handleMessage(Message msg) {
            		switch(msg.what){
                		case HANDLER_SHOW_CONFIRM_BOX:
                		{
                			// The cast and indexing assume a String array of at least four
                			// elements; any other shape throws on the UI thread.
                			String[] strArr = (String[])msg.obj;
                			showConfirmBox(strArr[0],strArr[1],strArr[2],strArr[3]);
                			break;
                		}
  	                	case HANDLER_SHOW_MESSAGE:
  	                	{
  	                		String[] strArr = (String[])msg.obj;
  	                		// The second element is parsed as an int, so non-numeric text throws
  	                		// NumberFormatException.
  	                		showMessage(strArr[0],Integer.parseInt(strArr[1]));
  	                		break;
  	                	}
  	                	case HANDLER_SHOW_MESSAGE_BOX:
  	                	{
  	                		String[] strArr = (String[])msg.obj;
  	                		showMessageBox(strArr[0],strArr[1],strArr[2]);
  	                		break;
  	                	}
	                	case HANDLER_DOWNLOAD_PACKAGE:
	                	{
	                		String[] strArr = (String[])msg.obj;
	                		downloadPackage(strArr[0],strArr[1] ,strArr[2] ,strArr[3]);
	                		break;
	                	}
	                	case HANDLER_DOWNLOAD_PROGRESS:
	                	{
	                		// Unlike the other cases, obj here is a bare String, matching what
	                		// down_file posts.
	                		int percent = Integer.parseInt((String) msg.obj);
	                		updateDownloadProgress(percent);
	                		break;
	                	}
	                	case HANDLER_DOWNLOAD_COMPLETE:
	                	{
	                		String[] strArr = (String[])msg.obj;
	                		downloadComplete(strArr[0]);
	                		break;
	                	}
	                 }
	             }
	         };
	     
	       // Lets DortaRexDeviceUtility post these messages, and it gets confirm answers back
	       // through ConfirmBoxResult.
	       DortaRexDeviceUtility.handler = handler;
	    }
	    
	    // Notification about the level of memory trimming which should occur in the process.
	    @Override
	    public void onTrimMemory(int level) {
	    	// Passes the Android trim level to native code unchanged.
	    	nativeMemoryWarning(level);
	    }
	
	    
	    private static native void nativeMemoryWarning(int level);
	    
	    protected void onPause() {
	    	// PlatformEx is always notified, but super.onPause and the Umeng utility pause run
	    	// only when Platform.MainActivity is set.
	    	PlatformEx.onPause();
	        if(Platform.MainActivity != null){
	            super.onPause();
	            DortaRexUmengUtility.onPause(this);
	        }
	    }
	    
	    /**
	     * Pause and Resume call the Activity lifecycle bodies directly, skipping the PlatformEx
	     * hooks and the MainActivity check in the overrides.
	     */
	    public void Pause(){
	    	super.onPause();
	    }
	    
	    public void Resume(){
	    	super.onResume();
	    }
	    
	    protected void onResume() {
	    	PlatformEx.onResume();
	        if(Platform.MainActivity != null){
	            super.onResume();
	            DortaRexUmengUtility.onResume(this);
	        }
	    }
	    
	    
	    
	    @Override
	    protected void onDestroy() {
	    	// PlatformEx is notified before the superclass tears down.
	    	PlatformEx.onDestroy();
	    	
	    	super.onDestroy();	        
	    }
	    
	    @Override
	    protected void onStop() {
	    	PlatformEx.onStop();
	    	
	    	super.onStop();	        
	    }

	    public void setBrightness(){
	    	DortaRexDeviceUtility.SetDeviceScreenLight(DortaRexDeviceUtility.ScreenLight);
	    }
	    
	    public void showMessage(String msg,int time)
	    {
	    	Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	    }
	    
	    public void showMessageBox(String title,String msg,String yesButton)
	    {
	    	// A null or empty label is replaced with a built-in default.
	    	if(yesButton == null || yesButton.equals(""))
	    		yesButton = "确定";
	    	
	    			      
	    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    	// Not cancelable, so only the button closes the box.
	    	builder.setMessage(msg)
	    	.setTitle(title)
	    	.setCancelable(false)
	    	.setPositiveButton(yesButton, 
	    		new DialogInterface.OnClickListener() 
	    		{
	    			public void onClick(DialogInterface dialog, int id) {
	    				dialog.cancel();
	    				
	    			}
	    		}
	    	);
	    	
	    	AlertDialog alert = builder.create();
	    	alert.show();
	    }
	    
	    private void showConfirmBox(String title,String msg,String yesButton,String noButton)
	    {
	    	String YesStr;
	    	String NoStr;
	    	
	    	// Both labels follow the same rule: null or empty falls back to a built-in default.
	    	if(yesButton == null || yesButton.equals(""))
	    		YesStr = "是";
	    	else
	    	{
	    		YesStr = yesButton;
	    	}
	    	
	    	if(noButton == null || noButton.equals(""))
	    		NoStr = "否";
	    	else
	    	{
	    		NoStr = noButton;
	    	}
	    	
	    	
	    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    	builder.setMessage(msg)
	    	.setTitle(title)
	    	.setCancelable(false)
	    	.setPositiveButton(YesStr, new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int id) {
	    			dialog.cancel();
	    			// Positive reports true and negative reports false; because the dialog is not
	    			// cancelable, one of these buttons is the only way to close it.
	    			DortaRexDeviceUtility.ConfirmBoxResult(true);
	    		}
	    	})
	    	.setNegativeButton(NoStr, new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int id) {
	    				dialog.cancel();
	    				DortaRexDeviceUtility.ConfirmBoxResult(false);
	    		}
	    	});
	    	
	    	AlertDialog alert = builder.create();
	    	alert.show();
	    }
	    
	    
	    public ProgressDialog progressDialog;
	    
	    String downloadUrl;
     	String savePath;
	    String filename;	    
	    long fileSize;
	    long downLoadFileSize;
	    /**
	     * The last percentage posted; progress is sent only when the integer percent rises, so one
	     * download posts at most 100 progress messages.
	     */
	    long nowPercent;
	    	    
	    String fileEx, fileNa;
	    
	    public void updateDownloadProgress(int percent)
	    {
	    	// Updates that arrive before any dialog exists are dropped.
	    	if(progressDialog != null)
	    	{
	    		progressDialog.setProgress(percent);
	    	}
	    	
	    }
	    
	    public void downloadComplete(String file)
	    {
	    	Uri uri = Uri.fromFile(new File(file));
	    	Intent intent = new Intent(Intent.ACTION_VIEW);
	    	// Opening the file with the package-archive MIME type hands it to the system
	    	// installer; the dialog is then made cancelable so the user can close it.
	    	intent.setDataAndType(uri, "application/vnd.android.package-archive");
	    	startActivity(intent);
	    	
	    	progressDialog.setCancelable(true);
	    }
	    
	    public void downloadPackage(String packageurl ,String path ,String title ,String dec)
	    {
	    	progressDialog  = new ProgressDialog(this);
	    	progressDialog.setTitle(title);
	    	progressDialog.setMessage(dec);
	    	progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	    	progressDialog.setCancelable(false);
	        progressDialog.show();
	        
	        downloadUrl = packageurl;
	        savePath = path;
	        
	        // An empty path falls back to the external storage root with a trailing slash. The
	        // path is joined directly to the filename, so a given path must end in a separator,
	        // for example "/sdcard/dl/" plus "game.apk".
	        if(savePath.equalsIgnoreCase(""))
	        {
	        	savePath = android.os.Environment.getExternalStorageDirectory()+"/";	
	        }
	        
	        // Network work runs off the UI thread; I/O failures print the stack trace and dismiss
	        // the progress dialog.
	        new Thread() {
	            public void run() {
	                	                 
	                try {
						down_file(downloadUrl,savePath);
					} catch (ClientProtocolException e) {
						e.printStackTrace();
						progressDialog.dismiss();
					} catch (IOException e) {
						e.printStackTrace();
						progressDialog.dismiss();
					}
	            }
	        }.start();
	    }
	    
	    public void down_file(String url,String path) throws IOException{
	    	// The filename is everything after the last slash: "a/b/game.apk" gives "game.apk".
	    	filename = url.substring(url.lastIndexOf("/") + 1);
	
		    	 URL myURL = new URL(url);
		    	 
		    	 URLConnection conn = myURL.openConnection();
		         conn.connect();
		         
		         InputStream is = conn.getInputStream();
		         try {
		         
		         // getContentLength returns -1 when the size is unknown; zero or less aborts with
		         // IOException before any file is created.
		         fileSize = conn.getContentLength();
		         
		         if (fileSize <= 0) throw new IOException("无法获知文件大小 ");
		         
		         if (is == null) throw new RuntimeException("stream is null");
		         
		         // The output file is opened only after the size check, and the finally closes it
		         // even if a read fails.
		         FileOutputStream fos = new FileOutputStream(path + filename);
		         try {
		         //一个buf缓存
	        	 byte[] buf = new byte[1024];
	        	           
		         downLoadFileSize = 0;
		         nowPercent = 0;
		         
		         for ( ;; )
	             {
		        	 // read returns -1 at end of stream; otherwise only the first numread bytes of
		        	 // buf are valid.
		        	 int numread = is.read(buf);
	
		             if (numread == -1)
		             {
		                 break;
		             }
	
		             fos.write(buf, 0, numread);
	
		             downLoadFileSize += numread;
		             
		             Message msg = new Message();
		             msg.what = HANDLER_DOWNLOAD_PROGRESS;
		             
		             long percent = 0;
		             
		             if( fileSize > 0)
		             {
		            	 // Integer division truncates: with fileSize 3000, after 1024 bytes this
		            	 // is 102400/3000 = 34, after 2048 it is 68, and at 3000 it is 100.
		            	 percent = (downLoadFileSize * 100)/fileSize;
		             }
		             
		             // only report when the percentage has actually grown
		             if( (percent > 0) && (percent <= 100) && (percent > nowPercent))
		             {
		            	 nowPercent = percent;
		            	 msg.obj = String.valueOf(nowPercent);
		            	 handler.sendMessage(msg);
		             }
		         }
		         
		         } finally {
		             fos.close();
		         }
		         
		         // Completion is posted only after fos is closed, so the file is fully written;
		         // the path matches the one written, savePath plus filename.
		         Message msg = new Message();
		         msg.what = HANDLER_DOWNLOAD_COMPLETE;
		         //download completed
		         
		         String[] strArr = {savePath + filename};
		         msg.obj = strArr;
		         handler.sendMessage(msg);              

		         } finally {
		         // A failure while closing is logged rather than thrown, so it does not replace an
		         // exception already in flight.
		         try
		         {
		                is.close();
		         }
		         catch (Exception ex)
		         {
		             Log.e("tag", "error: " + ex.getMessage(), ex);
		         }
		         }
	    }
	    
	    @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data)
	    {
	    	// Activity results go only to PlatformEx; the superclass handler is not called.
	    	PlatformEx.onActivityResult(requestCode, resultCode, data);
	    }

}
