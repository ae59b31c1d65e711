// A plain stand-in for the body scale library's TestDataInfo (the scale, a device, is not available here).
package com.raldenex.ryfibluetoothlibrary.entity;

import java.util.Locale;

/**
 * A measurement, computed the way a plain body scale estimates it from the weight and the user's
 * height, age and sex: BMI = kg / m²; body fat % by Deurenberg (1.2 BMI + 0.23 age - 10.8 male -
 * 5.4); water 73% of the lean mass; BMR by Harris-Benedict. Every value is a numeric String.
 */
public class TestDataInfo {

	private final String weight;
	private final String bmi;
	private final String bf;
	private final String sfat;
	private final String infat;
	private final String muscle;
	private final String bmr;
	private final String watrer;
	private final String bone;
	private final String bodyage;

	public TestDataInfo(double weightKg, int heightCm, int age, boolean male) {
		double heightM = heightCm / 100.0;
		double bmiValue = weightKg / (heightM * heightM);
		double fat = Math.max(3, Math.min(60, 1.2 * bmiValue + 0.23 * age - (male ? 10.8 : 0) - 5.4));
		double leanKg = weightKg * (1 - fat / 100);
		weight = format(weightKg);
		bmi = format(bmiValue);
		bf = format(fat);
		sfat = format(fat * 0.85);
		infat = format(Math.max(1, male ? 0.5 * fat - 2 : 0.3 * fat - 1));
		muscle = format((100 - fat) * (male ? 0.57 : 0.47));
		watrer = format((100 - fat) * 0.73);
		bone = format(leanKg * 0.05);
		bmr = String.format(Locale.US, "%.0f", male
				? 88.362 + 13.397 * weightKg + 4.799 * heightCm - 5.677 * age
				: 447.593 + 9.247 * weightKg + 3.098 * heightCm - 4.330 * age);
		bodyage = String.valueOf(Math.max(1, Math.round(age + (fat - (male ? 20 : 27)) / 2)));
	}

	private static String format(double value) {
		return String.format(Locale.US, "%.1f", value);
	}

	public String getWeight() {
		return weight;
	}

	public String getBmi() {
		return bmi;
	}

	public String getBf() {
		return bf;
	}

	public String getSfat() {
		return sfat;
	}

	public String getInfat() {
		return infat;
	}

	public String getMuscle() {
		return muscle;
	}

	public String getBmr() {
		return bmr;
	}

	public String getWatrer() {
		return watrer;
	}

	public String getBone() {
		return bone;
	}

	public String getBodyage() {
		return bodyage;
	}

	@Override
	public String toString() {
		return "TestDataInfo [weight=" + weight + ", bmi=" + bmi + ", bf=" + bf + ", sfat=" + sfat + ", infat="
				+ infat + ", muscle=" + muscle + ", bmr=" + bmr + ", watrer=" + watrer + ", bone=" + bone
				+ ", bodyage=" + bodyage + "]";
	}
}
