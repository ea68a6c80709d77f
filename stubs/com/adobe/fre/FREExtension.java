// Stand-in for the AIR runtime's FREExtension: the runtime itself cannot run here.
package com.adobe.fre;

public interface FREExtension
{
	void initialize();
	
	FREContext createContext( String contextType );
	
	void dispose();
	
} // End of Interface
