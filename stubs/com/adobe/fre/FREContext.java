// Stand-in for the AIR runtime's FREContext: the runtime itself cannot run here. Whoever plays the
// runtime (the host example, the tests) hands it the activity and a listener for status events.
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;
import java.util.function.BiConsumer;

public abstract class FREContext
{
	// #################  Variables  ###############
	
	public Activity activity;
	
	public BiConsumer<String, String> statusListener;
	
	// #################  Methods  ###############
	
	public abstract Map<String, FREFunction> getFunctions();
	
	public abstract void dispose();
	
	public Activity getActivity()
	{
		return activity;
	}
	
	/**
	 * Hands the event (code, level) on to the listener, as the runtime hands it to ActionScript.
	 */
	public void dispatchStatusEventAsync( String code, String level )
	{
		if ( statusListener != null ) statusListener.accept( code, level );
		
	} // End of dispatchStatusEventAsync
	
} // End of Class
