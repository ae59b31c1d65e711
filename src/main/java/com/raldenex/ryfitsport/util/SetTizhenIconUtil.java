/*
 * Picks an icon key for each of four display slots on AdapterOfSportSignsPage from a text that may
 * contain measure names ending in _Deviate, together with ten shared normal flags. Each of the
 * four methods scans exceptionInfo for the names in the same order, bmi, weight, bf, muscle, bone,
 * bmr, sfat, infat, bodyage, water, and stops at the first it finds. A flag that is true yields
 * "zc_" plus the measure's number, and false yields the bare number. When no name is found the
 * slot is left as it was.
 */
package com.raldenex.ryfitsport.util;

import com.raldenex.ryfitsport.adapter.AdapterOfSportSignsPage;

public class SetTizhenIconUtil {
	
	/**
	 * Public and static, so every caller shares them. All start true, so keys carry the zc_ prefix
	 * until something sets a flag false, and each flag is read only together with its own measure
	 * name.
	 */
	public static boolean bmi_normal = true;
	public static boolean weight_normal = true;
	public static boolean bf_normal = true;
	public static boolean muscle_normal = true;
	public static boolean bone_normal = true;
	public static boolean bmr_normal = true;
	public static boolean sfat_normal = true;
	public static boolean infat_normal = true;
	public static boolean bodyage_normal = true;
	public static boolean water_normal = true;
	
	double bmi_Deviate = 0;
	double weight_Deviate = 0;
	double bf_Deviate = 0;
	double muscle_Deviate = 0;
	double bone_Deviate = 0;
	double bmr_Deviate = 0;
	double sfat_Deviate = 0;
	double infat_Deviate = 0;
	double bodyage_Deviate = 0;
	double water_Deviate = 0;
	
	/**
	 * Sets the first slot. exceptionInfo must not be null, since contains is called on it first.
	 * Matching is by substring and no measure name contains another, so only the check order
	 * decides when several appear: "water_Deviate bmi_Deviate" with bmi_normal false gives "1".
	 */
	public static void setFirstDataUrl(String exceptionInfo,AdapterOfSportSignsPage adapter){
		if(exceptionInfo.contains("bmi_Deviate")&&bmi_normal){
			// Each measure keeps its own number regardless of check order: bmi 1, bf 2, sfat 3,
			// infat 4, muscle 5, bmr 6, bone 8, water 9, bodyage 10, weight 11.
			adapter.setFirstDataUrl("zc_1");
		}else if(exceptionInfo.contains("bmi_Deviate")&&(!bmi_normal)){
			// A measure's second check is reached only when its flag is false, so once a name is
			// present its pair sets exactly one key.
			adapter.setFirstDataUrl("1");
		}else if(exceptionInfo.contains("weight_Deviate")&&weight_normal){
			// weight is checked second though its number is 11, so a text naming both weight and
			// bf gets weight's key.
			adapter.setFirstDataUrl("zc_11");
		}else if(exceptionInfo.contains("weight_Deviate")&&(!weight_normal)){
			adapter.setFirstDataUrl("11");
		}else if(exceptionInfo.contains("bf_Deviate")&&bf_normal){
			adapter.setFirstDataUrl("zc_2");
		}else if(exceptionInfo.contains("bf_Deviate")&&(!bf_normal)){
			adapter.setFirstDataUrl("2");
		}else if(exceptionInfo.contains("muscle_Deviate")&&muscle_normal){
			adapter.setFirstDataUrl("zc_5");
		}else if(exceptionInfo.contains("muscle_Deviate")&&(!muscle_normal)){
			adapter.setFirstDataUrl("5");
		}else if(exceptionInfo.contains("bone_Deviate")&&bone_normal){
			adapter.setFirstDataUrl("zc_8");
		}else if(exceptionInfo.contains("bone_Deviate")&&(!bone_normal)){
			adapter.setFirstDataUrl("8");
		}else if(exceptionInfo.contains("bmr_Deviate")&&bmr_normal){
			adapter.setFirstDataUrl("zc_6");
		}else if(exceptionInfo.contains("bmr_Deviate")&&(!bmr_normal)){
			adapter.setFirstDataUrl("6");
		}else if(exceptionInfo.contains("sfat_Deviate")&&sfat_normal){
			adapter.setFirstDataUrl("zc_3");
		}else if(exceptionInfo.contains("sfat_Deviate")&&(!sfat_normal)){
			adapter.setFirstDataUrl("3");
		}else if(exceptionInfo.contains("infat_Deviate")&&infat_normal){
			adapter.setFirstDataUrl("zc_4");
		}else if(exceptionInfo.contains("infat_Deviate")&&(!infat_normal)){
			adapter.setFirstDataUrl("4");
		}else if(exceptionInfo.contains("bodyage_Deviate")&&bodyage_normal){
			adapter.setFirstDataUrl("zc_10");
		}else if(exceptionInfo.contains("bodyage_Deviate")&&(!bodyage_normal)){
			adapter.setFirstDataUrl("10");
		}else if(exceptionInfo.contains("water_Deviate")&&water_normal){
			adapter.setFirstDataUrl("zc_9");
		}else if(exceptionInfo.contains("water_Deviate")&&(!water_normal)){
			// A text holding none of the ten names falls through every branch and leaves the first
			// slot unchanged.
			adapter.setFirstDataUrl("9");
		}
	};
	
