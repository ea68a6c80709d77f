/*
 * Handles calls from the AIR runtime: the first argument names a command, which is matched to the
 * enum and either shows a blocking notice dialog or opens the Chooser activity with the picker
 * settings as intent extras. Chooser sends its outcome back through the static dispatch methods,
 * which raise status events on MyExtension.AS3_CONTEXT. The static _flashActivity is shared
 * between the instance call and those static methods, which use it for toasts when no context
 * exists. The two instance flags stop showChooser from running while the notice dialog is still
 * unanswered.
 */
package com.dravevel.fileBrowser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.io.File;

public class AirCommand implements FREFunction
{
	// #################  Variables  ###############
	
	private static Activity _flashActivity;
	
	private static final int REQUEST_CODE = 6384;
	
	public static String TAG  = "FILE_BROWSER";
	public static boolean DEBUGGING = false;
	private boolean isDialogCalled  = false;
	private boolean isDialogClicked = false;
	
	// #################  Commands  ###############
	
	private enum commands
	{
		isTestVersion,
		showChooser
	}
	
	// #################  Methods  ###############
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		String command = Conversions.AS3toJavaString( args[ 0 ] );
		FREObject msg  = null;
		
		// _flashActivity is static and is set just below, so the cache is cleared on the first
		// call only and never again while the class stays loaded.
		if ( _flashActivity == null )
		{
			trimCache( context.getActivity() ); //need to call it only once, unfortunately we don't have a "load" method
		}
		_flashActivity = context.getActivity();
		
		// The command string must match a constant name exactly; Enum.valueOf throws
		// IllegalArgumentException for any other name.
		commands curCommand = Enum.valueOf( commands.class, command );
		
		switch ( curCommand )
		{
		// ##### //
			case isTestVersion:
			// # //
				
				showTestVersionDialog( context );
				
				break;
		// ##### //
			case showChooser:
			// # //
				
				if ( isDialogCalled && !isDialogClicked ) return null;
				
				// Reached only when no dialog was shown or its OK button was pressed.
				Intent get_file = new Intent( _flashActivity, Chooser.class );
					
					// Arguments 1 to 6 carry the file type, title, resize flag, width, height and
					// JPEG quality; the keys must match the ones Chooser reads in onCreate.
					get_file.putExtra( "CHOOSER_FILE_TYPE", Conversions.AS3toJavaString( args[ 1 ] ) );
					get_file.putExtra( "CHOOSER_TITLE", 	Conversions.AS3toJavaString( args[ 2 ] ) );
					get_file.putExtra( "CHOOSER_TO_RESIZE", Conversions.AS3toJavaBoolean( args[ 3 ] ) );
					get_file.putExtra( "CHOOSER_WIDTH", 	Conversions.AS3toJavaInteger( args[ 4 ] ) );
					get_file.putExtra( "CHOOSER_HEIGHT", 	Conversions.AS3toJavaInteger( args[ 5 ] ) );
					get_file.putExtra( "CHOOSER_QUALITY", 	Conversions.AS3toJavaInteger( args[ 6 ] ) );
					
				// Started without a request code; results reach the runtime through the static
				// dispatch methods, not through this call's return value.
				_flashActivity.startActivity( get_file );
				
				break;
		// ##### //
			default:
				
				msg = Conversions.JavatoAS3String( "command not found!" );
				
				break;
		}
		
		// Null for both handled commands; only the default branch returns a string.
		return msg;
		
	} // End of Call
	
	/**
	 * The dialog is not cancelable, so only the OK button sets isDialogClicked and reopens
	 * showChooser.
	 */
	private void showTestVersionDialog( final FREContext context )
	{
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder( context.getActivity() );
		
		dialogBuilder.setTitle( "ANE DEMO VERSION" );
		dialogBuilder.setMessage( "You are using a demo version of this extension! www.vendor.example" );
		dialogBuilder.setCancelable( false );
		
		// #################  POSITIVE  BUTTON  ###############
		
		dialogBuilder.setPositiveButton( "OK", new DialogInterface.OnClickListener()
		{
			public void onClick( DialogInterface dialog, int id )
			{
				dialog.dismiss();
				isDialogClicked = true;
			}

		});
		
		AlertDialog myAlert = dialogBuilder.create();
		myAlert.show();
		
		isDialogCalled = true;
		
	} // end of ShowDialog
	
	/**
	 * Both paths are joined with a pipe, for example "/sdcard/a.jpg|" when no resize was done and
	 * the second path is empty.
	 */
	public static void toDispatchFileChooserResult( String path1, String path2 )
	{
		if ( MyExtension.AS3_CONTEXT != null )
		{
			MyExtension.AS3_CONTEXT.dispatchStatusEventAsync( "onResult", path1 + "|" + path2 ); 
			
		} else
		{
			Toast.makeText( _flashActivity, "Your device is currently too busy!", Toast.LENGTH_LONG ).show();
		}
		
	} // End of toDispatch
	
	/**
	 * An empty err means the pick was cancelled or returned no data.
	 */
	public static void toDispatchFileChooserError( String err )
	{
		if ( MyExtension.AS3_CONTEXT != null )
		{
			MyExtension.AS3_CONTEXT.dispatchStatusEventAsync( "onError", err );
			
		} else
		{
			Toast.makeText( _flashActivity, "Your device is currently too busy!", Toast.LENGTH_LONG ).show();
		}
		
	} // End of toDispatch
	
	private static void trimCache( Context context )
	{
		try
		{
			File dir = context.getCacheDir();
			if ( dir != null && dir.isDirectory() ) deleteDir( dir );
			
		} catch ( Exception e ) { }
		
	} // end of trimCache
	
	
    /**
     * Deletes depth-first because File.delete fails on a non-empty directory, stops at the first
     * failure, and removes the given directory itself too.
     */
    private static boolean deleteDir( File dir ) 
    {
        if ( dir != null && dir.isDirectory() ) 
        {
            String[] children = dir.list();
            for ( int i = 0; i < children.length; i++ ) 
            {
                boolean success = deleteDir( new File( dir, children[ i ] ) );
                
                if ( !success ) 
                {
                    return false;
                }
            }
        }
 
        return dir.delete();
        
    } // End of deleteDir
	
} // End of Class
