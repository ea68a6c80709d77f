// Stand-in for the AIR runtime's FREWrongThreadException: the runtime itself cannot run here.
package com.adobe.fre;

public class FREWrongThreadException extends Exception
{
} // End of Class
