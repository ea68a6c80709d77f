// Stand-in for the AIR runtime's FREBitmapData: the runtime itself cannot run here. It holds its
// size and 32-bit pixels, filled with the fill colour, and gives them only while acquired.
package com.adobe.fre;

import java.nio.ByteBuffer;

public class FREBitmapData extends FREObject
{
	// #################  Variables  ###############
	
	private final int width;
	private final int height;
	private final ByteBuffer bits;
	private boolean acquired = false;
	
	// #################  Methods  ###############
	
	private FREBitmapData( int width, int height, Byte[] fillColor ) throws FREWrongThreadException
	{
		super( null );
		this.width  = width;
		this.height = height;
		bits = ByteBuffer.allocate( width * height * 4 );
		
		for ( int i = 0; i < bits.capacity(); i++ )
		{
			bits.put( i, fillColor[ i % 4 ] );
		}
	}
	
	public static FREBitmapData newBitmapData( int width, int height, boolean transparent, Byte[] fillColor ) throws FREASErrorException, FREWrongThreadException
	{
		return new FREBitmapData( width, height, fillColor );
	}
	
	public void acquire() throws FREInvalidObjectException, FREWrongThreadException
	{
		checkThread();
		acquired = true;
	}
	
	public void release() throws FREInvalidObjectException, FREWrongThreadException
	{
		checkThread();
		acquired = false;
	}
	
	public int getWidth()
	{
		return width;
	}
	
	public int getHeight()
	{
		return height;
	}
	
	/**
	 * A fresh view of the pixels, read from the start; valid only between acquire and release.
	 */
	public ByteBuffer getBits() throws FREInvalidObjectException, FREWrongThreadException
	{
		if ( !acquired ) throw new IllegalStateException( "getBits outside acquire/release" );
		return bits.duplicate();
	}
	
} // End of Class
