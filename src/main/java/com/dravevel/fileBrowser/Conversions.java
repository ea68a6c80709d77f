/*
 * Converts values between the runtime's FRE objects and Java types, including strings, numbers,
 * booleans, string and integer lists, and bitmaps. Most methods catch the runtime's exceptions and
 * return null, false or a partly filled result instead of throwing, so callers must handle missing
 * values. Bitmap conversions lock the runtime bitmap with acquire before reading or writing its
 * pixel buffer and unlock it with release afterwards.
 */
package com.dravevel.fileBrowser;

import android.graphics.Bitmap;

import com.adobe.fre.FREASErrorException;
import com.adobe.fre.FREArray;
import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class Conversions
{

	/**
	 * Returns null if the object cannot be created, for example when called off the runtime's
	 * thread.
	 */
	public static FREObject JavatoAS3String( String value )
	{
		FREObject msg = null;
		try
		{
			msg = FREObject.newObject( value );
		} catch (FREWrongThreadException e) {}
		
		return msg;
	}
	
	/**
	 * The argument is unboxed, so it must not be null.
	 */
	public static FREObject JavatoAS3Boolean( Boolean value )
	{
		FREObject msg = null;
		try
		{
			msg = FREObject.newObject( value.booleanValue() );
		} catch (FREWrongThreadException e) {}
		
		return msg;
	}
	
	public static FREObject JavatoAS3Integer( int value )
	{
		FREObject msg = null;
		try
		{
			msg = FREObject.newObject( value );
		} catch (FREWrongThreadException e) {}
		
		return msg;
	}
	
	public static FREObject JavatoAS3Double( double value )
	{
		FREObject msg = null;
		try
		{
			msg = FREObject.newObject( value );
		} catch (FREWrongThreadException e) {}
		
		return msg;
	}
	
	/**
	 * The array size is fixed from the list before filling; an element that fails to set leaves
	 * its slot unset and filling goes on. If creating an element object fails, the remaining slots
	 * stay unset and the partly filled array is returned; if creating the array fails, null is
	 * returned.
	 */
	public static FREArray JavatoAS3Array_type_String( ArrayList<String> value )
	{
		FREArray arr = null;
		int lng = value.size();
		try
		{
			arr = FREArray.newArray( lng );
			
			for ( int i = 0; i < lng; i++ )
			{
				FREObject currStr = FREObject.newObject( value.get(i) );
				try
				{
					arr.setObjectAt( i, currStr );
				} catch (FREInvalidObjectException e) {
				} catch (FRETypeMismatchException e)  {}
			}
		} catch (IllegalStateException e) {
		} catch (FREASErrorException e)   {
		} catch (FREWrongThreadException e){}
		
		return arr;
	}
	
	/**
	 * Returns null on any failure, such as a value that is not a string.
	 */
	public static String AS3toJavaString( FREObject value )
	{
		String msg = null;
		try
		{
			msg = value.getAsString();
		} catch (IllegalStateException e) {
		} catch (FRETypeMismatchException e) {
		} catch (FREInvalidObjectException e) {
		} catch (FREWrongThreadException e){}

		return msg;
	}
	
	/**
	 * Returns null on failure, so unboxing the result needs a null check.
	 */
	public static Integer AS3toJavaInteger( FREObject value )
	{
		Integer result = null;
		try
		{
			result = value.getAsInt();
		} catch (IllegalStateException e) {
		} catch (FRETypeMismatchException e) {
		} catch (FREInvalidObjectException e) {
		} catch (FREWrongThreadException e){}

		return result;
	}
	
	public static Double AS3toJavaDouble( FREObject value )
	{
		Double result = null;
		try
		{
			result = value.getAsDouble();
		} catch (IllegalStateException e) {
		} catch (FRETypeMismatchException e) {
		} catch (FREInvalidObjectException e) {
		} catch (FREWrongThreadException e){}

		return result;
	}
	
	/**
	 * Starts at false, so a failed read cannot be told apart from a real false.
	 */
	public static Boolean AS3toJavaBoolean( FREObject value )
	{
		Boolean result = false;
		try
		{
			result = value.getAsBool();
		} catch (IllegalStateException e) {
		} catch (FRETypeMismatchException e) {
		} catch (FREInvalidObjectException e) {
		} catch (FREWrongThreadException e){}

		return result;
	}
	
	/**
	 * The cast to FREArray is outside the try. Elements that fail to convert are added as null,
	 * because AS3toJavaString returns null.
	 */
	public static ArrayList<String> AS3toJavaArray_type_String( FREObject value )
	{
		FREArray array = (FREArray)value;
		ArrayList<String> arr = new ArrayList<String>();
		
		// stops reading at the first failure and returns what was read so far
		try
		{
			for ( int i = 0; i < array.getLength(); i++ )
			{
				FREObject obj = array.getObjectAt( i );
				
				String item = AS3toJavaString( obj );
				arr.add( item );
			}
		} catch (FREInvalidObjectException e) {
		} catch (FREWrongThreadException e)   {
		}
		
		return arr;
	}
	
	public static ArrayList<Integer> AS3toJavaArray_type_Integer( FREObject value )
	{
		FREArray array = (FREArray)value;
		ArrayList<Integer> arr = new ArrayList<Integer>();
		
		// stops reading at the first failure and returns what was read so far
		try
		{
			for ( int i = 0; i < array.getLength(); i++ )
			{
				FREObject obj = array.getObjectAt( i );
				
				Integer item = AS3toJavaInteger( obj );
				
				arr.add( item );
			}
		} catch (FREInvalidObjectException e) {
		} catch (FREWrongThreadException e)   {
		}
		
		return arr;
	}
	
	/**
	 * Creates a runtime bitmap of the same size with transparency and copies the raw pixels into
	 * its buffer while it is locked. On any exception it returns whatever was created, which may
	 * be null.
	 */
	public static FREBitmapData javaToAs3Bitmap( Bitmap bitmap )
	{
		ByteArrayOutputStream outputStream = null;
		FREBitmapData freBitmapData        = null;
		
		try
		{
		    outputStream = new ByteArrayOutputStream();
		    bitmap.compress( Bitmap.CompressFormat.PNG, 100, outputStream );
			
		    Byte[] fillColor = {  0x0F, 0x0F, 0x0F, 0x0F };
		    freBitmapData = FREBitmapData.newBitmapData( bitmap.getWidth(), bitmap.getHeight(), true, fillColor ); 
		    freBitmapData.acquire();
		    bitmap.copyPixelsToBuffer( freBitmapData.getBits() );
		    freBitmapData.release();
		    
		} catch ( Exception e ) {}

		return freBitmapData;
	}
	
	/**
	 * The dimensions are read under one lock, and the pixels are copied under a second lock. The
	 * buffer must hold at least width × height × 4 bytes for ARGB_8888; for example, 100 × 50
	 * needs 20,000. Returns null if anything fails before the Java bitmap is created.
	 */
	public static Bitmap AS3toJavaBitmap( FREObject value )
	{
		Bitmap result = null;
		try
		{
			FREBitmapData inputValue = (FREBitmapData)value;

			inputValue.acquire();
			int srcWidth  = inputValue.getWidth();
			int srcHeight = inputValue.getHeight();
			inputValue.release();

			inputValue.acquire();
			ByteBuffer inPixels = inputValue.getBits();

			result = Bitmap.createBitmap( srcWidth, srcHeight, Bitmap.Config.ARGB_8888 );
			result.copyPixelsFromBuffer( inPixels );
			inputValue.release();
			
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		} catch ( Exception e ) {}
		
		return result;
	}

}