	/**
	 * Same scan, order and keys as setFirstDataUrl, written to the second slot. The four methods
	 * differ only in the adapter setter they call, so any change to order or numbers has to be
	 * made in all four to keep the slots consistent.
	 */
	public static void setSecondDataUrl(String exceptionInfo,AdapterOfSportSignsPage adapter){
		if(exceptionInfo.contains("bmi_Deviate")&&bmi_normal){
			adapter.setSecondDataUrl("zc_1");
		}else if(exceptionInfo.contains("bmi_Deviate")&&(!bmi_normal)){
			adapter.setSecondDataUrl("1");
		}else if(exceptionInfo.contains("weight_Deviate")&&weight_normal){
			adapter.setSecondDataUrl("zc_11");
		}else if(exceptionInfo.contains("weight_Deviate")&&(!weight_normal)){
			adapter.setSecondDataUrl("11");
		}else if(exceptionInfo.contains("bf_Deviate")&&bf_normal){
			adapter.setSecondDataUrl("zc_2");
		}else if(exceptionInfo.contains("bf_Deviate")&&(!bf_normal)){
			adapter.setSecondDataUrl("2");
		}else if(exceptionInfo.contains("muscle_Deviate")&&muscle_normal){
			adapter.setSecondDataUrl("zc_5");
		}else if(exceptionInfo.contains("muscle_Deviate")&&(!muscle_normal)){
			adapter.setSecondDataUrl("5");
		}else if(exceptionInfo.contains("bone_Deviate")&&bone_normal){
			adapter.setSecondDataUrl("zc_8");
		}else if(exceptionInfo.contains("bone_Deviate")&&(!bone_normal)){
			adapter.setSecondDataUrl("8");
		}else if(exceptionInfo.contains("bmr_Deviate")&&bmr_normal){
			adapter.setSecondDataUrl("zc_6");
		}else if(exceptionInfo.contains("bmr_Deviate")&&(!bmr_normal)){
			adapter.setSecondDataUrl("6");
		}else if(exceptionInfo.contains("sfat_Deviate")&&sfat_normal){
			adapter.setSecondDataUrl("zc_3");
		}else if(exceptionInfo.contains("sfat_Deviate")&&(!sfat_normal)){
			adapter.setSecondDataUrl("3");
		}else if(exceptionInfo.contains("infat_Deviate")&&infat_normal){
			adapter.setSecondDataUrl("zc_4");
		}else if(exceptionInfo.contains("infat_Deviate")&&(!infat_normal)){
			adapter.setSecondDataUrl("4");
		}else if(exceptionInfo.contains("bodyage_Deviate")&&bodyage_normal){
			adapter.setSecondDataUrl("zc_10");
		}else if(exceptionInfo.contains("bodyage_Deviate")&&(!bodyage_normal)){
			adapter.setSecondDataUrl("10");
		}else if(exceptionInfo.contains("water_Deviate")&&water_normal){
			adapter.setSecondDataUrl("zc_9");
		}else if(exceptionInfo.contains("water_Deviate")&&(!water_normal)){
			adapter.setSecondDataUrl("9");
		}
	}
	
