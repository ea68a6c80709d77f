// Stand-in for the AIR runtime's FREASErrorException: the runtime itself cannot run here.
package com.adobe.fre;

public class FREASErrorException extends Exception
{
} // End of Class
