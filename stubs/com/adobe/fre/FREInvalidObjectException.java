// Stand-in for the AIR runtime's FREInvalidObjectException: the runtime itself cannot run here.
package com.adobe.fre;

public class FREInvalidObjectException extends Exception
{
} // End of Class
