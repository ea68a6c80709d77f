/*
 * Checks the Conversions helpers under Robolectric, where FREObject checks on every read that it
 * is on the main looper and that the held value has the requested type. Each Java kind must
 * survive a trip to an FREObject and back. A value of another type must read as null, as false for
 * Boolean, or as a null slot in an array. Calls made from a thread without the main looper must
 * give null, or an empty list for the array reader.
 */
package com.dravevel.fileBrowser;

import static com.dravevel.fileBrowser.Conversions.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith( RobolectricTestRunner.class )
public class ConversionsTest
{
	/**
	 * Serves as both the input and the expected result, so List.equals compares the round-tripped
	 * strings element by element.
	 */
	private final ArrayList<String> strings = new ArrayList<String>( Arrays.asList( "a", "b" ) );
	
	@Test
	public void eachKindGoesBothWays() throws Exception
	{
		assertEquals( "a", AS3toJavaString( JavatoAS3String( "a" ) ) );
		assertEquals( true, AS3toJavaBoolean( JavatoAS3Boolean( true ) ) );
		assertEquals( Integer.valueOf( -7 ), AS3toJavaInteger( JavatoAS3Integer( -7 ) ) );
		assertEquals( Double.valueOf( 2.5 ), AS3toJavaDouble( JavatoAS3Double( 2.5 ) ) );
		assertEquals( strings, AS3toJavaArray_type_String( JavatoAS3Array_type_String( strings ) ) );
		
		FREArray ints = FREArray.newArray( 2 );
		ints.setObjectAt( 0, JavatoAS3Integer( 1 ) );
		ints.setObjectAt( 1, JavatoAS3Integer( 2 ) );
		assertEquals( Arrays.asList( 1, 2 ), AS3toJavaArray_type_Integer( ints ) );
		
		int[] pixels = { 0xFF102030, 0xFF405060 };
		// Builds a 2x1 ARGB_8888 bitmap so a single row holds both pixels.
		Bitmap back = AS3toJavaBitmap( javaToAs3Bitmap( Bitmap.createBitmap( pixels, 2, 1, Bitmap.Config.ARGB_8888 ) ) );
		// One list holds width 2, height 1 and both pixels, so one assert checks the size and each
		// pixel after the round trip.
		assertEquals( Arrays.asList( 2, 1, pixels[ 0 ], pixels[ 1 ] ), Arrays.asList( back.getWidth(), back.getHeight(), back.getPixel( 0, 0 ), back.getPixel( 1, 0 ) ) );
	}
	
	@Test
	public void aValueOfAnotherTypeGivesNullFalseOrANullSlot() throws Exception
	{
		FREObject text = JavatoAS3String( "x" );
		assertNull( AS3toJavaString( JavatoAS3Integer( 1 ) ) );
		assertNull( AS3toJavaInteger( text ) );
		assertNull( AS3toJavaDouble( text ) );
		// Boolean has no null to fall back on here: a String read as Boolean is expected to give
		// false.
		assertEquals( false, AS3toJavaBoolean( text ) );
		assertNull( AS3toJavaBitmap( text ) );
		assertNull( javaToAs3Bitmap( null ) );
		
		FREArray mixed = FREArray.newArray( 2 );
		mixed.setObjectAt( 0, text );
		mixed.setObjectAt( 1, JavatoAS3Integer( 1 ) );
		// Each slot is converted on its own, so only the mismatched slot becomes null and the int
		// 1 in slot 1 still comes through.
		assertEquals( Arrays.asList( null, 1 ), AS3toJavaArray_type_Integer( mixed ) );
		assertEquals( Arrays.asList( "x", null ), AS3toJavaArray_type_String( mixed ) );
	}
	
	@Test
	public void offTheRuntimeThreadGivesNullOrWhatWasRead() throws Exception
	{
		FREArray array = JavatoAS3Array_type_String( strings );
		List<Object> results = new ArrayList<Object>();
		// A new Thread has no Looper, so FREObject's checkThread fails there. The creators are
		// expected to give null, and the array reader an empty list.
		Thread other = new Thread( () -> results.addAll( Arrays.asList( JavatoAS3String( "a" ), JavatoAS3Array_type_String( strings ), AS3toJavaArray_type_String( array ) ) ) );
		other.start();
		// join makes the other thread's writes to results visible here before the assert reads
		// them.
		other.join();
		assertEquals( Arrays.asList( null, null, new ArrayList<String>() ), results );
	}
	
} // End of Class
