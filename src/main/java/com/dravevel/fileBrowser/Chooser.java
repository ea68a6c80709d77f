package com.dravevel.fileBrowser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.ipaulpro.afilechooser.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Short-lived activity. It opens the system content chooser, reports exactly one result or error
 * to AS3, and then finishes.
 */
public class Chooser extends Activity
{
	// #################  Variables  ###############
	
	private static final int REQUEST_CODE = 6384;
	
	private String _fileType;
	private String _titleStr;
	private boolean _toResize;
	private int _width;
	private int _height;
	private int _quality;
	
	// #################  Methods  ###############
	
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		
		if ( AirCommand.DEBUGGING ) Log.i( AirCommand.TAG, "Chooser >> onCreate" );
		
		Bundle extras = getIntent().getExtras();
		_fileType 	= extras.getString( "CHOOSER_FILE_TYPE" );
		_titleStr 	= extras.getString( "CHOOSER_TITLE" );
		_toResize 	= extras.getBoolean( "CHOOSER_TO_RESIZE" );
		_width 		= extras.getInt( "CHOOSER_WIDTH" );
		_height 	= extras.getInt( "CHOOSER_HEIGHT" );
		_quality 	= extras.getInt( "CHOOSER_QUALITY" );
		
		// _fileType is passed on as the content type filter for the chooser.
		Intent target   = FileUtils.createGetContentIntent( _fileType );
		Intent intent 	= Intent.createChooser( target, _titleStr );
		
