/*
 * Drives the extension end to end, as the AIR runtime would. Before each test, load builds an
 * activity, initializes MyExtension, creates the context and records every status event as "code
 * level". A test calls AirCommand, takes the intent the host started, creates Chooser from it, and
 * answers Chooser's pending request for a result. It then checks the events, dialogs, toasts and
 * files. Order matters: showChooser must run before Chooser is built, because Chooser's intent
 * comes from the host's queue of started activities.
 */
package com.dravevel.fileBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The extension at work, through MyExtension, MyContext and AirCommand as the AIR runtime joins them.
 */
@RunWith( RobolectricTestRunner.class )
public class FileBrowserTest
{
	/**
	 * An empty level still leaves the trailing space, so a bare error reads "onError ".
	 */
	private final List<String> events = new ArrayList<String>();
	private Activity host;
	private MyExtension extension;
	private FREContext context;
	
	@Before
	public void load()
	{
		host = Robolectric.buildActivity( Activity.class ).setup().get();
		extension = new MyExtension();
		extension.initialize();
		context = extension.createContext( "" );
		context.activity = host;
		context.statusListener = ( code, level ) -> events.add( code + " " + level );
	}
	
	private FREObject call( Object... args )
	{
		// Booleans become AS3 Booleans and Integers become ints. Anything else is cast to String,
		// so another type throws ClassCastException.
		FREObject[] as3 = new FREObject[ args.length ];
		for ( int i = 0; i < args.length; i++ )
		{
			if ( args[ i ] instanceof Boolean ) as3[ i ] = Conversions.JavatoAS3Boolean( (Boolean) args[ i ] );
			else if ( args[ i ] instanceof Integer ) as3[ i ] = Conversions.JavatoAS3Integer( (Integer) args[ i ] );
			else as3[ i ] = Conversions.JavatoAS3String( (String) args[ i ] );
		}
		return context.getFunctions().get( "AirCommand" ).call( context, as3 );
	}
	
	/** showChooser, then the Chooser that it starts, created. */
	private Chooser showChooser( boolean resize )
	{
		// The fixed target is 100x100 at quality 80, which the resize test's expected 100x75
		// depends on.
		call( "showChooser", "image/*", "Pick", resize, 100, 100, 80 );
		return Robolectric.buildActivity( Chooser.class, shadowOf( host ).getNextStartedActivity() ).create().get();
	}
	
	/** The user answers the system chooser; Chooser finishes whatever the answer. */
	private void answer( Chooser chooser, int resultCode, File picked )
	{
		Intent data = picked == null ? null : new Intent().setData( Uri.fromFile( picked ) );
		// receiveResult hands the request Chooser started to its onActivityResult. data is null
		// when picked is null, as with a cancel or an OK with no data.
		shadowOf( chooser ).receiveResult( shadowOf( chooser ).getNextStartedActivityForResult().intent, resultCode, data );
		assertTrue( chooser.isFinishing() );
	}
	
	private File png( int width, int height ) throws Exception
	{
		// Always the same name, so a second call overwrites the first file and keeps its path.
		File file = new File( host.getFilesDir(), "photo.png" );
		try ( FileOutputStream out = new FileOutputStream( file ) )
		{
			// PNG is lossless, so the quality of 100 is ignored. The pixels are left blank,
			// because only the dimensions matter to these tests.
			Bitmap.createBitmap( width, height, Bitmap.Config.ARGB_8888 ).compress( Bitmap.CompressFormat.PNG, 100, out );
		}
		return file;
	}
	
	// #################  Load  ###############
	
	@Test
	public void loadGivesContextWithTheOneAirCommand()
	{
		Map<String, FREFunction> functions = context.getFunctions();
		assertTrue( context instanceof MyContext );
		assertEquals( 1, functions.size() );
		assertTrue( functions.get( "AirCommand" ) instanceof AirCommand );
		// The map hands back the same instance each time, so state kept in AirCommand's fields,
		// such as the demo dialog, lasts across calls.
		assertSame( functions.get( "AirCommand" ), context.getFunctions().get( "AirCommand" ) );
	}
	
	// #################  Demo notice  ###############
	
	@Test
	public void demoNoticeHoldsTheChooserUntilOK()
	{
		call( "isTestVersion" );
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals( "ANE DEMO VERSION", shadowOf( dialog ).getTitle() );
		// Not cancelable, so only OK can dismiss the notice.
		assertFalse( shadowOf( dialog ).isCancelable() );
		
		// While the notice is open, showChooser returns null and starts no activity.
		assertNull( call( "showChooser", "image/*", "Pick", false, 0, 0, 0 ) );
		assertNull( shadowOf( host ).getNextStartedActivity() );
		
		dialog.getButton( DialogInterface.BUTTON_POSITIVE ).performClick();
		// Idling the main looper runs the work the click queued, so the notice has taken effect
		// before the next call.
		shadowOf( Looper.getMainLooper() ).idle();
		call( "showChooser", "image/*", "Pick", false, 0, 0, 0 );
		assertEquals( Chooser.class.getName(), shadowOf( host ).getNextStartedActivity().getComponent().getClassName() );
	}
	
	// #################  Open the chooser  ###############
	
