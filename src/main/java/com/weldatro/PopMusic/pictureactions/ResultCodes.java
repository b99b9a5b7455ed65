package com.weldatro.PopMusic.pictureactions;

/**
 * Result codes reported to an {@link ActionResultListener}.
 */
public class ResultCodes {
    /**
     * Indicates that the operation completed successfully
     */
    public static int resultSuccess;
    /**
     * Indicates that the operation is in progress and further result is pending.
     */
    public static int resultLoading = 10;
    /**
     * Indicates that the picture was saved.
     */
    public static int resultSaved = 1;
    /**
     * Indicates that the operation was cancelled. Listeners compare codes by value, so all codes
     * must stay distinct; resultSuccess is 0 by default. PictureInfoFragment shows no toast for
     * this code.
     */
    public static int resultCancelled = 2;
    /**
     * Indicates that an error has occurred
     */
    public static int resultError = 3;


    public interface ActionResultListener{
        /**
         * Callback for when the result of the operation is available
         * @param resultCode the result of the operation
         */
        void onActionResult(int resultCode);
    }
}
