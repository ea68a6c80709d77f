// Stand-in for aFileChooser's FileUtils, which no registry serves: the two members Chooser calls,
// written from its calls.
package com.ipaulpro.afilechooser.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

public class FileUtils
{
	/**
	 * An intent that asks the system for one openable file of the given MIME type.
	 */
	public static Intent createGetContentIntent( String type )
	{
		Intent intent = new Intent( Intent.ACTION_GET_CONTENT );
		intent.setType( type );
		intent.addCategory( Intent.CATEGORY_OPENABLE );
		return intent;
	}
	
	/**
	 * The file's path: a file: uri's own path, or a content: uri's _data column; null otherwise.
	 */
	public static String getPath( Context context, Uri uri )
	{
		if ( "file".equals( uri.getScheme() ) ) return uri.getPath();
		if ( !"content".equals( uri.getScheme() ) ) return null;
		
		Cursor cursor = context.getContentResolver().query( uri, new String[] { "_data" }, null, null, null );
		if ( cursor == null ) return null;
		
		try
		{
			return cursor.moveToFirst() ? cursor.getString( 0 ) : null;
			
		} finally
		{
			cursor.close();
		}
		
	} // End of getPath
	
} // End of Class
