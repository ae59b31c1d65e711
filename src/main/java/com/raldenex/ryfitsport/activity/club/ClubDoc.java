/*
 * Declares nothing but a private TAG set to the simple class name.
 */
package com.raldenex.ryfitsport.activity.club;

public class ClubDoc {

    private static final String TAG = ClubDoc.class.getSimpleName();
    
}