	@Test
	public void showChooserOpensGetContentWithTheSettings()
	{
		call( "showChooser", "image/png", "Pick a photo", true, 800, 600, 70 );
		Intent started = shadowOf( host ).getNextStartedActivity();
		Bundle extras = started.getExtras();
		// The six settings travel as intent extras under the CHOOSER_ keys.
		assertEquals( Arrays.asList( "image/png", "Pick a photo", true, 800, 600, 70 ), Arrays.asList( extras.getString( "CHOOSER_FILE_TYPE" ), extras.getString( "CHOOSER_TITLE" ), extras.getBoolean( "CHOOSER_TO_RESIZE" ), extras.getInt( "CHOOSER_WIDTH" ), extras.getInt( "CHOOSER_HEIGHT" ), extras.getInt( "CHOOSER_QUALITY" ) ) );
		
		Chooser chooser = Robolectric.buildActivity( Chooser.class, started ).create().get();
		IntentForResult system = shadowOf( chooser ).getNextStartedActivityForResult();
		Intent target = system.intent.getParcelableExtra( Intent.EXTRA_INTENT );
		assertEquals( Intent.ACTION_CHOOSER, system.intent.getAction() );
		assertEquals( "Pick a photo", system.intent.getStringExtra( Intent.EXTRA_TITLE ) );
		assertEquals( Intent.ACTION_GET_CONTENT, target.getAction() );
		assertEquals( "image/png", target.getType() );
		assertTrue( target.hasCategory( Intent.CATEGORY_OPENABLE ) );
	}
	
	// #################  Pick  ###############
	
	@Test
	public void pickWithoutResizeGivesPathAlone() throws Exception
	{
		File photo = png( 40, 30 );
		answer( showChooser( false ), Activity.RESULT_OK, photo );
		// Without a resize, the level is the picked path, a "|" and an empty second part.
		assertEquals( Arrays.asList( "onResult " + photo.getPath() + "|" ), events );
	}
	
	@Test
	public void pickWithResizeGivesScaledJpegInTheCache() throws Exception
	{
		// The smaller ratio, 100 / 400, fits the width; 301 * 0.25 = 75.25 is cut to 75.
		File photo = png( 400, 301 );
		answer( showChooser( true ), Activity.RESULT_OK, photo );
		
		// split takes a regex, so the pipe is escaped. paths[0] is the original file and paths[1]
		// is the resized copy.
		String[] paths = events.get( 0 ).substring( "onResult ".length() ).split( "\\|" );
		assertEquals( photo.getPath(), paths[ 0 ] );
		assertEquals( host.getCacheDir(), new File( paths[ 1 ] ).getParentFile() );
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile( paths[ 1 ], bounds );
		assertEquals( Arrays.asList( 100, 75, "image/jpeg" ), Arrays.asList( bounds.outWidth, bounds.outHeight, bounds.outMimeType ) );
		
		// An image that already fits keeps its size: the scaled bitmap is the decoded one.
		answer( showChooser( true ), Activity.RESULT_OK, png( 100, 100 ) );
		// png(100, 100) overwrote photo.png, so the original path is still photo's, and the second
		// part again lies in the cache directory.
		assertTrue( events.get( 1 ).startsWith( "onResult " + photo.getPath() + "|" + host.getCacheDir() ) );
	}
	
	// #################  Cancel, no data, failure  ###############
	
	@Test
	public void cancelNoDataAndFailureGiveOnError() throws Exception
	{
		answer( showChooser( false ), Activity.RESULT_CANCELED, null );
		answer( showChooser( false ), Activity.RESULT_OK, null );
		// A cancel and an OK without data both give onError with an empty level.
		assertEquals( Arrays.asList( "onError ", "onError " ), events );
		
		// A file that is no image can't be resized: the exception's message is the payload.
		File text = new File( host.getFilesDir(), "notes.txt" );
		text.createNewFile();
		answer( showChooser( true ), Activity.RESULT_OK, text );
		assertEquals( 3, events.size() );
		assertTrue( events.get( 2 ).startsWith( "onError " ) );
		// One more event arrived, and unlike the earlier two its level is not empty.
		assertNotEquals( "onError ", events.get( 2 ) );
	}
	
	// #################  Trim the cache  ###############
	
	@Test
	public void firstCallInAProcessEmptiesTheCache() throws Exception
	{
		// Clears the private static _flashActivity by reflection, so the next call acts as the
		// first in the process. A static field takes null as its instance.
		Field flashActivity = AirCommand.class.getDeclaredField( "_flashActivity" );
		flashActivity.setAccessible( true );
		flashActivity.set( null, null );
		File old = new File( host.getCacheDir(), "old" );
		old.createNewFile();
		
		call( "isTestVersion" );
		// The first call emptied the cache directory.
		assertFalse( old.exists() );
		
		// Recreates the cache directory if the first call removed it; mkdirs does nothing if it
		// exists.
		host.getCacheDir().mkdirs();
		old.createNewFile();
		call( "isTestVersion" );
		// A later call in the same process leaves the cache untouched.
		assertTrue( old.exists() );
	}
	
	// #################  No context  ###############
	
	@Test
	public void afterDisposeResultAndErrorShowTheBusyToast() throws Exception
	{
		// Chooser is created before dispose, so it is already waiting for the system chooser's
		// answer.
		Chooser chooser = showChooser( false );
		extension.dispose();
		
		answer( chooser, Activity.RESULT_OK, png( 4, 3 ) );
		assertEquals( 1, ShadowToast.shownToastCount() );
		answer( showChooser( false ), Activity.RESULT_CANCELED, null );
		assertEquals( 2, ShadowToast.shownToastCount() );
		assertEquals( "Your device is currently too busy!", ShadowToast.getTextOfLatestToast() );
		// After dispose, a pick and a cancel each give a toast instead of an event, so the
		// listener received nothing.
		assertTrue( events.isEmpty() );
	}
	
} // End of Class
