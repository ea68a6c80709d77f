/*
 * Checks BrowseOptions' Parcelable support. Written fields must come back through CREATOR, and the
 * parcel constructor must read boolean fields from raw ints.
 */
package com.elsarix.extension.camerarollextended.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith( RobolectricTestRunner.class )
public class BrowseOptionsTest
{
	@Test
	public void parcelGivesBackTheNineFields()
	{
		// autoLoadBitmapData is left unset, so its default false is expected back, while
		// countLabel shows that a null String survives.
		BrowseOptions options = new BrowseOptions();
		options.maximumCount = 5;
		options.autoCloseOnCountReached = true;
		options.type = "image/*";
		options.autoLoadType = "image/png";
		options.title = "Pick";
		options.useNativePicker = false;
		options.submitLabel = "Send%count";
		options.countLabel = null;
		Parcel parcel = Parcel.obtain();
		options.writeToParcel( parcel, 0 );
		// Rewinds the parcel, so CREATOR reads from the first field written.
		parcel.setDataPosition( 0 );
		
		BrowseOptions back = BrowseOptions.CREATOR.createFromParcel( parcel );
		assertEquals( Arrays.asList( 5, true, false, "image/*", "image/png", "Pick", false, "Send%count", null ), Arrays.asList( back.maximumCount, back.autoCloseOnCountReached, back.autoLoadBitmapData, back.type, back.autoLoadType, back.title, back.useNativePicker, back.submitLabel, back.countLabel ) );
		// newArray must return an array of the requested length.
		assertEquals( 3, BrowseOptions.CREATOR.newArray( 3 ).length );
		assertEquals( "[maximumCount=5,type=image/*,autoLoadType=image/png", back.toString() );
	}
	
	@Test
	public void onlyOneReadsAsTrue()
	{
		// Raw values written by hand. The asserts read them into the boolean fields
		// autoCloseOnCountReached, autoLoadBitmapData and useNativePicker.
		Parcel parcel = Parcel.obtain();
		parcel.writeInt( 0 );
		parcel.writeInt( 2 );
		parcel.writeInt( 1 );
		parcel.writeString( "" );
		parcel.writeString( "" );
		parcel.writeString( "" );
		parcel.writeInt( -1 );
		parcel.setDataPosition( 0 );
		
		// Of 2, 1 and -1 in boolean positions, only 1 is expected to read true.
		BrowseOptions options = new BrowseOptions( parcel );
		assertFalse( options.autoCloseOnCountReached );
		assertTrue( options.autoLoadBitmapData );
		assertFalse( options.useNativePicker );
	}
	
} // End of Class
