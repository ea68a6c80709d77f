// Stand-in for the AIR runtime's FREObject: the runtime itself cannot run here. It holds the value
// it was made with, hands it back only as that value's type, and only on the runtime (main) thread.
package com.adobe.fre;

import android.os.Looper;

public class FREObject
{
	// #################  Variables  ###############
	
	private final Object value;
	
	// #################  Methods  ###############
	
	protected FREObject( Object value ) throws FREWrongThreadException
	{
		checkThread();
		this.value = value;
	}
	
	public static FREObject newObject( String value ) throws FREWrongThreadException
	{
		return new FREObject( value );
	}
	
	public static FREObject newObject( boolean value ) throws FREWrongThreadException
	{
		return new FREObject( value );
	}
	
	public static FREObject newObject( int value ) throws FREWrongThreadException
	{
		return new FREObject( value );
	}
	
	public static FREObject newObject( double value ) throws FREWrongThreadException
	{
		return new FREObject( value );
	}
	
	public String getAsString() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException
	{
		return as( String.class );
	}
	
	public int getAsInt() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException
	{
		return as( Integer.class );
	}
	
	public double getAsDouble() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException
	{
		return as( Double.class );
	}
	
	public boolean getAsBool() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException
	{
		return as( Boolean.class );
	}
	
	private <T> T as( Class<T> type ) throws FRETypeMismatchException, FREWrongThreadException
	{
		checkThread();
		if ( !type.isInstance( value ) ) throw new FRETypeMismatchException();
		return type.cast( value );
	}
	
	static void checkThread() throws FREWrongThreadException
	{
		if ( Looper.myLooper() != Looper.getMainLooper() ) throw new FREWrongThreadException();
	}
	
} // End of Class
