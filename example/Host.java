// The host example: it plays the AIR runtime, which loads the extension, and the user, under
// Robolectric (Android's host here). README gives the command that runs it:
//   -Dcalls="step; step; …"  each step a command and its arguments as ActionScript passes them
//                            (true/false a Boolean, a whole number an int, else a String; "…" keeps
//                            a String whole), or OK (press the dialog's OK), or dispose;
//   -Dfile=PATH              the file the user picks in the system chooser; none cancels it.
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dravevel.fileBrowser.Chooser;
import com.dravevel.fileBrowser.Conversions;
import com.dravevel.fileBrowser.MyExtension;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith( RobolectricTestRunner.class )
public class Host
{
	@Test
	public void run()
	{
		// #################  The runtime: load the extension  ###############
		
		Activity activity = Robolectric.buildActivity( Activity.class ).setup().get();
		MyExtension extension = new MyExtension();
		extension.initialize();
		FREContext context = extension.createContext( "" );
		context.activity = activity;
		context.statusListener = ( code, level ) ->
		{
			System.out.println( "event " + code + " \"" + level + "\"" );
			String resized = code.equals( "onResult" ) ? level.substring( level.indexOf( '|' ) + 1 ) : "";
			if ( !resized.isEmpty() )
			{
				BitmapFactory.Options bounds = new BitmapFactory.Options();
				bounds.inJustDecodeBounds = true;
				BitmapFactory.decodeFile( resized, bounds );
				System.out.println( "  resized image: " + bounds.outWidth + "x" + bounds.outHeight + " " + bounds.outMimeType );
			}
		};
		FREFunction airCommand = context.getFunctions().get( "AirCommand" );
		String file = System.getProperty( "file", "" );
		AlertDialog lastDialog = null;
		
		for ( String step : System.getProperty( "calls", "" ).split( ";" ) )
		{
			step = step.trim();
			
			// #################  The user and the runtime's steps  ###############
			
			if ( step.isEmpty() ) continue;
			if ( step.equals( "OK" ) )
			{
				ShadowAlertDialog.getLatestAlertDialog().getButton( DialogInterface.BUTTON_POSITIVE ).performClick();
				shadowOf( Looper.getMainLooper() ).idle();
				System.out.println( "pressed OK" );
				continue;
			}
			if ( step.equals( "dispose" ) )
			{
				extension.dispose();
				System.out.println( "disposed the extension" );
				continue;
			}
			
			// #################  A call from ActionScript  ###############
			
			List<FREObject> args = new ArrayList<FREObject>();
			Matcher token = Pattern.compile( "\"([^\"]*)\"|(\\S+)" ).matcher( step );
			while ( token.find() )
			{
				String plain = token.group( 2 );
				if ( plain == null ) args.add( Conversions.JavatoAS3String( token.group( 1 ) ) );
				else if ( plain.matches( "true|false" ) ) args.add( Conversions.JavatoAS3Boolean( Boolean.valueOf( plain ) ) );
				else if ( plain.matches( "-?\\d+" ) ) args.add( Conversions.JavatoAS3Integer( Integer.parseInt( plain ) ) );
				else args.add( Conversions.JavatoAS3String( plain ) );
			}
			int toasts = ShadowToast.shownToastCount();
			FREObject result = airCommand.call( context, args.toArray( new FREObject[ 0 ] ) );
			System.out.println( "call " + step + " returned " + ( result == null ? "null" : Conversions.AS3toJavaString( result ) ) );
			
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if ( dialog != null && dialog != lastDialog )
			{
				System.out.println( "dialog \"" + shadowOf( dialog ).getTitle() + "\": " + shadowOf( dialog ).getMessage() );
				lastDialog = dialog;
			}
			
			// #################  The system chooser, answered by the user  ###############
			
			Intent started = shadowOf( activity ).getNextStartedActivity();
			if ( started == null )
			{
				System.out.println( "no chooser opened" );
				continue;
			}
			Chooser chooser = Robolectric.buildActivity( Chooser.class, started ).create().get();
			IntentForResult picker = shadowOf( chooser ).getNextStartedActivityForResult();
			Intent target = picker.intent.getParcelableExtra( Intent.EXTRA_INTENT );
			System.out.println( "system chooser \"" + picker.intent.getStringExtra( Intent.EXTRA_TITLE ) + "\": " + target.getAction() + " " + target.getType() );
			
			if ( file.isEmpty() )
			{
				System.out.println( "user cancels" );
				shadowOf( chooser ).receiveResult( picker.intent, Activity.RESULT_CANCELED, null );
			} else
			{
				Uri uri = Uri.fromFile( new File( file ).getAbsoluteFile() );
				System.out.println( "user picks " + uri );
				shadowOf( chooser ).receiveResult( picker.intent, Activity.RESULT_OK, new Intent().setData( uri ) );
			}
			if ( ShadowToast.shownToastCount() > toasts ) System.out.println( "toast \"" + ShadowToast.getTextOfLatestToast() + "\"" );
			System.out.println( "Chooser finished: " + chooser.isFinishing() );
		}
		
		if ( MyExtension.AS3_CONTEXT != null ) extension.dispose();
		
	} // End of run
	
} // End of Class
