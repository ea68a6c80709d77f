package com.dravevel.fileBrowser;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class MyContext extends FREContext
{
	// #################  Variables  ###############
	
	// One AirCommand for the context's life: it keeps the demo dialog's state in its fields.
	private final Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
	
	// #################  Methods  ###############
	
	public MyContext()
	{
		functions.put( "AirCommand", new AirCommand() );
	}
	
	@Override
	public Map<String, FREFunction> getFunctions()
	{
		return functions;
	}
	
	@Override
	public void dispose() {}
	
} // end of class