		try
		{
			startActivityForResult( intent, REQUEST_CODE );
			
		} catch ( ActivityNotFoundException e ) { }
		
	} // End of onCreate
	
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		// Each outcome for REQUEST_CODE dispatches exactly one event before the activity finishes.
		switch ( requestCode )
		{
			case REQUEST_CODE:
				
				// If the file selection was successful
				if ( resultCode == RESULT_OK )
				{
					if ( data != null )
					{
						// Get the URI of the selected file
						final Uri uri = data.getData();
						
						if ( AirCommand.DEBUGGING ) Log.i( AirCommand.TAG, "Uri = " + uri.toString() );
						
						try
						{
							// Get the file path from the URI
							final String path 	  = FileUtils.getPath( this, uri );
							
							// Stays empty unless resizing is requested, so AS3 receives "path|" in
							// that case.
							String resizedFilePath 	  = "";
							
							if ( _toResize )
							{
								resizedFilePath = saveResizedBitmap( _width, _height, _quality, path );
							}
							
							if ( AirCommand.DEBUGGING ) Log.i( AirCommand.TAG, "path = " + path );
							AirCommand.toDispatchFileChooserResult( path, resizedFilePath );
							
						} catch ( Exception e )
						{
							if ( AirCommand.DEBUGGING ) Log.e( AirCommand.TAG, "File select error", e );
							// Any failure while resolving or resizing is reported as an error
							// event, with the exception message as the payload.
							AirCommand.toDispatchFileChooserError( e.getLocalizedMessage() );
						}
						
					} else
					{
						// No data was returned, dispatch empty error
						AirCommand.toDispatchFileChooserError( "" );
					}
					
				} else
				{
					// File selection canceled, dispatch empty error
					AirCommand.toDispatchFileChooserError( "" );
				}
				
				// Finishes whether the pick succeeded, failed or was cancelled.
				this.finish();
				
			break;
		}
		
		super.onActivityResult( requestCode, resultCode, data );
		
	} // End of onActivityResult
	
	/**
	 * Writes a JPEG copy scaled to fit inside targetW by targetH and returns its absolute path. It
	 * returns "" if the temp file could not be created.
	 */
	public String saveResizedBitmap( int targetW, int targetH, int quality, String imagePath )
	{
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		FileOutputStream out = null;
		File file = null;
		
		// Get the dimensions of the bitmap
		bmOptions.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only the size is read and no pixels are allocated.
		BitmapFactory.decodeFile( imagePath, bmOptions);
		int photoW 		 = bmOptions.outWidth;
		int photoH 		 = bmOptions.outHeight;
		// The smaller ratio keeps the aspect ratio. For example, a 4000x3000 photo with an 800x800
		// target gives min(0.2, 0.267) = 0.2, so the result is 800x600. A factor above 1 enlarges
		// images that are smaller than the target.
		float scaleFactor = Math.min( ( (float) targetW / photoW ), ( (float) targetH / photoH) );
		
		if ( AirCommand.DEBUGGING ) Log.i( AirCommand.TAG, "photoW = " + photoW );
		if ( AirCommand.DEBUGGING ) Log.i( AirCommand.TAG, "photoH = " + photoH );
		if ( AirCommand.DEBUGGING ) Log.i( AirCommand.TAG, "targetW = " + targetW );
		if ( AirCommand.DEBUGGING ) Log.i( AirCommand.TAG, "targetH = " + targetH );
		if ( AirCommand.DEBUGGING ) Log.i( AirCommand.TAG, "scaleFactor = " + scaleFactor );
		
		// Decode the bitmap, sampled down by at most 1 / scaleFactor so it stays at least the target
		// size, and scale it to fit the target size
		bmOptions.inJustDecodeBounds = false;
		bmOptions.inSampleSize = Math.max( 1, (int) ( 1 / scaleFactor ) );
		Bitmap orgBm = BitmapFactory.decodeFile( imagePath, bmOptions );
		// The int casts truncate, so 0.2 * 3001 = 600.2 becomes 600.
		Bitmap bmp   = Bitmap.createScaledBitmap( orgBm, (int) (photoW * scaleFactor), (int) (photoH * scaleFactor), true );
		// createScaledBitmap gives back orgBm itself when the size is already right.
		if ( bmp != orgBm ) orgBm.recycle();
		
		if ( AirCommand.DEBUGGING ) Log.i( AirCommand.TAG, "bmp.getWidth() = " + bmp.getWidth() );
		if ( AirCommand.DEBUGGING ) Log.i( AirCommand.TAG, "bmp.getHeight() = " + bmp.getHeight() );
			
		try
		{
			// The file lands in the cache directory, which AirCommand clears on the first call of
			// a later run.
			file = File.createTempFile( "resized-", ".jpg", getCacheDir() );
			out  = new FileOutputStream(file);
			// Use the compress method on the BitMap object to write image to the OutputStream
			bmp.compress( Bitmap.CompressFormat.JPEG, quality, out );
			
		} catch ( IOException e )
		{
			e.printStackTrace();
			
		} finally
		{
			try
			{
				if ( out != null )
				{
					out.close();
					// The scaled bitmap is recycled only when the stream had been opened.
					bmp.recycle();
				}
				
			} catch ( IOException e )
			{
				e.printStackTrace();
			}
			
		} // end of try catch
		
		// Once the temp file exists, its path is returned even if writing the JPEG failed.
		if ( file != null )
		{
			return file.getAbsolutePath();
			
		} else
		{
			return "";
		}
		
	} // end of saveResizedBitmap
	
	
	protected void onPause()
	{
		super.onPause();
		
		if ( AirCommand.DEBUGGING ) Log.i( AirCommand.TAG, "Chooser >> onPause" );
		
	} // End of onPause
	
	
	protected void onResume()
	{
		super.onResume();
		
		if ( AirCommand.DEBUGGING ) Log.i( AirCommand.TAG, "Chooser >> onResume" );
		
	} // End of onResume
    
	
    protected void onStart()
    {
        super.onStart();
        
        if ( AirCommand.DEBUGGING ) Log.i( AirCommand.TAG, "Chooser >> onStart" );
        
    } // End of onStart
    
        
    protected void onStop()
    {
        super.onStop();
        if ( AirCommand.DEBUGGING ) Log.i( AirCommand.TAG, "Chooser >> onStop" );
        
    } // End of onStop
    
        
    protected void onDestroy()
    {
	    super.onDestroy(); 
	    if ( AirCommand.DEBUGGING ) Log.i( AirCommand.TAG, "Chooser >> onDestroy" );
        
    } // End of onDestroy
	
	
} // End of Class
