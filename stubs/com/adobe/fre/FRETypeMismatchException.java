// Stand-in for the AIR runtime's FRETypeMismatchException: the runtime itself cannot run here.
package com.adobe.fre;

public class FRETypeMismatchException extends Exception
{
} // End of Class
