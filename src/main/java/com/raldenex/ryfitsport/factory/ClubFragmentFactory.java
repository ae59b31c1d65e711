/*
 * Keeps one fragment instance per class, keyed by simple class name, so repeated requests for a
 * club screen return the same fragment with its state. destoryFragment drops one entry and
 * destoryAll clears them all. Classes that share a simple name across packages would share one
 * entry.
 */
package com.raldenex.ryfitsport.factory;

import android.support.v4.util.LruCache;

import com.raldenex.ryfitsport.fragment.club.BaseClubFragment;

public class ClubFragmentFactory {

	private static final String TAG = ClubFragmentFactory.class.getSimpleName();
	/**
	 * LruCache counts each entry as 1 by default, so this limit is a number of entries, not bytes.
	 */
	private static final LruCache<String, BaseClubFragment> fragmentCache = new LruCache<String, BaseClubFragment>(8192 * 1024);
	
	public static <T extends BaseClubFragment> T createFragment(Class<T> fragmentClass) {
		BaseClubFragment fragment = fragmentCache.get(fragmentClass.getSimpleName());
		// On a miss the class's no-arg constructor builds the fragment. If construction throws,
		// the trace is printed, nothing is cached and null is returned.
		if(fragment == null){
			try {
				fragmentCache.put(fragmentClass.getSimpleName(), fragment = fragmentClass.newInstance());
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return (T) fragment;
	}
	
	public static <T extends BaseClubFragment> void destoryFragment(Class<T> fragmentClass){
		fragmentCache.remove(fragmentClass.getSimpleName());
	}

	/** The fragments belong to one ClubActivity: a new one starts without them. */
	public static void destoryAll(){
		fragmentCache.evictAll();
	}
}