	/**
	 * Third slot, same rules; with "bf_Deviate" alone and bf_normal true it sets "zc_2".
	 */
	public static void setThirdDataUrl(String exceptionInfo,AdapterOfSportSignsPage adapter){
		if(exceptionInfo.contains("bmi_Deviate")&&bmi_normal){
			adapter.setThirdDataUrl("zc_1");
		}else if(exceptionInfo.contains("bmi_Deviate")&&(!bmi_normal)){
			adapter.setThirdDataUrl("1");
		}else if(exceptionInfo.contains("weight_Deviate")&&weight_normal){
			adapter.setThirdDataUrl("zc_11");
		}else if(exceptionInfo.contains("weight_Deviate")&&(!weight_normal)){
			adapter.setThirdDataUrl("11");
		}else if(exceptionInfo.contains("bf_Deviate")&&bf_normal){
			adapter.setThirdDataUrl("zc_2");
		}else if(exceptionInfo.contains("bf_Deviate")&&(!bf_normal)){
			adapter.setThirdDataUrl("2");
		}else if(exceptionInfo.contains("muscle_Deviate")&&muscle_normal){
			adapter.setThirdDataUrl("zc_5");
		}else if(exceptionInfo.contains("muscle_Deviate")&&(!muscle_normal)){
			adapter.setThirdDataUrl("5");
		}else if(exceptionInfo.contains("bone_Deviate")&&bone_normal){
			adapter.setThirdDataUrl("zc_8");
		}else if(exceptionInfo.contains("bone_Deviate")&&(!bone_normal)){
			adapter.setThirdDataUrl("8");
		}else if(exceptionInfo.contains("bmr_Deviate")&&bmr_normal){
			adapter.setThirdDataUrl("zc_6");
		}else if(exceptionInfo.contains("bmr_Deviate")&&(!bmr_normal)){
			adapter.setThirdDataUrl("6");
		}else if(exceptionInfo.contains("sfat_Deviate")&&sfat_normal){
			adapter.setThirdDataUrl("zc_3");
		}else if(exceptionInfo.contains("sfat_Deviate")&&(!sfat_normal)){
			adapter.setThirdDataUrl("3");
		}else if(exceptionInfo.contains("infat_Deviate")&&infat_normal){
			adapter.setThirdDataUrl("zc_4");
		}else if(exceptionInfo.contains("infat_Deviate")&&(!infat_normal)){
			adapter.setThirdDataUrl("4");
		}else if(exceptionInfo.contains("bodyage_Deviate")&&bodyage_normal){
			adapter.setThirdDataUrl("zc_10");
		}else if(exceptionInfo.contains("bodyage_Deviate")&&(!bodyage_normal)){
			adapter.setThirdDataUrl("10");
		}else if(exceptionInfo.contains("water_Deviate")&&water_normal){
			adapter.setThirdDataUrl("zc_9");
		}else if(exceptionInfo.contains("water_Deviate")&&(!water_normal)){
			adapter.setThirdDataUrl("9");
		}
	}
	
	/**
	 * Fourth slot, same rules; with "infat_Deviate" alone and infat_normal false it sets "4".
	 */
	public static void setFourthDataUrl(String exceptionInfo,AdapterOfSportSignsPage adapter){;
		if(exceptionInfo.contains("bmi_Deviate")&&bmi_normal){
			adapter.setFourthDataUrl("zc_1");
		}else if(exceptionInfo.contains("bmi_Deviate")&&(!bmi_normal)){
			adapter.setFourthDataUrl("1");
		}else if(exceptionInfo.contains("weight_Deviate")&&weight_normal){
			adapter.setFourthDataUrl("zc_11");
		}else if(exceptionInfo.contains("weight_Deviate")&&(!weight_normal)){
			adapter.setFourthDataUrl("11");
		}else if(exceptionInfo.contains("bf_Deviate")&&bf_normal){
			adapter.setFourthDataUrl("zc_2");
		}else if(exceptionInfo.contains("bf_Deviate")&&(!bf_normal)){
			adapter.setFourthDataUrl("2");
		}else if(exceptionInfo.contains("muscle_Deviate")&&muscle_normal){
			adapter.setFourthDataUrl("zc_5");
		}else if(exceptionInfo.contains("muscle_Deviate")&&(!muscle_normal)){
			adapter.setFourthDataUrl("5");
		}else if(exceptionInfo.contains("bone_Deviate")&&bone_normal){
			adapter.setFourthDataUrl("zc_8");
		}else if(exceptionInfo.contains("bone_Deviate")&&(!bone_normal)){
			adapter.setFourthDataUrl("8");
		}else if(exceptionInfo.contains("bmr_Deviate")&&bmr_normal){
			adapter.setFourthDataUrl("zc_6");
		}else if(exceptionInfo.contains("bmr_Deviate")&&(!bmr_normal)){
			adapter.setFourthDataUrl("6");
		}else if(exceptionInfo.contains("sfat_Deviate")&&sfat_normal){
			adapter.setFourthDataUrl("zc_3");
		}else if(exceptionInfo.contains("sfat_Deviate")&&(!sfat_normal)){
			adapter.setFourthDataUrl("3");
		}else if(exceptionInfo.contains("infat_Deviate")&&infat_normal){
			adapter.setFourthDataUrl("zc_4");
		}else if(exceptionInfo.contains("infat_Deviate")&&(!infat_normal)){
			adapter.setFourthDataUrl("4");
		}else if(exceptionInfo.contains("bodyage_Deviate")&&bodyage_normal){
			adapter.setFourthDataUrl("zc_10");
		}else if(exceptionInfo.contains("bodyage_Deviate")&&(!bodyage_normal)){
			adapter.setFourthDataUrl("10");
		}else if(exceptionInfo.contains("water_Deviate")&&water_normal){
			adapter.setFourthDataUrl("zc_9");
		}else if(exceptionInfo.contains("water_Deviate")&&(!water_normal)){
			// As in the other three, no match leaves this slot unchanged.
			adapter.setFourthDataUrl("9");
		}
	}
	

}
