package com.dravevel.fileBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The jobs, through MyExtension, MyContext and AirCommand as the AIR runtime joins them.
 */
@RunWith( RobolectricTestRunner.class )
public class FileBrowserTest
{
	@Test
	public void loadGivesContextWithTheOneAirCommand()
	{
		MyExtension extension = new MyExtension();
		extension.initialize();
		FREContext context = extension.createContext( "" );
		
		Map<String, FREFunction> functions = context.getFunctions();
		assertTrue( context instanceof MyContext );
		assertEquals( 1, functions.size() );
		assertTrue( functions.get( "AirCommand" ) instanceof AirCommand );
		assertSame( functions.get( "AirCommand" ), context.getFunctions().get( "AirCommand" ) );
	}
	
} // End of Class
