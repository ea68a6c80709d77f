// Stand-in for the AIR runtime's FREArray: the runtime itself cannot run here. It holds its slots,
// each null until set.
package com.adobe.fre;

public class FREArray extends FREObject
{
	// #################  Variables  ###############
	
	private final FREObject[] slots;
	
	// #################  Methods  ###############
	
	private FREArray( int length ) throws FREWrongThreadException
	{
		super( null );
		slots = new FREObject[ length ];
	}
	
	public static FREArray newArray( int length ) throws FREASErrorException, FREWrongThreadException
	{
		return new FREArray( length );
	}
	
	public long getLength() throws FREInvalidObjectException, FREWrongThreadException
	{
		checkThread();
		return slots.length;
	}
	
	public FREObject getObjectAt( long index ) throws FREInvalidObjectException, FREWrongThreadException
	{
		checkThread();
		return slots[ (int) index ];
	}
	
	public void setObjectAt( long index, FREObject value ) throws FREInvalidObjectException, FRETypeMismatchException, FREWrongThreadException
	{
		checkThread();
		slots[ (int) index ] = value;
	}
	
} // End of Class
