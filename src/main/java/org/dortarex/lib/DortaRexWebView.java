/*
 * Shows a web page in a rectangle over the activity's content, with an "exit" button in its
 * top-right corner. displayWebView stores the geometry and URL in statics, then on the UI thread
 * builds a DortaRexWebView, fills it and adds it as an extra full-screen content view.
 * removeWebView detaches the view that g_view refers to. onLayout places the children from those
 * statics rather than from the view's own bounds, so a second display overwrites the values used
 * by the first.
 */
package org.dortarex.lib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.webkit.WebView;
import android.widget.Button;

import org.dortarex.platform.Platform;

public class DortaRexWebView extends ViewGroup {
	
	protected WebView webview;
	protected Button btn_exit;
	
	protected static DortaRexWebView g_view;
	protected static int wx;
	protected static int wy;
	protected static int ww;
	protected static int wh;
	protected static String wurl;
	
	public DortaRexWebView(Context context) {
		super(context);
	}
	
	/**
	 * Only url is read from the arguments; the web view's size comes from the statics ww and wh,
	 * so displayWebView must have set them first.
	 */
	public void setUpWebView(int x, int y, int w, int h, String url)
	{
		webview = new WebView(Platform.MainActivity);
		ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ww, wh);
		webview.setLayoutParams(param);
		webview.getSettings().setLoadWithOverviewMode(true); //载入宽页面
		webview.getSettings().setUseWideViewPort(true);
		webview.loadUrl(url);
		this.addView(webview);
		
		//exit button
		btn_exit = new Button(Platform.MainActivity);
		btn_exit.setText("exit");
		btn_exit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				removeWebView();
			}
		});
		this.addView(btn_exit);
	}
	
	public static void displayWebView(int x, int y, int w, int h, String url)
	{
		wx = x;
		wy = y;
		ww = w;
		wh = h;
		wurl = url;
		// The statics are written on the calling thread before the post, so the runnable uses the
		// most recent call's values when it runs.
		Platform.MainActivity.runOnUiThread(new Runnable(){ 
            public void run(){
    			g_view = new DortaRexWebView(Platform.MainActivity);
            	g_view.setUpWebView(wx, wy, ww, wh, wurl);
            	ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            	Platform.MainActivity.addContentView(g_view, param);
            } 
		});
	}
	
	public static void removeWebView()
	{
		Platform.MainActivity.runOnUiThread(new Runnable(){ 
            public void run(){
            	// The null check makes a second removal, or one made before any display, do
            	// nothing.
            	if(g_view != null)
            	{
	            	ViewManager manager = (ViewManager)g_view.getParent();
	            	manager.removeView(g_view);
	            	g_view = null;
            	}
            } 
		});
	}
	
	/**
	 * With x=10, y=20, w=300 and h=200, the web view covers (10,20) to (310,220), and a button 80
	 * wide covers x 230 to 310 from y=20.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if(webview!=null)
		{
			webview.layout(wx, wy, wx+ww, wy+wh);
		}
		if(btn_exit!=null)
		{
			// top-right corner of the web view, at the button's own size
			btn_exit.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			btn_exit.layout(wx+ww-btn_exit.getMeasuredWidth(), wy, wx+ww, wy+btn_exit.getMeasuredHeight());
		}
	}
}
