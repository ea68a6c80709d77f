// Stand-in for the AIR runtime's FREFunction: the runtime itself cannot run here.
package com.adobe.fre;

public interface FREFunction
{
	FREObject call( FREContext context, FREObject[] args );
	
} // End of Interface
