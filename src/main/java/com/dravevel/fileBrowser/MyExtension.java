/*
 * Entry point for the AIR runtime: createContext stores the new context in the static AS3_CONTEXT,
 * which AirCommand reads to dispatch events, and dispose clears it again.
 */
package com.dravevel.fileBrowser;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class MyExtension implements FREExtension
{
	// #################  Variables  ###############
	
	public static FREContext AS3_CONTEXT;

	// #################  Methods  ###############
	
	@Override
	public void initialize() {}

	@Override
	public FREContext createContext( String contextType )
	{
		AS3_CONTEXT = new MyContext();
		return AS3_CONTEXT;
	}
	
	@Override
	public void dispose()
	{
		AS3_CONTEXT.dispose();
		AS3_CONTEXT = null;
	}

} // end of class
