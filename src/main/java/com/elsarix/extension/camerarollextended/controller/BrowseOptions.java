package com.elsarix.extension.camerarollextended.controller;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/**
 * Options used for browsing the images in the CameraRoll
 */
public class BrowseOptions implements Parcelable
{

    ///////////////////////////////////////////////////////////////////////
    //	PUBLIC PROPERTIES
    ///////////////////////////////////////////////////////////////////////

    /**
     * The maximum number of images that should be selected, set to zero
     * to allow infinite.
     */
    public int maximumCount = 0;

    /**
     * Set to true to automatically trigger the close of the browser and
     * close it when the number of selected images reaches the maximumCount
     */
    public boolean autoCloseOnCountReached = false;

    /**
     * The type of image we want to restrict to.
     * <p>
     * Must be a MIME type to be compatible with Android.
     */
    public String type = "";

    /**
     * Set to true to automatically load the bitmap data as ByteArray properties for each of the files returned
     */
    public boolean autoLoadBitmapData = false;

    /**
     * The type of image to automatically load in.
     * @see BrowseOptions#type
     */
    public String autoLoadType = "";

    /**
     * The title of the list view, defaults to "Select Picture"
     */
    public String title = "Select Picture";

    /**
     * Set to true to use the native picker, otherwise we can attempt to use a custom picker.
     */
    public boolean useNativePicker = true;

    /**
     * The submit button label, shown when the button will be visible (such as after a check box has been selected).
     * %count will be replaced with the number of the images that have been selected.
     */
    public String submitLabel = "Done%count";

    /**
     * The label that is appended beside the submit button to provide context as to the number of items selected.
     * Set to null to not add any label.
     * You should include the %selected value in your string which will be replaced with the number of items selected.
     */
    public String countLabel = " (%selected)";


    ///////////////////////////////////////////////////////////////////////
    //	CONSTRUCTOR
    ///////////////////////////////////////////////////////////////////////

    public BrowseOptions()
    {
    }


    /**
     * Constructs an instance by reading the data from the parcel
     *
     * @param parcel
     */
    public BrowseOptions( Parcel parcel )
    {
        // Field order is fixed by readFromParcel, which must stay in step with writeToParcel.
        readFromParcel( parcel );
    }


    ///////////////////////////////////////////////////////////////////////
    //	PARCELABLE
    ///////////////////////////////////////////////////////////////////////

    @Override
    public int describeContents()
    {
        return 0;
    }


    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        // The read order in readFromParcel must match this write order exactly, because Parcel
        // values carry no names. Booleans go as ints, 1 for true and 0 for false.
        dest.writeInt( maximumCount );
        dest.writeInt( (autoCloseOnCountReached ? 1 : 0) );
        dest.writeInt( (autoLoadBitmapData ? 1 : 0) );
        dest.writeString( type );
        dest.writeString( autoLoadType );
        dest.writeString( title );
        dest.writeInt( (useNativePicker ? 1 : 0) );
        dest.writeString( submitLabel );
        dest.writeString( countLabel );
    }


    /**
     * This field is needed for Android to be able to
     * create new objects, individually or as arrays
     */
    public static final Parcelable.Creator<BrowseOptions> CREATOR = new Parcelable.Creator<BrowseOptions>()
    {

        // Lets Android rebuild an instance from a parcel produced by writeToParcel.
        public BrowseOptions createFromParcel( Parcel source )
        {
            return new BrowseOptions( source );
        }


        // Gives an array of the requested size with every slot null.
        public BrowseOptions[] newArray( int size )
        {
            return new BrowseOptions[ size ];
        }
    };


    /**
     * Reads the values stored in the Parcel
     *
     * @param source
     */
    public void readFromParcel( Parcel source )
    {
        // Reads fields in the same order writeToParcel wrote them. Only an int of exactly 1
        // becomes true, and any other value reads as false.
        maximumCount = source.readInt();
        autoCloseOnCountReached = (source.readInt() == 1);
        autoLoadBitmapData = (source.readInt() == 1);
        type = source.readString();
        autoLoadType = source.readString();
        title = source.readString();
        useNativePicker = (source.readInt() == 1);
        submitLabel = source.readString();
        countLabel = source.readString();
    }


    ///////////////////////////////////////////////////////////////////////
    //	TO STRING
    ///////////////////////////////////////////////////////////////////////

    public String toString()
    {
        return String.format(
                Locale.UK,
                "[maximumCount=%d,type=%s,autoLoadType=%s",
                maximumCount,
                type,
                autoLoadType
        );
    }


}
